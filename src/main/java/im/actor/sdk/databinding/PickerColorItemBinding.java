/*
 * Binds the single view selected_checkmark of the picker_color_item layout. Unlike the other
 * bindings, inflate has no standalone form: it inflates the layout straight into a required parent
 * and binds that parent, so getRoot returns the parent view. bind throws with the resource name if
 * the checkmark is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class PickerColorItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView selectedCheckmark;

  /**
   * Stores the root as a plain View, because the root here is whatever parent the caller supplied,
   * not a fixed layout class.
   */
  private PickerColorItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView selectedCheckmark) {
    this.rootView = rootView;
    this.selectedCheckmark = selectedCheckmark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag adds the content to the parent and
    // returns the parent, so the binding is built around the parent instead.
    inflater.inflate(R.layout.picker_color_item, parent);
    return bind(parent);
  }

  @NonNull
  public static PickerColorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Breaking out leaves id naming the checkmark, so the error message can report it.
    missingId: {
      id = R.id.selected_checkmark;
      AppCompatImageView selectedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      return new PickerColorItemBinding(rootView, selectedCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
