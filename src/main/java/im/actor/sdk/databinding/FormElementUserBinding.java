/*
 * Wraps an inflated form_element_user layout whose root is a ConstraintLayout and holds typed
 * references to ten of its child views. inflate builds the view tree and hands its root to bind,
 * which finds each child by ID in a fixed order. If every lookup succeeds, bind passes the views
 * to the private constructor; otherwise it throws with the resource name of the first missing ID.
 * The binding holds no other state, so one instance is valid exactly as long as the view tree it
 * was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public final class FormElementUserBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten public view fields are final and non-null: bind reaches the constructor only after
   * every lookup has returned a view.
   */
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
  public final ProgressBar formElementProgress;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final RecyclerView formElementValue;

  /**
   * Private, so outside code cannot build a binding from unchecked views; bind is the only caller.
   */
  private FormElementUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB,
      @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint,
      @NonNull ProgressBar formElementProgress, @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementProgress = formElementProgress;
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
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for views that will be placed in a container later; the root is inflated
    // with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step and not done by the inflater, so the returned view is
    // always the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.form_element_user, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and variables in separate namespaces, so the two do not clash.
    missingId: {
      id = R.id.formEditRowHandle;
      // Each lookup searches the whole tree under rootView, so a view is found whether it is a
      // direct child or nested deeper.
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
      // Lookups follow the field order, so when several views are missing the one reported is the
      // earliest in this sequence; for example, with both formElementLimitationHint and
      // formElementValue absent, only formElementLimitationHint is named.
      AppCompatTextView formElementLimitationHint = ViewBindings.findChildViewById(rootView, id);
      if (formElementLimitationHint == null) {
        break missingId;
      }

      id = R.id.formElementProgress;
      ProgressBar formElementProgress = ViewBindings.findChildViewById(rootView, id);
      if (formElementProgress == null) {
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
      RecyclerView formElementValue = ViewBindings.findChildViewById(rootView, id);
      if (formElementValue == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type fails with
      // ClassCastException after all lookups have passed.
      return new FormElementUserBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementLimitationHint,
          formElementProgress, formElementReq, formElementSelectItemCB, formElementTitle,
          formElementValue);
    }
    // Converts the numeric ID left in id into its resource name so the error names the view, not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a catch block for other exception types will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
