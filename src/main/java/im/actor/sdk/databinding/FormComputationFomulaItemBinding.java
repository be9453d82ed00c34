/*
 * Binds one formula row of a computation layout: an operation image, a field text view and a line
 * view, and two floating action buttons. Both inflate overloads end in bind, which looks up the
 * five child views in a fixed order and builds the binding only when all five are found. At the
 * first missing view it stops and throws, naming that view's resource, so callers never get a
 * binding with a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * Binds form_computation_fomula_item.
 */
public final class FormComputationFomulaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formComputationFormulaOperationIV;

  @NonNull
  public final TextView formComputationFormulaFieldTV;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View formComputationFormulaFieldLine;

  @NonNull
  public final FloatingActionButton formComputationFormulaEditFAB;

  @NonNull
  public final FloatingActionButton formComputationFormulaRemoveFAB;

  private FormComputationFomulaItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formComputationFormulaOperationIV,
      @NonNull TextView formComputationFormulaFieldTV,
      @NonNull View formComputationFormulaFieldLine,
      @NonNull FloatingActionButton formComputationFormulaEditFAB,
      @NonNull FloatingActionButton formComputationFormulaRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaOperationIV = formComputationFormulaOperationIV;
    this.formComputationFormulaFieldTV = formComputationFormulaFieldTV;
    this.formComputationFormulaFieldLine = formComputationFormulaFieldLine;
    this.formComputationFormulaEditFAB = formComputationFormulaEditFAB;
    this.formComputationFormulaRemoveFAB = formComputationFormulaRemoveFAB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root instead of parent, and bind needs that root;
    // parent still supplies layout params, and must be non-null when attachToParent is true
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.form_computation_fomula_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemBinding bind(@NonNull View rootView) {
    int id;
    // missingId labels the block, and break jumps past the return to the error path with id still
    // holding the failed lookup's id. For example, if the edit button is absent, the first three
    // lookups succeed, id is set to R.id.formComputationFormulaEditFAB, the null check breaks, and
    // the thrown message carries that resource's name.
    missingId: {
      id = R.id.formComputationFormulaOperationIV;
      ImageView formComputationFormulaOperationIV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaOperationIV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldTV;
      TextView formComputationFormulaFieldTV = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaFieldTV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaFieldLine;
      View formComputationFormulaFieldLine = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaFieldLine == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaEditFAB;
      FloatingActionButton formComputationFormulaEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaEditFAB == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaRemoveFAB;
      FloatingActionButton formComputationFormulaRemoveFAB = ViewBindings.findChildViewById(rootView, id);
      if (formComputationFormulaRemoveFAB == null) {
        break missingId;
      }

      // Reached only after all five lookups are non-null; the root is cast to LinearLayout, which
      // throws ClassCastException if the layout's root is another type.
      return new FormComputationFomulaItemBinding((LinearLayout) rootView, formComputationFormulaOperationIV, formComputationFormulaFieldTV, formComputationFormulaFieldLine, formComputationFormulaEditFAB, formComputationFormulaRemoveFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
