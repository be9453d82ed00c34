/*
 * Exposes thirteen views of project_settings_avd_features_fragment as typed fields: ten
 * CheckBoxes, a LinearLayout, a Spinner and a TextView. The inflate overloads build the tree and
 * pass it to bind. bind resolves each view by id in field order, casts the root and hands all of
 * them to the private constructor. No state exists beyond those final references, so separate
 * trees give fully independent bindings.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the project_settings_avd_features_fragment views that have ids; the root is a ScrollView.
 */
public final class ProjectSettingsAvdFeaturesFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The ten CheckBox fields from startDate to taskNum are each a separate required view, and bind
   * fails if any one is absent.
   */
  @NonNull
  public final CheckBox startDate;

  @NonNull
  public final CheckBox dueDate;

  @NonNull
  public final CheckBox weight;

  @NonNull
  public final CheckBox budget;

  @NonNull
  public final CheckBox estimatedTime;

  @NonNull
  public final CheckBox spentTime;

  @NonNull
  public final CheckBox progress;

  @NonNull
  public final CheckBox checklist;

  @NonNull
  public final CheckBox list;

  @NonNull
  public final CheckBox taskNum;

  @NonNull
  public final LinearLayout preferredDisplayedPercentLL;

  @NonNull
  public final Spinner preferredDisplayedPercentSp;

  @NonNull
  public final TextView customFields;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null.
   */
  private ProjectSettingsAvdFeaturesFragmentBinding(@NonNull ScrollView rootView, @NonNull CheckBox startDate, @NonNull CheckBox dueDate, @NonNull CheckBox weight, @NonNull CheckBox budget, @NonNull CheckBox estimatedTime, @NonNull CheckBox spentTime, @NonNull CheckBox progress, @NonNull CheckBox checklist, @NonNull CheckBox list, @NonNull CheckBox taskNum, @NonNull LinearLayout preferredDisplayedPercentLL, @NonNull Spinner preferredDisplayedPercentSp, @NonNull TextView customFields) {
    this.rootView = rootView;
    this.startDate = startDate;
    this.dueDate = dueDate;
    this.weight = weight;
    this.budget = budget;
    this.estimatedTime = estimatedTime;
    this.spentTime = spentTime;
    this.progress = progress;
    this.checklist = checklist;
    this.list = list;
    this.taskNum = taskNum;
    this.preferredDisplayedPercentLL = preferredDisplayedPercentLL;
    this.preferredDisplayedPercentSp = preferredDisplayedPercentSp;
    this.customFields = customFields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching; the explicit addView below does it
    // instead. addView throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.project_settings_avd_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirteen lookups: the ten CheckBoxes first, then preferredDisplayedPercentLL,
   * preferredDisplayedPercentSp and customFields. When several are absent, only the first in this
   * order is reported; for example, if both weight and customFields are missing, the message names
   * weight.
   */
  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before the lookup, so the break leaves id pointing at the view that
      // failed.
      id = R.id.startDate;
      CheckBox startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.dueDate;
      CheckBox dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.weight;
      CheckBox weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.budget;
      CheckBox budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      CheckBox estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.spentTime;
      CheckBox spentTime = ViewBindings.findChildViewById(rootView, id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.progress;
      CheckBox progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.checklist;
      CheckBox checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.list;
      CheckBox list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CheckBox taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentLL;
      LinearLayout preferredDisplayedPercentLL = ViewBindings.findChildViewById(rootView, id);
      if (preferredDisplayedPercentLL == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentSp;
      Spinner preferredDisplayedPercentSp = ViewBindings.findChildViewById(rootView, id);
      if (preferredDisplayedPercentSp == null) {
        break missingId;
      }

      id = R.id.customFields;
      TextView customFields = ViewBindings.findChildViewById(rootView, id);
      if (customFields == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ScrollView.
      return new ProjectSettingsAvdFeaturesFragmentBinding((ScrollView) rootView, startDate, dueDate, weight, budget, estimatedTime, spentTime, progress, checklist, list, taskNum, preferredDisplayedPercentLL, preferredDisplayedPercentSp, customFields);
    }
    // Turns the failed int id into a readable resource name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
