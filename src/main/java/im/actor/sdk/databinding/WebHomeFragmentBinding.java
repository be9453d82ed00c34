/*
 * Binds the three required children of the web_home_fragment layout, rooted at a ConstraintLayout,
 * to public fields. Either inflate overload passes the inflated root to bind. bind looks up the
 * ids in order and throws a NullPointerException naming the first absent one instead of returning
 * a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

public final class WebHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout webChannelContentFL;

  /**
   * Typed as the ExtendedFloatingActionButton imported above, so the view with this id must be of
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final ExtendedFloatingActionButton webChannelSetUrlEFB;

  @NonNull
  public final AppCompatImageView webChannelSplashIV;

  private WebHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webChannelContentFL,
      @NonNull ExtendedFloatingActionButton webChannelSetUrlEFB,
      @NonNull AppCompatImageView webChannelSplashIV) {
    this.rootView = rootView;
    this.webChannelContentFL = webChannelContentFL;
    this.webChannelSetUrlEFB = webChannelSetUrlEFB;
    this.webChannelSplashIV = webChannelSplashIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static WebHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind always receives the layout root, even when a
    // parent is given for layout params.
    View root = inflater.inflate(R.layout.web_home_fragment, parent, false);
    // attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebHomeFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The three lookups inside run in field order, and any null breaks out to the throw below.
    missingId: {
      id = R.id.webChannelContentFL;
      FrameLayout webChannelContentFL = ViewBindings.findChildViewById(rootView, id);
      if (webChannelContentFL == null) {
        break missingId;
      }

      id = R.id.webChannelSetUrlEFB;
      ExtendedFloatingActionButton webChannelSetUrlEFB = ViewBindings.findChildViewById(rootView, id);
      if (webChannelSetUrlEFB == null) {
        break missingId;
      }

      id = R.id.webChannelSplashIV;
      AppCompatImageView webChannelSplashIV = ViewBindings.findChildViewById(rootView, id);
      if (webChannelSplashIV == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, even after every child was found.
      return new WebHomeFragmentBinding((ConstraintLayout) rootView, webChannelContentFL,
          webChannelSetUrlEFB, webChannelSplashIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
