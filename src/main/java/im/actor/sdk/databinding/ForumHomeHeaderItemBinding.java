/*
 * Binds the views of the forum_home_header_item layout to typed fields, so callers reach them
 * without repeated lookups. Callers either use one of the two inflate methods, which both end in
 * bind, or hand an already inflated view straight to bind. bind looks up each required child by ID
 * in a fixed order. It builds the binding only when every lookup succeeds, and otherwise fails
 * naming the first ID that was not found. The root view also serves as
 * forumSectionItemContainerLL.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ForumHomeHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeCount;

  @NonNull
  public final ConstraintLayout forumSectionItemContainerLL;

  @NonNull
  public final AppCompatImageView headerExpandIV;

  @NonNull
  public final LinearLayout sectionChildInfoLL;

  @NonNull
  public final DragListView sectionChildRV;

  @NonNull
  public final ConstraintLayout sectionHeaderCL;

  @NonNull
  public final DividerView sectionHeaderDivider;

  @NonNull
  public final TextView sectionItemDescriptionTV;

  @NonNull
  public final AppCompatImageView sectionItemIV;

  @NonNull
  public final TextView sectionItemTitleTV;

  /**
   * Private so that instances come only from bind, which has already checked that each looked-up
   * view is non-null.
   */
  private ForumHomeHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeCount, @NonNull ConstraintLayout forumSectionItemContainerLL,
      @NonNull AppCompatImageView headerExpandIV, @NonNull LinearLayout sectionChildInfoLL,
      @NonNull DragListView sectionChildRV, @NonNull ConstraintLayout sectionHeaderCL,
      @NonNull DividerView sectionHeaderDivider, @NonNull TextView sectionItemDescriptionTV,
      @NonNull AppCompatImageView sectionItemIV, @NonNull TextView sectionItemTitleTV) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.forumSectionItemContainerLL = forumSectionItemContainerLL;
    this.headerExpandIV = headerExpandIV;
    this.sectionChildInfoLL = sectionChildInfoLL;
    this.sectionChildRV = sectionChildRV;
    this.sectionHeaderCL = sectionHeaderCL;
    this.sectionHeaderDivider = sectionHeaderDivider;
    this.sectionItemDescriptionTV = sectionItemDescriptionTV;
    this.sectionItemIV = sectionItemIV;
    this.sectionItemTitleTV = sectionItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters. The add is done by hand below, which keeps the inflated root, not the parent, as
    // the view given to bind.
    View root = inflater.inflate(R.layout.forum_home_header_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding bind(@NonNull View rootView) {
    // Always holds the last ID tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path below. Reaching the return
    // inside means all nine lookups succeeded.
    missingId: {
      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container. This cast, like the one in the return,
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout forumSectionItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.headerExpandIV;
      AppCompatImageView headerExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (headerExpandIV == null) {
        break missingId;
      }

      id = R.id.sectionChildInfoLL;
      LinearLayout sectionChildInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (sectionChildInfoLL == null) {
        break missingId;
      }

      id = R.id.sectionChildRV;
      DragListView sectionChildRV = ViewBindings.findChildViewById(rootView, id);
      if (sectionChildRV == null) {
        break missingId;
      }

      id = R.id.sectionHeaderCL;
      ConstraintLayout sectionHeaderCL = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderCL == null) {
        break missingId;
      }

      id = R.id.sectionHeaderDivider;
      DividerView sectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.sectionItemDescriptionTV;
      TextView sectionItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.sectionItemIV;
      AppCompatImageView sectionItemIV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemIV == null) {
        break missingId;
      }

      id = R.id.sectionItemTitleTV;
      TextView sectionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemTitleTV == null) {
        break missingId;
      }

      return new ForumHomeHeaderItemBinding((ConstraintLayout) rootView, badgeCount,
          forumSectionItemContainerLL, headerExpandIV, sectionChildInfoLL, sectionChildRV,
          sectionHeaderCL, sectionHeaderDivider, sectionItemDescriptionTV, sectionItemIV,
          sectionItemTitleTV);
    }
    // Example: if only sectionHeaderDivider is absent, the first five lookups pass and id is
    // R.id.sectionHeaderDivider at the break. The message then ends with that ID's full resource
    // name in package:type/entry form, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
