/*
 * Gives a home screen typed access to seventeen views under a FrameLayout root. These include a
 * CoordinatorLayout, a ConstraintLayout, a RecyclerView, a ScrollingPagerIndicator, two
 * DragListViews, a FloatingActionButton and one untyped View. Either inflate overload hands the
 * inflated root to bind, which resolves the ids one by one in field order. bind passes all
 * seventeen views to the private constructor, or throws naming the first id it could not find. The
 * fields are final, so a holder never changes which views it points to.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the views of shop_home_fragment, the shop's home.
 */
public final class ShopHomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast guarantees it is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout shopHomeMainContainerCOL;

  @NonNull
  public final LinearLayout shopHomeGroupDescLL;

  @NonNull
  public final TextView shopHomeGroupDescTV;

  @NonNull
  public final ImageView shopHomeGroupDescShowMoreIV;

  /**
   * Typed as plain View, so whatever view class the layout puts under this id binds without a cast
   * failure.
   */
  @NonNull
  public final View shopHomeGroupInfoDivider;

  @NonNull
  public final ConstraintLayout shopHomeSliderCL;

  @NonNull
  public final RecyclerView shopHomeSliderRV;

  /**
   * shopHomeSliderEditIV and the next field, shopHomeEditSliderIV, are separate ids and separate
   * views despite their near-identical names; swapping them acts on the other image.
   */
  @NonNull
  public final ImageView shopHomeSliderEditIV;

  @NonNull
  public final ImageView shopHomeEditSliderIV;

  @NonNull
  public final ScrollingPagerIndicator shopHomeSliderPI;

  @NonNull
  public final LinearLayout shopHomeOrdersLL;

  /**
   * Both DragListView fields come from the draglistview library; bind checks only that they exist,
   * not how they are configured.
   */
  @NonNull
  public final DragListView shopHomeFilterHDLV;

  @NonNull
  public final DragListView shopHomeProductsDLV;

  @NonNull
  public final ImageView shopHomeEmptyPanelIV;

  @NonNull
  public final FloatingActionButton shopHomeAddItemFAB;

  @NonNull
  public final FrameLayout shopHomeTermsConditionsFL;

  @NonNull
  public final TextView shopHomeAcceptTermErrorTV;

  private ShopHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout shopHomeMainContainerCOL, @NonNull LinearLayout shopHomeGroupDescLL, @NonNull TextView shopHomeGroupDescTV, @NonNull ImageView shopHomeGroupDescShowMoreIV, @NonNull View shopHomeGroupInfoDivider, @NonNull ConstraintLayout shopHomeSliderCL, @NonNull RecyclerView shopHomeSliderRV, @NonNull ImageView shopHomeSliderEditIV, @NonNull ImageView shopHomeEditSliderIV, @NonNull ScrollingPagerIndicator shopHomeSliderPI, @NonNull LinearLayout shopHomeOrdersLL, @NonNull DragListView shopHomeFilterHDLV, @NonNull DragListView shopHomeProductsDLV, @NonNull ImageView shopHomeEmptyPanelIV, @NonNull FloatingActionButton shopHomeAddItemFAB, @NonNull FrameLayout shopHomeTermsConditionsFL, @NonNull TextView shopHomeAcceptTermErrorTV) {
    this.rootView = rootView;
    this.shopHomeMainContainerCOL = shopHomeMainContainerCOL;
    this.shopHomeGroupDescLL = shopHomeGroupDescLL;
    this.shopHomeGroupDescTV = shopHomeGroupDescTV;
    this.shopHomeGroupDescShowMoreIV = shopHomeGroupDescShowMoreIV;
    this.shopHomeGroupInfoDivider = shopHomeGroupInfoDivider;
    this.shopHomeSliderCL = shopHomeSliderCL;
    this.shopHomeSliderRV = shopHomeSliderRV;
    this.shopHomeSliderEditIV = shopHomeSliderEditIV;
    this.shopHomeEditSliderIV = shopHomeEditSliderIV;
    this.shopHomeSliderPI = shopHomeSliderPI;
    this.shopHomeOrdersLL = shopHomeOrdersLL;
    this.shopHomeFilterHDLV = shopHomeFilterHDLV;
    this.shopHomeProductsDLV = shopHomeProductsDLV;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
    this.shopHomeTermsConditionsFL = shopHomeTermsConditionsFL;
    this.shopHomeAcceptTermErrorTV = shopHomeAcceptTermErrorTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the layout's root are ignored until the caller adds
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.shop_home_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopHomeFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path below can read the id of the lookup that
    // broke out.
    int id;
    // Every null check breaks out of this block and skips the return. The lookups run in field
    // order and stop at the first absent id, so later ids are never searched.
    missingId: {
      id = R.id.shopHomeMainContainerCOL;
      // Searches the root's children and their subtrees, returning null when the id is absent; a
      // view of a different class under the id fails the implicit cast with ClassCastException.
      CoordinatorLayout shopHomeMainContainerCOL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeMainContainerCOL == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescLL;
      LinearLayout shopHomeGroupDescLL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescLL == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescTV;
      TextView shopHomeGroupDescTV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescTV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescShowMoreIV;
      ImageView shopHomeGroupDescShowMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupDescShowMoreIV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupInfoDivider;
      // Because the variable is a plain View, this lookup can fail only through absence, never
      // through the view's class.
      View shopHomeGroupInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeGroupInfoDivider == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderCL;
      ConstraintLayout shopHomeSliderCL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderCL == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderRV;
      RecyclerView shopHomeSliderRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderRV == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderEditIV;
      ImageView shopHomeSliderEditIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderEditIV == null) {
        break missingId;
      }

      id = R.id.shopHomeEditSliderIV;
      ImageView shopHomeEditSliderIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeEditSliderIV == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderPI;
      ScrollingPagerIndicator shopHomeSliderPI = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeSliderPI == null) {
        break missingId;
      }

      id = R.id.shopHomeOrdersLL;
      LinearLayout shopHomeOrdersLL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeOrdersLL == null) {
        break missingId;
      }

      id = R.id.shopHomeFilterHDLV;
      DragListView shopHomeFilterHDLV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFilterHDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeProductsDLV;
      DragListView shopHomeProductsDLV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeProductsDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeEmptyPanelIV;
      ImageView shopHomeEmptyPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeEmptyPanelIV == null) {
        break missingId;
      }

      id = R.id.shopHomeAddItemFAB;
      FloatingActionButton shopHomeAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeAddItemFAB == null) {
        break missingId;
      }

      id = R.id.shopHomeTermsConditionsFL;
      FrameLayout shopHomeTermsConditionsFL = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeTermsConditionsFL == null) {
        break missingId;
      }

      id = R.id.shopHomeAcceptTermErrorTV;
      TextView shopHomeAcceptTermErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeAcceptTermErrorTV == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast additionally requires a
      // FrameLayout root.
      return new ShopHomeFragmentBinding((FrameLayout) rootView, shopHomeMainContainerCOL, shopHomeGroupDescLL, shopHomeGroupDescTV, shopHomeGroupDescShowMoreIV, shopHomeGroupInfoDivider, shopHomeSliderCL, shopHomeSliderRV, shopHomeSliderEditIV, shopHomeEditSliderIV, shopHomeSliderPI, shopHomeOrdersLL, shopHomeFilterHDLV, shopHomeProductsDLV, shopHomeEmptyPanelIV, shopHomeAddItemFAB, shopHomeTermsConditionsFL, shopHomeAcceptTermErrorTV);
    }
    // Example: if shopHomeSliderPI is missing, the nine lookups before it succeed and id stays
    // R.id.shopHomeSliderPI. The seven lookups after it never run, and the message names only that
    // one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
