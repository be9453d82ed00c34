/*
 * Wraps one inflated camera-attach layout in an object whose final fields point at seven of its
 * child views, so callers resolve each view once instead of calling findViewById repeatedly. Both
 * inflate overloads build the view tree from R.layout.activity_attach_camera and pass it to bind.
 * bind looks up every required child by id and constructs the binding. bind can also be called on
 * its own for a tree inflated elsewhere. Once built, a binding holds nothing but these view
 * references and never changes.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;
import im.actor.sdk.controllers.conversation.attach.camera.ShutterButton;

public final class ActivityAttachCameraBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView flashIV;

  @NonNull
  public final TextView hintTV;

  @NonNull
  public final ShutterButton shutterButton;

  @NonNull
  public final ImageView switchIV;

  @NonNull
  public final CardView videoDurationRootCV;

  @NonNull
  public final TextView videoDurationTV;

  /**
   * Private, so every instance comes from bind, which calls it only after all seven lookups
   * returned non-null views.
   */
  private ActivityAttachCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull ImageView flashIV, @NonNull TextView hintTV,
      @NonNull ShutterButton shutterButton, @NonNull ImageView switchIV,
      @NonNull CardView videoDurationRootCV, @NonNull TextView videoDurationTV) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.flashIV = flashIV;
    this.hintTV = hintTV;
    this.shutterButton = shutterButton;
    this.switchIV = switchIV;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attachment, so the root gets
   * no layout params from a parent.
   */
  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards makes inflate return the layout's own root rather
    // than the parent, so bind always receives the layout root; a parent, when given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_attach_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if cameraView and flashIV are found but hintTV is not, id still holds
    // R.id.hintTV at the break, the two views already found are discarded, and the exception names
    // hintTV.
    missingId: {
      id = R.id.cameraView;
      // Children are searched under rootView in the same order as the constructor parameters; if
      // the view found has a different class than the variable, the assignment throws
      // ClassCastException.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flashIV;
      ImageView flashIV = ViewBindings.findChildViewById(rootView, id);
      if (flashIV == null) {
        break missingId;
      }

      id = R.id.hintTV;
      TextView hintTV = ViewBindings.findChildViewById(rootView, id);
      if (hintTV == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      ShutterButton shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.switchIV;
      ImageView switchIV = ViewBindings.findChildViewById(rootView, id);
      if (switchIV == null) {
        break missingId;
      }

      id = R.id.videoDurationRootCV;
      CardView videoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.videoDurationTV;
      TextView videoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTV == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityAttachCameraBinding((ConstraintLayout) rootView, cameraView, flashIV,
          hintTV, shutterButton, switchIV, videoDurationRootCV, videoDurationTV);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which id was absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
