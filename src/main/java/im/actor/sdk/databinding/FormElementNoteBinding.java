/*
 * Gives typed access to the LinearLayout root and four child views of an inflated
 * form_element_note layout. Both inflate overloads funnel into bind, which finds each child by id
 * under the root and only then calls the private constructor, so every returned binding has all
 * fields non-null. A layout missing any of the four ids makes bind throw rather than return.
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

public final class FormElementNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  private FormElementNoteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag, so the returned root is the layout itself;
    // attaching happens on the next lines, which need a non-null parent.
    View root = inflater.inflate(R.layout.form_element_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementNoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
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

      // All four children were found; the cast requires rootView to be a LinearLayout or a
      // ClassCastException is thrown.
      return new FormElementNoteBinding((LinearLayout) rootView, formEditRowHandle,
          formElementEditFAB, formElementSelectItemCB, formElementTitle);
    }
    // The id left from the failed step names the view; with formElementSelectItemCB missing, the
    // message ends in id/formElementSelectItemCB. getResourceName itself throws if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
