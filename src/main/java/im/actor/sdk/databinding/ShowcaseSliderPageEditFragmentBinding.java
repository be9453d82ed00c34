/*
 * Binds the slider page editor layout, a LinearLayout holding a Material title field and a
 * DragListView from the draglistview library. inflate produces the view tree and delegates to
 * bind. bind looks up the title field first and the drag list second, and throws as soon as one is
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * The slider page editor: the slider's title and the drag list of its pages.
 */
public final class ShowcaseSliderPageEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText showcaseTitleET;

  /**
   * Only located here; any adapter or drag listener is set on it by the code that uses this
   * binding.
   */
  @NonNull
  public final DragListView showcaseEditSliderPageDragLV;

  private ShowcaseSliderPageEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText showcaseTitleET, @NonNull DragListView showcaseEditSliderPageDragLV) {
    this.rootView = rootView;
    this.showcaseTitleET = showcaseTitleET;
    this.showcaseEditSliderPageDragLV = showcaseEditSliderPageDragLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind then expects to
    // be a LinearLayout. With true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.showcase_slider_page_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title field is checked first, so a layout missing both views reports showcaseTitleET
      // in the exception.
      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      id = R.id.showcaseEditSliderPageDragLV;
      DragListView showcaseEditSliderPageDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditSliderPageDragLV == null) {
        break missingId;
      }

      return new ShowcaseSliderPageEditFragmentBinding((LinearLayout) rootView, showcaseTitleET, showcaseEditSliderPageDragLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
