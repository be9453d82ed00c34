/*
 * Wraps a project_export_picker_fragment tree, a CoordinatorLayout root, in one object holding 22
 * required descendant views found by id. These are two sheet containers, a list filter image and
 * FlexboxLayout, four date pairs of an AppCompatTextView and an OvalValueView, and two groups of
 * five views each for Excel and CSV output. The two inflate methods inflate the layout and hand
 * its root to bind. bind looks up all 22 in a fixed order and calls the private constructor only
 * when every one exists. A missing id makes it throw a NullPointerException naming that id. A root
 * of another class makes it throw a ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Views of project_export_picker_fragment: the export sheet (list and date filters, Excel and CSV rows).
 */
public final class ProjectExportPickerFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout projectExportPickerBottomSheetCL;

  @NonNull
  public final FrameLayout projectExportPickerSheetCancelFL;

  @NonNull
  public final AppCompatImageView projectExportListFilterPlusIV;

  @NonNull
  public final FlexboxLayout projectExportListFilterFL;

  /**
   * Each date is bound as an AppCompatTextView field followed by an OvalValueView field. That
   * gives four such pairs: creation start, creation end, due start and due end. The binding keeps
   * both views of every pair and sets no visibility.
   */
  @NonNull
  public final AppCompatTextView projectExportCreationEmptyStartDateTV;

  @NonNull
  public final OvalValueView projectExportCreationStartDateDV;

  @NonNull
  public final AppCompatTextView projectExportCreationEmptyEndDateTV;

  @NonNull
  public final OvalValueView projectExportCreationEndDateDV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyStartDateTV;

  @NonNull
  public final OvalValueView projectExportDueStartDateDV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyEndDateTV;

  @NonNull
  public final OvalValueView projectExportDueEndDateDV;

  /**
   * Five Excel views follow: an AppCompatButton, a LinearLayout, then three AppCompatTextViews.
   */
  @NonNull
  public final AppCompatButton projectExportPickerExcelSaveBT;

  @NonNull
  public final LinearLayout projectExportPickerPathExcelContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathExcelTV;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenExcelBT;

  @NonNull
  public final AppCompatTextView projectExportPickerShareExcelBT;

  /**
   * The CSV group repeats the Excel group's five types in the same order.
   */
  @NonNull
  public final AppCompatButton projectExportPickerCsvSaveBT;

  @NonNull
  public final LinearLayout projectExportPickerPathCsvContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathCsvTV;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenCsvBT;

  @NonNull
  public final AppCompatTextView projectExportPickerShareCsvBT;

  /**
   * Takes 23 arguments in field order. Ten share the type AppCompatTextView, four OvalValueView,
   * three LinearLayout and two AppCompatButton. So a swap within one type would compile but store
   * the wrong views. Only bind calls it.
   */
  private ProjectExportPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout projectExportPickerBottomSheetCL,
      @NonNull FrameLayout projectExportPickerSheetCancelFL,
      @NonNull AppCompatImageView projectExportListFilterPlusIV,
      @NonNull FlexboxLayout projectExportListFilterFL,
      @NonNull AppCompatTextView projectExportCreationEmptyStartDateTV,
      @NonNull OvalValueView projectExportCreationStartDateDV,
      @NonNull AppCompatTextView projectExportCreationEmptyEndDateTV,
      @NonNull OvalValueView projectExportCreationEndDateDV,
      @NonNull AppCompatTextView projectExportDueEmptyStartDateTV,
      @NonNull OvalValueView projectExportDueStartDateDV,
      @NonNull AppCompatTextView projectExportDueEmptyEndDateTV,
      @NonNull OvalValueView projectExportDueEndDateDV,
      @NonNull AppCompatButton projectExportPickerExcelSaveBT,
      @NonNull LinearLayout projectExportPickerPathExcelContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathExcelTV,
      @NonNull AppCompatTextView projectExportPickerOpenExcelBT,
      @NonNull AppCompatTextView projectExportPickerShareExcelBT,
      @NonNull AppCompatButton projectExportPickerCsvSaveBT,
      @NonNull LinearLayout projectExportPickerPathCsvContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathCsvTV,
      @NonNull AppCompatTextView projectExportPickerOpenCsvBT,
      @NonNull AppCompatTextView projectExportPickerShareCsvBT) {
    this.rootView = rootView;
    this.projectExportPickerBottomSheetCL = projectExportPickerBottomSheetCL;
    this.projectExportPickerSheetCancelFL = projectExportPickerSheetCancelFL;
    this.projectExportListFilterPlusIV = projectExportListFilterPlusIV;
    this.projectExportListFilterFL = projectExportListFilterFL;
    this.projectExportCreationEmptyStartDateTV = projectExportCreationEmptyStartDateTV;
    this.projectExportCreationStartDateDV = projectExportCreationStartDateDV;
    this.projectExportCreationEmptyEndDateTV = projectExportCreationEmptyEndDateTV;
    this.projectExportCreationEndDateDV = projectExportCreationEndDateDV;
    this.projectExportDueEmptyStartDateTV = projectExportDueEmptyStartDateTV;
    this.projectExportDueStartDateDV = projectExportDueStartDateDV;
    this.projectExportDueEmptyEndDateTV = projectExportDueEmptyEndDateTV;
    this.projectExportDueEndDateDV = projectExportDueEndDateDV;
    this.projectExportPickerExcelSaveBT = projectExportPickerExcelSaveBT;
    this.projectExportPickerPathExcelContainerLL = projectExportPickerPathExcelContainerLL;
    this.projectExportPickerPathExcelTV = projectExportPickerPathExcelTV;
    this.projectExportPickerOpenExcelBT = projectExportPickerOpenExcelBT;
    this.projectExportPickerShareExcelBT = projectExportPickerShareExcelBT;
    this.projectExportPickerCsvSaveBT = projectExportPickerCsvSaveBT;
    this.projectExportPickerPathCsvContainerLL = projectExportPickerPathCsvContainerLL;
    this.projectExportPickerPathCsvTV = projectExportPickerPathCsvTV;
    this.projectExportPickerOpenCsvBT = projectExportPickerOpenCsvBT;
    this.projectExportPickerShareCsvBT = projectExportPickerShareCsvBT;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root has no container LayoutParams until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams, while attachToRoot false makes it
    // return the CoordinatorLayout instead of the parent. The manual addView needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.project_export_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectExportPickerFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Lookups start with the two sheet containers, then the list filter views, the date pairs,
      // and the Excel and CSV groups, in the same order as the fields.
      id = R.id.projectExportPickerBottomSheetCL;
      // findChildViewById searches only the root's descendants, so an id set on the root itself is
      // not found here.
      LinearLayout projectExportPickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerSheetCancelFL;
      FrameLayout projectExportPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectExportListFilterPlusIV;
      AppCompatImageView projectExportListFilterPlusIV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportListFilterPlusIV == null) {
        break missingId;
      }

      id = R.id.projectExportListFilterFL;
      // FlexboxLayout comes from the flexbox library. The assignment casts to it, so a view of
      // another class under this id throws ClassCastException here.
      FlexboxLayout projectExportListFilterFL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportListFilterFL == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEmptyStartDateTV;
      // Even the empty-state text of a date is required. A layout without it fails bind although
      // its OvalValueView partner exists.
      AppCompatTextView projectExportCreationEmptyStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEmptyStartDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationStartDateDV;
      // Cast to OvalValueView at assignment. The same applies to the three other date values
      // below.
      OvalValueView projectExportCreationStartDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationStartDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEmptyEndDateTV;
      AppCompatTextView projectExportCreationEmptyEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEndDateDV;
      OvalValueView projectExportCreationEndDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyStartDateTV;
      AppCompatTextView projectExportDueEmptyStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEmptyStartDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueStartDateDV;
      OvalValueView projectExportDueStartDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueStartDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyEndDateTV;
      AppCompatTextView projectExportDueEmptyEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEndDateDV;
      OvalValueView projectExportDueEndDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerExcelSaveBT;
      // Excel lookups begin here. If projectExportPickerExcelSaveBT is absent, the first 12
      // lookups have succeeded and the message names this one.
      AppCompatButton projectExportPickerExcelSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerExcelSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelContainerLL;
      LinearLayout projectExportPickerPathExcelContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathExcelContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelTV;
      AppCompatTextView projectExportPickerPathExcelTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathExcelTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenExcelBT;
      // The open and share entries are bound as AppCompatTextView, not buttons, and a view of
      // another class under these ids throws ClassCastException.
      AppCompatTextView projectExportPickerOpenExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerOpenExcelBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareExcelBT;
      AppCompatTextView projectExportPickerShareExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerShareExcelBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerCsvSaveBT;
      // CSV lookups begin here, at position 18 of 22. A layout missing only the CSV group still
      // fails as a whole.
      AppCompatButton projectExportPickerCsvSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerCsvSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathCsvContainerLL;
      LinearLayout projectExportPickerPathCsvContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathCsvContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathCsvTV;
      AppCompatTextView projectExportPickerPathCsvTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathCsvTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenCsvBT;
      AppCompatTextView projectExportPickerOpenCsvBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerOpenCsvBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareCsvBT;
      // Last of the 22 lookups. Passing it is what allows the return below.
      AppCompatTextView projectExportPickerShareCsvBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerShareCsvBT == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The CoordinatorLayout cast of
      // the root happens only after every child is found.
      return new ProjectExportPickerFragmentBinding((CoordinatorLayout) rootView, projectExportPickerBottomSheetCL, projectExportPickerSheetCancelFL, projectExportListFilterPlusIV, projectExportListFilterFL, projectExportCreationEmptyStartDateTV, projectExportCreationStartDateDV, projectExportCreationEmptyEndDateTV, projectExportCreationEndDateDV, projectExportDueEmptyStartDateTV, projectExportDueStartDateDV, projectExportDueEmptyEndDateTV, projectExportDueEndDateDV, projectExportPickerExcelSaveBT, projectExportPickerPathExcelContainerLL, projectExportPickerPathExcelTV, projectExportPickerOpenExcelBT, projectExportPickerShareExcelBT, projectExportPickerCsvSaveBT, projectExportPickerPathCsvContainerLL, projectExportPickerPathCsvTV, projectExportPickerOpenCsvBT, projectExportPickerShareCsvBT);
    }
    // For example, a tree missing projectExportDueEndDateDV gives a message ending in
    // id/projectExportDueEndDateDV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
