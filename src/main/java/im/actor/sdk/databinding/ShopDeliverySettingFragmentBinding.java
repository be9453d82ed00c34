/*
 * Collects the delivery settings screen's views, rooted at a ScrollView, into one object whose
 * twenty public fields a fragment can read and wire up. The inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and pass the root to bind. bind resolves each id in
 * field order and builds the object only when all twenty are found. The first absent id ends bind
 * with a NullPointerException that names it, so no partly filled binding exists. The object keeps
 * references only and sets no checkbox, spinner or text.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Binds R.layout.shop_delivery_setting_fragment: the delivery ways, the shop's place and the shipping costs.
 */
public final class ShopDeliverySettingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView because bind casts the root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The delivery fields come in pairs, a ConstraintLayout container followed by a CheckBox with
   * the same prefix, for in-store, courier, courier pay-after, post and post pay-after.
   */
  @NonNull
  public final ConstraintLayout shopInStoreDeliveryContainerCL;

  @NonNull
  public final CheckBox shopInStoreDeliveryCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryContainerCL;

  @NonNull
  public final CheckBox shopCourierDeliveryCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryPayAfterContainerCL;

  @NonNull
  public final CheckBox shopCourierDeliveryPayAfterCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryContainerCL;

  @NonNull
  public final CheckBox shopPostDeliveryCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryPayAfterContainerCL;

  @NonNull
  public final CheckBox shopPostDeliveryPayAfterCB;

  /**
   * Two Spinners, looked up by id like the rest; this class sets no adapters or items on them.
   */
  @NonNull
  public final Spinner shopProvinceSP;

  @NonNull
  public final Spinner shopCitySP;

  /**
   * Shipping cost views: an outer LinearLayout, a courier row with its label, DecimalEditText
   * input and currency text, a post row with an image, and a RecyclerView. Each gets its own field
   * whether or not it sits inside another.
   */
  @NonNull
  public final LinearLayout shopDeliveryShippingCostsContainerLL;

  @NonNull
  public final LinearLayout shopCourierShippingCostContainerLL;

  @NonNull
  public final TextView shopCourierShippingCostTV;

  @NonNull
  public final DecimalEditText shopCourierShippingCostDET;

  @NonNull
  public final TextView shopDeliveryCurrencyTV;

  @NonNull
  public final LinearLayout shopPostShippingCostContainerLL;

  @NonNull
  public final ImageView shopPostShippingCostIV;

  @NonNull
  public final RecyclerView shopShippingCostRV;

  /**
   * Private and unchecked: bind is the only caller and passes views it has already found non-null,
   * in the same order as the fields.
   */
  private ShopDeliverySettingFragmentBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout shopInStoreDeliveryContainerCL, @NonNull CheckBox shopInStoreDeliveryCB, @NonNull ConstraintLayout shopCourierDeliveryContainerCL, @NonNull CheckBox shopCourierDeliveryCB, @NonNull ConstraintLayout shopCourierDeliveryPayAfterContainerCL, @NonNull CheckBox shopCourierDeliveryPayAfterCB, @NonNull ConstraintLayout shopPostDeliveryContainerCL, @NonNull CheckBox shopPostDeliveryCB, @NonNull ConstraintLayout shopPostDeliveryPayAfterContainerCL, @NonNull CheckBox shopPostDeliveryPayAfterCB, @NonNull Spinner shopProvinceSP, @NonNull Spinner shopCitySP, @NonNull LinearLayout shopDeliveryShippingCostsContainerLL, @NonNull LinearLayout shopCourierShippingCostContainerLL, @NonNull TextView shopCourierShippingCostTV, @NonNull DecimalEditText shopCourierShippingCostDET, @NonNull TextView shopDeliveryCurrencyTV, @NonNull LinearLayout shopPostShippingCostContainerLL, @NonNull ImageView shopPostShippingCostIV, @NonNull RecyclerView shopShippingCostRV) {
    this.rootView = rootView;
    this.shopInStoreDeliveryContainerCL = shopInStoreDeliveryContainerCL;
    this.shopInStoreDeliveryCB = shopInStoreDeliveryCB;
    this.shopCourierDeliveryContainerCL = shopCourierDeliveryContainerCL;
    this.shopCourierDeliveryCB = shopCourierDeliveryCB;
    this.shopCourierDeliveryPayAfterContainerCL = shopCourierDeliveryPayAfterContainerCL;
    this.shopCourierDeliveryPayAfterCB = shopCourierDeliveryPayAfterCB;
    this.shopPostDeliveryContainerCL = shopPostDeliveryContainerCL;
    this.shopPostDeliveryCB = shopPostDeliveryCB;
    this.shopPostDeliveryPayAfterContainerCL = shopPostDeliveryPayAfterContainerCL;
    this.shopPostDeliveryPayAfterCB = shopPostDeliveryPayAfterCB;
    this.shopProvinceSP = shopProvinceSP;
    this.shopCitySP = shopCitySP;
    this.shopDeliveryShippingCostsContainerLL = shopDeliveryShippingCostsContainerLL;
    this.shopCourierShippingCostContainerLL = shopCourierShippingCostContainerLL;
    this.shopCourierShippingCostTV = shopCourierShippingCostTV;
    this.shopCourierShippingCostDET = shopCourierShippingCostDET;
    this.shopDeliveryCurrencyTV = shopDeliveryCurrencyTV;
    this.shopPostShippingCostContainerLL = shopPostShippingCostContainerLL;
    this.shopPostShippingCostIV = shopPostShippingCostIV;
    this.shopShippingCostRV = shopShippingCostRV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so the ScrollView's layout attributes have nothing to be
    // resolved against until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflater from attaching, so root is always the
    // ScrollView itself. addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_delivery_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives the break and
    // names the missing view.
    int id;
    missingId: {
      // Lookups follow field order, which decides only which id is reported when several are
      // absent. For example, a layout lacking both shopCitySP and shopShippingCostRV reports
      // shopCitySP, because its lookup comes first and the break skips the rest.
      id = R.id.shopInStoreDeliveryContainerCL;
      ConstraintLayout shopInStoreDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopInStoreDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryCB;
      CheckBox shopInStoreDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopInStoreDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryContainerCL;
      ConstraintLayout shopCourierDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryCB;
      CheckBox shopCourierDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterContainerCL;
      ConstraintLayout shopCourierDeliveryPayAfterContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterCB;
      CheckBox shopCourierDeliveryPayAfterCB = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryContainerCL;
      ConstraintLayout shopPostDeliveryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryCB;
      CheckBox shopPostDeliveryCB = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterContainerCL;
      ConstraintLayout shopPostDeliveryPayAfterContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterCB;
      CheckBox shopPostDeliveryPayAfterCB = ViewBindings.findChildViewById(rootView, id);
      if (shopPostDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopProvinceSP;
      Spinner shopProvinceSP = ViewBindings.findChildViewById(rootView, id);
      if (shopProvinceSP == null) {
        break missingId;
      }

      id = R.id.shopCitySP;
      Spinner shopCitySP = ViewBindings.findChildViewById(rootView, id);
      if (shopCitySP == null) {
        break missingId;
      }

      id = R.id.shopDeliveryShippingCostsContainerLL;
      LinearLayout shopDeliveryShippingCostsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopDeliveryShippingCostsContainerLL == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostContainerLL;
      LinearLayout shopCourierShippingCostContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostTV;
      TextView shopCourierShippingCostTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostTV == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostDET;
      // The result is cast to DecimalEditText, the SDK's own class, on assignment; a different
      // view class under this id fails here with ClassCastException instead of taking the
      // missing-view path.
      DecimalEditText shopCourierShippingCostDET = ViewBindings.findChildViewById(rootView, id);
      if (shopCourierShippingCostDET == null) {
        break missingId;
      }

      id = R.id.shopDeliveryCurrencyTV;
      TextView shopDeliveryCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopDeliveryCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostContainerLL;
      LinearLayout shopPostShippingCostContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (shopPostShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostIV;
      ImageView shopPostShippingCostIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostShippingCostIV == null) {
        break missingId;
      }

      id = R.id.shopShippingCostRV;
      RecyclerView shopShippingCostRV = ViewBindings.findChildViewById(rootView, id);
      if (shopShippingCostRV == null) {
        break missingId;
      }

      // Every local here has passed its null check, which is what lets the constructor's
      // parameters be marked @NonNull. The cast throws ClassCastException if the layout's root is
      // not a ScrollView.
      return new ShopDeliverySettingFragmentBinding((ScrollView) rootView, shopInStoreDeliveryContainerCL, shopInStoreDeliveryCB, shopCourierDeliveryContainerCL, shopCourierDeliveryCB, shopCourierDeliveryPayAfterContainerCL, shopCourierDeliveryPayAfterCB, shopPostDeliveryContainerCL, shopPostDeliveryCB, shopPostDeliveryPayAfterContainerCL, shopPostDeliveryPayAfterCB, shopProvinceSP, shopCitySP, shopDeliveryShippingCostsContainerLL, shopCourierShippingCostContainerLL, shopCourierShippingCostTV, shopCourierShippingCostDET, shopDeliveryCurrencyTV, shopPostShippingCostContainerLL, shopPostShippingCostIV, shopShippingCostRV);
    }
    // getResourceName gives the entry in package:id/name form, so a failure on the last lookup
    // produces a message ending in id/shopShippingCostRV. An id unknown to these resources makes
    // getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
