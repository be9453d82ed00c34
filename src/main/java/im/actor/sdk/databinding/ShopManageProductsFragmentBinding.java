/*
 * Gives a product-management screen typed access to two RecyclerViews, an ImageView and a
 * FloatingActionButton under a CoordinatorLayout root. Both inflate overloads pass the inflated
 * root to bind. bind looks up the four ids in field order and either builds the holder through the
 * private constructor or throws naming the first id it did not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the views of shop_manage_products_fragment, the products' management.
 */
public final class ShopManageProductsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView shopHomeFilterRV;

  @NonNull
  public final RecyclerView shopHomeProductsRV;

  /**
   * This field and shopHomeAddItemFAB share their id names with fields of ShopHomeFragmentBinding.
   * R.id constants are app-wide, so both bindings look up the same constants, each within its own
   * root.
   */
  @NonNull
  public final ImageView shopHomeEmptyPanelIV;

  @NonNull
  public final FloatingActionButton shopHomeAddItemFAB;

  private ShopManageProductsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView shopHomeFilterRV, @NonNull RecyclerView shopHomeProductsRV, @NonNull ImageView shopHomeEmptyPanelIV, @NonNull FloatingActionButton shopHomeAddItemFAB) {
    this.rootView = rootView;
    this.shopHomeFilterRV = shopHomeFilterRV;
    this.shopHomeProductsRV = shopHomeProductsRV;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are ignored until the root is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; a non-null parent still
    // provides layout params, and it is required when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_manage_products_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopManageProductsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out past the return to the throw. id then holds that lookup's id,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.shopHomeFilterRV;
      // The result is cast to RecyclerView, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      RecyclerView shopHomeFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeFilterRV == null) {
        break missingId;
      }

      id = R.id.shopHomeProductsRV;
      RecyclerView shopHomeProductsRV = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeProductsRV == null) {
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

      // All four views were found; the root must still be a CoordinatorLayout, or the cast throws
      // ClassCastException.
      return new ShopManageProductsFragmentBinding((CoordinatorLayout) rootView, shopHomeFilterRV, shopHomeProductsRV, shopHomeEmptyPanelIV, shopHomeAddItemFAB);
    }
    // Example: if shopHomeEmptyPanelIV is absent, the two RecyclerView lookups succeed, id stays
    // R.id.shopHomeEmptyPanelIV, and the FAB is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
