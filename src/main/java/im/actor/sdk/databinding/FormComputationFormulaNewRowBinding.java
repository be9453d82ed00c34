/*
 * Wraps a layout that is a single TextView with no children, so the binding exposes only its root
 * and bind performs no child lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import im.actor.sdk.R;

/**
 * Binds form_computation_formula_new_row.
 */
public final class FormComputationFormulaNewRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FormComputationFormulaNewRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.form_computation_formula_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding bind(@NonNull View rootView) {
    // With no children to check, the only failure here is a null root, reported with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a TextView.
    return new FormComputationFormulaNewRowBinding((TextView) rootView);
  }
}
