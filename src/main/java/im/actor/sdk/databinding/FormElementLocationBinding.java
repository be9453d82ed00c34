/*
 * Wraps one inflated form_element_location layout and holds typed references to its LinearLayout
 * root and ten child views, so callers can reach them without repeated lookups. Callers either use
 * one of the two inflate methods, which both end in bind, or call bind directly on a view they
 * already inflated. The private constructor is reached only from bind. bind resolves every child
 * by id before building the instance, so a returned binding has every field set, and any absent
 * child ends in an exception instead of a partly filled object.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementLocationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * view handed to bind, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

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
  public final CardView formLocationContainerCV;

  @NonNull
  public final SimpleDraweeView formLocationSDV;

  @NonNull
  public final AppCompatImageView removeBtn;

  private FormElementLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull CardView formLocationContainerCV,
      @NonNull SimpleDraweeView formLocationSDV, @NonNull AppCompatImageView removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formLocationContainerCV = formLocationContainerCV;
    this.formLocationSDV = formLocationSDV;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root. attachToRoot is
    // always false because LayoutInflater would then return the parent instead of the inflated
    // view; attaching is done separately below.
    View root = inflater.inflate(R.layout.form_element_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, as addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.addBtn;
      // A null result means the layout holds no view with this id under rootView.
      AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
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

      id = R.id.formLocationContainerCV;
      CardView formLocationContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (formLocationContainerCV == null) {
        break missingId;
      }

      id = R.id.formLocationSDV;
      SimpleDraweeView formLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (formLocationSDV == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      AppCompatImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FormElementLocationBinding((LinearLayout) rootView, addBtn, formEditRowHandle,
          formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formLocationContainerCV, formLocationSDV, removeBtn);
    }
    // id still holds the lookup that failed, so only the first missing view in the order above is
    // reported even if several are absent; getResourceName turns it into text such as
    // package:id/removeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
