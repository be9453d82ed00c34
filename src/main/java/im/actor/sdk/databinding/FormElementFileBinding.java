/*
 * Wraps the form_element_file layout under a ConstraintLayout root: two AppCompatImageViews, four
 * AppCompatTextViews, a RecyclerView, a check box and a FloatingActionButton, nine children in
 * all. bind fetches them one at a time by id and stops at the first that is missing. Only when all
 * nine are found does it call the private constructor, which stores each reference as given.
 * Instances therefore never hold a null view, and getRoot returns the same ConstraintLayout that
 * was passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * Binds form_element_file.
 */
public final class FormElementFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementLimitationHint;

  @NonNull
  public final AppCompatImageView formElementAdd;

  @NonNull
  public final RecyclerView formElementValueRV;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  /**
   * Private, so it is reached only from bind, which has already checked that every argument is
   * non-null.
   */
  private FormElementFileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatTextView formElementTitle, @NonNull AppCompatTextView formElementReq, @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementLimitationHint, @NonNull AppCompatImageView formElementAdd, @NonNull RecyclerView formElementValueRV, @NonNull AppCompatCheckBox formElementSelectItemCB, @NonNull FloatingActionButton formElementEditFAB) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementTitle = formElementTitle;
    this.formElementReq = formElementReq;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementAdd = formElementAdd;
    this.formElementValueRV = formElementValueRV;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementEditFAB = formElementEditFAB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached view that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only. The tree is attached, if at all, by the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.form_element_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementFileBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups follow the same pattern: set id, search the descendants of rootView, and
    // break out of the labelled block on null. Because id is reassigned before each search, a
    // break on the seventh lookup leaves id equal to R.id.formElementValueRV and skips the last
    // two searches.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementTitle;
      AppCompatTextView formElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = R.id.formElementReq;
      AppCompatTextView formElementReq = ViewBindings.findChildViewById(rootView, id);
      if (formElementReq == null) {
        break missingId;
      }

      id = R.id.formElementHint;
      AppCompatTextView formElementHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementHint == null) {
        break missingId;
      }

      id = R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
        break missingId;
      }

      id = R.id.formElementAdd;
      AppCompatImageView formElementAdd = ViewBindings.findChildViewById(rootView, id);
      if (formElementAdd == null) {
        break missingId;
      }

      id = R.id.formElementValueRV;
      RecyclerView formElementValueRV = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueRV == null) {
        break missingId;
      }

      id = R.id.formElementSelectItemCB;
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id that is not an AppCompatCheckBox throws ClassCastException rather than taking the
      // missing-id path.
      AppCompatCheckBox formElementSelectItemCB = ViewBindings.findChildViewById(rootView, id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = R.id.formElementEditFAB;
      FloatingActionButton formElementEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (formElementEditFAB == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. rootView must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FormElementFileBinding((ConstraintLayout) rootView, formEditRowHandle, formElementTitle, formElementReq, formElementHint, formElementLimitationHint, formElementAdd, formElementValueRV, formElementSelectItemCB, formElementEditFAB);
    }
    // Reached only through a break. A NullPointerException carrying the missing id's resource name
    // is thrown, so no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
