/*
 * Holds the views of the survey_setting_question_result_legend_item layout: a plain View and a
 * TextView inside a LinearLayout root. inflate creates the layout and hands its root to bind. bind
 * builds the binding only after both children are found by id, and a missing one ends in a
 * NullPointerException that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveySettingQuestionResultLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View surveyResultLegendV;

  @NonNull
  public final TextView surveyResultLegendTV;

  private SurveySettingQuestionResultLegendItemBinding(@NonNull LinearLayout rootView, @NonNull View surveyResultLegendV, @NonNull TextView surveyResultLegendTV) {
    this.rootView = rootView;
    this.surveyResultLegendV = surveyResultLegendV;
    this.surveyResultLegendTV = surveyResultLegendTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach leave the root detached, for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater use the parent for the root's layout
    // params while still returning the root itself. When attachToParent is true, addView then adds
    // the root.
    View root = inflater.inflate(R.layout.survey_setting_question_result_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyResultLegendV;
      View surveyResultLegendV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultLegendV == null) {
        break missingId;
      }

      id = R.id.surveyResultLegendTV;
      TextView surveyResultLegendTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultLegendTV == null) {
        break missingId;
      }

      return new SurveySettingQuestionResultLegendItemBinding((LinearLayout) rootView, surveyResultLegendV, surveyResultLegendTV);
    }
    // Reached only by a break. If surveyResultLegendV is found but surveyResultLegendTV is not, id
    // holds R.id.surveyResultLegendTV, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
