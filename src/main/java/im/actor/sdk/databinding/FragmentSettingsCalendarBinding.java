/*
 * Ties the calendar-settings layout, rooted at a CoordinatorLayout, to typed references for
 * eighteen child views: containers, a radio group and its buttons, check boxes, image views, text
 * views and two toolbars. inflate builds the tree from R.layout.fragment_settings_calendar and
 * passes it to bind. bind resolves each id in a fixed order and stops at the first one absent,
 * reporting it by resource name. Only when all eighteen resolve is the private constructor called,
 * so every public field of an instance is non-null, and the object keeps no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentSettingsCalendarBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * The group and its two radio buttons are held as separate references; any checked state lives
   * in the views, not in this object.
   */
  @NonNull
  public final RadioGroup calendarSettingCalendarTypeContainerRG;

  @NonNull
  public final RadioButton calendarSettingCalendarTypeGregorianRB;

  @NonNull
  public final RadioButton calendarSettingCalendarTypePersianRB;

  @NonNull
  public final AppCompatImageView calendarSettingCancelBT;

  @NonNull
  public final AppCompatCheckBox calendarSettingDayLightTimeCB;

  @NonNull
  public final AppCompatImageView calendarSettingDoneBT;

  @NonNull
  public final AppCompatCheckBox calendarSettingSyncCalendarCB;

  @NonNull
  public final ConstraintLayout calendarSettingSyncCalendarContainerCL;

  @NonNull
  public final AppCompatTextView calendarSettingSyncCalendarProblemTV;

  @NonNull
  public final AppCompatTextView calendarSettingSyncCalendarTitleTV;

  @NonNull
  public final AppCompatTextView calendarSettingTitleTV;

  /**
   * The layout has two sets of cancel, done and title views, the top set and the plain set, and
   * each view is looked up and stored on its own.
   */
  @NonNull
  public final AppCompatImageView calendarSettingTopCancelBT;

  @NonNull
  public final AppCompatImageView calendarSettingTopDoneBT;

  @NonNull
  public final AppCompatTextView calendarSettingTopTitleTV;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Arguments follow the same order as the lookups in bind; since several share a type, swapping
   * two in the call would compile but put views in the wrong fields.
   */
  private FragmentSettingsCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet,
      @NonNull RadioGroup calendarSettingCalendarTypeContainerRG,
      @NonNull RadioButton calendarSettingCalendarTypeGregorianRB,
      @NonNull RadioButton calendarSettingCalendarTypePersianRB,
      @NonNull AppCompatImageView calendarSettingCancelBT,
      @NonNull AppCompatCheckBox calendarSettingDayLightTimeCB,
      @NonNull AppCompatImageView calendarSettingDoneBT,
      @NonNull AppCompatCheckBox calendarSettingSyncCalendarCB,
      @NonNull ConstraintLayout calendarSettingSyncCalendarContainerCL,
      @NonNull AppCompatTextView calendarSettingSyncCalendarProblemTV,
      @NonNull AppCompatTextView calendarSettingSyncCalendarTitleTV,
      @NonNull AppCompatTextView calendarSettingTitleTV,
      @NonNull AppCompatImageView calendarSettingTopCancelBT,
      @NonNull AppCompatImageView calendarSettingTopDoneBT,
      @NonNull AppCompatTextView calendarSettingTopTitleTV, @NonNull FrameLayout sheetCancel,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.calendarSettingCalendarTypeContainerRG = calendarSettingCalendarTypeContainerRG;
    this.calendarSettingCalendarTypeGregorianRB = calendarSettingCalendarTypeGregorianRB;
    this.calendarSettingCalendarTypePersianRB = calendarSettingCalendarTypePersianRB;
    this.calendarSettingCancelBT = calendarSettingCancelBT;
    this.calendarSettingDayLightTimeCB = calendarSettingDayLightTimeCB;
    this.calendarSettingDoneBT = calendarSettingDoneBT;
    this.calendarSettingSyncCalendarCB = calendarSettingSyncCalendarCB;
    this.calendarSettingSyncCalendarContainerCL = calendarSettingSyncCalendarContainerCL;
    this.calendarSettingSyncCalendarProblemTV = calendarSettingSyncCalendarProblemTV;
    this.calendarSettingSyncCalendarTitleTV = calendarSettingSyncCalendarTitleTV;
    this.calendarSettingTitleTV = calendarSettingTitleTV;
    this.calendarSettingTopCancelBT = calendarSettingTopCancelBT;
    this.calendarSettingTopDoneBT = calendarSettingTopDoneBT;
    this.calendarSettingTopTitleTV = calendarSettingTopTitleTV;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the inflater returns the layout's own root rather than
    // the parent; attaching, if asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_settings_calendar, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the inflated root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both sheetCancel and toolbar
      // are missing, the message names sheetCancel, since it is checked first.
      id = R.id.bottomSheet;
      // Lookups search the views under rootView, not rootView itself, so the root can never
      // satisfy any of these ids.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypeContainerRG;
      RadioGroup calendarSettingCalendarTypeContainerRG = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypeContainerRG == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypeGregorianRB;
      // The search reaches nested views, so a radio button inside its group is found by its own
      // id.
      RadioButton calendarSettingCalendarTypeGregorianRB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypeGregorianRB == null) {
        break missingId;
      }

      id = R.id.calendarSettingCalendarTypePersianRB;
      RadioButton calendarSettingCalendarTypePersianRB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCalendarTypePersianRB == null) {
        break missingId;
      }

      id = R.id.calendarSettingCancelBT;
      AppCompatImageView calendarSettingCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingCancelBT == null) {
        break missingId;
      }

      // The check boxes are required like every other view; a layout without either one fails bind
      // rather than leaving a field null.
      id = R.id.calendarSettingDayLightTimeCB;
      AppCompatCheckBox calendarSettingDayLightTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingDayLightTimeCB == null) {
        break missingId;
      }

      id = R.id.calendarSettingDoneBT;
      AppCompatImageView calendarSettingDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingDoneBT == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarCB;
      AppCompatCheckBox calendarSettingSyncCalendarCB = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarCB == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarContainerCL;
      ConstraintLayout calendarSettingSyncCalendarContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarContainerCL == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarProblemTV;
      AppCompatTextView calendarSettingSyncCalendarProblemTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarProblemTV == null) {
        break missingId;
      }

      id = R.id.calendarSettingSyncCalendarTitleTV;
      AppCompatTextView calendarSettingSyncCalendarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingSyncCalendarTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarSettingTitleTV;
      AppCompatTextView calendarSettingTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarSettingTopCancelBT;
      AppCompatImageView calendarSettingTopCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingTopCancelBT == null) {
        break missingId;
      }

      id = R.id.calendarSettingTopDoneBT;
      AppCompatImageView calendarSettingTopDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingTopDoneBT == null) {
        break missingId;
      }

      id = R.id.calendarSettingTopTitleTV;
      AppCompatTextView calendarSettingTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingTopTitleTV == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a layout whose root is another type fails with
      // ClassCastException even after every child is found.
      return new FragmentSettingsCalendarBinding((CoordinatorLayout) rootView, bottomSheet,
          calendarSettingCalendarTypeContainerRG, calendarSettingCalendarTypeGregorianRB,
          calendarSettingCalendarTypePersianRB, calendarSettingCancelBT,
          calendarSettingDayLightTimeCB, calendarSettingDoneBT, calendarSettingSyncCalendarCB,
          calendarSettingSyncCalendarContainerCL, calendarSettingSyncCalendarProblemTV,
          calendarSettingSyncCalendarTitleTV, calendarSettingTitleTV, calendarSettingTopCancelBT,
          calendarSettingTopDoneBT, calendarSettingTopTitleTV, sheetCancel, toolbar, toolbarTop);
    }
    // Reached only by a break, with id holding the first missing view's id; getResourceName turns
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
