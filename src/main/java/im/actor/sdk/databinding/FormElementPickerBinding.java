/*
 * Holds typed references to the ConstraintLayout root and eight children of an inflated
 * form_element_picker layout. The inflate methods build the view tree and pass its root to bind.
 * bind looks up each child by id, fails on the first one missing, and otherwise constructs the
 * binding through the private constructor. One field, Divider, is filled from the resource id
 * _divider rather than an id of the same name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View and filled from R.id._divider, so any view class carrying that id
   * satisfies bind.
   */
  @NonNull
  public final View Divider;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final AppCompatTextView formElementValue;

  private FormElementPickerBinding(@NonNull ConstraintLayout rootView, @NonNull View Divider,
      @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull AppCompatTextView formElementValue) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValue = formElementValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the root is not attached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the root view itself; parent still
    // supplies layout params, and the flag below decides attaching.
    View root = inflater.inflate(R.layout.form_element_picker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, as addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      // Divider is checked first, so a layout missing both _divider and a later id reports
      // _divider.
      id = R.id._divider;
      View Divider = ViewBindings.findChildViewById(rootView, id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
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

      id = R.id.formElementReq;
      AppCompatTextView formElementReq = ViewBindings.findChildViewById(rootView, id);
      if (formElementReq == null) {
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

      id = R.id.formElementValue;
      AppCompatTextView formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      // Built only once all eight lookups pass; the cast requires rootView to be a
      // ConstraintLayout.
      return new FormElementPickerBinding((ConstraintLayout) rootView, Divider, formEditRowHandle,
          formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formElementValue);
    }
    // Turns the failed id into its resource name, such as package:id/formElementValue when that
    // view is missing; getResourceName throws Resources.NotFoundException if the id has no name,
    // which replaces this error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
