/*
 * Holds every view of the product edit form under a ScrollView root: the image area, the name,
 * price and discount inputs, the stock and visibility switches, and the tag list. Both inflate
 * overloads end in bind, which looks up the twenty-four views in field order and passes them to
 * the private constructor. An absent view stops bind at that point with a NullPointerException
 * carrying its resource name, so code holding an instance can use every field without null checks.
 * Nothing here sets text, listeners or adapters.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binds R.layout.shop_edit_product_fragment, the product form; every view is required.
 */
public final class ShopEditProductFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout shopPrdAvatarFL;

  @NonNull
  public final ImageView shopPrdImgIV;

  /**
   * Despite the RV suffix, this field is a DragListView from the draglistview library, not a
   * RecyclerView.
   */
  @NonNull
  public final DragListView shopPrdImageRV;

  @NonNull
  public final TextView shopCatTV;

  @NonNull
  public final EditText shopPrdNameET;

  @NonNull
  public final EditText shopPrdDescET;

  @NonNull
  public final EditText shopPrdPriceET;

  @NonNull
  public final TextView shopPrdCurrencyTV;

  /**
   * The discount views: a SwitchCompat, a LinearLayout, and two RadioButtons, each followed by its
   * own EditText, one of them with a currency TextView. This class leaves their checked and
   * visible states as the layout sets them.
   */
  @NonNull
  public final SwitchCompat shopPrdDiscountSW;

  @NonNull
  public final LinearLayout shopPrdDiscountLL;

  @NonNull
  public final RadioButton shopPrdAmountDiscountTypeRB;

  @NonNull
  public final EditText shopPrdDiscountPriceET;

  @NonNull
  public final TextView shopPrdDiscountCurrencyTV;

  @NonNull
  public final RadioButton shopPrdPercentDiscountTypeRB;

  @NonNull
  public final EditText shopPrdDiscountPercentET;

  @NonNull
  public final TextView shopPrdFinalPriceTV;

  @NonNull
  public final EditText shopPrdWeightET;

  @NonNull
  public final EditText shopPrdPrepTimeET;

  @NonNull
  public final EditText shopPrdStockQtyET;

  /**
   * Like the discount switch, these are SwitchCompat, so their state is read through isChecked as
   * with any CompoundButton.
   */
  @NonNull
  public final SwitchCompat shopPrdVisibleSW;

  @NonNull
  public final SwitchCompat shopPrdShowcaseSW;

  /**
   * The last three fields cover tags: a TextView, a LinearLayout and a RecyclerView, bound with no
   * adapter attached by this class.
   */
  @NonNull
  public final TextView emptyTag;

  @NonNull
  public final LinearLayout tagsNotEmptyContainer;

  @NonNull
  public final RecyclerView tags;

  /**
   * Only bind calls this constructor, in declared field order, so adding a view means changing the
   * field list, this signature, the assignments and bind together.
   */
  private ShopEditProductFragmentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout shopPrdAvatarFL, @NonNull ImageView shopPrdImgIV, @NonNull DragListView shopPrdImageRV, @NonNull TextView shopCatTV, @NonNull EditText shopPrdNameET, @NonNull EditText shopPrdDescET, @NonNull EditText shopPrdPriceET, @NonNull TextView shopPrdCurrencyTV, @NonNull SwitchCompat shopPrdDiscountSW, @NonNull LinearLayout shopPrdDiscountLL, @NonNull RadioButton shopPrdAmountDiscountTypeRB, @NonNull EditText shopPrdDiscountPriceET, @NonNull TextView shopPrdDiscountCurrencyTV, @NonNull RadioButton shopPrdPercentDiscountTypeRB, @NonNull EditText shopPrdDiscountPercentET, @NonNull TextView shopPrdFinalPriceTV, @NonNull EditText shopPrdWeightET, @NonNull EditText shopPrdPrepTimeET, @NonNull EditText shopPrdStockQtyET, @NonNull SwitchCompat shopPrdVisibleSW, @NonNull SwitchCompat shopPrdShowcaseSW, @NonNull TextView emptyTag, @NonNull LinearLayout tagsNotEmptyContainer, @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.shopPrdAvatarFL = shopPrdAvatarFL;
    this.shopPrdImgIV = shopPrdImgIV;
    this.shopPrdImageRV = shopPrdImageRV;
    this.shopCatTV = shopCatTV;
    this.shopPrdNameET = shopPrdNameET;
    this.shopPrdDescET = shopPrdDescET;
    this.shopPrdPriceET = shopPrdPriceET;
    this.shopPrdCurrencyTV = shopPrdCurrencyTV;
    this.shopPrdDiscountSW = shopPrdDiscountSW;
    this.shopPrdDiscountLL = shopPrdDiscountLL;
    this.shopPrdAmountDiscountTypeRB = shopPrdAmountDiscountTypeRB;
    this.shopPrdDiscountPriceET = shopPrdDiscountPriceET;
    this.shopPrdDiscountCurrencyTV = shopPrdDiscountCurrencyTV;
    this.shopPrdPercentDiscountTypeRB = shopPrdPercentDiscountTypeRB;
    this.shopPrdDiscountPercentET = shopPrdDiscountPercentET;
    this.shopPrdFinalPriceTV = shopPrdFinalPriceTV;
    this.shopPrdWeightET = shopPrdWeightET;
    this.shopPrdPrepTimeET = shopPrdPrepTimeET;
    this.shopPrdStockQtyET = shopPrdStockQtyET;
    this.shopPrdVisibleSW = shopPrdVisibleSW;
    this.shopPrdShowcaseSW = shopPrdShowcaseSW;
    this.emptyTag = emptyTag;
    this.tagsNotEmptyContainer = tagsNotEmptyContainer;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is nothing to attach to here; the result's root stays unparented until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because bind needs the root view and an
    // attaching inflate would return the parent instead. The manual addView below then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.shop_edit_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind, not the inflater, checks the contents, so the same checks apply to a view built by any
    // other route.
    return bind(root);
  }

  @NonNull
  public static ShopEditProductFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the first id not found under
    // rootView.
    int id;
    missingId: {
      id = R.id.shopPrdAvatarFL;
      FrameLayout shopPrdAvatarFL = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdAvatarFL == null) {
        break missingId;
      }

      id = R.id.shopPrdImgIV;
      ImageView shopPrdImgIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdImgIV == null) {
        break missingId;
      }

      id = R.id.shopPrdImageRV;
      // The result is cast to DragListView on assignment; any other class under shopPrdImageRV
      // throws ClassCastException here instead of reaching the missing-view message.
      DragListView shopPrdImageRV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdImageRV == null) {
        break missingId;
      }

      id = R.id.shopCatTV;
      TextView shopCatTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCatTV == null) {
        break missingId;
      }

      id = R.id.shopPrdNameET;
      EditText shopPrdNameET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdNameET == null) {
        break missingId;
      }

      id = R.id.shopPrdDescET;
      EditText shopPrdDescET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDescET == null) {
        break missingId;
      }

      id = R.id.shopPrdPriceET;
      EditText shopPrdPriceET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdCurrencyTV;
      TextView shopPrdCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountSW;
      SwitchCompat shopPrdDiscountSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountSW == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountLL;
      LinearLayout shopPrdDiscountLL = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountLL == null) {
        break missingId;
      }

      // Both discount RadioButtons and their inputs are separate required lookups, so a layout
      // with only one discount type fails here or at shopPrdPercentDiscountTypeRB.
      id = R.id.shopPrdAmountDiscountTypeRB;
      RadioButton shopPrdAmountDiscountTypeRB = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdAmountDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPriceET;
      EditText shopPrdDiscountPriceET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountCurrencyTV;
      TextView shopPrdDiscountCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdPercentDiscountTypeRB;
      RadioButton shopPrdPercentDiscountTypeRB = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPercentDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPercentET;
      EditText shopPrdDiscountPercentET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdDiscountPercentET == null) {
        break missingId;
      }

      id = R.id.shopPrdFinalPriceTV;
      TextView shopPrdFinalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdFinalPriceTV == null) {
        break missingId;
      }

      id = R.id.shopPrdWeightET;
      EditText shopPrdWeightET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdWeightET == null) {
        break missingId;
      }

      id = R.id.shopPrdPrepTimeET;
      EditText shopPrdPrepTimeET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdPrepTimeET == null) {
        break missingId;
      }

      id = R.id.shopPrdStockQtyET;
      EditText shopPrdStockQtyET = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdStockQtyET == null) {
        break missingId;
      }

      id = R.id.shopPrdVisibleSW;
      SwitchCompat shopPrdVisibleSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdVisibleSW == null) {
        break missingId;
      }

      id = R.id.shopPrdShowcaseSW;
      SwitchCompat shopPrdShowcaseSW = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdShowcaseSW == null) {
        break missingId;
      }

      // The tag lookups come last, so a layout missing one of them has already passed the
      // twenty-one form checks before failing.
      id = R.id.emptyTag;
      TextView emptyTag = ViewBindings.findChildViewById(rootView, id);
      if (emptyTag == null) {
        break missingId;
      }

      id = R.id.tagsNotEmptyContainer;
      LinearLayout tagsNotEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsNotEmptyContainer == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root, matching getRoot; any other root class throws
      // ClassCastException.
      return new ShopEditProductFragmentBinding((ScrollView) rootView, shopPrdAvatarFL, shopPrdImgIV, shopPrdImageRV, shopCatTV, shopPrdNameET, shopPrdDescET, shopPrdPriceET, shopPrdCurrencyTV, shopPrdDiscountSW, shopPrdDiscountLL, shopPrdAmountDiscountTypeRB, shopPrdDiscountPriceET, shopPrdDiscountCurrencyTV, shopPrdPercentDiscountTypeRB, shopPrdDiscountPercentET, shopPrdFinalPriceTV, shopPrdWeightET, shopPrdPrepTimeET, shopPrdStockQtyET, shopPrdVisibleSW, shopPrdShowcaseSW, emptyTag, tagsNotEmptyContainer, tags);
    }
    // For example, if tagsNotEmptyContainer is absent, id holds R.id.tagsNotEmptyContainer and the
    // message ends with id/tagsNotEmptyContainer. tags is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
