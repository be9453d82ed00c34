/*
 * Binds one page entry of the slider page editor: a LinearLayout root with a page label, a delete
 * button and a nested DragListView. The static inflate methods create the views from the layout
 * resource and call bind. bind resolves the three children in declaration order, then either
 * returns the binding or throws a NullPointerException naming the first absent ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * A page of a slider in the slider page editor: its number, delete button and items' drag list.
 */
public final class ShowcaseSliderPageEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView showcasePageTV;

  @NonNull
  public final AppCompatImageButton showcasePageDeleteIB;

  /**
   * The page's nested DragListView. The binding holds the reference and configures nothing on it.
   */
  @NonNull
  public final DragListView showcasePageDragLV;

  /**
   * Receives views that bind has already checked for null; the constructor copies the references
   * without further checks.
   */
  private ShowcaseSliderPageEditItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView showcasePageTV, @NonNull AppCompatImageButton showcasePageDeleteIB, @NonNull DragListView showcasePageDragLV) {
    this.rootView = rootView;
    this.showcasePageTV = showcasePageTV;
    this.showcasePageDeleteIB = showcasePageDeleteIB;
    this.showcasePageDragLV = showcasePageDragLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderPageEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving an unattached root; the caller decides
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderPageEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_slider_page_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a lookup fails the view has already been added to the
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderPageEditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showcasePageTV;
      AppCompatTextView showcasePageTV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePageTV == null) {
        break missingId;
      }

      id = R.id.showcasePageDeleteIB;
      AppCompatImageButton showcasePageDeleteIB = ViewBindings.findChildViewById(rootView, id);
      if (showcasePageDeleteIB == null) {
        break missingId;
      }

      id = R.id.showcasePageDragLV;
      DragListView showcasePageDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePageDragLV == null) {
        break missingId;
      }

      return new ShowcaseSliderPageEditItemBinding((LinearLayout) rootView, showcasePageTV, showcasePageDeleteIB, showcasePageDragLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
