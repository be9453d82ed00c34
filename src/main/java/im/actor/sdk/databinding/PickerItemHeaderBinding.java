/*
 * Wraps picker_item_header, whose root is itself a TextView with no child views found by id, so
 * the binding holds only that root. Both inflate methods end in bind, which casts the view rather
 * than looking anything up.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import im.actor.sdk.R;

/**
 * Holds the views of picker_item_header.
 */
public final class PickerItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PickerItemHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemHeaderBinding bind(@NonNull View rootView) {
    // No lookup can fail here. The only failure is a ClassCastException when the given view is not
    // a TextView.
    return new PickerItemHeaderBinding((TextView) rootView);
  }
}
