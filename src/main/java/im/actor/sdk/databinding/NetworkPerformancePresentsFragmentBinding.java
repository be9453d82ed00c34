/*
 * Binds the presents screen, whose single required child is a RecyclerView found by
 * R.id.collection under a FrameLayout root. The same ID is used in
 * NetworkPerformanceFragmentBinding, but each bind searches only its own tree, so the two do not
 * conflict. With a single lookup, any failure names collection.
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
 * A member's presents in a network.
 */
public final class NetworkPerformancePresentsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * Both references are fixed at construction and never reassigned.
   */
  private NetworkPerformancePresentsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always inflates without attaching. If attachToParent is true, a non-null parent is
    // required for the addView that follows.
    View root = inflater.inflate(R.layout.network_performance_presents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformancePresentsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection;
      // The view found must be a RecyclerView, or the assignment throws ClassCastException.
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // FrameLayout.
      return new NetworkPerformancePresentsFragmentBinding((FrameLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
