/*
 * Holds typed references to the fifteen required child views of the shop_pick_cat_fragment layout,
 * whose root is a CoordinatorLayout. Callers either use one of the inflate methods or pass an
 * already inflated tree to bind. bind looks up every child by id in a fixed order, and the first
 * one it cannot find ends the search with an exception naming it. Once built, the holder only
 * keeps final references, so it keeps pointing at the views it found even if the tree is changed
 * later.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopPickCatFragmentBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, as ViewBinding requires; the child views are
   * public final fields for direct access.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView shopCatAddBT;

  @NonNull
  public final NestedScrollView shopCatNSV;

  @NonNull
  public final AppCompatEditText shopCatNameET;

  @NonNull
  public final RadioGroup shopCatRG;

  @NonNull
  public final LinearLayout shopTagAddLL;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  @NonNull
  public final AppCompatImageView shopTopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTopTagEditBT;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ShopPickCatFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView shopCatAddBT, @NonNull NestedScrollView shopCatNSV,
      @NonNull AppCompatEditText shopCatNameET, @NonNull RadioGroup shopCatRG,
      @NonNull LinearLayout shopTagAddLL, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT,
      @NonNull AppCompatImageView shopTopTagCancelBT, @NonNull AppCompatImageView shopTopTagDoneBT,
      @NonNull AppCompatImageView shopTopTagEditBT, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.shopCatAddBT = shopCatAddBT;
    this.shopCatNSV = shopCatNSV;
    this.shopCatNameET = shopCatNameET;
    this.shopCatRG = shopCatRG;
    this.shopTagAddLL = shopTagAddLL;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
    this.shopTopTagCancelBT = shopTopTagCancelBT;
    this.shopTopTagDoneBT = shopTopTagDoneBT;
    this.shopTopTagEditBT = shopTopTagEditBT;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create matching layout params; attaching, if wanted, happens on
    // the next lines instead of inside the inflater.
    View root = inflater.inflate(R.layout.shop_pick_cat_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickCatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup jumps straight past the constructor call to the error code, with id still
    // set to the view that failed.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById searches the children of the root and returns null when the root is not
      // a ViewGroup. A bare View root therefore fails here, and the message names bottomSheet. Its
      // result is generic, so a view with this id but another class throws ClassCastException at
      // this assignment instead of reaching the missing-view path.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.shopCatAddBT;
      AppCompatImageView shopCatAddBT = ViewBindings.findChildViewById(rootView, id);
      if (shopCatAddBT == null) {
        break missingId;
      }

      id = R.id.shopCatNSV;
      NestedScrollView shopCatNSV = ViewBindings.findChildViewById(rootView, id);
      if (shopCatNSV == null) {
        break missingId;
      }

      id = R.id.shopCatNameET;
      AppCompatEditText shopCatNameET = ViewBindings.findChildViewById(rootView, id);
      if (shopCatNameET == null) {
        break missingId;
      }

      id = R.id.shopCatRG;
      // Same pattern as above: a RadioGroup is required, and finding none stops at this id before
      // the remaining eight lookups run.
      RadioGroup shopCatRG = ViewBindings.findChildViewById(rootView, id);
      if (shopCatRG == null) {
        break missingId;
      }

      id = R.id.shopTagAddLL;
      LinearLayout shopTagAddLL = ViewBindings.findChildViewById(rootView, id);
      if (shopTagAddLL == null) {
        break missingId;
      }

      id = R.id.shopTagCancelBT;
      AppCompatImageView shopTagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTagDoneBT;
      AppCompatImageView shopTagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTagEditBT;
      AppCompatImageView shopTagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagEditBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagCancelBT;
      AppCompatImageView shopTopTagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagDoneBT;
      AppCompatImageView shopTopTagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagEditBT;
      AppCompatImageView shopTopTagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTopTagEditBT == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup; only when toolbarTop is also found does control reach the
      // constructor.
      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen children were found, so a root of another type
      // throws ClassCastException here rather than the missing-view exception.
      return new ShopPickCatFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          shopCatAddBT, shopCatNSV, shopCatNameET, shopCatRG, shopTagAddLL, shopTagCancelBT,
          shopTagDoneBT, shopTagEditBT, shopTopTagCancelBT, shopTopTagDoneBT, shopTopTagEditBT,
          toolbar, toolbarTop);
    }
    // getResourceName turns the failed id back into its package:type/entry name, so a missing
    // toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
