/*
 * Binds one mailbox_item row, a LinearLayout holding four text views for a mail's subject, sender
 * name, body and identifier. The constructor fills each field by require in the order subject,
 * name, body, mailId and stops at the first id not found. bind is the entry point when a row view
 * already exists, and both inflate overloads end there.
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
 * Binding for mailbox_item: subject, name, body, mailId.
 */
public final class MailboxItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView subject;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final android.widget.TextView mailId;

  private MailboxItemBinding(@NonNull View rootView) {
    this.rootView = (android.widget.LinearLayout) rootView;
    this.subject = require(rootView, R.id.subject);
    this.name = require(rootView, R.id.name);
    this.body = require(rootView, R.id.body);
    this.mailId = require(rootView, R.id.mailId);
  }

  /**
   * T is inferred from the field being assigned, so a view found under the id but of another class
   * throws ClassCastException in the constructor rather than here.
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
  public static MailboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxItemBinding bind(@NonNull View rootView) {
    return new MailboxItemBinding(rootView);
  }
}
