/*
 * Holds the inflated compose button layout: one FloatingActionButton under a FrameLayout root.
 * With a single child, bind does one lookup and throws directly when it is absent, with no labeled
 * block.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

/**
 * Holds the inflated fragment_compose_fab layout: the compose button over a screen's corner.
 */
public final class FragmentComposeFabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentComposeFabBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container builds layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout itself; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_compose_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBinding bind(@NonNull View rootView) {
    int id = R.id.fabButton;
    FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
    // Example: for a layout without fabButton, getResourceName returns that id's
    // package:type/entry name, which ends the NullPointerException message.
    if (fabButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException unless the root is a FrameLayout.
    return new FragmentComposeFabBinding((FrameLayout) rootView, fabButton);
  }
}
