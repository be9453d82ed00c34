/*
 * Wraps a project_clone_picker_fragment tree, a CoordinatorLayout root holding a FrameLayout, a
 * ConstraintLayout, two SwitchCompat views and an ImageView, all found by id. The inflate methods
 * inflate the layout and pass its root to bind. bind looks up the five children in order and
 * builds the binding only when each one exists. Otherwise it throws with the first missing id.
 * Every field of a returned binding is therefore non-null, and the root is always a
 * CoordinatorLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import im.actor.sdk.R;

/**
 * Holds the project_clone_picker_fragment views that have ids; the root is a CoordinatorLayout.
 */
public final class ProjectClonePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout projectClonePickerSheetCancelFL;

  @NonNull
  public final ConstraintLayout projectClonePickerBottomSheetCL;

  @NonNull
  public final SwitchCompat projectClonePickerTagSW;

  @NonNull
  public final SwitchCompat projectClonePickerTaskSW;

  @NonNull
  public final ImageView projectClonePickerNextBtnIV;

  /**
   * Private and used only by bind. The two SwitchCompat arguments share a type, so swapping
   * projectClonePickerTagSW and projectClonePickerTaskSW in the call would still compile but bind
   * the wrong views.
   */
  private ProjectClonePickerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout projectClonePickerSheetCancelFL, @NonNull ConstraintLayout projectClonePickerBottomSheetCL, @NonNull SwitchCompat projectClonePickerTagSW, @NonNull SwitchCompat projectClonePickerTaskSW, @NonNull ImageView projectClonePickerNextBtnIV) {
    this.rootView = rootView;
    this.projectClonePickerSheetCancelFL = projectClonePickerSheetCancelFL;
    this.projectClonePickerBottomSheetCL = projectClonePickerBottomSheetCL;
    this.projectClonePickerTagSW = projectClonePickerTagSW;
    this.projectClonePickerTaskSW = projectClonePickerTaskSW;
    this.projectClonePickerNextBtnIV = projectClonePickerNextBtnIV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the CoordinatorLayout itself. Attaching
    // is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.project_clone_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectClonePickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return. id then holds the lookup that failed, and the
    // name is resolved below.
    missingId: {
      id = R.id.projectClonePickerSheetCancelFL;
      FrameLayout projectClonePickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (projectClonePickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectClonePickerBottomSheetCL;
      ConstraintLayout projectClonePickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (projectClonePickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectClonePickerTagSW;
      // The two switches are checked one after the other. Both are required even though they have
      // the same type.
      SwitchCompat projectClonePickerTagSW = ViewBindings.findChildViewById(rootView, id);
      if (projectClonePickerTagSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerTaskSW;
      SwitchCompat projectClonePickerTaskSW = ViewBindings.findChildViewById(rootView, id);
      if (projectClonePickerTaskSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerNextBtnIV;
      ImageView projectClonePickerNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (projectClonePickerNextBtnIV == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast can still throw
      // ClassCastException.
      return new ProjectClonePickerFragmentBinding((CoordinatorLayout) rootView, projectClonePickerSheetCancelFL, projectClonePickerBottomSheetCL, projectClonePickerTagSW, projectClonePickerTaskSW, projectClonePickerNextBtnIV);
    }
    // A tree lacking projectClonePickerNextBtnIV, the last lookup, passes the other four checks
    // and gives a message ending in id/projectClonePickerNextBtnIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
