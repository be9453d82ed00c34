/*
 * Gives a categories screen typed access to a RecyclerView and a FloatingActionButton under a
 * FrameLayout root. Inflation ends in bind, which finds both ids in order and either builds the
 * final holder through the private constructor or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

/**
 * Binds R.layout.shop_settings_categories_frag: the categories and the button adding one.
 */
public final class ShopSettingsCategoriesFragBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView shopCategoriesRV;

  @NonNull
  public final FloatingActionButton shopAddCategoryFAB;

  private ShopSettingsCategoriesFragBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView shopCategoriesRV, @NonNull FloatingActionButton shopAddCategoryFAB) {
    this.rootView = rootView;
    this.shopCategoriesRV = shopCategoriesRV;
    this.shopAddCategoryFAB = shopAddCategoryFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; a given parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_settings_categories_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks past the return to the throw, with id naming the failed lookup. If
    // shopCategoriesRV is absent, shopAddCategoryFAB is never searched.
    missingId: {
      id = R.id.shopCategoriesRV;
      RecyclerView shopCategoriesRV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoriesRV == null) {
        break missingId;
      }

      id = R.id.shopAddCategoryFAB;
      // A view of another class under this id fails the cast with ClassCastException.
      FloatingActionButton shopAddCategoryFAB = ViewBindings.findChildViewById(rootView, id);
      if (shopAddCategoryFAB == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though both
      // views were found.
      return new ShopSettingsCategoriesFragBinding((FrameLayout) rootView, shopCategoriesRV, shopAddCategoryFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
