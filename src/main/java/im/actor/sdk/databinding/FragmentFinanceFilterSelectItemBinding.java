/*
 * Wraps the fragment_finance_filter_select_item layout, rooted in a CoordinatorLayout, and keeps
 * references to twelve named views. These are a bottomSheet container, a sheetCancel frame, two
 * toolbar layouts, two sets of cancel, done and title views (one set with Top in their names), a
 * collection RecyclerView and an empty-text view. inflate makes the view tree and passes its root
 * to bind, which resolves each id in turn and builds the instance only when all are found. A
 * missing id ends in an exception naming it, so every field of a constructed binding is non-null.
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

public final class FragmentFinanceFilterSelectItemBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragCancelBT;

  /**
   * Bound as a plain RecyclerView; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView financeFilterSelectItemFragCollectionRV;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragDoneBT;

  /**
   * Bound separately from the list, so showing or hiding it against the RecyclerView is left to
   * the caller.
   */
  @NonNull
  public final AppCompatTextView financeFilterSelectItemFragEmptyTV;

  @NonNull
  public final AppCompatTextView financeFilterSelectItemFragTitleTV;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragTopCancelBT;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragTopDoneBT;

  @NonNull
  public final AppCompatTextView financeFilterSelectItemFragTopTitleTV;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private; only bind calls it, after confirming none of the views is null.
   */
  private FragmentFinanceFilterSelectItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet,
      @NonNull AppCompatImageView financeFilterSelectItemFragCancelBT,
      @NonNull RecyclerView financeFilterSelectItemFragCollectionRV,
      @NonNull AppCompatImageView financeFilterSelectItemFragDoneBT,
      @NonNull AppCompatTextView financeFilterSelectItemFragEmptyTV,
      @NonNull AppCompatTextView financeFilterSelectItemFragTitleTV,
      @NonNull AppCompatImageView financeFilterSelectItemFragTopCancelBT,
      @NonNull AppCompatImageView financeFilterSelectItemFragTopDoneBT,
      @NonNull AppCompatTextView financeFilterSelectItemFragTopTitleTV,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.financeFilterSelectItemFragCancelBT = financeFilterSelectItemFragCancelBT;
    this.financeFilterSelectItemFragCollectionRV = financeFilterSelectItemFragCollectionRV;
    this.financeFilterSelectItemFragDoneBT = financeFilterSelectItemFragDoneBT;
    this.financeFilterSelectItemFragEmptyTV = financeFilterSelectItemFragEmptyTV;
    this.financeFilterSelectItemFragTitleTV = financeFilterSelectItemFragTitleTV;
    this.financeFilterSelectItemFragTopCancelBT = financeFilterSelectItemFragTopCancelBT;
    this.financeFilterSelectItemFragTopDoneBT = financeFilterSelectItemFragTopDoneBT;
    this.financeFilterSelectItemFragTopTitleTV = financeFilterSelectItemFragTopTitleTV;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root itself, not the bottomSheet inside it.
    return rootView;
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind then
    // casts; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_finance_filter_select_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order; if only financeFilterSelectItemFragEmptyTV were absent,
      // the first four lookups would pass and id would hold its value when the block is left.
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragCancelBT;
      AppCompatImageView financeFilterSelectItemFragCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragCancelBT == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragCollectionRV;
      RecyclerView financeFilterSelectItemFragCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragCollectionRV == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragDoneBT;
      AppCompatImageView financeFilterSelectItemFragDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragDoneBT == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragEmptyTV;
      AppCompatTextView financeFilterSelectItemFragEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragEmptyTV == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragTitleTV;
      AppCompatTextView financeFilterSelectItemFragTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragTitleTV == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragTopCancelBT;
      AppCompatImageView financeFilterSelectItemFragTopCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragTopCancelBT == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragTopDoneBT;
      AppCompatImageView financeFilterSelectItemFragTopDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragTopDoneBT == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragTopTitleTV;
      AppCompatTextView financeFilterSelectItemFragTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragTopTitleTV == null) {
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

      // Runs only when all twelve lookups found a view; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentFinanceFilterSelectItemBinding((CoordinatorLayout) rootView, bottomSheet,
          financeFilterSelectItemFragCancelBT, financeFilterSelectItemFragCollectionRV,
          financeFilterSelectItemFragDoneBT, financeFilterSelectItemFragEmptyTV,
          financeFilterSelectItemFragTitleTV, financeFilterSelectItemFragTopCancelBT,
          financeFilterSelectItemFragTopDoneBT, financeFilterSelectItemFragTopTitleTV,
          sheetCancel, toolbar, toolbarTop);
    }
    // Resolves the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
