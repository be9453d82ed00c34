/*
 * Turns the meeting_edit_location_fragment layout into one object that holds typed references to
 * its CoordinatorLayout root and its 17 child views, so callers read fields instead of repeating
 * id lookups. Both inflate overloads end in bind, which resolves each child by id and calls the
 * private constructor only after every lookup succeeds. A caller therefore gets either a fully
 * populated binding or an exception, never a binding with null fields. Nothing is looked up again
 * after construction, so later changes to the view tree do not show up in the fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Instances come only from bind, because the constructor is private; every field is final and
 * non-null, so a binding points at the same views for its whole lifetime.
 */
public final class MeetingEditLocationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is CoordinatorLayout because bind casts the
   * supplied root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final DividerView editLocationAddressDividerDV;

  @NonNull
  public final AppCompatEditText editLocationAddressET;

  @NonNull
  public final SimpleDraweeView editLocationContainerSDV;

  @NonNull
  public final AppCompatImageView editLocationDoneIV;

  @NonNull
  public final AppCompatImageView editLocationDoneTopIV;

  @NonNull
  public final AppCompatTextView editLocationEmptyLocationTV;

  @NonNull
  public final AppCompatTextView editLocationHeaderTV;

  @NonNull
  public final AppCompatTextView editLocationHeaderTopTV;

  @NonNull
  public final DividerView editLocationLinkDividerDV;

  @NonNull
  public final AppCompatEditText editLocationLinkET;

  @NonNull
  public final DividerView editLocationLocationDividerDV;

  @NonNull
  public final ConstraintLayout editLocationNotEmptyLocationCL;

  @NonNull
  public final AppCompatImageView editLocationRemoveIV;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarTop;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null
   * here; the constructor checks nothing and just stores each reference.
   */
  private MeetingEditLocationFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull DividerView editLocationAddressDividerDV,
      @NonNull AppCompatEditText editLocationAddressET,
      @NonNull SimpleDraweeView editLocationContainerSDV,
      @NonNull AppCompatImageView editLocationDoneIV,
      @NonNull AppCompatImageView editLocationDoneTopIV,
      @NonNull AppCompatTextView editLocationEmptyLocationTV,
      @NonNull AppCompatTextView editLocationHeaderTV,
      @NonNull AppCompatTextView editLocationHeaderTopTV,
      @NonNull DividerView editLocationLinkDividerDV, @NonNull AppCompatEditText editLocationLinkET,
      @NonNull DividerView editLocationLocationDividerDV,
      @NonNull ConstraintLayout editLocationNotEmptyLocationCL,
      @NonNull AppCompatImageView editLocationRemoveIV, @NonNull FrameLayout sheetCancel,
      @NonNull ConstraintLayout toolbar, @NonNull ConstraintLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.editLocationAddressDividerDV = editLocationAddressDividerDV;
    this.editLocationAddressET = editLocationAddressET;
    this.editLocationContainerSDV = editLocationContainerSDV;
    this.editLocationDoneIV = editLocationDoneIV;
    this.editLocationDoneTopIV = editLocationDoneTopIV;
    this.editLocationEmptyLocationTV = editLocationEmptyLocationTV;
    this.editLocationHeaderTV = editLocationHeaderTV;
    this.editLocationHeaderTopTV = editLocationHeaderTopTV;
    this.editLocationLinkDividerDV = editLocationLinkDividerDV;
    this.editLocationLinkET = editLocationLinkET;
    this.editLocationLocationDividerDV = editLocationLocationDividerDV;
    this.editLocationNotEmptyLocationCL = editLocationNotEmptyLocationCL;
    this.editLocationRemoveIV = editLocationRemoveIV;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use root-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent to build layout params from, and the
   * layout_ attributes on the layout's root element are not applied.
   */
  @NonNull
  public static MeetingEditLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when a parent is given. The parent still supplies matching
    // layout params, but inflate then returns the inflated root rather than the parent, and the
    // root is the view bind expects.
    View root = inflater.inflate(R.layout.meeting_edit_location_fragment, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails here with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in field order, starting with bottomSheet, so when several ids are absent only
   * the earliest one in this sequence is reported.
   */
  @NonNull
  public static MeetingEditLocationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing id is reported.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id just tried, which
    // skips the return and lands on the error path; only a run in which all 17 lookups succeed
    // reaches the return.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById returns null when no view under rootView has the id. Its result is also
      // cast to the declared type on assignment, so a view with the right id but an incompatible
      // class throws ClassCastException instead of being reported as missing.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Example: if bottomSheet is found but this id is absent, id equals
      // R.id.editLocationAddressDividerDV when the break fires, and the exception message ends in
      // id/editLocationAddressDividerDV.
      id = R.id.editLocationAddressDividerDV;
      DividerView editLocationAddressDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationAddressDividerDV == null) {
        break missingId;
      }

      id = R.id.editLocationAddressET;
      AppCompatEditText editLocationAddressET = ViewBindings.findChildViewById(rootView, id);
      if (editLocationAddressET == null) {
        break missingId;
      }

      id = R.id.editLocationContainerSDV;
      SimpleDraweeView editLocationContainerSDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationContainerSDV == null) {
        break missingId;
      }

      id = R.id.editLocationDoneIV;
      AppCompatImageView editLocationDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationDoneIV == null) {
        break missingId;
      }

      id = R.id.editLocationDoneTopIV;
      AppCompatImageView editLocationDoneTopIV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationDoneTopIV == null) {
        break missingId;
      }

      id = R.id.editLocationEmptyLocationTV;
      AppCompatTextView editLocationEmptyLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationEmptyLocationTV == null) {
        break missingId;
      }

      id = R.id.editLocationHeaderTV;
      AppCompatTextView editLocationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationHeaderTV == null) {
        break missingId;
      }

      id = R.id.editLocationHeaderTopTV;
      AppCompatTextView editLocationHeaderTopTV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationHeaderTopTV == null) {
        break missingId;
      }

      id = R.id.editLocationLinkDividerDV;
      DividerView editLocationLinkDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationLinkDividerDV == null) {
        break missingId;
      }

      id = R.id.editLocationLinkET;
      AppCompatEditText editLocationLinkET = ViewBindings.findChildViewById(rootView, id);
      if (editLocationLinkET == null) {
        break missingId;
      }

      id = R.id.editLocationLocationDividerDV;
      DividerView editLocationLocationDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationLocationDividerDV == null) {
        break missingId;
      }

      id = R.id.editLocationNotEmptyLocationCL;
      ConstraintLayout editLocationNotEmptyLocationCL = ViewBindings.findChildViewById(rootView, id);
      if (editLocationNotEmptyLocationCL == null) {
        break missingId;
      }

      id = R.id.editLocationRemoveIV;
      AppCompatImageView editLocationRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationRemoveIV == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root's own class is checked only here, after all lookups; a root of another type
      // passes every id lookup and then fails with ClassCastException.
      return new MeetingEditLocationFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          editLocationAddressDividerDV, editLocationAddressET, editLocationContainerSDV,
          editLocationDoneIV, editLocationDoneTopIV, editLocationEmptyLocationTV,
          editLocationHeaderTV, editLocationHeaderTopTV, editLocationLinkDividerDV,
          editLocationLinkET, editLocationLocationDividerDV, editLocationNotEmptyLocationCL,
          editLocationRemoveIV, sheetCancel, toolbar, toolbarTop);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller that catches by type must catch
    // that rather than an inflation or resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
