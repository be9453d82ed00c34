/*
 * Wraps one inflated form row in typed, non-null references: a ConstraintLayout root and eight
 * required children, the last a ValueItem. Inflate either without a parent or into a given parent,
 * or call bind on an already inflated view. Both routes meet in bind, which alone constructs the
 * binding. bind performs the child lookups in a fixed order and aborts on the first absence with
 * an exception carrying that view's resource name.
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

import im.actor.core.modules.form.view.ValueItem;
import im.actor.sdk.R;

/**
 * View binding for the form_element_date_time layout.
 */
public final class FormElementDateTimeBinding implements ViewBinding {
  /**
   * Accessible only via getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatImageView formElementAdd;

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
  public final ValueItem formElementValue;

  /**
   * Called solely by bind once every lookup has returned a view, so all assigned fields are
   * non-null.
   */
  private FormElementDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq, @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull ValueItem formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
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
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is fixed to false.
    // attachToParent alone decides whether addView then attaches the row, and bind runs in both
    // cases.
    View root = inflater.inflate(R.layout.form_element_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementDateTimeBinding bind(@NonNull View rootView) {
    int id;
    // Every search first records its id, so a break exits this block with id set to the missing
    // view. Only the success path returns from inside the block, so anything after it handles
    // failure. Example: a layout lacking formElementReq breaks at the fifth lookup, and the later
    // views are never searched.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementAdd;
      AppCompatImageView formElementAdd = ViewBindings.findChildViewById(rootView, id);
      if (formElementAdd == null) {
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
      ValueItem formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      // All eight children were found; the cast fails with ClassCastException if the bound view is
      // not a ConstraintLayout.
      return new FormElementDateTimeBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formElementValue);
    }
    // The id is turned into its package:type/entry resource name so the thrown message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
