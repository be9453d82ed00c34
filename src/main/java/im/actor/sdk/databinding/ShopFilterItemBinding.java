/*
 * Gives a chip layout's single TextView a typed field, so callers need no lookups of their own.
 * Both inflate overloads load the layout and pass its root to bind, which finds the title by id
 * and either builds the holder through the private constructor or throws if the title is absent.
 * bind can also be called directly on a root inflated elsewhere.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the views of shop_filter_item, a filter chip.
 */
public final class ShopFilterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView shopFilterItemTitle;

  private ShopFilterItemBinding(@NonNull FrameLayout rootView, @NonNull TextView shopFilterItemTitle) {
    this.rootView = rootView;
    this.shopFilterItemTitle = shopFilterItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while a non-null
    // parent still supplies its layout params; attaching is then left to addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shop_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, so id, still R.id.shopFilterItemTitle, names the missing view and
    // the message reads "Missing required view with ID: " followed by its
    // package:id/shopFilterItemTitle name.
    missingId: {
      id = R.id.shopFilterItemTitle;
      TextView shopFilterItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopFilterItemTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root class throws ClassCastException even
      // when the title is found.
      return new ShopFilterItemBinding((FrameLayout) rootView, shopFilterItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
