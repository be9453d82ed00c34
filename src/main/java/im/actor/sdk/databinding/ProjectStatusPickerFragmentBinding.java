/*
 * Gives typed access to four views of the status picker layout: a FrameLayout, a LinearLayout, a
 * RadioGroup and an ImageView. Both inflate overloads end in bind, which looks each view up by id,
 * casts the root and calls the private constructor. bind also works on a tree inflated elsewhere.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import im.actor.sdk.R;

/**
 * Holds the project_status_picker_fragment views that have ids; the root is a CoordinatorLayout.
 */
public final class ProjectStatusPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout statusPickerSheetCancelFL;

  @NonNull
  public final LinearLayout statusPickerBS;

  @NonNull
  public final RadioGroup statusPickerStatusRG;

  @NonNull
  public final ImageView statusPickerNextBtn;

  /**
   * Holds references only; bind supplies every argument after checking that it is non-null.
   */
  private ProjectStatusPickerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout statusPickerSheetCancelFL, @NonNull LinearLayout statusPickerBS, @NonNull RadioGroup statusPickerStatusRG, @NonNull ImageView statusPickerNextBtn) {
    this.rootView = rootView;
    this.statusPickerSheetCancelFL = statusPickerSheetCancelFL;
    this.statusPickerBS = statusPickerBS;
    this.statusPickerStatusRG = statusPickerStatusRG;
    this.statusPickerNextBtn = statusPickerNextBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView does so only on request. A true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.project_status_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view. For example, if
   * statusPickerStatusRG is missing, statusPickerNextBtn is never searched for and the error names
   * the RadioGroup's id.
   */
  @NonNull
  public static ProjectStatusPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statusPickerSheetCancelFL;
      FrameLayout statusPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.statusPickerBS;
      LinearLayout statusPickerBS = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerBS == null) {
        break missingId;
      }

      id = R.id.statusPickerStatusRG;
      RadioGroup statusPickerStatusRG = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerStatusRG == null) {
        break missingId;
      }

      id = R.id.statusPickerNextBtn;
      ImageView statusPickerNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerNextBtn == null) {
        break missingId;
      }

      // ClassCastException if the given root is not a CoordinatorLayout.
      return new ProjectStatusPickerFragmentBinding((CoordinatorLayout) rootView, statusPickerSheetCancelFL, statusPickerBS, statusPickerStatusRG, statusPickerNextBtn);
    }
    // Resolves the leftover id to its resource name for the message of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
