/*
 * Gives typed access to the four child views of the form validation progress dialog. Either
 * inflate overload builds the layout and passes its root to bind. bind finds the children in a
 * fixed order and builds the binding only when all four exist; otherwise it throws a
 * NullPointerException with the missing view's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds dialog_form_validation_progress_indeterminate: the title, a spinning progress bar, and
 * the exit and try-again buttons under a LinearLayout root.
 */
public final class DialogFormValidationProgressIndeterminateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; all four public fields lie beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogFormValidationTitleTV;

  @NonNull
  public final ProgressBar dialogFormValidationProgressPB;

  @NonNull
  public final Button dialogFormValidationExitBTN;

  @NonNull
  public final Button dialogFormValidationTryAgainBTN;

  private DialogFormValidationProgressIndeterminateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogFormValidationTitleTV, @NonNull ProgressBar dialogFormValidationProgressPB,
      @NonNull Button dialogFormValidationExitBTN, @NonNull Button dialogFormValidationTryAgainBTN) {
    this.rootView = rootView;
    this.dialogFormValidationTitleTV = dialogFormValidationTitleTV;
    this.dialogFormValidationProgressPB = dialogFormValidationProgressPB;
    this.dialogFormValidationExitBTN = dialogFormValidationExitBTN;
    this.dialogFormValidationTryAgainBTN = dialogFormValidationTryAgainBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root from the
    // parent's layout params without adding it twice.
    View root = inflater.inflate(R.layout.dialog_form_validation_progress_indeterminate, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor call and lands on the error path, with id naming the view
    // just looked up.
    missingId: {
      id = R.id.dialogFormValidationTitleTV;
      TextView dialogFormValidationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationTitleTV == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationProgressPB;
      ProgressBar dialogFormValidationProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationProgressPB == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationExitBTN;
      Button dialogFormValidationExitBTN = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationExitBTN == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationTryAgainBTN;
      Button dialogFormValidationTryAgainBTN = ViewBindings.findChildViewById(rootView, id);
      if (dialogFormValidationTryAgainBTN == null) {
        // Example: with the try-again button missing, the three earlier lookups succeed, id ends
        // as R.id.dialogFormValidationTryAgainBTN, and the exception reports its name.
        break missingId;
      }

      return new DialogFormValidationProgressIndeterminateBinding((LinearLayout) rootView,
          dialogFormValidationTitleTV, dialogFormValidationProgressPB, dialogFormValidationExitBTN,
          dialogFormValidationTryAgainBTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
