/*
 * Binds the survey_submission_fragment layout: two TextViews, a Button and a RecyclerView under a
 * LinearLayout root. inflate creates the view tree and always ends in bind. bind walks the four
 * ids in order and either returns a complete binding or throws a NullPointerException that names
 * the first view it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.survey_submission_fragment: one submission of the survey and its answers.
 */
public final class SurveySubmissionFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are children found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView surveySubmissionTitleTV;

  @NonNull
  public final TextView surveySubmissionResultTV;

  @NonNull
  public final Button surveySubmissionInfoBT;

  @NonNull
  public final RecyclerView surveySubmissionAnswersRV;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private SurveySubmissionFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView surveySubmissionTitleTV, @NonNull TextView surveySubmissionResultTV, @NonNull Button surveySubmissionInfoBT, @NonNull RecyclerView surveySubmissionAnswersRV) {
    this.rootView = rootView;
    this.surveySubmissionTitleTV = surveySubmissionTitleTV;
    this.surveySubmissionResultTV = surveySubmissionResultTV;
    this.surveySubmissionInfoBT = surveySubmissionInfoBT;
    this.surveySubmissionAnswersRV = surveySubmissionAnswersRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself. With attach true the inflater would
    // return the parent, and the LinearLayout cast in bind would get the wrong view.
    View root = inflater.inflate(R.layout.survey_submission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySubmissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only the Button is missing, the two TextViews are found first and the break
    // leaves id at R.id.surveySubmissionInfoBT. The RecyclerView is then never searched.
    missingId: {
      id = R.id.surveySubmissionTitleTV;
      TextView surveySubmissionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionTitleTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionResultTV;
      TextView surveySubmissionResultTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionResultTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionInfoBT;
      Button surveySubmissionInfoBT = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionInfoBT == null) {
        break missingId;
      }
      id = R.id.surveySubmissionAnswersRV;
      RecyclerView surveySubmissionAnswersRV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionAnswersRV == null) {
        break missingId;
      }
      return new SurveySubmissionFragmentBinding((LinearLayout) rootView, surveySubmissionTitleTV, surveySubmissionResultTV, surveySubmissionInfoBT, surveySubmissionAnswersRV);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
