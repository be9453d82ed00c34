/*
 * Binds the home screen's two frame containers, content and fab, so other code can place views
 * into them. inflate creates the tree, and bind looks up content and then fab. bind throws with
 * the name of the first one it cannot find, so both must exist for an instance to exist.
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

/**
 * The network's home: its dialog list, with the compose button's place over it.
 */
public final class NetworkHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding only finds this frame; nothing in this class puts views into it.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout fab;

  private NetworkHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull FrameLayout fab) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with the parent but without attaching, so parent-derived layout params apply while
    // the root stays detached unless attachToParent is set.
    View root = inflater.inflate(R.layout.network_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because content is searched first, a layout missing both frames reports content.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab;
      FrameLayout fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new NetworkHomeFragmentBinding((FrameLayout) rootView, content, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
