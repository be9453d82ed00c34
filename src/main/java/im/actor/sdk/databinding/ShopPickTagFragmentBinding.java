/*
 * Binds the shop_pick_tag_fragment layout, a CoordinatorLayout root with thirteen required
 * descendants including a RecyclerView and two LinearLayout toolbars. inflate creates the tree,
 * optionally attaches it, and delegates to bind. bind resolves the children one at a time in field
 * order; the first null result skips to code that reports the failing id, so a successful return
 * means every field is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopPickTagFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the type of the root stays CoordinatorLayout for
   * callers using the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView shopTagAddBT;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  @NonNull
  public final RecyclerView shopTagRV;

  @NonNull
  public final AppCompatImageView shopTopTagAddBT;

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

  private ShopPickTagFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView shopTagAddBT, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT,
      @NonNull RecyclerView shopTagRV, @NonNull AppCompatImageView shopTopTagAddBT,
      @NonNull AppCompatImageView shopTopTagCancelBT, @NonNull AppCompatImageView shopTopTagDoneBT,
      @NonNull AppCompatImageView shopTopTagEditBT, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.shopTagAddBT = shopTagAddBT;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
    this.shopTagRV = shopTagRV;
    this.shopTopTagAddBT = shopTopTagAddBT;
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
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed for layout params but attachToRoot is false, because attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.shop_pick_tag_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call fails, so callers must supply a
      // parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickTagFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labelled block is how a missing child is reported; falling off its end
    // never happens because the block ends in a return.
    missingId: {
      id = R.id.bottomSheet;
      // The lookup searches below the root rather than the root itself; a root that is not a
      // ViewGroup yields null at once, and the message then names bottomSheet.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.shopTagAddBT;
      AppCompatImageView shopTagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagAddBT == null) {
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

      id = R.id.shopTagRV;
      // The generic result is cast on assignment, so a view with this id that is not a
      // RecyclerView throws ClassCastException rather than being treated as missing.
      RecyclerView shopTagRV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagRV == null) {
        break missingId;
      }

      id = R.id.shopTopTagAddBT;
      AppCompatImageView shopTopTagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTopTagAddBT == null) {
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

      // After this check succeeds, all thirteen fields are known to be non-null.
      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root is cast last; if it is not a CoordinatorLayout, this throws ClassCastException
      // even though every child was found.
      return new ShopPickTagFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          shopTagAddBT, shopTagCancelBT, shopTagDoneBT, shopTagEditBT, shopTagRV, shopTopTagAddBT,
          shopTopTagCancelBT, shopTopTagDoneBT, shopTopTagEditBT, toolbar, toolbarTop);
    }
    // For example, if shopTagRV is absent, id was set to R.id.shopTagRV just before the break, so
    // the message ends with id/shopTagRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
