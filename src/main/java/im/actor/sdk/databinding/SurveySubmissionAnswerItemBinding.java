/*
 * Binds the survey_submission_answer_item layout, a LinearLayout root with an ImageView, three
 * TextViews and a FileView, to typed fields. Callers either inflate it, optionally into a parent,
 * or pass an already inflated root to bind. Both paths find the five children by id and refuse to
 * build a binding unless all are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for R.layout.survey_submission_answer_item: a question and its answer in one submission.
 */
public final class SurveySubmissionAnswerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView surveyQuestionTypeIV;

  @NonNull
  public final TextView surveyQuestionTV;

  @NonNull
  public final TextView surveyAnswerTV;

  @NonNull
  public final FileView surveyAnswerFV;

  @NonNull
  public final TextView surveyCorrectionTV;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private SurveySubmissionAnswerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView surveyQuestionTypeIV, @NonNull TextView surveyQuestionTV, @NonNull TextView surveyAnswerTV, @NonNull FileView surveyAnswerFV, @NonNull TextView surveyCorrectionTV) {
    this.rootView = rootView;
    this.surveyQuestionTypeIV = surveyQuestionTypeIV;
    this.surveyQuestionTV = surveyQuestionTV;
    this.surveyAnswerTV = surveyAnswerTV;
    this.surveyAnswerFV = surveyAnswerFV;
    this.surveyCorrectionTV = surveyCorrectionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the item root rather than the parent. The root
    // joins the parent only through addView when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.survey_submission_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySubmissionAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view. For example, if surveyAnswerTV is missing, the
    // ImageView and the question TextView were found, and id is left at R.id.surveyAnswerTV for
    // the message.
    missingId: {
      id = R.id.surveyQuestionTypeIV;
      ImageView surveyQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTypeIV == null) {
        break missingId;
      }
      id = R.id.surveyQuestionTV;
      TextView surveyQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerTV;
      TextView surveyAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerFV;
      FileView surveyAnswerFV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerFV == null) {
        break missingId;
      }
      id = R.id.surveyCorrectionTV;
      TextView surveyCorrectionTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyCorrectionTV == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SurveySubmissionAnswerItemBinding((LinearLayout) rootView, surveyQuestionTypeIV, surveyQuestionTV, surveyAnswerTV, surveyAnswerFV, surveyCorrectionTV);
    }
    // Only reached by a break; the exception message carries the resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
