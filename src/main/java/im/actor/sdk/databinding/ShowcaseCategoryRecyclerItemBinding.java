/*
 * Gives typed access to a category list item's avatar, title and pending image; views come either
 * from inflate, which inflates the item layout and then calls bind, or straight from bind on an
 * existing view, and bind fails with NullPointerException if any child is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.view.avatar.AvatarView;

import im.actor.sdk.R;

/**
 * Binds showcase_category_recycler_item: a list item, the user or group it opens, with its pending mark.
 */
public final class ShowcaseCategoryRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup is generic and unchecked, so if the view under this ID were not an AvatarView the
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final AvatarView showcaseCategoryItemAvatar;

  @NonNull
  public final TextView showcaseCategoryItemTitle;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  private ShowcaseCategoryRecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView showcaseCategoryItemAvatar, @NonNull TextView showcaseCategoryItemTitle, @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseCategoryItemAvatar = showcaseCategoryItemAvatar;
    this.showcaseCategoryItemTitle = showcaseCategoryItemTitle;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching is done separately so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.showcase_category_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; breaking out of the labelled block skips the constructor
    // and leaves id naming the missing view.
    missingId: {
      id = R.id.showcaseCategoryItemAvatar;
      AvatarView showcaseCategoryItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemAvatar == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItemTitle;
      TextView showcaseCategoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemTitle == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      return new ShowcaseCategoryRecyclerItemBinding((LinearLayout) rootView, showcaseCategoryItemAvatar, showcaseCategoryItemTitle, showcasePendingIV);
    }
    // The resource name of the missing ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
