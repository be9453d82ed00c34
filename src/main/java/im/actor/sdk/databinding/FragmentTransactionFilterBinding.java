/*
 * Binds the views of the transaction filter layout, R.layout.fragment_transaction_filter, to typed
 * final fields so callers can reach them without repeated lookups. inflate builds the layout and
 * passes its root to bind. A caller may also hand an existing root straight to bind. bind resolves
 * each required id under that root in a fixed order. It builds an instance through the private
 * constructor only when every lookup succeeds, and otherwise throws NullPointerException naming
 * the first missing id.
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

/**
 * Every field is final and set once in the constructor, so a binding always reflects the view tree
 * it was built from; to bind another tree, call bind or inflate again instead of changing this
 * object.
 */
public final class FragmentTransactionFilterBinding implements ViewBinding {
  /**
   * Holds the root passed to bind with its concrete layout type; bind casts it only after all
   * lookups succeed, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All public view fields are non-null because bind throws before construction when any lookup
   * returns null; none of them is optional.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * divider8 and divider9 are typed as plain View, so the lookup accepts whatever view class
   * carries those ids in the layout.
   */
  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final LinearLayout filterTransactionContainerEndDateLL;

  @NonNull
  public final ConstraintLayout filterTransactionContainerPeriodCL;

  @NonNull
  public final LinearLayout filterTransactionContainerStartDateLL;

  @NonNull
  public final AppCompatTextView filterTransactionDateLabelTV;

  @NonNull
  public final AppCompatTextView filterTransactionEndDateTV;

  @NonNull
  public final AppCompatTextView filterTransactionLabelEndDateTV;

  @NonNull
  public final AppCompatTextView filterTransactionLabelStartDateTV;

  @NonNull
  public final AppCompatCheckBox filterTransactionPeriodCB;

  @NonNull
  public final AppCompatCheckBox filterTransactionReceiveCB;

  @NonNull
  public final AppCompatCheckBox filterTransactionRecentMonthCB;

  @NonNull
  public final AppCompatCheckBox filterTransactionRecentWeekCB;

  @NonNull
  public final AppCompatTextView filterTransactionRelatedToVoucherLabelTV;

  @NonNull
  public final AppCompatTextView filterTransactionStartDateTV;

  @NonNull
  public final AppCompatCheckBox filterTransactionTodayCB;

  @NonNull
  public final AppCompatTextView filterTransactionTypeLabelTV;

  /**
   * The edit text and its TextInputLayout are looked up as two independent ids; this class does
   * not check that one wraps the other.
   */
  @NonNull
  public final TextInputEditText filterTransactionVoucherNumberET;

  @NonNull
  public final TextInputLayout filterTransactionVoucherNumberTIL;

  @NonNull
  public final AppCompatCheckBox filterTransactionWithdrawCB;

  @NonNull
  public final FrameLayout sheetCancel;

