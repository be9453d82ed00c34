/*
 * Binds six child views of the dialog_bottomsheet_form layout to final typed fields under a
 * LinearLayout root. Callers either use one of the two inflate methods, which both end in bind, or
 * pass an existing root to bind directly. bind looks the ids up in field order and fails on the
 * first absent one with a NullPointerException naming it. As a result, a constructed binding
 * always has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class DialogBottomsheetFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetFormDescHeaderLL;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementHeaderTV;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementNoteTV;

  @NonNull
  public final ExpandableHeightGridView bottomSheetFormGV;

  @NonNull
  public final NestedScrollView bottomSheetFormNestedSV;

  @NonNull
  public final TextView bottomSheetFormTitleTV;

  private DialogBottomsheetFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetFormDescHeaderLL,
      @NonNull AppCompatTextView bottomSheetFormElementHeaderTV,
      @NonNull AppCompatTextView bottomSheetFormElementNoteTV,
      @NonNull ExpandableHeightGridView bottomSheetFormGV,
      @NonNull NestedScrollView bottomSheetFormNestedSV, @NonNull TextView bottomSheetFormTitleTV) {
    this.rootView = rootView;
    this.bottomSheetFormDescHeaderLL = bottomSheetFormDescHeaderLL;
    this.bottomSheetFormElementHeaderTV = bottomSheetFormElementHeaderTV;
    this.bottomSheetFormElementNoteTV = bottomSheetFormElementNoteTV;
    this.bottomSheetFormGV = bottomSheetFormGV;
    this.bottomSheetFormNestedSV = bottomSheetFormNestedSV;
    this.bottomSheetFormTitleTV = bottomSheetFormTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are ignored until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottomsheet_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already inside parent before bind checks it, so a
    // failed lookup still leaves the view attached.
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomSheetFormDescHeaderLL;
      LinearLayout bottomSheetFormDescHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormDescHeaderLL == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementHeaderTV;
      AppCompatTextView bottomSheetFormElementHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementHeaderTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementNoteTV;
      AppCompatTextView bottomSheetFormElementNoteTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementNoteTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormGV;
      // ExpandableHeightGridView is an app class; a view of any other class under this id passes
      // the null check's lookup but throws ClassCastException on this assignment.
      ExpandableHeightGridView bottomSheetFormGV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormGV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormNestedSV;
      NestedScrollView bottomSheetFormNestedSV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormNestedSV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormTitleTV;
      TextView bottomSheetFormTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormTitleTV == null) {
        break missingId;
      }

      // The two AppCompatTextView arguments share a type, so swapping header and note here would
      // compile yet bind each field to the other view.
      return new DialogBottomsheetFormBinding((LinearLayout) rootView,
          bottomSheetFormDescHeaderLL, bottomSheetFormElementHeaderTV,
          bottomSheetFormElementNoteTV, bottomSheetFormGV, bottomSheetFormNestedSV,
          bottomSheetFormTitleTV);
    }
    // For example, a layout that holds the three ids before bottomSheetFormGV but lacks that one
    // fails here with bottomSheetFormGV's name, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
