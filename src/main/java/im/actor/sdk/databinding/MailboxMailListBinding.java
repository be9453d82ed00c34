/*
 * Wraps the mailbox_mail_list layout, whose root is a RecyclerView, and exposes the view with id
 * collection found beneath it. Both inflate overloads and bind end in the private constructor,
 * which casts the root and looks up the child through require. When the child is absent, it throws
 * NullPointerException with the resource name.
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
 * Binding for mailbox_mail_list: collection.
 */
public final class MailboxMailListBinding implements ViewBinding {
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView collection;

  private MailboxMailListBinding(@NonNull View rootView) {
    this.rootView = (androidx.recyclerview.widget.RecyclerView) rootView;
    this.collection = require(rootView, R.id.collection);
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
  public static MailboxMailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes; callers that will add
    // the view to a container should pass that container to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxMailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxMailListBinding bind(@NonNull View rootView) {
    return new MailboxMailListBinding(rootView);
  }
}
