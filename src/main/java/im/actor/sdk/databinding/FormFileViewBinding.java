/*
 * Wraps the form_file_view layout: a ConstraintLayout root and thirteen descendants found by id.
 * These are two ConstraintLayouts, two SimpleDraweeViews, three AppCompatTextViews, two
 * AppCompatImageViews, a ProgressBar, a FrameLayout, a CircularView and a CardView. inflate builds
 * the tree and passes it to bind. bind checks the thirteen ids in field order and returns an
 * instance only when all are present, so no field is ever null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;
import im.actor.sdk.R;

/**
 * Binds form_file_view.
 */
public final class FormFileViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; the thirteen public fields
   * are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found among rootView's descendants, so this is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout formFileViewFileRootCL;

  @NonNull
  public final SimpleDraweeView formFileImageSDV;

  @NonNull
  public final AppCompatTextView formFileViewNameTV;

  @NonNull
  public final AppCompatTextView formFileViewSizeAndDateTV;

  @NonNull
  public final AppCompatImageView formFileViewSignIV;

  @NonNull
  public final ProgressBar formFileViewProgressBarPB;

  @NonNull
  public final ConstraintLayout formFileViewPhotoRootCL;

  @NonNull
  public final SimpleDraweeView formFileViewPhotoImageDV;

  @NonNull
  public final FrameLayout formFileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView formFileViewPhotoCenterActionIV;

  /**
   * CircularView comes from the droidkit progress library, not the Android SDK; the reference is
   * stored as found.
   */
  @NonNull
  public final CircularView formFileViewPhotoProgressCV;

  @NonNull
  public final CardView formFileViewPhotoVideoDurationRootCV;

  @NonNull
  public final AppCompatTextView formFileViewPhotoVideoDurationTV;

  /**
   * Takes the root plus all thirteen views in field order. Because it is private, it is reached
   * only from bind after every lookup has succeeded.
   */
  private FormFileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout formFileViewFileRootCL, @NonNull SimpleDraweeView formFileImageSDV, @NonNull AppCompatTextView formFileViewNameTV, @NonNull AppCompatTextView formFileViewSizeAndDateTV, @NonNull AppCompatImageView formFileViewSignIV, @NonNull ProgressBar formFileViewProgressBarPB, @NonNull ConstraintLayout formFileViewPhotoRootCL, @NonNull SimpleDraweeView formFileViewPhotoImageDV, @NonNull FrameLayout formFileViewPhotoCenterActionFL, @NonNull AppCompatImageView formFileViewPhotoCenterActionIV, @NonNull CircularView formFileViewPhotoProgressCV, @NonNull CardView formFileViewPhotoVideoDurationRootCV, @NonNull AppCompatTextView formFileViewPhotoVideoDurationTV) {
    this.rootView = rootView;
    this.formFileViewFileRootCL = formFileViewFileRootCL;
    this.formFileImageSDV = formFileImageSDV;
    this.formFileViewNameTV = formFileViewNameTV;
    this.formFileViewSizeAndDateTV = formFileViewSizeAndDateTV;
    this.formFileViewSignIV = formFileViewSignIV;
    this.formFileViewProgressBarPB = formFileViewProgressBarPB;
    this.formFileViewPhotoRootCL = formFileViewPhotoRootCL;
    this.formFileViewPhotoImageDV = formFileViewPhotoImageDV;
    this.formFileViewPhotoCenterActionFL = formFileViewPhotoCenterActionFL;
    this.formFileViewPhotoCenterActionIV = formFileViewPhotoCenterActionIV;
    this.formFileViewPhotoProgressCV = formFileViewPhotoProgressCV;
    this.formFileViewPhotoVideoDurationRootCV = formFileViewPhotoVideoDurationRootCV;
    this.formFileViewPhotoVideoDurationTV = formFileViewPhotoVideoDurationTV;
  }

  /**
   * Returns the root this instance was bound to, typed as ConstraintLayout through a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the addView call below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.form_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFileViewBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in sequence, and id is updated before each one. The first missing view
    // is the one reported, and later views are not searched.
    missingId: {
      id = R.id.formFileViewFileRootCL;
      ConstraintLayout formFileViewFileRootCL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.formFileImageSDV;
      SimpleDraweeView formFileImageSDV = ViewBindings.findChildViewById(rootView, id);
      if (formFileImageSDV == null) {
        break missingId;
      }

      id = R.id.formFileViewNameTV;
      AppCompatTextView formFileViewNameTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewNameTV == null) {
        break missingId;
      }

      id = R.id.formFileViewSizeAndDateTV;
      AppCompatTextView formFileViewSizeAndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewSizeAndDateTV == null) {
        break missingId;
      }

      id = R.id.formFileViewSignIV;
      AppCompatImageView formFileViewSignIV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewSignIV == null) {
        break missingId;
      }

      id = R.id.formFileViewProgressBarPB;
      ProgressBar formFileViewProgressBarPB = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewProgressBarPB == null) {
        break missingId;
      }

      // The remaining lookups cover the photo-named views. If only the CircularView is missing,
      // the first ten lookups succeed and the break leaves id at R.id.formFileViewPhotoProgressCV.
      id = R.id.formFileViewPhotoRootCL;
      ConstraintLayout formFileViewPhotoRootCL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoImageDV;
      SimpleDraweeView formFileViewPhotoImageDV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionFL;
      FrameLayout formFileViewPhotoCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionIV;
      AppCompatImageView formFileViewPhotoCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoProgressCV;
      CircularView formFileViewPhotoProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationRootCV;
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id that is not a CardView throws ClassCastException rather than breaking to the
      // missing-id path.
      CardView formFileViewPhotoVideoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationTV;
      AppCompatTextView formFileViewPhotoVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      // The root cast is the last check, so a root of another type passes every lookup and still
      // throws ClassCastException here.
      return new FormFileViewBinding((ConstraintLayout) rootView, formFileViewFileRootCL, formFileImageSDV, formFileViewNameTV, formFileViewSizeAndDateTV, formFileViewSignIV, formFileViewProgressBarPB, formFileViewPhotoRootCL, formFileViewPhotoImageDV, formFileViewPhotoCenterActionFL, formFileViewPhotoCenterActionIV, formFileViewPhotoProgressCV, formFileViewPhotoVideoDurationRootCV, formFileViewPhotoVideoDurationTV);
    }
    // Built only after a break, using the id left by the failed lookup; getResourceName returns it
    // in full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
