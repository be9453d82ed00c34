/*
 * Binds the fragment_create_form_category layout to a CoordinatorLayout root and eleven typed
 * child views. inflate creates the tree, optionally attaches it, and passes the root to bind. bind
 * checks each id in turn and either builds the instance or throws, naming the missing id. After
 * that, callers read the public fields directly, and getRoot gives the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * The views with a top prefix are looked up by their own ids, separate from cancelBtn, deleteBtn
 * and nextBtn. The layout must contain both sets for bind to succeed.
 */
public final class FragmentCreateFormCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final TextInputEditText titleET;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView topCancelBtn;

  @NonNull
  public final AppCompatImageView topDeleteBtn;

  @NonNull
  public final AppCompatImageView topNextBtn;

  /**
   * Private and unchecked: each argument arrives from bind already tested for null.
   */
  private FragmentCreateFormCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull AppCompatImageView deleteBtn, @NonNull AppCompatImageView nextBtn,
      @NonNull FrameLayout sheetCancel, @NonNull TextInputEditText titleET,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarTop,
      @NonNull AppCompatImageView topCancelBtn, @NonNull AppCompatImageView topDeleteBtn,
      @NonNull AppCompatImageView topNextBtn) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.nextBtn = nextBtn;
    this.sheetCancel = sheetCancel;
    this.titleET = titleET;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topCancelBtn = topCancelBtn;
    this.topDeleteBtn = topDeleteBtn;
    this.topNextBtn = topNextBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with a null parent, so the root's layout_ attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build fitting layout params while
    // still returning the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_create_form_category, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a child is missing, the exception is thrown with
      // the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFormCategoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // Example: with bottomSheet present but cancelBtn absent, id ends as R.id.cancelBtn,
    // bottomSheet is discarded, and the thrown message carries the resource name of
    // R.id.cancelBtn.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.titleET;
      // The implicit cast on this assignment throws ClassCastException if the view under this id
      // is not a TextInputEditText. That error is raised here, not as the missing-view error
      // below.
      TextInputEditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = R.id.topCancelBtn;
      AppCompatImageView topCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (topCancelBtn == null) {
        break missingId;
      }

      id = R.id.topDeleteBtn;
      AppCompatImageView topDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (topDeleteBtn == null) {
        break missingId;
      }

      id = R.id.topNextBtn;
      AppCompatImageView topNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (topNextBtn == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only here, after all eleven children are found. A
      // root of another class therefore fails only once every lookup has passed.
      return new FragmentCreateFormCategoryBinding((CoordinatorLayout) rootView, bottomSheet,
          cancelBtn, deleteBtn, nextBtn, sheetCancel, titleET, toolbar, toolbarTop, topCancelBtn,
          topDeleteBtn, topNextBtn);
    }
    // id still holds the lookup that broke out of the block, so the message names the first
    // missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
