/*
 * Gives typed access to the settings export screen: a FrameLayout root with three export buttons,
 * three open-file text views, a date check box, and start and end date widgets made of
 * FlexboxLayouts, OvalValueViews and empty-date text views. inflate inflates the layout and passes
 * the root to bind, which looks up all thirteen children in a fixed order and builds the binding
 * only when every one is found. The fields are final and set once in the private constructor, so a
 * holder can read them directly for as long as it keeps the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.flexbox.FlexboxLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class SettingsExportFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView emptyEndDate;

  @NonNull
  public final AppCompatTextView emptyStartDate;

  @NonNull
  public final OvalValueView endDate;

  @NonNull
  public final Button exportCSV;

  @NonNull
  public final AppCompatCheckBox exportDateCB;

  @NonNull
  public final FlexboxLayout exportEndDateLL;

  @NonNull
  public final Button exportExcel;

  @NonNull
  public final Button exportPDF;

  @NonNull
  public final FlexboxLayout exportStartDateLL;

  @NonNull
  public final TextView openCSVFile;

  @NonNull
  public final TextView openExcelFile;

  @NonNull
  public final TextView openPDFFile;

  @NonNull
  public final OvalValueView startDate;

  /**
   * Parameters come in the same alphabetical order that bind looks views up and passes them;
   * several share a type, such as the three Buttons and the three TextViews, so swapping two would
   * still compile but wire the wrong views.
   */
  private SettingsExportFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView emptyEndDate, @NonNull AppCompatTextView emptyStartDate,
      @NonNull OvalValueView endDate, @NonNull Button exportCSV,
      @NonNull AppCompatCheckBox exportDateCB, @NonNull FlexboxLayout exportEndDateLL,
      @NonNull Button exportExcel, @NonNull Button exportPDF, @NonNull FlexboxLayout exportStartDateLL,
      @NonNull TextView openCSVFile, @NonNull TextView openExcelFile, @NonNull TextView openPDFFile,
      @NonNull OvalValueView startDate) {
    this.rootView = rootView;
    this.emptyEndDate = emptyEndDate;
    this.emptyStartDate = emptyStartDate;
    this.endDate = endDate;
    this.exportCSV = exportCSV;
    this.exportDateCB = exportDateCB;
    this.exportEndDateLL = exportEndDateLL;
    this.exportExcel = exportExcel;
    this.exportPDF = exportPDF;
    this.exportStartDateLL = exportStartDateLL;
    this.openCSVFile = openCSVFile;
    this.openExcelFile = openExcelFile;
    this.openPDFFile = openPDFFile;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root of this layout rather than the
    // parent; when attachToParent is true the root is added afterwards.
    View root = inflater.inflate(R.layout.settings_export_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsExportFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id always holds the last id tried: if every view up to exportCSV is found but exportDateCB
    // is not, the block exits with id set to R.id.exportDateCB and the eight lookups after it are
    // skipped.
    missingId: {
      id = R.id.emptyEndDate;
      AppCompatTextView emptyEndDate = ViewBindings.findChildViewById(rootView, id);
      if (emptyEndDate == null) {
        break missingId;
      }

      id = R.id.emptyStartDate;
      AppCompatTextView emptyStartDate = ViewBindings.findChildViewById(rootView, id);
      if (emptyStartDate == null) {
        break missingId;
      }

      id = R.id.endDate;
      // The declared variable type fixes the cast on the generic lookup result, so a view with
      // this id that is not an OvalValueView throws ClassCastException here instead of the
      // missing-view exception.
      OvalValueView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.exportCSV;
      Button exportCSV = ViewBindings.findChildViewById(rootView, id);
      if (exportCSV == null) {
        break missingId;
      }

      id = R.id.exportDateCB;
      AppCompatCheckBox exportDateCB = ViewBindings.findChildViewById(rootView, id);
      if (exportDateCB == null) {
        break missingId;
      }

      id = R.id.exportEndDateLL;
      // FlexboxLayout comes from the Flexbox library, so the layout must use that class for this
      // id or the assignment's cast fails.
      FlexboxLayout exportEndDateLL = ViewBindings.findChildViewById(rootView, id);
      if (exportEndDateLL == null) {
        break missingId;
      }

      id = R.id.exportExcel;
      Button exportExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportExcel == null) {
        break missingId;
      }

      id = R.id.exportPDF;
      Button exportPDF = ViewBindings.findChildViewById(rootView, id);
      if (exportPDF == null) {
        break missingId;
      }

      id = R.id.exportStartDateLL;
      FlexboxLayout exportStartDateLL = ViewBindings.findChildViewById(rootView, id);
      if (exportStartDateLL == null) {
        break missingId;
      }

      id = R.id.openCSVFile;
      TextView openCSVFile = ViewBindings.findChildViewById(rootView, id);
      if (openCSVFile == null) {
        break missingId;
      }

      id = R.id.openExcelFile;
      TextView openExcelFile = ViewBindings.findChildViewById(rootView, id);
      if (openExcelFile == null) {
        break missingId;
      }

      id = R.id.openPDFFile;
      TextView openPDFFile = ViewBindings.findChildViewById(rootView, id);
      if (openPDFFile == null) {
        break missingId;
      }

      id = R.id.startDate;
      OvalValueView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, matching the type getRoot returns.
      return new SettingsExportFragmentBinding((FrameLayout) rootView, emptyEndDate, emptyStartDate,
          endDate, exportCSV, exportDateCB, exportEndDateLL, exportExcel, exportPDF,
          exportStartDateLL, openCSVFile, openExcelFile, openPDFFile, startDate);
    }
    // The id left from the failed lookup is turned into its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
