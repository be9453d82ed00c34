/*
 * Binds the survey_setting_fragment layout, whose LinearLayout root holds a CheckBox, a
 * ConstraintLayout, a Button, a TextInputEditText and a TextInputLayout. inflate creates the view
 * tree and hands the root to bind. bind resolves the five children by ID in declaration order and
 * constructs the binding only when all are found, otherwise throwing a NullPointerException naming
 * the first absent ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import im.actor.sdk.R;

public final class SurveySettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox surveySettingDisabledCB;

  /**
   * Typed as the androidx ConstraintLayout, so the view under this ID must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout surveySettingDisabledContainerCL;

  @NonNull
  public final Button surveySettingDurationBT;

  /**
   * surveySettingSubmissionLimits and surveySettingSubmissionLimitsTIL are two distinct views with
   * two distinct IDs; bind requires both.
   */
  @NonNull
  public final TextInputEditText surveySettingSubmissionLimits;

  @NonNull
  public final TextInputLayout surveySettingSubmissionLimitsTIL;

  private SurveySettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox surveySettingDisabledCB, @NonNull ConstraintLayout surveySettingDisabledContainerCL, @NonNull Button surveySettingDurationBT, @NonNull TextInputEditText surveySettingSubmissionLimits, @NonNull TextInputLayout surveySettingSubmissionLimitsTIL) {
    this.rootView = rootView;
    this.surveySettingDisabledCB = surveySettingDisabledCB;
    this.surveySettingDisabledContainerCL = surveySettingDisabledContainerCL;
    this.surveySettingDurationBT = surveySettingDurationBT;
    this.surveySettingSubmissionLimits = surveySettingSubmissionLimits;
    this.surveySettingSubmissionLimitsTIL = surveySettingSubmissionLimitsTIL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so nothing is attached and the root's own layout params are not applied.
   */
  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, is used only to build layout params here; attaching is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.survey_setting_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the shared error path after the block always
    // reports the view that failed.
    int id;
    missingId: {
      id = R.id.surveySettingDisabledCB;
      CheckBox surveySettingDisabledCB = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDisabledCB == null) {
        break missingId;
      }

      id = R.id.surveySettingDisabledContainerCL;
      ConstraintLayout surveySettingDisabledContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDisabledContainerCL == null) {
        break missingId;
      }

      id = R.id.surveySettingDurationBT;
      Button surveySettingDurationBT = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingDurationBT == null) {
        break missingId;
      }

      // The edit field is looked up before surveySettingSubmissionLimitsTIL, so if both are absent
      // the error names the edit field's ID.
      id = R.id.surveySettingSubmissionLimits;
      TextInputEditText surveySettingSubmissionLimits = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingSubmissionLimits == null) {
        break missingId;
      }

      id = R.id.surveySettingSubmissionLimitsTIL;
      TextInputLayout surveySettingSubmissionLimitsTIL = ViewBindings.findChildViewById(rootView, id);
      if (surveySettingSubmissionLimitsTIL == null) {
        break missingId;
      }

      // Only the root is cast here; it throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new SurveySettingFragmentBinding((LinearLayout) rootView, surveySettingDisabledCB, surveySettingDisabledContainerCL, surveySettingDurationBT, surveySettingSubmissionLimits, surveySettingSubmissionLimitsTIL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
