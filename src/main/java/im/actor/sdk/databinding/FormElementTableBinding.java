/*
 * Wraps an inflated form_element_table layout whose root is a LinearLayout and holds typed
 * references to eight of its child views. Both inflate overloads build the view tree and pass its
 * root to bind, and a caller that already has an inflated view can call bind directly. bind looks
 * up each child by ID in a fixed order and either returns the binding or throws, naming the first
 * ID it could not find. The constructor is private, so bind is the only way to get an instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementTableBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and is set once by the constructor, from a lookup that bind
   * has already checked is non-null.
   */
  @NonNull
  public final AppCompatImageView addRecord;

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
  public final RecyclerView formTableRecordsRV;

  private FormElementTableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addRecord, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB,
      @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formTableRecordsRV) {
    this.rootView = rootView;
    this.addRecord = addRecord;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formTableRecordsRV = formTableRecordsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment: with true the inflater would return the parent instead
    // of the layout root, and bind would then search under the wrong view. The parent is still
    // passed so it can supply layout params for the root.
    View root = inflater.inflate(R.layout.form_element_table, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this labeled block to the shared error path below, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.add_record;
      // findChildViewById searches the descendants of rootView; null means no view with this ID
      // exists under it.
      AppCompatImageView addRecord = ViewBindings.findChildViewById(rootView, id);
      if (addRecord == null) {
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

      id = R.id.formTableRecordsRV;
      RecyclerView formTableRecordsRV = ViewBindings.findChildViewById(rootView, id);
      if (formTableRecordsRV == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FormElementTableBinding((LinearLayout) rootView, addRecord, formEditRowHandle,
          formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formTableRecordsRV);
    }
    // Reached only through a break. Example: if formElementHint is absent, the first three lookups
    // succeed, id holds R.id.formElementHint, and the message ends with that ID's resource name;
    // the views found so far are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
