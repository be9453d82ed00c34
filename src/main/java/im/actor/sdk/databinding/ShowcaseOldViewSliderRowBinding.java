/*
 * Wraps a layout whose root is a FrameLayout holding one RecyclerView, so callers reach that list
 * through a typed field instead of findViewById. Callers get an instance from inflate, which
 * builds the views, or from bind, which takes views already built. inflate ends by calling bind,
 * so both paths go through the same ID check.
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

import im.actor.sdk.R;

/**
 * Binds showcase_old_view_slider_row: the slides of a showcase kept in the old form.
 */
public final class ShowcaseOldViewSliderRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView showcaseOldSliderRV;

  private ShowcaseOldViewSliderRowBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView showcaseOldSliderRV) {
    this.rootView = rootView;
    this.showcaseOldSliderRV = showcaseOldSliderRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params and the view is added by hand below. Passing attachToParent true with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.showcase_old_view_slider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showcaseOldSliderRV;
      RecyclerView showcaseOldSliderRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseOldSliderRV == null) {
        break missingId;
      }

      return new ShowcaseOldViewSliderRowBinding((FrameLayout) rootView, showcaseOldSliderRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
