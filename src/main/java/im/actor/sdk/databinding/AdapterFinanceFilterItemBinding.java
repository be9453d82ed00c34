/*
 * Binds adapter_finance_filter_item: a FrameLayout root, a LinearLayout container, a remove icon
 * and a title text. inflate builds the tree and bind finds the three children in that order,
 * constructing the binding only if all exist and otherwise throwing with the first missing name.
 * The container is a field of its own, apart from the root that getRoot returns, so code can reach
 * either one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of adapter_finance_filter_item: one active report filter with its title and a remove icon.
 */
public final class AdapterFinanceFilterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held apart from rootView: getRoot returns the FrameLayout, this field the LinearLayout child
   * with its own id.
   */
  @NonNull
  public final LinearLayout adapterFinanceFilterItemContainerLL;

  @NonNull
  public final AppCompatImageView adapterFinanceFilterItemRemoveIV;

  @NonNull
  public final TextView adapterFinanceFilterItemTitleTV;

  private AdapterFinanceFilterItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adapterFinanceFilterItemContainerLL,
      @NonNull AppCompatImageView adapterFinanceFilterItemRemoveIV,
      @NonNull TextView adapterFinanceFilterItemTitleTV) {
    this.rootView = rootView;
    this.adapterFinanceFilterItemContainerLL = adapterFinanceFilterItemContainerLL;
    this.adapterFinanceFilterItemRemoveIV = adapterFinanceFilterItemRemoveIV;
    this.adapterFinanceFilterItemTitleTV = adapterFinanceFilterItemTitleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root for bind; when attachToParent is true it is added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.adapter_finance_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Example: a layout with the container and title but no remove icon breaks at the second
      // lookup, id holds R.id.adapterFinanceFilterItemRemoveIV, and the title is never looked up.
      id = R.id.adapterFinanceFilterItemContainerLL;
      LinearLayout adapterFinanceFilterItemContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemContainerLL == null) {
        break missingId;
      }

      id = R.id.adapterFinanceFilterItemRemoveIV;
      AppCompatImageView adapterFinanceFilterItemRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemRemoveIV == null) {
        break missingId;
      }

      id = R.id.adapterFinanceFilterItemTitleTV;
      TextView adapterFinanceFilterItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemTitleTV == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout or it throws ClassCastException.
      return new AdapterFinanceFilterItemBinding((FrameLayout) rootView,
          adapterFinanceFilterItemContainerLL, adapterFinanceFilterItemRemoveIV,
          adapterFinanceFilterItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
