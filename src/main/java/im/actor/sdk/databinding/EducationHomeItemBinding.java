/*
 * Finds five required children of a LinearLayout-rooted row, three ImageViews and two TextViews,
 * and keeps them in final fields. Instances come only from bind, reached directly or through
 * either inflate overload. A binding therefore points at the same row views for its whole
 * lifetime.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for education_home_item: a course item's row: its picture, title and type, with the edit
 * button (edit mode) or the manage button (an admin at home).
 */
public final class EducationHomeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eduHomeItemAvatarIV;

  @NonNull
  public final TextView eduHomeItemTitleTV;

  @NonNull
  public final TextView eduHomeItemTypeTV;

  @NonNull
  public final ImageView eduHomeItemEditIV;

  @NonNull
  public final ImageView eduHomeItemManageIV;

  private EducationHomeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView eduHomeItemAvatarIV, @NonNull TextView eduHomeItemTitleTV, @NonNull TextView eduHomeItemTypeTV, @NonNull ImageView eduHomeItemEditIV, @NonNull ImageView eduHomeItemManageIV) {
    this.rootView = rootView;
    this.eduHomeItemAvatarIV = eduHomeItemAvatarIV;
    this.eduHomeItemTitleTV = eduHomeItemTitleTV;
    this.eduHomeItemTypeTV = eduHomeItemTypeTV;
    this.eduHomeItemEditIV = eduHomeItemEditIV;
    this.eduHomeItemManageIV = eduHomeItemManageIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The view returned here has no layout params from a parent until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_home_item, parent, false);
    // Attaches by hand after a detached inflation. Passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationHomeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. id always names the view being
    // looked up at that moment.
    missingId: {
      id = R.id.eduHomeItemAvatarIV;
      ImageView eduHomeItemAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (eduHomeItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.eduHomeItemTitleTV;
      TextView eduHomeItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (eduHomeItemTitleTV == null) {
        break missingId;
      }

      id = R.id.eduHomeItemTypeTV;
      TextView eduHomeItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (eduHomeItemTypeTV == null) {
        break missingId;
      }

      // Both the edit and manage images are required. Setting one to gone still lets bind find it,
      // but removing either from the layout makes bind throw.
      id = R.id.eduHomeItemEditIV;
      ImageView eduHomeItemEditIV = ViewBindings.findChildViewById(rootView, id);
      if (eduHomeItemEditIV == null) {
        break missingId;
      }

      id = R.id.eduHomeItemManageIV;
      ImageView eduHomeItemManageIV = ViewBindings.findChildViewById(rootView, id);
      if (eduHomeItemManageIV == null) {
        break missingId;
      }

      return new EducationHomeItemBinding((LinearLayout) rootView, eduHomeItemAvatarIV, eduHomeItemTitleTV, eduHomeItemTypeTV, eduHomeItemEditIV, eduHomeItemManageIV);
    }
    // Only reached through a break, so id is the first absent view. For example, it is
    // R.id.eduHomeItemTypeTV when the avatar and title were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
