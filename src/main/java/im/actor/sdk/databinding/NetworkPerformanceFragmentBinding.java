/*
 * Gives the performance screen typed access to a RecyclerView, a FloatingActionButton and a
 * LinearLayout under a FrameLayout root. inflate builds the tree from
 * R.layout.network_performance_fragment and passes it to bind. bind finds the three children in
 * the order collection, fab, netPerformanceEmptyListLL and stops at the first missing one. The
 * binding sets no adapter, listener or visibility; those are left to the code that holds it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * The network's performance: the members' rows, a word when there are none, and the button that starts a present.
 */
public final class NetworkPerformanceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * The same R.id.fab is a FrameLayout in NetworkHomeFragmentBinding. Here the view found must be
   * a FloatingActionButton, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout netPerformanceEmptyListLL;

  private NetworkPerformanceFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection, @NonNull FloatingActionButton fab, @NonNull LinearLayout netPerformanceEmptyListLL) {
    this.rootView = rootView;
    this.collection = collection;
    this.fab = fab;
    this.netPerformanceEmptyListLL = netPerformanceEmptyListLL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate overloads all come here. The view is never attached during inflation, only
    // afterwards by addView if requested.
    View root = inflater.inflate(R.layout.network_performance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches only under this root, so IDs shared with other layouts do not
      // collide.
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Checked last: if only this block is missing, the first two lookups still succeed, and the
      // exception names netPerformanceEmptyListLL.
      id = R.id.netPerformanceEmptyListLL;
      LinearLayout netPerformanceEmptyListLL = ViewBindings.findChildViewById(rootView, id);
      if (netPerformanceEmptyListLL == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a FrameLayout.
      return new NetworkPerformanceFragmentBinding((FrameLayout) rootView, collection, fab, netPerformanceEmptyListLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