  /**
   * There are two parallel sets of cancel, done and title views, one with Top in its names; bind
   * requires both sets and keeps them as separate fields with no link between them.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView transactionFilterCancelBT;

  @NonNull
  public final AppCompatImageView transactionFilterDoneBT;

  @NonNull
  public final AppCompatTextView transactionFilterTitleTV;

  @NonNull
  public final AppCompatImageView transactionFilterTopCancelBT;

  @NonNull
  public final AppCompatImageView transactionFilterTopDoneBT;

  @NonNull
  public final AppCompatTextView transactionFilterTopTitleTV;

  /**
   * Private, so bind is the only way to build an instance, and bind guarantees every argument is
   * non-null; the constructor itself only stores references and checks nothing.
   */
  private FragmentTransactionFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull View divider8, @NonNull View divider9,
      @NonNull LinearLayout filterTransactionContainerEndDateLL,
      @NonNull ConstraintLayout filterTransactionContainerPeriodCL,
      @NonNull LinearLayout filterTransactionContainerStartDateLL,
      @NonNull AppCompatTextView filterTransactionDateLabelTV,
      @NonNull AppCompatTextView filterTransactionEndDateTV,
      @NonNull AppCompatTextView filterTransactionLabelEndDateTV,
      @NonNull AppCompatTextView filterTransactionLabelStartDateTV,
      @NonNull AppCompatCheckBox filterTransactionPeriodCB,
      @NonNull AppCompatCheckBox filterTransactionReceiveCB,
      @NonNull AppCompatCheckBox filterTransactionRecentMonthCB,
      @NonNull AppCompatCheckBox filterTransactionRecentWeekCB,
      @NonNull AppCompatTextView filterTransactionRelatedToVoucherLabelTV,
      @NonNull AppCompatTextView filterTransactionStartDateTV,
      @NonNull AppCompatCheckBox filterTransactionTodayCB,
      @NonNull AppCompatTextView filterTransactionTypeLabelTV,
      @NonNull TextInputEditText filterTransactionVoucherNumberET,
      @NonNull TextInputLayout filterTransactionVoucherNumberTIL,
      @NonNull AppCompatCheckBox filterTransactionWithdrawCB, @NonNull FrameLayout sheetCancel,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarTop,
      @NonNull AppCompatImageView transactionFilterCancelBT,
      @NonNull AppCompatImageView transactionFilterDoneBT,
      @NonNull AppCompatTextView transactionFilterTitleTV,
      @NonNull AppCompatImageView transactionFilterTopCancelBT,
      @NonNull AppCompatImageView transactionFilterTopDoneBT,
      @NonNull AppCompatTextView transactionFilterTopTitleTV) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.filterTransactionContainerEndDateLL = filterTransactionContainerEndDateLL;
    this.filterTransactionContainerPeriodCL = filterTransactionContainerPeriodCL;
    this.filterTransactionContainerStartDateLL = filterTransactionContainerStartDateLL;
    this.filterTransactionDateLabelTV = filterTransactionDateLabelTV;
    this.filterTransactionEndDateTV = filterTransactionEndDateTV;
    this.filterTransactionLabelEndDateTV = filterTransactionLabelEndDateTV;
    this.filterTransactionLabelStartDateTV = filterTransactionLabelStartDateTV;
    this.filterTransactionPeriodCB = filterTransactionPeriodCB;
    this.filterTransactionReceiveCB = filterTransactionReceiveCB;
    this.filterTransactionRecentMonthCB = filterTransactionRecentMonthCB;
    this.filterTransactionRecentWeekCB = filterTransactionRecentWeekCB;
    this.filterTransactionRelatedToVoucherLabelTV = filterTransactionRelatedToVoucherLabelTV;
    this.filterTransactionStartDateTV = filterTransactionStartDateTV;
    this.filterTransactionTodayCB = filterTransactionTodayCB;
    this.filterTransactionTypeLabelTV = filterTransactionTypeLabelTV;
    this.filterTransactionVoucherNumberET = filterTransactionVoucherNumberET;
    this.filterTransactionVoucherNumberTIL = filterTransactionVoucherNumberTIL;
    this.filterTransactionWithdrawCB = filterTransactionWithdrawCB;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.transactionFilterCancelBT = transactionFilterCancelBT;
    this.transactionFilterDoneBT = transactionFilterDoneBT;
    this.transactionFilterTitleTV = transactionFilterTitleTV;
    this.transactionFilterTopCancelBT = transactionFilterTopCancelBT;
    this.transactionFilterTopDoneBT = transactionFilterTopDoneBT;
    this.transactionFilterTopTitleTV = transactionFilterTopTitleTV;
  }

  /**
   * Returns the same CoordinatorLayout that was bound, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, the root gets no layout params
   * from its XML attributes until it is added to some container.
   */
  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the root is also added to
   * parent, so parent must then be non-null.
   */
  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching: a non-null parent still lets
    // LayoutInflater build layout params from the root's XML, and the return value is the inflated
    // root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_transaction_filter, parent, false);
    if (attachToParent) {
      // Added only after inflation, carrying the layout params made above; addView with no index
      // appends it as the last child of parent.
      parent.addView(root);
    }
    // A missing view makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a binding, or throws
   * NullPointerException naming the first id not found. It also works on a root inflated
   * elsewhere, as long as that root is a CoordinatorLayout carrying all the ids below.
   */
  @NonNull
  public static FragmentTransactionFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single failure exit: each null lookup breaks out of it, skipping
    // the constructor call, and control falls to the error path below with id still holding the id
    // that failed.
    missingId: {
      // id is assigned before each lookup so that, at a break, it names the view just searched
      // for; assigning it after the lookup would report the previous id instead.
      id = R.id.bottomSheet;
      // findChildViewById returns null when no view with the id exists under the root; the result
      // is assigned to the declared type, so a view of an unrelated class under this id fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        // Lookups stop at the first miss, so only one id is ever reported: if divider8 and toolbar
        // were both absent, the message would name divider8, since its check comes first.
        break missingId;
      }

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

      id = R.id.filterTransactionContainerEndDateLL;
      LinearLayout filterTransactionContainerEndDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerEndDateLL == null) {
        break missingId;
      }

      id = R.id.filterTransactionContainerPeriodCL;
      ConstraintLayout filterTransactionContainerPeriodCL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerPeriodCL == null) {
        break missingId;
      }

      id = R.id.filterTransactionContainerStartDateLL;
      LinearLayout filterTransactionContainerStartDateLL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionContainerStartDateLL == null) {
        break missingId;
      }

      id = R.id.filterTransactionDateLabelTV;
      AppCompatTextView filterTransactionDateLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionDateLabelTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionEndDateTV;
      AppCompatTextView filterTransactionEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionLabelEndDateTV;
      AppCompatTextView filterTransactionLabelEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionLabelEndDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionLabelStartDateTV;
      AppCompatTextView filterTransactionLabelStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionLabelStartDateTV == null) {
        break missingId;
      }

      // The six check boxes (period, receive, recent month, recent week, today, withdraw) are each
      // looked up on their own; this class imposes no relation between their checked states.
      id = R.id.filterTransactionPeriodCB;
      AppCompatCheckBox filterTransactionPeriodCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionPeriodCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionReceiveCB;
      AppCompatCheckBox filterTransactionReceiveCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionReceiveCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRecentMonthCB;
      AppCompatCheckBox filterTransactionRecentMonthCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRecentMonthCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRecentWeekCB;
      AppCompatCheckBox filterTransactionRecentWeekCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRecentWeekCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionRelatedToVoucherLabelTV;
      AppCompatTextView filterTransactionRelatedToVoucherLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionRelatedToVoucherLabelTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionStartDateTV;
      AppCompatTextView filterTransactionStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionStartDateTV == null) {
        break missingId;
      }

      id = R.id.filterTransactionTodayCB;
      AppCompatCheckBox filterTransactionTodayCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionTodayCB == null) {
        break missingId;
      }

      id = R.id.filterTransactionTypeLabelTV;
      AppCompatTextView filterTransactionTypeLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionTypeLabelTV == null) {
        break missingId;
      }

      // The voucher edit text and its layout are both required; a layout that kept only one of
      // them fails here or at the next lookup.
      id = R.id.filterTransactionVoucherNumberET;
      TextInputEditText filterTransactionVoucherNumberET = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionVoucherNumberET == null) {
        break missingId;
      }

      id = R.id.filterTransactionVoucherNumberTIL;
      TextInputLayout filterTransactionVoucherNumberTIL = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionVoucherNumberTIL == null) {
        break missingId;
      }

      id = R.id.filterTransactionWithdrawCB;
      AppCompatCheckBox filterTransactionWithdrawCB = ViewBindings.findChildViewById(rootView, id);
      if (filterTransactionWithdrawCB == null) {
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

      id = R.id.transactionFilterCancelBT;
      AppCompatImageView transactionFilterCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterCancelBT == null) {
        break missingId;
      }

      id = R.id.transactionFilterDoneBT;
      AppCompatImageView transactionFilterDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterDoneBT == null) {
        break missingId;
      }

      id = R.id.transactionFilterTitleTV;
      AppCompatTextView transactionFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterTitleTV == null) {
        break missingId;
      }

      id = R.id.transactionFilterTopCancelBT;
      AppCompatImageView transactionFilterTopCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterTopCancelBT == null) {
        break missingId;
      }

      id = R.id.transactionFilterTopDoneBT;
      AppCompatImageView transactionFilterTopDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterTopDoneBT == null) {
        break missingId;
      }

      // This is the last lookup; getting past this check means all 30 child views were found.
      id = R.id.transactionFilterTopTitleTV;
      AppCompatTextView transactionFilterTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterTopTitleTV == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many parameters share a type,
      // such as the AppCompatTextView labels, so a swap would still compile and bind the wrong
      // views.
      return new FragmentTransactionFilterBinding((CoordinatorLayout) rootView, bottomSheet,
          divider8, divider9, filterTransactionContainerEndDateLL,
          filterTransactionContainerPeriodCL, filterTransactionContainerStartDateLL,
          filterTransactionDateLabelTV, filterTransactionEndDateTV,
          filterTransactionLabelEndDateTV, filterTransactionLabelStartDateTV,
          filterTransactionPeriodCB, filterTransactionReceiveCB, filterTransactionRecentMonthCB,
          filterTransactionRecentWeekCB, filterTransactionRelatedToVoucherLabelTV,
          filterTransactionStartDateTV, filterTransactionTodayCB, filterTransactionTypeLabelTV,
          filterTransactionVoucherNumberET, filterTransactionVoucherNumberTIL,
          filterTransactionWithdrawCB, sheetCancel, toolbar, toolbarTop, transactionFilterCancelBT,
          transactionFilterDoneBT, transactionFilterTitleTV, transactionFilterTopCancelBT,
          transactionFilterTopDoneBT, transactionFilterTopTitleTV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking only toolbarTop fails with a message ending in id/toolbarTop,
    // preceded by the package name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
