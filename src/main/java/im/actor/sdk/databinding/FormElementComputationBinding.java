/*
 * Holds direct references to one inflated form row built on a LinearLayout, with six required
 * child views, one of them a text view for a computed value. Callers get an instance either by
 * inflating through one of two inflate overloads or by passing an existing view to bind. Both
 * paths end in bind, the only caller of the private constructor. bind checks the children in a
 * fixed order and fails with the resource name of the first one absent, so every field of a live
 * binding is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

/**
 * View binding for the form_element_computation layout.
 */
public final class FormElementComputationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatTextView formElementComputationValue;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  private FormElementComputationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle,
      @NonNull AppCompatTextView formElementComputationValue,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementComputationValue = formElementComputationValue;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false lets the inflater derive layout
    // params from it. addView then attaches the row only when the caller asked for it.
    View root = inflater.inflate(R.layout.form_element_computation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementComputationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this labeled block leaves id pointing
    // at the first absent view in lookup order. Falling out of the block always means a failure,
    // because success returns inside it.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementComputationValue;
      AppCompatTextView formElementComputationValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementComputationValue == null) {
        break missingId;
      }

      id = R.id.formElementEditFAB;
      FloatingActionButton formElementEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (formElementEditFAB == null) {
        break missingId;
      }

      id = R.id.formElementHint;
      AppCompatTextView formElementHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementHint == null) {
        break missingId;
      }

      id = R.id.formElementSelectItemCB;
      AppCompatCheckBox formElementSelectItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = R.id.formElementTitle;
      AppCompatTextView formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // view's root is not a LinearLayout.
      return new FormElementComputationBinding((LinearLayout) rootView, formEditRowHandle,
          formElementComputationValue, formElementEditFAB, formElementHint, formElementSelectItemCB,
          formElementTitle);
    }
    // The numeric id is converted to its full resource name so the exception message points at the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
