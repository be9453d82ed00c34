/*
 * Inflates the survey_setting_descriptive_question_result_fragment layout and exposes its
 * RecyclerView and TextView under a LinearLayout root. The inflate overloads hand the new root to
 * bind. bind looks up both children by ID and throws a NullPointerException naming the first one
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveySettingDescriptiveQuestionResultFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView surveyQuestionResultsRV;

  @NonNull
  public final TextView surveyQuestionTitleTV;

  private SurveySettingDescriptiveQuestionResultFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView surveyQuestionResultsRV, @NonNull TextView surveyQuestionTitleTV) {
    this.rootView = rootView;
    this.surveyQuestionResultsRV = surveyQuestionResultsRV;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is neither attached nor given parent-derived
   * layout params.
   */
  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_setting_descriptive_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding bind(@NonNull View rootView) {
    // The lookups search only beneath rootView, so the surveyQuestionTitleTV ID, also used by
    // SurveyResultItemBinding, resolves within this layout alone.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both views are absent the error names
      // surveyQuestionResultsRV.
      id = R.id.surveyQuestionResultsRV;
      RecyclerView surveyQuestionResultsRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionResultsRV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTitleTV;
      TextView surveyQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new SurveySettingDescriptiveQuestionResultFragmentBinding((LinearLayout) rootView, surveyQuestionResultsRV, surveyQuestionTitleTV);
    }
    // getResourceName turns the failed int ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
