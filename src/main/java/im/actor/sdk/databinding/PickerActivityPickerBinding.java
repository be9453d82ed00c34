/*
 * Wraps an inflated picker_activity_picker tree, whose root is a LinearLayout, in one object whose
 * public final fields hold five child views found by id. Callers either inflate the layout through
 * one of the two inflate methods or hand an existing tree to bind. Both paths end in bind, which
 * finds each child and only then calls the private constructor. So a finished binding has every
 * field non-null, and a tree that lacks any of the five ids, or has a different root type, makes
 * bind throw instead.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the views of picker_activity_picker.
 */
public final class PickerActivityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickerActivityCancelTV;

  @NonNull
  public final FrameLayout pickerActivityContainerFL;

  @NonNull
  public final LinearLayout pickerActivityControllerLL;

  @NonNull
  public final TextView pickerActivityCounter;

  @NonNull
  public final ConstraintLayout pickerActivitySelectCL;

  /**
   * Private, so bind is the only way to build an instance. It just stores views that bind has
   * already checked for null.
   */
  private PickerActivityPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView pickerActivityCancelTV, @NonNull FrameLayout pickerActivityContainerFL, @NonNull LinearLayout pickerActivityControllerLL, @NonNull TextView pickerActivityCounter, @NonNull ConstraintLayout pickerActivitySelectCL) {
    this.rootView = rootView;
    this.pickerActivityCancelTV = pickerActivityCancelTV;
    this.pickerActivityContainerFL = pickerActivityContainerFL;
    this.pickerActivityControllerLL = pickerActivityControllerLL;
    this.pickerActivityCounter = pickerActivityCounter;
    this.pickerActivitySelectCL = pickerActivitySelectCL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // done on the next lines because inflating with attachToRoot true would return the parent, not
    // the layout's own root that bind expects. When attachToParent is true, parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.picker_activity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a lookup returns null, the break leaves id
    // naming that view. Lookups run in field order, so if several views are missing only the first
    // is reported.
    missingId: {
      id = R.id.pickerActivityCancelTV;
      TextView pickerActivityCancelTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityCancelTV == null) {
        break missingId;
      }

      id = R.id.pickerActivityContainerFL;
      FrameLayout pickerActivityContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityContainerFL == null) {
        break missingId;
      }

      id = R.id.pickerActivityControllerLL;
      LinearLayout pickerActivityControllerLL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityControllerLL == null) {
        break missingId;
      }

      id = R.id.pickerActivityCounter;
      TextView pickerActivityCounter = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivityCounter == null) {
        break missingId;
      }

      id = R.id.pickerActivitySelectCL;
      ConstraintLayout pickerActivitySelectCL = ViewBindings.findChildViewById(rootView, id);
      if (pickerActivitySelectCL == null) {
        break missingId;
      }

      return new PickerActivityPickerBinding((LinearLayout) rootView, pickerActivityCancelTV, pickerActivityContainerFL, pickerActivityControllerLL, pickerActivityCounter, pickerActivitySelectCL);
    }
    // getResourceName turns the int into a readable name. For example, a tree without
    // pickerActivityCounter gives a message ending in id/pickerActivityCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
