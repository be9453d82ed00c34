/*
 * Gives typed access to the category detail screen's scroll view, description text and item grid,
 * resolved once by bind and held in final fields; both inflate overloads inflate the layout and
 * hand its root to bind, which throws if any of the three children is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;

import im.actor.sdk.R;

/**
 * Binds showcase_category_detail: a list row's description and all its items.
 */
public final class ShowcaseCategoryDetailBinding implements ViewBinding {
  /**
   * The FrameLayout root; bind casts to it, so the layout's top-level element must be a
   * FrameLayout or binding throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView showcaseCategorySV;

  @NonNull
  public final TextView showcaseCategoryDescriptionTV;

  @NonNull
  public final ExpandableHeightGridView showcaseCategoryItems;

  private ShowcaseCategoryDetailBinding(@NonNull FrameLayout rootView, @NonNull ScrollView showcaseCategorySV, @NonNull TextView showcaseCategoryDescriptionTV, @NonNull ExpandableHeightGridView showcaseCategoryItems) {
    this.rootView = rootView;
    this.showcaseCategorySV = showcaseCategorySV;
    this.showcaseCategoryDescriptionTV = showcaseCategoryDescriptionTV;
    this.showcaseCategoryItems = showcaseCategoryItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached, so adding
    // getRoot to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of attachToParent so that inflate returns the layout's root, not
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.showcase_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (scroll view, description, grid); the first null breaks out with
    // id still set to that view's ID, and later views are not searched.
    missingId: {
      id = R.id.showcaseCategorySV;
      ScrollView showcaseCategorySV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategorySV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryDescriptionTV;
      TextView showcaseCategoryDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryDescriptionTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryItems;
      ExpandableHeightGridView showcaseCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItems == null) {
        break missingId;
      }

      return new ShowcaseCategoryDetailBinding((FrameLayout) rootView, showcaseCategorySV, showcaseCategoryDescriptionTV, showcaseCategoryItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
