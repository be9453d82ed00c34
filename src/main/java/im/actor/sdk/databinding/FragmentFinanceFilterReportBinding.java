/*
 * Wraps the fragment_finance_filter_report layout, rooted in a CoordinatorLayout, and keeps
 * references to sixteen named views inside it. These are a bottomSheet container, a sheetCancel
 * frame, two toolbar layouts, two sets of cancel, done and title views (one set with Top in their
 * names), and three name pairs that couple a text view with a RecyclerView for category, source
 * and tag. inflate creates the tree from the layout resource and passes its root to bind, which
 * looks up the ids one after another and builds the instance only when all of them exist. Any
 * missing id stops construction with an exception naming that id, so a constructed binding never
 * holds a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentFinanceFilterReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView financeFilterFragCancelBT;

  @NonNull
  public final AppCompatImageView financeFilterFragDoneBT;

  /**
   * Named CB but typed as AppCompatTextView, so only TextView methods are available without a
   * cast; the same holds for the source and tag fields.
   */
  @NonNull
  public final AppCompatTextView financeFilterFragFilterByCategoryCB;

  /**
   * Holds only the RecyclerView reference; bind sets neither an adapter nor a layout manager, so
   * the caller must attach both.
   */
  @NonNull
  public final RecyclerView financeFilterFragFilterByCategoryRV;

  @NonNull
  public final AppCompatTextView financeFilterFragFilterBySourceCB;

  @NonNull
  public final RecyclerView financeFilterFragFilterBySourceRV;

  @NonNull
  public final AppCompatTextView financeFilterFragFilterByTagCB;

  @NonNull
  public final RecyclerView financeFilterFragFilterByTagRV;

  @NonNull
  public final AppCompatTextView financeFilterFragTitleTV;

  @NonNull
  public final AppCompatImageView financeFilterFragTopCancelBT;

  @NonNull
  public final AppCompatImageView financeFilterFragTopDoneBT;

  @NonNull
  public final AppCompatTextView financeFilterFragTopTitleTV;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private, reached only from bind after every argument has been checked against null.
   */
  private FragmentFinanceFilterReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView financeFilterFragCancelBT,
      @NonNull AppCompatImageView financeFilterFragDoneBT,
      @NonNull AppCompatTextView financeFilterFragFilterByCategoryCB,
      @NonNull RecyclerView financeFilterFragFilterByCategoryRV,
      @NonNull AppCompatTextView financeFilterFragFilterBySourceCB,
      @NonNull RecyclerView financeFilterFragFilterBySourceRV,
      @NonNull AppCompatTextView financeFilterFragFilterByTagCB,
      @NonNull RecyclerView financeFilterFragFilterByTagRV,
      @NonNull AppCompatTextView financeFilterFragTitleTV,
      @NonNull AppCompatImageView financeFilterFragTopCancelBT,
      @NonNull AppCompatImageView financeFilterFragTopDoneBT,
      @NonNull AppCompatTextView financeFilterFragTopTitleTV, @NonNull FrameLayout sheetCancel,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.financeFilterFragCancelBT = financeFilterFragCancelBT;
    this.financeFilterFragDoneBT = financeFilterFragDoneBT;
    this.financeFilterFragFilterByCategoryCB = financeFilterFragFilterByCategoryCB;
    this.financeFilterFragFilterByCategoryRV = financeFilterFragFilterByCategoryRV;
    this.financeFilterFragFilterBySourceCB = financeFilterFragFilterBySourceCB;
    this.financeFilterFragFilterBySourceRV = financeFilterFragFilterBySourceRV;
    this.financeFilterFragFilterByTagCB = financeFilterFragFilterByTagCB;
    this.financeFilterFragFilterByTagRV = financeFilterFragFilterByTagRV;
    this.financeFilterFragTitleTV = financeFilterFragTitleTV;
    this.financeFilterFragTopCancelBT = financeFilterFragTopCancelBT;
    this.financeFilterFragTopDoneBT = financeFilterFragTopDoneBT;
    this.financeFilterFragTopTitleTV = financeFilterFragTopTitleTV;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, the view to hand to the host as this layout's content.
    return rootView;
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot is false so the returned view
    // is the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_finance_filter_report, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is added before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow the field order; if both toolbar and sheetCancel were missing, the exception
      // would name sheetCancel because it is checked first.
      id = R.id.bottomSheet;
      // The target type comes from the variable through the generic return of findChildViewById,
      // so a view of another type under this id fails with ClassCastException here rather than
      // yielding null.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.financeFilterFragCancelBT;
      AppCompatImageView financeFilterFragCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragCancelBT == null) {
        break missingId;
      }

      id = R.id.financeFilterFragDoneBT;
      AppCompatImageView financeFilterFragDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragDoneBT == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByCategoryCB;
      AppCompatTextView financeFilterFragFilterByCategoryCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByCategoryCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByCategoryRV;
      RecyclerView financeFilterFragFilterByCategoryRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByCategoryRV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterBySourceCB;
      AppCompatTextView financeFilterFragFilterBySourceCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterBySourceCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterBySourceRV;
      RecyclerView financeFilterFragFilterBySourceRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterBySourceRV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByTagCB;
      AppCompatTextView financeFilterFragFilterByTagCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByTagCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByTagRV;
      RecyclerView financeFilterFragFilterByTagRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByTagRV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragTitleTV;
      AppCompatTextView financeFilterFragTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragTitleTV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragTopCancelBT;
      AppCompatImageView financeFilterFragTopCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragTopCancelBT == null) {
        break missingId;
      }

      id = R.id.financeFilterFragTopDoneBT;
      AppCompatImageView financeFilterFragTopDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragTopDoneBT == null) {
        break missingId;
      }

      id = R.id.financeFilterFragTopTitleTV;
      AppCompatTextView financeFilterFragTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragTopTitleTV == null) {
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

      // Reached only after all sixteen lookups succeed; the root is cast to CoordinatorLayout
      // here, so a root of another type fails only after the lookups.
      return new FragmentFinanceFilterReportBinding((CoordinatorLayout) rootView, bottomSheet,
          financeFilterFragCancelBT, financeFilterFragDoneBT, financeFilterFragFilterByCategoryCB,
          financeFilterFragFilterByCategoryRV, financeFilterFragFilterBySourceCB,
          financeFilterFragFilterBySourceRV, financeFilterFragFilterByTagCB,
          financeFilterFragFilterByTagRV, financeFilterFragTitleTV, financeFilterFragTopCancelBT,
          financeFilterFragTopDoneBT, financeFilterFragTopTitleTV, sheetCancel, toolbar, toolbarTop);
    }
    // getResourceName gives the full package:type/entry name for the id that stopped the lookups,
    // and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing view, so it is unchecked and callers need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
