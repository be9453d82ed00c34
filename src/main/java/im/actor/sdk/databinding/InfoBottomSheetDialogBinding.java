/*
 * Holds the views of the info_bottom_sheet_dialog layout in typed final fields. inflate creates
 * the layout and passes its root to bind. bind looks up the two image views and then the three
 * text views, in field order, and on the first absent id throws a NullPointerException carrying
 * that id's resource name. Only when all five are present is the root cast to LinearLayout and the
 * binding built.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the five views of R.layout.info_bottom_sheet_dialog: the icons, the text and the action and skip buttons.
 */
public final class InfoBottomSheetDialogBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot, which narrows its return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView infoBottomSheetIV;

  @NonNull
  public final AppCompatImageView infoBottomSheetCustomIV;

  @NonNull
  public final AppCompatTextView infoBottomSheetTV;

  @NonNull
  public final AppCompatTextView infoBottomSheetActionTV;

  @NonNull
  public final AppCompatTextView infoBottomSheetSkipTV;

  /**
   * Private, so every instance comes from bind and all five view fields are non-null.
   */
  private InfoBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView infoBottomSheetIV,
      @NonNull AppCompatImageView infoBottomSheetCustomIV,
      @NonNull AppCompatTextView infoBottomSheetTV,
      @NonNull AppCompatTextView infoBottomSheetActionTV,
      @NonNull AppCompatTextView infoBottomSheetSkipTV) {
    this.rootView = rootView;
    this.infoBottomSheetIV = infoBottomSheetIV;
    this.infoBottomSheetCustomIV = infoBottomSheetCustomIV;
    this.infoBottomSheetTV = infoBottomSheetTV;
    this.infoBottomSheetActionTV = infoBottomSheetActionTV;
    this.infoBottomSheetSkipTV = infoBottomSheetSkipTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the sheet's root is created with no parent-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs, while parent, when
    // present, still supplies layout params.
    View root = inflater.inflate(R.layout.info_bottom_sheet_dialog, parent, false);
    // parent must be non-null here, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a break jumps past the return to the error path, with id naming the view
    // that was just looked up.
    missingId: {
      id = R.id.infoBottomSheetIV;
      // The generic lookup casts to the assigned type, so a view with this id of some other class
      // throws ClassCastException instead of the missing-view exception.
      AppCompatImageView infoBottomSheetIV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetIV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetCustomIV;
      AppCompatImageView infoBottomSheetCustomIV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetCustomIV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetTV;
      AppCompatTextView infoBottomSheetTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetTV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetActionTV;
      AppCompatTextView infoBottomSheetActionTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetActionTV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetSkipTV;
      AppCompatTextView infoBottomSheetSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetSkipTV == null) {
        break missingId;
      }

      // The root cast runs after every lookup succeeds, so a missing view is always reported
      // before a wrong root type.
      return new InfoBottomSheetDialogBinding((LinearLayout) rootView, infoBottomSheetIV, infoBottomSheetCustomIV, infoBottomSheetTV, infoBottomSheetActionTV, infoBottomSheetSkipTV);
    }
    // Converts the integer id into its package:id/entry name, so the message identifies the absent
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
