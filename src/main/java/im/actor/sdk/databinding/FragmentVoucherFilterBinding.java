/*
 * Wraps the voucher filter screen's inflated layout and holds a typed reference to each of its
 * required views, so callers use fields instead of repeated lookups. Either inflate overload
 * builds the view tree from R.layout.fragment_voucher_filter, optionally adds it to a parent, and
 * passes it to bind. bind looks up every id in a fixed order inside one labeled block. If all are
 * found it builds the object through the private constructor. On the first failed lookup it throws
 * with that id's resource name, so a half-filled binding is never returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentVoucherFilterBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. Its type is CoordinatorLayout because bind
   * casts the layout's root view to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. It holds the view that bind
   * found under the id of the same name, so it stays tied to this one inflated tree.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final LinearLayout filterVoucherContainerEndDateLL;

  @NonNull
  public final ConstraintLayout filterVoucherContainerPeriodCL;

  @NonNull
  public final LinearLayout filterVoucherContainerStartDateLL;

  @NonNull
  public final AppCompatTextView filterVoucherDateLabelTV;

  @NonNull
  public final AppCompatTextView filterVoucherEndDateTV;

  @NonNull
  public final AppCompatTextView filterVoucherLabelEndDateTV;

  @NonNull
  public final AppCompatTextView filterVoucherLabelStartDateTV;

  /**
   * The edit text and its TextInputLayout are looked up separately by their own ids, so the bind
   * fails if either one is absent from the layout.
   */
  @NonNull
  public final TextInputEditText filterVoucherNameET;

  @NonNull
  public final AppCompatTextView filterVoucherNameLabelTV;

  @NonNull
  public final TextInputLayout filterVoucherNameTIL;

  @NonNull
  public final AppCompatCheckBox filterVoucherPeriodCB;

  @NonNull
  public final AppCompatCheckBox filterVoucherRecentMonthCB;

  @NonNull
  public final AppCompatCheckBox filterVoucherRecentWeekCB;

  @NonNull
  public final TextInputEditText filterVoucherReferenceET;

  @NonNull
  public final AppCompatTextView filterVoucherReferenceLabelTV;

  @NonNull
  public final TextInputLayout filterVoucherReferenceTIL;

  @NonNull
  public final AppCompatTextView filterVoucherStartDateTV;

  /**
   * The four check boxes are separate required views. Nothing here links their checked states; any
   * such rule lives in the code that uses this binding.
   */
  @NonNull
  public final AppCompatCheckBox filterVoucherTodayCB;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView voucherFilterCancelBT;

  @NonNull
  public final AppCompatImageView voucherFilterDoneBT;

  @NonNull
  public final AppCompatTextView voucherFilterTitleTV;

  @NonNull
  public final AppCompatImageView voucherFilterTopCancelBT;

  @NonNull
  public final AppCompatImageView voucherFilterTopDoneBT;

  @NonNull
  public final AppCompatTextView voucherFilterTopTitleTV;

  private FragmentVoucherFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull View divider8, @NonNull View divider9,
      @NonNull LinearLayout filterVoucherContainerEndDateLL,
      @NonNull ConstraintLayout filterVoucherContainerPeriodCL,
      @NonNull LinearLayout filterVoucherContainerStartDateLL,
      @NonNull AppCompatTextView filterVoucherDateLabelTV,
      @NonNull AppCompatTextView filterVoucherEndDateTV,
      @NonNull AppCompatTextView filterVoucherLabelEndDateTV,
      @NonNull AppCompatTextView filterVoucherLabelStartDateTV,
      @NonNull TextInputEditText filterVoucherNameET,
      @NonNull AppCompatTextView filterVoucherNameLabelTV,
      @NonNull TextInputLayout filterVoucherNameTIL, @NonNull AppCompatCheckBox filterVoucherPeriodCB,
      @NonNull AppCompatCheckBox filterVoucherRecentMonthCB,
      @NonNull AppCompatCheckBox filterVoucherRecentWeekCB,
      @NonNull TextInputEditText filterVoucherReferenceET,
      @NonNull AppCompatTextView filterVoucherReferenceLabelTV,
      @NonNull TextInputLayout filterVoucherReferenceTIL,
      @NonNull AppCompatTextView filterVoucherStartDateTV,
      @NonNull AppCompatCheckBox filterVoucherTodayCB, @NonNull FrameLayout sheetCancel,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarTop,
      @NonNull AppCompatImageView voucherFilterCancelBT,
      @NonNull AppCompatImageView voucherFilterDoneBT,
      @NonNull AppCompatTextView voucherFilterTitleTV,
      @NonNull AppCompatImageView voucherFilterTopCancelBT,
      @NonNull AppCompatImageView voucherFilterTopDoneBT,
      @NonNull AppCompatTextView voucherFilterTopTitleTV) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.filterVoucherContainerEndDateLL = filterVoucherContainerEndDateLL;
    this.filterVoucherContainerPeriodCL = filterVoucherContainerPeriodCL;
    this.filterVoucherContainerStartDateLL = filterVoucherContainerStartDateLL;
    this.filterVoucherDateLabelTV = filterVoucherDateLabelTV;
    this.filterVoucherEndDateTV = filterVoucherEndDateTV;
    this.filterVoucherLabelEndDateTV = filterVoucherLabelEndDateTV;
    this.filterVoucherLabelStartDateTV = filterVoucherLabelStartDateTV;
    this.filterVoucherNameET = filterVoucherNameET;
    this.filterVoucherNameLabelTV = filterVoucherNameLabelTV;
    this.filterVoucherNameTIL = filterVoucherNameTIL;
    this.filterVoucherPeriodCB = filterVoucherPeriodCB;
    this.filterVoucherRecentMonthCB = filterVoucherRecentMonthCB;
    this.filterVoucherRecentWeekCB = filterVoucherRecentWeekCB;
    this.filterVoucherReferenceET = filterVoucherReferenceET;
    this.filterVoucherReferenceLabelTV = filterVoucherReferenceLabelTV;
    this.filterVoucherReferenceTIL = filterVoucherReferenceTIL;
    this.filterVoucherStartDateTV = filterVoucherStartDateTV;
    this.filterVoucherTodayCB = filterVoucherTodayCB;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.voucherFilterCancelBT = voucherFilterCancelBT;
    this.voucherFilterDoneBT = voucherFilterDoneBT;
    this.voucherFilterTitleTV = voucherFilterTitleTV;
    this.voucherFilterTopCancelBT = voucherFilterTopCancelBT;
    this.voucherFilterTopDoneBT = voucherFilterTopDoneBT;
    this.voucherFilterTopTitleTV = voucherFilterTopTitleTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no ViewGroup against which to build layout params for the
    // layout's root, so the root's own layout_width and layout_height attributes are not applied
    // until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true it would return the
    // parent rather than the layout's root, and bind would then search and cast the wrong view.
    // Passing parent still lets the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.fragment_voucher_filter, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The view is added before bind runs, so an exception from bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is created from the inflated root whether or not it was attached, so both paths
    // give the same result.
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the code after the block turns into the error message.
    int id;
    // Any break leaves this block and skips the return inside it, so control reaches the throw
    // only when a lookup failed. The checks run one after another in a fixed order, so only the
    // first missing id is reported.
    missingId: {
      id = R.id.bottomSheet;
      // Searches the views below rootView for the id and returns null when none matches. The
      // result is assigned without a cast check to the declared type, so a view of another class
      // under this id would fail with a ClassCastException here.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The divider and container lookups follow the same pattern. Each one only needs its view to
      // exist; nothing about position or visibility is checked.
      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerEndDateLL;
      LinearLayout filterVoucherContainerEndDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerEndDateLL == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerPeriodCL;
      ConstraintLayout filterVoucherContainerPeriodCL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerPeriodCL == null) {
        break missingId;
      }

      id = R.id.filterVoucherContainerStartDateLL;
      LinearLayout filterVoucherContainerStartDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherContainerStartDateLL == null) {
        break missingId;
      }

      id = R.id.filterVoucherDateLabelTV;
      AppCompatTextView filterVoucherDateLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherDateLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherEndDateTV;
      AppCompatTextView filterVoucherEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherLabelEndDateTV;
      AppCompatTextView filterVoucherLabelEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherLabelEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherLabelStartDateTV;
      AppCompatTextView filterVoucherLabelStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherLabelStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameET;
      TextInputEditText filterVoucherNameET = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameET == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameLabelTV;
      AppCompatTextView filterVoucherNameLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherNameTIL;
      TextInputLayout filterVoucherNameTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherNameTIL == null) {
        break missingId;
      }

      id = R.id.filterVoucherPeriodCB;
      AppCompatCheckBox filterVoucherPeriodCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherPeriodCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherRecentMonthCB;
      AppCompatCheckBox filterVoucherRecentMonthCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherRecentMonthCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherRecentWeekCB;
      AppCompatCheckBox filterVoucherRecentWeekCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherRecentWeekCB == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceET;
      TextInputEditText filterVoucherReferenceET = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceET == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceLabelTV;
      AppCompatTextView filterVoucherReferenceLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceLabelTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherReferenceTIL;
      TextInputLayout filterVoucherReferenceTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherReferenceTIL == null) {
        break missingId;
      }

      id = R.id.filterVoucherStartDateTV;
      AppCompatTextView filterVoucherStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterVoucherTodayCB;
      AppCompatCheckBox filterVoucherTodayCB = ViewBindings.findChildViewById(rootView, id);
      if (filterVoucherTodayCB == null) {
        break missingId;
      }

      // The sheet, toolbar and button views are checked in the same way as the form fields above.
      // Any one of them missing fails the whole bind.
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

      id = R.id.voucherFilterCancelBT;
      AppCompatImageView voucherFilterCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterCancelBT == null) {
        break missingId;
      }

      id = R.id.voucherFilterDoneBT;
      AppCompatImageView voucherFilterDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterDoneBT == null) {
        break missingId;
      }

      id = R.id.voucherFilterTitleTV;
      AppCompatTextView voucherFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterTitleTV == null) {
        break missingId;
      }

      id = R.id.voucherFilterTopCancelBT;
      AppCompatImageView voucherFilterTopCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterTopCancelBT == null) {
        break missingId;
      }

      id = R.id.voucherFilterTopDoneBT;
      AppCompatImageView voucherFilterTopDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterTopDoneBT == null) {
        break missingId;
      }

      id = R.id.voucherFilterTopTitleTV;
      AppCompatTextView voucherFilterTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherFilterTopTitleTV == null) {
        break missingId;
      }

      // This is reached only after all thirty lookups succeed. rootView must be a
      // CoordinatorLayout, otherwise this cast throws ClassCastException, even though every child
      // lookup worked.
      return new FragmentVoucherFilterBinding((CoordinatorLayout) rootView, bottomSheet, divider8,
          divider9, filterVoucherContainerEndDateLL, filterVoucherContainerPeriodCL,
          filterVoucherContainerStartDateLL, filterVoucherDateLabelTV, filterVoucherEndDateTV,
          filterVoucherLabelEndDateTV, filterVoucherLabelStartDateTV, filterVoucherNameET,
          filterVoucherNameLabelTV, filterVoucherNameTIL, filterVoucherPeriodCB,
          filterVoucherRecentMonthCB, filterVoucherRecentWeekCB, filterVoucherReferenceET,
          filterVoucherReferenceLabelTV, filterVoucherReferenceTIL, filterVoucherStartDateTV,
          filterVoucherTodayCB, sheetCancel, toolbar, toolbarTop, voucherFilterCancelBT,
          voucherFilterDoneBT, voucherFilterTitleTV, voucherFilterTopCancelBT,
          voucherFilterTopDoneBT, voucherFilterTopTitleTV);
    }
    // getResourceName returns the package:type/entry form. For example, if divider9 were absent,
    // id would still hold R.id.divider9 at the break, and the message would end with that id's
    // name, such as a package name followed by ":id/divider9".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a resource error. Callers
    // that catch exceptions from bind must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
