/*
 * Binds the colour screen's ColorPalette view so callers can use it directly through the color
 * field. inflate creates the tree and bind does a single lookup by R.id.color. A missing view ends
 * in a NullPointerException that names color.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * The network's colour, picked from the palette.
 */
public final class NetworkSetColorFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Whatever view carries R.id.color in this layout must be a ColorPalette, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ColorPalette color;

  private NetworkSetColorFragmentBinding(@NonNull FrameLayout rootView, @NonNull ColorPalette color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.network_set_color_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ColorPalette color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // Reached only once the palette is found. The root must be a FrameLayout.
      return new NetworkSetColorFragmentBinding((FrameLayout) rootView, color);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
