/*
 * Gives typed access to the five identified views of the group_member_picker_adapter row layout.
 * Callers either inflate a new row, which funnels into bind, or bind a row view they already hold.
 * bind checks adminFlag, avatar, name, posFlag and selected in that order and stops at the first
 * absent one with a NullPointerException. Otherwise it casts the root to LinearLayout and builds
 * the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Views of group_member_picker_adapter: a member's row in the member pickers (avatar, name, position, rank badge, check box).
 */
public final class GroupMemberPickerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView adminFlag;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView posFlag;

  @NonNull
  public final CheckBox selected;

  /**
   * Private because bind is the only path that creates instances, so each field is set to a view
   * that was actually found.
   */
  private GroupMemberPickerAdapterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView adminFlag, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView posFlag, @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.adminFlag = adminFlag;
    this.avatar = avatar;
    this.name = name;
    this.posFlag = posFlag;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the row root while still letting parent
    // shape its layout params; attachment, if asked for, happens next.
    View root = inflater.inflate(R.layout.group_member_picker_adapter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.adminFlag;
      // findChildViewById is generic, so the assignment's type decides the cast: a view with this
      // id that is not an AppCompatImageView fails with ClassCastException rather than the
      // missing-view error.
      AppCompatImageView adminFlag = ViewBindings.findChildViewById(rootView, id);
      if (adminFlag == null) {
        break missingId;
      }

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

      id = R.id.posFlag;
      TextView posFlag = ViewBindings.findChildViewById(rootView, id);
      if (posFlag == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all five views are found, so a wrong root type is
      // reported after any missing view.
      return new GroupMemberPickerAdapterBinding((LinearLayout) rootView, adminFlag, avatar, name, posFlag, selected);
    }
    // Converts the failed numeric id into its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
