/*
 * Binds a slider row: a LinearLayout root holding a title TextView and a RecyclerView for the
 * pages. Callers either go through inflate, which creates the row and delegates to bind, or call
 * bind directly on an existing root. Either way, both children are resolved by ID before the
 * binding exists.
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
 * Binds showcase_slider_view_row: a slider row's title and its pages.
 */
public final class ShowcaseSliderViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain TextView here, while the editor row's field with the same ID name is an
   * AppCompatTextView. Each binding casts to the class its own layout declares.
   */
  @NonNull
  public final TextView showcaseSliderTitleTV;

  @NonNull
  public final RecyclerView showcaseSliderViewRowRV;

  private ShowcaseSliderViewRowBinding(@NonNull LinearLayout rootView, @NonNull TextView showcaseSliderTitleTV, @NonNull RecyclerView showcaseSliderViewRowRV) {
    this.rootView = rootView;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
    this.showcaseSliderViewRowRV = showcaseSliderViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; adding the root to it is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.showcase_slider_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showcaseSliderTitleTV;
      TextView showcaseSliderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      // Looked up after the title, so the exception names this ID only when the title was found.
      id = R.id.showcaseSliderViewRowRV;
      RecyclerView showcaseSliderViewRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderViewRowRV == null) {
        break missingId;
      }

      return new ShowcaseSliderViewRowBinding((LinearLayout) rootView, showcaseSliderTitleTV, showcaseSliderViewRowRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
