/*
 * Binds a parenthesised group of a computation formula: a RecyclerView and a floating action
 * button inside a LinearLayout root. inflate builds the view tree and hands it to bind, which
 * checks that both children exist before the binding is built. No adapter or layout manager is set
 * here, so the RecyclerView comes back bare.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * Binds form_computation_fomula_item_parenthesis.
 */
public final class FormComputationFomulaItemParenthesisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only finds this list and leaves all of its setup to callers.
   */
  @NonNull
  public final RecyclerView formComputationFormulaParenthesisRV;

  @NonNull
  public final FloatingActionButton formComputationFormulaParenthesisRemoveFAB;

  private FormComputationFomulaItemParenthesisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView formComputationFormulaParenthesisRV,
      @NonNull FloatingActionButton formComputationFormulaParenthesisRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaParenthesisRV = formComputationFormulaParenthesisRV;
    this.formComputationFormulaParenthesisRemoveFAB = formComputationFormulaParenthesisRemoveFAB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the group's root rather than parent, which bind requires;
    // attaching is done by addView afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.form_computation_fomula_item_parenthesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both views are missing the error names its id
      // rather than the button's.
      id = R.id.formComputationFormulaParenthesisRV;
      RecyclerView formComputationFormulaParenthesisRV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaParenthesisRV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaParenthesisRemoveFAB;
      FloatingActionButton formComputationFormulaParenthesisRemoveFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaParenthesisRemoveFAB == null) {
        break missingId;
      }

      return new FormComputationFomulaItemParenthesisBinding((LinearLayout) rootView, formComputationFormulaParenthesisRV, formComputationFormulaParenthesisRemoveFAB);
    }
    // Reached only by break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
