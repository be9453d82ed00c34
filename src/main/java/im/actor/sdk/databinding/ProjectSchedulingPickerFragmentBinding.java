/*
 * Gives typed access to the five id-bearing views of the scheduling picker layout: two buttons, an
 * image view, a FrameLayout and a ConstraintLayout. Both inflate overloads end in bind, which
 * resolves each view by id, casts the root and calls the private constructor. bind alone also
 * serves a tree inflated elsewhere. All fields are final and set only by that constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import im.actor.sdk.R;

/**
 * Holds the project_scheduling_picker_fragment views that have ids; the root is a CoordinatorLayout.
 */
public final class ProjectSchedulingPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout projectSchedulingPickerSheetCancelFL;

  @NonNull
  public final ConstraintLayout projectSchedulingPickerBottomSheetCL;

  @NonNull
  public final Button projectSchedulingPickerStartDateBT;

  @NonNull
  public final Button projectSchedulingPickerDueDateBT;

  @NonNull
  public final ImageView projectSchedulingPickerNextBtnIV;

  /**
   * Stores references only; every argument comes from bind, which has already checked that it is
   * non-null.
   */
  private ProjectSchedulingPickerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout projectSchedulingPickerSheetCancelFL, @NonNull ConstraintLayout projectSchedulingPickerBottomSheetCL, @NonNull Button projectSchedulingPickerStartDateBT, @NonNull Button projectSchedulingPickerDueDateBT, @NonNull ImageView projectSchedulingPickerNextBtnIV) {
    this.rootView = rootView;
    this.projectSchedulingPickerSheetCancelFL = projectSchedulingPickerSheetCancelFL;
    this.projectSchedulingPickerBottomSheetCL = projectSchedulingPickerBottomSheetCL;
    this.projectSchedulingPickerStartDateBT = projectSchedulingPickerStartDateBT;
    this.projectSchedulingPickerDueDateBT = projectSchedulingPickerDueDateBT;
    this.projectSchedulingPickerNextBtnIV = projectSchedulingPickerNextBtnIV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; parent, when given, only shapes the root's layout params. A true
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.project_scheduling_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the five views in field order and stops at the first miss. For example, with both
   * date buttons absent, the error names projectSchedulingPickerStartDateBT, the earlier one.
   */
  @NonNull
  public static ProjectSchedulingPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.projectSchedulingPickerSheetCancelFL;
      FrameLayout projectSchedulingPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerBottomSheetCL;
      ConstraintLayout projectSchedulingPickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerStartDateBT;
      Button projectSchedulingPickerStartDateBT = ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerStartDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerDueDateBT;
      Button projectSchedulingPickerDueDateBT = ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerDueDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerNextBtnIV;
      ImageView projectSchedulingPickerNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (projectSchedulingPickerNextBtnIV == null) {
        break missingId;
      }

      // ClassCastException results here if the given root is not a CoordinatorLayout.
      return new ProjectSchedulingPickerFragmentBinding((CoordinatorLayout) rootView, projectSchedulingPickerSheetCancelFL, projectSchedulingPickerBottomSheetCL, projectSchedulingPickerStartDateBT, projectSchedulingPickerDueDateBT, projectSchedulingPickerNextBtnIV);
    }
    // id still holds the failed lookup's id, and its resource name is appended to the message of
    // the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
