/*
 * Wraps the views of the date_picker_fragment layout in one object, so callers reach them as typed
 * fields instead of repeating id lookups. Either inflate overload creates the layout and hands its
 * root to bind, or a caller passes an existing root straight to bind. bind searches below that
 * root for twenty-two ids in a fixed order and throws at the first one it cannot find. Otherwise
 * it casts the root to CoordinatorLayout and passes every found view to the private constructor.
 * The resulting object keeps no other state and never queries the view tree again.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;

/**
 * The constructor is private, so instances come only from bind, and every instance has passed all
 * twenty-two lookups.
 */
public final class DatePickerFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to CoordinatorLayout so callers
   * need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field holds the view bind found under the id of the same name; the fields are
   * final and assigned once, so they keep pointing at those views even if the tree is later
   * rearranged.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final LinearLayout datePickerCalendarCurrentDateDescLL;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayOccasionDescTV;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayTitleTV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToTodayIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToTodayTopIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToYearIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToYearTopIV;

  @NonNull
  public final RecyclerView datePickerCalendarItemListRV;

  @NonNull
  public final NestedScrollView datePickerCalendarItemsNestedSV;

  @NonNull
  public final CalendarLayout datePickerCalendarLayoutCL;

  @NonNull
  public final AppCompatTextView datePickerCalendarLoadDataEmptyTV;

  @NonNull
  public final CalendarView datePickerCalendarView;

  @NonNull
  public final TextView datePickerCurDateTV;

  @NonNull
  public final TextView datePickerCurDateTopTV;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView topCancelBtn;

  @NonNull
  public final AppCompatImageView topNextBtn;

  /**
   * Only stores its arguments; every null and type check has already happened in bind, which is
   * what allows the parameters to be declared non-null.
   */
  private DatePickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull LinearLayout datePickerCalendarCurrentDateDescLL,
      @NonNull AppCompatTextView datePickerCalendarDayOccasionDescTV,
      @NonNull AppCompatTextView datePickerCalendarDayTitleTV,
      @NonNull AppCompatImageView datePickerCalendarGoToTodayIV,
      @NonNull AppCompatImageView datePickerCalendarGoToTodayTopIV,
      @NonNull AppCompatImageView datePickerCalendarGoToYearIV,
      @NonNull AppCompatImageView datePickerCalendarGoToYearTopIV,
      @NonNull RecyclerView datePickerCalendarItemListRV,
      @NonNull NestedScrollView datePickerCalendarItemsNestedSV,
      @NonNull CalendarLayout datePickerCalendarLayoutCL,
      @NonNull AppCompatTextView datePickerCalendarLoadDataEmptyTV,
      @NonNull CalendarView datePickerCalendarView, @NonNull TextView datePickerCurDateTV,
      @NonNull TextView datePickerCurDateTopTV, @NonNull AppCompatImageView nextBtn,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop, @NonNull AppCompatImageView topCancelBtn,
      @NonNull AppCompatImageView topNextBtn) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.datePickerCalendarCurrentDateDescLL = datePickerCalendarCurrentDateDescLL;
    this.datePickerCalendarDayOccasionDescTV = datePickerCalendarDayOccasionDescTV;
    this.datePickerCalendarDayTitleTV = datePickerCalendarDayTitleTV;
    this.datePickerCalendarGoToTodayIV = datePickerCalendarGoToTodayIV;
    this.datePickerCalendarGoToTodayTopIV = datePickerCalendarGoToTodayTopIV;
    this.datePickerCalendarGoToYearIV = datePickerCalendarGoToYearIV;
    this.datePickerCalendarGoToYearTopIV = datePickerCalendarGoToYearTopIV;
    this.datePickerCalendarItemListRV = datePickerCalendarItemListRV;
    this.datePickerCalendarItemsNestedSV = datePickerCalendarItemsNestedSV;
    this.datePickerCalendarLayoutCL = datePickerCalendarLayoutCL;
    this.datePickerCalendarLoadDataEmptyTV = datePickerCalendarLoadDataEmptyTV;
    this.datePickerCalendarView = datePickerCalendarView;
    this.datePickerCurDateTV = datePickerCurDateTV;
    this.datePickerCurDateTopTV = datePickerCurDateTopTV;
    this.nextBtn = nextBtn;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topCancelBtn = topCancelBtn;
    this.topNextBtn = topNextBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the three-argument form with a null parent and no attaching; with no container, the
   * inflater cannot build layout params for the root, so the root element's own layout attributes
   * are not applied until the view is added somewhere.
   */
  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because of the addView call below; passing a
   * parent with attachToParent false only lets the inflater build the root's layout params for
   * that container.
   */
  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, and bind needs that root because it casts it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.date_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere, but succeeds only if every id is found
   * among the root's descendants and the root is a CoordinatorLayout;
   * ViewBindings.findChildViewById searches the children, so the root view itself never counts as
   * a match.
   */
  @NonNull
  public static DatePickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labelled block is the single failure exit: a null lookup breaks to the code after it
    // with id still naming the absent view, while the success path returns from inside the block.
    missingId: {
      id = R.id.bottomSheet;
      // The result is cast to the declared local type on assignment, so a view with this id but of
      // another class fails here with ClassCastException instead of a missing-id message.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarCurrentDateDescLL;
      LinearLayout datePickerCalendarCurrentDateDescLL = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarCurrentDateDescLL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayOccasionDescTV;
      AppCompatTextView datePickerCalendarDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayTitleTV;
      AppCompatTextView datePickerCalendarDayTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarDayTitleTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToTodayIV;
      AppCompatImageView datePickerCalendarGoToTodayIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToTodayTopIV;
      AppCompatImageView datePickerCalendarGoToTodayTopIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToTodayTopIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToYearIV;
      AppCompatImageView datePickerCalendarGoToYearIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToYearIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToYearTopIV;
      AppCompatImageView datePickerCalendarGoToYearTopIV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarGoToYearTopIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarItemListRV;
      RecyclerView datePickerCalendarItemListRV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarItemListRV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarItemsNestedSV;
      NestedScrollView datePickerCalendarItemsNestedSV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarItemsNestedSV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLayoutCL;
      CalendarLayout datePickerCalendarLayoutCL = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarLayoutCL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLoadDataEmptyTV;
      AppCompatTextView datePickerCalendarLoadDataEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarLoadDataEmptyTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarView;
      // The imported CalendarView is the calendar module's class, not android.widget.CalendarView,
      // so a framework calendar under this id would fail the cast on assignment.
      CalendarView datePickerCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCalendarView == null) {
        break missingId;
      }

      id = R.id.datePickerCurDateTV;
      TextView datePickerCurDateTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCurDateTV == null) {
        break missingId;
      }

      id = R.id.datePickerCurDateTopTV;
      TextView datePickerCurDateTopTV = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCurDateTopTV == null) {
        break missingId;
      }

      // Lookups run in field order, so if both nextBtn and toolbar were absent, only nextBtn would
      // be named; after it is added, a second run would report toolbar.
      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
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

      id = R.id.topCancelBtn;
      AppCompatImageView topCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (topCancelBtn == null) {
        break missingId;
      }

      id = R.id.topNextBtn;
      AppCompatImageView topNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (topNextBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-two views were found, so the root cast is the last check.
      // Several arguments share a type, so a swap in this call would still compile but bind fields
      // to the wrong views.
      return new DatePickerFragmentBinding((CoordinatorLayout) rootView, bottomSheet, cancelBtn,
          datePickerCalendarCurrentDateDescLL, datePickerCalendarDayOccasionDescTV,
          datePickerCalendarDayTitleTV, datePickerCalendarGoToTodayIV,
          datePickerCalendarGoToTodayTopIV, datePickerCalendarGoToYearIV,
          datePickerCalendarGoToYearTopIV, datePickerCalendarItemListRV,
          datePickerCalendarItemsNestedSV, datePickerCalendarLayoutCL,
          datePickerCalendarLoadDataEmptyTV, datePickerCalendarView, datePickerCurDateTV,
          datePickerCurDateTopTV, nextBtn, sheetCancel, toolbar, toolbarTop, topCancelBtn,
          topNextBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // local shares its name with the label, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
