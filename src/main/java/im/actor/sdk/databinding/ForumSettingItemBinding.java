/*
 * Binds one forum_setting_item row, a LinearLayout root with a title TextView, for callers that
 * create a row either through inflate or by calling bind on an existing view. bind fails with
 * NullPointerException if the title view is absent.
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
 * Binds one row of forum_setting_item: its title.
 */
public final class ForumSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the base TextView type, so any TextView subclass with this id in the layout is
   * accepted.
   */
  @NonNull
  public final TextView forumSettingItemTitleTV;

  private ForumSettingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView forumSettingItemTitleTV) {
    this.rootView = rootView;
    this.forumSettingItemTitleTV = forumSettingItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a given parent only sets the root's LayoutParams.
    View root = inflater.inflate(R.layout.forum_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; a miss jumps past the return to the error code.
    missingId: {
      id = R.id.forumSettingItemTitleTV;
      TextView forumSettingItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (forumSettingItemTitleTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ForumSettingItemBinding((LinearLayout) rootView, forumSettingItemTitleTV);
    }
    // id is R.id.forumSettingItemTitleTV, the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
