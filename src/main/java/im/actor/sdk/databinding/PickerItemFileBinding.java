/*
 * Wraps a picker_item_file tree, a LinearLayout root holding an ImageView, two TextViews and a
 * CheckBox, each found by id. Both inflate methods inflate the layout and pass its root to bind.
 * bind checks all four children and only then calls the private constructor, so a returned binding
 * never holds a null field. If the tree lacks one of the ids or has another root type, bind
 * throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the views of picker_item_file.
 */
public final class PickerItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pickerItemFileIconIV;

  @NonNull
  public final TextView pickerItemFileNameTV;

  @NonNull
  public final CheckBox pickerItemFileSelectedCB;

  @NonNull
  public final TextView pickerItemFileSubtitleTV;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private PickerItemFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView pickerItemFileIconIV, @NonNull TextView pickerItemFileNameTV, @NonNull CheckBox pickerItemFileSelectedCB, @NonNull TextView pickerItemFileSubtitleTV) {
    this.rootView = rootView;
    this.pickerItemFileIconIV = pickerItemFileIconIV;
    this.pickerItemFileNameTV = pickerItemFileNameTV;
    this.pickerItemFileSelectedCB = pickerItemFileSelectedCB;
    this.pickerItemFileSubtitleTV = pickerItemFileSubtitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the returned view is the layout root, not the parent.
    // Adding to the parent happens separately and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.picker_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.pickerItemFileIconIV;
      // findChildViewById searches below rootView, not rootView itself. A view with this id but of
      // a class other than ImageView makes the assignment throw ClassCastException, not the
      // NullPointerException below.
      ImageView pickerItemFileIconIV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemFileIconIV == null) {
        break missingId;
      }

      id = R.id.pickerItemFileNameTV;
      TextView pickerItemFileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemFileNameTV == null) {
        break missingId;
      }

      id = R.id.pickerItemFileSelectedCB;
      CheckBox pickerItemFileSelectedCB = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemFileSelectedCB == null) {
        break missingId;
      }

      id = R.id.pickerItemFileSubtitleTV;
      TextView pickerItemFileSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemFileSubtitleTV == null) {
        break missingId;
      }

      return new PickerItemFileBinding((LinearLayout) rootView, pickerItemFileIconIV, pickerItemFileNameTV, pickerItemFileSelectedCB, pickerItemFileSubtitleTV);
    }
    // The label and this String share a name without clashing, because Java keeps labels in their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
