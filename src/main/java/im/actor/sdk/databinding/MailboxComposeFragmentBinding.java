/*
 * Binds the mailbox_compose_fragment layout with a different lookup scheme from the labelled-block
 * bindings. The private constructor casts the root to LinearLayout and then resolves receivers,
 * positions, subject and body one by one through require. require throws a NullPointerException
 * naming the first id it cannot find. bind and both inflate overloads all reach that constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for mailbox_compose_fragment: receivers, positions, subject, body.
 */
public final class MailboxComposeFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView receivers;

  @NonNull
  public final android.widget.TextView positions;

  @NonNull
  public final android.widget.EditText subject;

  @NonNull
  public final android.widget.EditText body;

  private MailboxComposeFragmentBinding(@NonNull View rootView) {
    // The cast comes first, so a root of the wrong type fails with ClassCastException before any
    // view is looked up.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.receivers = require(rootView, R.id.receivers);
    this.positions = require(rootView, R.id.positions);
    this.subject = require(rootView, R.id.subject);
    this.body = require(rootView, R.id.body);
  }

  /**
   * Uses View.findViewById, which also matches rootView itself, not only its descendants; the
   * generic return type lets the target field decide the cast, for example T is TextView for
   * receivers.
   */
  private static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so bind receives the layout root; parent, when given, only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.mailbox_compose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxComposeFragmentBinding bind(@NonNull View rootView) {
    // All lookup and validation happen inside the constructor, so bind only forwards the view.
    return new MailboxComposeFragmentBinding(rootView);
  }
}
