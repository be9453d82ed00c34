/*
 * Gives typed access to the three TextViews of the education_setting_item layout under its
 * LinearLayout root. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up the badge, subtitle and title in that order and returns a binding only when all three exist;
 * otherwise it throws, naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds one row of education_setting_item: its title, the hint under it and its unread badge.
 */
public final class EducationSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView educationSettingItemBadgeTV;

  @NonNull
  public final TextView educationSettingItemSubtitleTV;

  @NonNull
  public final TextView educationSettingItemTitleTV;

  private EducationSettingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView educationSettingItemBadgeTV, @NonNull TextView educationSettingItemSubtitleTV, @NonNull TextView educationSettingItemTitleTV) {
    this.rootView = rootView;
    this.educationSettingItemBadgeTV = educationSettingItemBadgeTV;
    this.educationSettingItemSubtitleTV = educationSettingItemSubtitleTV;
    this.educationSettingItemTitleTV = educationSettingItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container supplies layout params, so layout_* attributes on
    // the item's root are not applied when it is inflated this way.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView after inflation rather than by the inflater, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.education_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, landing on the throw
    // below with id still set to that lookup.
    missingId: {
      id = R.id.educationSettingItemBadgeTV;
      TextView educationSettingItemBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (educationSettingItemBadgeTV == null) {
        break missingId;
      }

      id = R.id.educationSettingItemSubtitleTV;
      TextView educationSettingItemSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationSettingItemSubtitleTV == null) {
        break missingId;
      }

      id = R.id.educationSettingItemTitleTV;
      TextView educationSettingItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationSettingItemTitleTV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new EducationSettingItemBinding((LinearLayout) rootView, educationSettingItemBadgeTV, educationSettingItemSubtitleTV, educationSettingItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
