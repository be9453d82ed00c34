/*
 * Binds the three child views of the picker_activity_map_picker layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind, which looks up each view by
 * id, throws with the resource name of the first one missing, and otherwise builds the binding
 * through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class PickerActivityMapPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space center;

  @NonNull
  public final ImageView mapPickerMarker;

  @NonNull
  public final TextView sendCurrentLocation;

  /**
   * Private so that bind, which has already checked all three views, is the only way to create a
   * binding.
   */
  private PickerActivityMapPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull Space center, @NonNull ImageView mapPickerMarker,
      @NonNull TextView sendCurrentLocation) {
    this.rootView = rootView;
    this.center = center;
    this.mapPickerMarker = mapPickerMarker;
    this.sendCurrentLocation = sendCurrentLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the new root; when asked, it is added
    // to the parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.picker_activity_map_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityMapPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The layout id map_picker_marker is exposed as the field mapPickerMarker; renaming the id
      // in the layout requires changing this lookup too.
      id = R.id.map_picker_marker;
      ImageView mapPickerMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapPickerMarker == null) {
        break missingId;
      }

      id = R.id.sendCurrentLocation;
      TextView sendCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (sendCurrentLocation == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new PickerActivityMapPickerBinding((RelativeLayout) rootView, center, mapPickerMarker,
          sendCurrentLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
