/*
 * Binds the group_info_shortcut_item_container layout to two typed text fields. inflate creates
 * the view and forwards it to bind. bind looks up shortcutTitle and then unreadBadge, and throws a
 * NullPointerException naming whichever id is absent first. Only then does it cast the root to
 * FrameLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatTextView;
import android.widget.FrameLayout;

import im.actor.sdk.R;

/**
 * Holds the group_info_shortcut_item_container views that have ids; the root is a FrameLayout.
 */
public final class GroupInfoShortcutItemContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  @NonNull
  public final AppCompatTextView unreadBadge;

  /**
   * Reached only from bind, so both text views are guaranteed to be non-null when a binding
   * exists.
   */
  private GroupInfoShortcutItemContainerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView shortcutTitle, @NonNull AppCompatTextView unreadBadge) {
    this.rootView = rootView;
    this.shortcutTitle = shortcutTitle;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; parent, if
    // given, only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.group_info_shortcut_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, and that id is what
    // the exception reports.
    missingId: {
      id = R.id.shortcutTitle;
      AppCompatTextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException, and only after both
      // lookups have passed.
      return new GroupInfoShortcutItemContainerBinding((FrameLayout) rootView, shortcutTitle, unreadBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
