/*
 * Binds the media player layout, whose ConstraintLayout root holds two FrameLayout containers, one
 * for the main content and one for a forward sheet, both exposed as public final fields. The
 * inflate overloads build the tree from R.layout.activity_media_player and pass it to bind. bind
 * finds the two containers by id, in order, and either returns a complete binding or throws naming
 * the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityMediaPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaPlayerActivityForwardSheetContainerFL;

  @NonNull
  public final FrameLayout mediaPlayerActivityMainContainerFL;

  /**
   * Both parameters are FrameLayout, so their order matters and cannot be checked by the compiler;
   * bind passes the forward-sheet container first.
   */
  private ActivityMediaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaPlayerActivityForwardSheetContainerFL,
      @NonNull FrameLayout mediaPlayerActivityMainContainerFL) {
    this.rootView = rootView;
    this.mediaPlayerActivityForwardSheetContainerFL = mediaPlayerActivityForwardSheetContainerFL;
    this.mediaPlayerActivityMainContainerFL = mediaPlayerActivityMainContainerFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation makes bind receive the layout root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If the forward-sheet container is missing, id stays
    // R.id.mediaPlayerActivityForwardSheetContainerFL and the main container is never looked up.
    missingId: {
      id = R.id.mediaPlayerActivityForwardSheetContainerFL;
      FrameLayout mediaPlayerActivityForwardSheetContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerActivityForwardSheetContainerFL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerActivityMainContainerFL;
      FrameLayout mediaPlayerActivityMainContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerActivityMainContainerFL == null) {
        break missingId;
      }

      // Argument order follows the constructor; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ActivityMediaPlayerBinding((ConstraintLayout) rootView,
          mediaPlayerActivityForwardSheetContainerFL, mediaPlayerActivityMainContainerFL);
    }
    // The numeric id left by the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
