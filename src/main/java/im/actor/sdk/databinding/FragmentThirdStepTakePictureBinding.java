/*
 * Inflates or wraps the fragment_third_step_take_picture layout and keeps typed references to six
 * views under a LinearLayout root, among them a CameraView. bind looks them up by id in a fixed
 * order and builds the binding only when all are present. Otherwise it throws with the name of the
 * first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;

/**
 * Binds fragment_third_step_take_picture: the camera's preview with its overlay, the photo taken, and the capture and edit controls.
 */
public final class FragmentThirdStepTakePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCapturePicture;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView txtDescriptionTakePicture;

  @NonNull
  public final TextView txtEditPhoto;

  @NonNull
  public final CameraView walletAuthPhotoCV;

  @NonNull
  public final ImageView walletAuthPhotoOverlayIV;

  /**
   * Called only from bind once every lookup has succeeded, so all six public fields are non-null
   * for the object's lifetime.
   */
  private FragmentThirdStepTakePictureBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCapturePicture, @NonNull ImageView imagePreview, @NonNull TextView txtDescriptionTakePicture, @NonNull TextView txtEditPhoto, @NonNull CameraView walletAuthPhotoCV, @NonNull ImageView walletAuthPhotoOverlayIV) {
    this.rootView = rootView;
    this.btnCapturePicture = btnCapturePicture;
    this.imagePreview = imagePreview;
    this.txtDescriptionTakePicture = txtDescriptionTakePicture;
    this.txtEditPhoto = txtEditPhoto;
    this.walletAuthPhotoCV = walletAuthPhotoCV;
    this.walletAuthPhotoOverlayIV = walletAuthPhotoOverlayIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment is done separately, so
    // the view returned is the layout's root.
    View root = inflater.inflate(R.layout.fragment_third_step_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdStepTakePictureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnCapturePicture, image_preview, txt_description_take_picture,
    // txt_edit_photo, walletAuthPhotoCV, walletAuthPhotoOverlayIV. If image_preview and
    // walletAuthPhotoCV are both missing, the block stops at the second step and only
    // image_preview is named.
    missingId: {
      id = R.id.btnCapturePicture;
      ImageButton btnCapturePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturePicture == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.txt_description_take_picture;
      TextView txtDescriptionTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionTakePicture == null) {
        break missingId;
      }

      id = R.id.txt_edit_photo;
      TextView txtEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtEditPhoto == null) {
        break missingId;
      }

      id = R.id.walletAuthPhotoCV;
      // The declared CameraView type forces a cast, so a view with this id of another class throws
      // ClassCastException instead of being reported as missing.
      CameraView walletAuthPhotoCV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthPhotoCV == null) {
        break missingId;
      }

      id = R.id.walletAuthPhotoOverlayIV;
      ImageView walletAuthPhotoOverlayIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthPhotoOverlayIV == null) {
        break missingId;
      }

      return new FragmentThirdStepTakePictureBinding((LinearLayout) rootView, btnCapturePicture, imagePreview, txtDescriptionTakePicture, txtEditPhoto, walletAuthPhotoCV, walletAuthPhotoOverlayIV);
    }
    // Reached only through a break; id then holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
