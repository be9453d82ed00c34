/*
 * Binds an inflated form_element_photo layout, with a ConstraintLayout root, to typed fields for
 * its nine required children, including a RecyclerView and several text views. Callers either
 * inflate a fresh layout, which then passes through bind, or call bind on a view they already
 * have. bind fetches each child by id in a fixed order, stops at the first one absent and reports
 * it, and otherwise passes all nine to the private constructor. Once built, the binding holds the
 * same view objects for its lifetime, as every field is final.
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

public final class FormElementPhotoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the view passed to bind, not a child found by id.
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
  public final AppCompatTextView formElementLimitationHint;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final RecyclerView formElementValueRV;

  private FormElementPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formElementValueRV) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValueRV = formElementValueRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the ConstraintLayout root gets no layout params from a container and
    // the binding is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; with attachToRoot false it returns the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.form_element_photo, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementPhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.formEditRowHandle;
      // Lookups run in the order of the constructor's arguments; that order decides which id is
      // reported when more than one child is missing.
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

      id = R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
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

      id = R.id.formElementValueRV;
      // Last lookup; reaching the return below means all nine children were found under rootView.
      RecyclerView formElementValueRV = ViewBindings.findChildViewById(rootView, id);
      if (formElementValueRV == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; binding a view of another type fails with
      // ClassCastException even when all children exist.
      return new FormElementPhotoBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementLimitationHint,
          formElementReq, formElementSelectItemCB, formElementTitle, formElementValueRV);
    }
    // The label block was left, so id holds the failed lookup; if only formElementValueRV is
    // absent, the message reads Missing required view with ID: followed by a name like
    // package:id/formElementValueRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
