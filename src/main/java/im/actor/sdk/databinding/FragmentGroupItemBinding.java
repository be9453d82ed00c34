/*
 * Inflates the group-item layout, whose root is a LinearLayout, and binds its AvatarView, three
 * text views and one image view to public final fields. bind looks the five ids up beneath the
 * root in field order and throws a NullPointerException naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.view.avatar.AvatarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the fragment_group_item views that have ids; the root is a LinearLayout.
 */
public final class FragmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's AvatarView; the view under R.id.avatar must be that class or a
   * subclass.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView online;

  @NonNull
  public final ImageView adminFlag;

  @NonNull
  public final TextView posFlag;

  private FragmentGroupItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView online, @NonNull ImageView adminFlag, @NonNull TextView posFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.online = online;
    this.adminFlag = adminFlag;
    this.posFlag = posFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root LayoutParams suited to
    // parent; addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Short ids such as avatar and name are searched for only beneath this rootView, so the same
      // ids used in other layouts do not interfere.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.adminFlag;
      ImageView adminFlag = ViewBindings.findChildViewById(rootView, id);
      if (adminFlag == null) {
        break missingId;
      }

      id = R.id.posFlag;
      TextView posFlag = ViewBindings.findChildViewById(rootView, id);
      if (posFlag == null) {
        break missingId;
      }

      // Only reached when all five views were found; the cast requires a LinearLayout root.
      return new FragmentGroupItemBinding((LinearLayout) rootView, avatar, name, online, adminFlag, posFlag);
    }
    // id is the first id whose lookup returned null; getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
