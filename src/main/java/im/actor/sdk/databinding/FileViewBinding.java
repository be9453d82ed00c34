/*
 * Holds typed references to a ConstraintLayout-rooted layout whose thirteen child views fall into
 * two sets by id. One set has a file icon, name, size-and-date text, sign image and ProgressBar;
 * the other has a Fresco SimpleDraweeView, a CircularView, a centered action image and a duration
 * card. inflate builds the tree, and bind resolves every child and fails on the first one that is
 * absent. Nothing here changes visibility, so choosing which set is shown is left to the code that
 * uses the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class FileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final ConstraintLayout fileViewFileRootCL;

  @NonNull
  public final FrameLayout fileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView fileViewPhotoCenterActionIV;

  @NonNull
  public final SimpleDraweeView fileViewPhotoImageDV;

  /**
   * A CircularView from the droidkit progress package, separate from the standard ProgressBar held
   * in progressBar; updating one does not affect the other.
   */
  @NonNull
  public final CircularView fileViewPhotoProgressCV;

  @NonNull
  public final ConstraintLayout fileViewPhotoRootCL;

  @NonNull
  public final CardView fileViewPhotoVideoDurationRootCV;

  @NonNull
  public final TextView fileViewPhotoVideoDurationTV;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView sign;

  @NonNull
  public final TextView sizeAndDate;

  /**
   * Private; its only caller is bind, once every one of the thirteen lookups has returned a view.
   */
  private FileViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView fileImage,
      @NonNull ConstraintLayout fileViewFileRootCL,
      @NonNull FrameLayout fileViewPhotoCenterActionFL,
      @NonNull AppCompatImageView fileViewPhotoCenterActionIV,
      @NonNull SimpleDraweeView fileViewPhotoImageDV, @NonNull CircularView fileViewPhotoProgressCV,
      @NonNull ConstraintLayout fileViewPhotoRootCL,
      @NonNull CardView fileViewPhotoVideoDurationRootCV,
      @NonNull TextView fileViewPhotoVideoDurationTV, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView sign,
      @NonNull TextView sizeAndDate) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileViewFileRootCL = fileViewFileRootCL;
    this.fileViewPhotoCenterActionFL = fileViewPhotoCenterActionFL;
    this.fileViewPhotoCenterActionIV = fileViewPhotoCenterActionIV;
    this.fileViewPhotoImageDV = fileViewPhotoImageDV;
    this.fileViewPhotoProgressCV = fileViewPhotoProgressCV;
    this.fileViewPhotoRootCL = fileViewPhotoRootCL;
    this.fileViewPhotoVideoDurationRootCV = fileViewPhotoVideoDurationRootCV;
    this.fileViewPhotoVideoDurationTV = fileViewPhotoVideoDurationTV;
    this.name = name;
    this.progressBar = progressBar;
    this.sign = sign;
    this.sizeAndDate = sizeAndDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent; when
    // attachToParent is true, addView below does the attaching.
    View root = inflater.inflate(R.layout.file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup, so after a break it names the view that was missing.
      id = R.id.fileImage;
      AppCompatImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileViewFileRootCL;
      ConstraintLayout fileViewFileRootCL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionFL;
      FrameLayout fileViewPhotoCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionIV;
      AppCompatImageView fileViewPhotoCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoImageDV;
      SimpleDraweeView fileViewPhotoImageDV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoProgressCV;
      CircularView fileViewPhotoProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoRootCL;
      ConstraintLayout fileViewPhotoRootCL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationRootCV;
      CardView fileViewPhotoVideoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationTV;
      TextView fileViewPhotoVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      // The last four ids lack the fileView prefix used above, but the lookup and the failure path
      // are the same.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign;
      AppCompatImageView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sizeAndDate;
      TextView sizeAndDate = ViewBindings.findChildViewById(rootView, id);
      if (sizeAndDate == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order; swapping two
      // views of the same type, such as name and sizeAndDate, would still compile but bind the
      // wrong views.
      return new FileViewBinding((ConstraintLayout) rootView, fileImage, fileViewFileRootCL,
          fileViewPhotoCenterActionFL, fileViewPhotoCenterActionIV, fileViewPhotoImageDV,
          fileViewPhotoProgressCV, fileViewPhotoRootCL, fileViewPhotoVideoDurationRootCV,
          fileViewPhotoVideoDurationTV, name, progressBar, sign, sizeAndDate);
    }
    // If only sign were missing, the eleven lookups before it would succeed, id would hold
    // R.id.sign, and the message would end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
