/*
 * Binds the mailbox_contact_item row layout to its avatar, name and check-box views. Both inflate
 * overloads end in bind, which simply runs the private constructor. That constructor casts the
 * root to LinearLayout and fetches each view through require, stopping with a NullPointerException
 * on the first absent id.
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
 * Binding for mailbox_contact_item: avatar, name, selected.
 */
public final class MailboxContactItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final im.actor.sdk.view.avatar.AvatarView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.CheckBox selected;

  private MailboxContactItemBinding(@NonNull View rootView) {
    // The root cast runs before any lookup, so a wrong root type throws ClassCastException ahead
    // of any missing-view error.
    this.rootView = (android.widget.LinearLayout) rootView;
    // require's type parameter is inferred from the field, so a view with this id that is not an
    // AvatarView throws ClassCastException here.
    this.avatar = require(rootView, R.id.avatar);
    this.name = require(rootView, R.id.name);
    this.selected = require(rootView, R.id.selected);
  }

  /**
   * findViewById searches rootView and its descendants; a null result becomes an exception whose
   * message carries the id's resource name.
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
  public static MailboxContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, the inflater returns the row's own root for bind, using parent only for layout
    // params; attaching, when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.mailbox_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxContactItemBinding bind(@NonNull View rootView) {
    return new MailboxContactItemBinding(rootView);
  }
}
