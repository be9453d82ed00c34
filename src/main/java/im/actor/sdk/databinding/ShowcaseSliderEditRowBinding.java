/*
 * Collects the eight child views of a slider row in the showcase editor into final fields, so
 * callers can wire them without repeated lookups. inflate builds the row from its layout and
 * passes the root to bind. bind resolves each child by ID in a fixed order and builds the binding
 * only when all eight are found. The root is held as a LinearLayout and returned by getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * A slider row in the showcase editor: title, pending mark, edit, delete and enable buttons, its pages and their indicator.
 */
public final class ShowcaseSliderEditRowBinding implements ViewBinding {
  /**
   * The row's root view, kept for getRoot. It is a LinearLayout because bind casts the inflated
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView showcaseSliderTitleTV;

  @NonNull
  public final AppCompatImageButton showcaseBannerEditIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final AppCompatImageButton showcaseDeleteRowIB;

  /**
   * Bound as its own field next to the checkbox, so callers can address the container and the
   * checkbox separately.
   */
  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  @NonNull
  public final AppCompatCheckBox showcaseRowEnabledCB;

  @NonNull
  public final RecyclerView showcaseSliderEditRowRV;

  /**
   * Pager indicator from the ScrollingPagerIndicator library. This binding does not link it to the
   * RecyclerView above; any link is made by the caller.
   */
  @NonNull
  public final ScrollingPagerIndicator showcaseSliderEditRowPI;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ShowcaseSliderEditRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView showcaseSliderTitleTV, @NonNull AppCompatImageButton showcaseBannerEditIB, @NonNull AppCompatImageView showcasePendingIV, @NonNull AppCompatImageButton showcaseDeleteRowIB, @NonNull FrameLayout showcaseRowEnabledFL, @NonNull AppCompatCheckBox showcaseRowEnabledCB, @NonNull RecyclerView showcaseSliderEditRowRV, @NonNull ScrollingPagerIndicator showcaseSliderEditRowPI) {
    this.rootView = rootView;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseSliderEditRowRV = showcaseSliderEditRowRV;
    this.showcaseSliderEditRowPI = showcaseSliderEditRowPI;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, while attaching is left to the step below. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.showcase_slider_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a failed lookup it still names the missing view, which
    // the throw below reports.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss, so when several views are missing
      // the error names only the earliest in this order. For example, a layout lacking both the
      // title and the checkbox reports showcaseSliderTitleTV.
      id = R.id.showcaseSliderTitleTV;
      AppCompatTextView showcaseSliderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerEditIB;
      AppCompatImageButton showcaseBannerEditIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerEditIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      AppCompatImageButton showcaseDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      // findChildViewById is generic and takes its type from the variable. A view with this ID but
      // a different class therefore fails with ClassCastException here rather than in later code.
      id = R.id.showcaseRowEnabledFL;
      FrameLayout showcaseRowEnabledFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledFL == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledCB;
      AppCompatCheckBox showcaseRowEnabledCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledCB == null) {
        break missingId;
      }

      id = R.id.showcaseSliderEditRowRV;
      RecyclerView showcaseSliderEditRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderEditRowRV == null) {
        break missingId;
      }

      id = R.id.showcaseSliderEditRowPI;
      ScrollingPagerIndicator showcaseSliderEditRowPI = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderEditRowPI == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast requires the layout's top
      // view to be a LinearLayout.
      return new ShowcaseSliderEditRowBinding((LinearLayout) rootView, showcaseSliderTitleTV, showcaseBannerEditIB, showcasePendingIV, showcaseDeleteRowIB, showcaseRowEnabledFL, showcaseRowEnabledCB, showcaseSliderEditRowRV, showcaseSliderEditRowPI);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
