/*
 * Binds a list row with three TextViews and an ImageView under a LinearLayout root. inflate loads
 * the row and hands its root to bind, which looks up the four ids in order. bind either fills the
 * final fields through the private constructor or throws at the first id it cannot find. Since the
 * constructor is private and only bind reaches it, every field of an existing holder is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds R.layout.shop_post_price_item: a post service's title, weight range and price, and its remove button.
 */
public final class ShopPostPriceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shopPostPriceTitleTV;

  @NonNull
  public final TextView shopPostPriceWeightTV;

  @NonNull
  public final TextView shopPostPricePriceTV;

  @NonNull
  public final ImageView shopPostPriceRemoveIV;

  private ShopPostPriceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView shopPostPriceTitleTV, @NonNull TextView shopPostPriceWeightTV, @NonNull TextView shopPostPricePriceTV, @NonNull ImageView shopPostPriceRemoveIV) {
    this.rootView = rootView;
    this.shopPostPriceTitleTV = shopPostPriceTitleTV;
    this.shopPostPriceWeightTV = shopPostPriceWeightTV;
    this.shopPostPricePriceTV = shopPostPricePriceTV;
    this.shopPostPriceRemoveIV = shopPostPriceRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPostPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root-level layout_ attributes are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPostPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row root itself rather than parent; parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.shop_post_price_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPostPriceItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps over the return, leaving id set to the lookup that failed so the message can
    // name it; the lookups after it do not run.
    missingId: {
      id = R.id.shopPostPriceTitleTV;
      // A view of another class under this id fails the cast with ClassCastException instead of
      // reaching the null check.
      TextView shopPostPriceTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostPriceTitleTV == null) {
        break missingId;
      }

      id = R.id.shopPostPriceWeightTV;
      TextView shopPostPriceWeightTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostPriceWeightTV == null) {
        break missingId;
      }

      id = R.id.shopPostPricePriceTV;
      TextView shopPostPricePriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostPricePriceTV == null) {
        break missingId;
      }

      id = R.id.shopPostPriceRemoveIV;
      ImageView shopPostPriceRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (shopPostPriceRemoveIV == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ShopPostPriceItemBinding((LinearLayout) rootView, shopPostPriceTitleTV, shopPostPriceWeightTV, shopPostPricePriceTV, shopPostPriceRemoveIV);
    }
    // Example: with shopPostPricePriceTV absent, the title and weight lookups pass, id stays
    // R.id.shopPostPricePriceTV, and shopPostPriceRemoveIV is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
