/*
 * Gives typed access to a category row's inner container, title, description and items list;
 * inflate builds the view from its layout and passes the root to bind, which resolves all four
 * children and throws a NullPointerException naming the first that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds showcase_category_item: a list row's title and description, which open its detail, and its first items.
 */
public final class ShowcaseCategoryItemBinding implements ViewBinding {
  /**
   * The outer LinearLayout returned by getRoot, distinct from showcaseCategoryRootLL:
   * ViewBindings.findChildViewById searches only below the root, so the root itself never matches
   * a child ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout showcaseCategoryRootLL;

  @NonNull
  public final TextView showcaseCategoryTitleTV;

  @NonNull
  public final TextView showcaseCategoryDescTV;

  @NonNull
  public final RecyclerView categoryItemsRecyclerView;

  private ShowcaseCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout showcaseCategoryRootLL, @NonNull TextView showcaseCategoryTitleTV, @NonNull TextView showcaseCategoryDescTV, @NonNull RecyclerView categoryItemsRecyclerView) {
    this.rootView = rootView;
    this.showcaseCategoryRootLL = showcaseCategoryRootLL;
    this.showcaseCategoryTitleTV = showcaseCategoryTitleTV;
    this.showcaseCategoryDescTV = showcaseCategoryDescTV;
    this.categoryItemsRecyclerView = categoryItemsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; when attachToParent is true
    // it is then added to parent, which must be non-null there.
    View root = inflater.inflate(R.layout.showcase_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in order, each recording its ID in id first, so a break reports exactly the
    // view that was missing: if the title is absent, the message names the title's ID and the
    // description and list are never searched.
    missingId: {
      id = R.id.showcaseCategoryRootLL;
      LinearLayout showcaseCategoryRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryTitleTV;
      TextView showcaseCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryDescTV;
      TextView showcaseCategoryDescTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryDescTV == null) {
        break missingId;
      }

      id = R.id.categoryItemsRecyclerView;
      RecyclerView categoryItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemsRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ShowcaseCategoryItemBinding((LinearLayout) rootView, showcaseCategoryRootLL, showcaseCategoryTitleTV, showcaseCategoryDescTV, categoryItemsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
