/*
 * Holds typed references to the views of an inflated form_element_new_row layout, whose root is a
 * ConstraintLayout. inflate produces the view and hands it to bind, which checks four required
 * children by id and builds the instance through the private constructor. Unlike the other
 * children, container is not looked up: it is the root view itself, so getRoot and container
 * return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormElementNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageButton formAddNewRowIB;

  @NonNull
  public final View formEditRowHandle;

  @NonNull
  public final FrameLayout formNewRowFL;

  @NonNull
  public final TextView formNewRowTV;

  private FormElementNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageButton formAddNewRowIB,
      @NonNull View formEditRowHandle, @NonNull FrameLayout formNewRowFL,
      @NonNull TextView formNewRowTV) {
    this.rootView = rootView;
    this.container = container;
    this.formAddNewRowIB = formAddNewRowIB;
    this.formEditRowHandle = formEditRowHandle;
    this.formNewRowFL = formNewRowFL;
    this.formNewRowTV = formNewRowTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout and not the parent; parent still
    // supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.form_element_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementNewRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-view check runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.formAddNewRowIB;
      AppCompatImageButton formAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (formAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      // Typed as plain View, so this id may sit on any view class in the layout.
      View formEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formNewRowFL;
      FrameLayout formNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (formNewRowFL == null) {
        break missingId;
      }

      id = R.id.formNewRowTV;
      TextView formNewRowTV = ViewBindings.findChildViewById(rootView, id);
      if (formNewRowTV == null) {
        break missingId;
      }

      // Casts rootView a second time for the root field; both casts yield the same object as
      // container.
      return new FormElementNewRowBinding((ConstraintLayout) rootView, container, formAddNewRowIB,
          formEditRowHandle, formNewRowFL, formNewRowTV);
    }
    // Reports only the first missing id in lookup order: if formNewRowFL and formNewRowTV are both
    // absent, the message names formNewRowFL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
