/*
 * Holds the views of the mailbox_history_fragment layout so callers reach the mail list without
 * searching by id themselves. Either inflate overload builds the layout and hands the root to
 * bind, which calls the private constructor. The constructor finds each required child once
 * through require, so a layout lacking an id fails when the binding is created rather than at
 * first use.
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
 * Binding for mailbox_history_fragment: mails.
 */
public final class MailboxHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mails;

  private MailboxHistoryFragmentBinding(@NonNull View rootView) {
    // The cast requires the layout's top element to be a RecyclerView; any other root class throws
    // ClassCastException here.
    this.rootView = (androidx.recyclerview.widget.RecyclerView) rootView;
    this.mails = require(rootView, R.id.mails);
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
  public androidx.recyclerview.widget.RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding bind(@NonNull View rootView) {
    return new MailboxHistoryFragmentBinding(rootView);
  }
}
