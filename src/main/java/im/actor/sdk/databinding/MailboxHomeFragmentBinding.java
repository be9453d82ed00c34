/*
 * Gives typed access to the mailbox_home_fragment layout: its root frame, a content frame inside
 * it and the floating action button. inflate builds the view tree and passes it to bind, whose
 * constructor resolves both children through require in field order, content before fab. A missing
 * content id is therefore reported even when fab is missing too.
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
 * Binding for mailbox_home_fragment: content, fab.
 */
public final class MailboxHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout content;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  private MailboxHomeFragmentBinding(@NonNull View rootView) {
    this.rootView = (android.widget.FrameLayout) rootView;
    this.content = require(rootView, R.id.content);
    this.fab = require(rootView, R.id.fab);
  }

  private static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater give the root layout parameters
    // suited to parent without adding it to parent; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.mailbox_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxHomeFragmentBinding bind(@NonNull View rootView) {
    return new MailboxHomeFragmentBinding(rootView);
  }
}
