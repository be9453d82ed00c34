/*
 * Inflates the survey_answer_page_fragment layout and holds typed references to its ScrollView
 * root and four child views. Callers use inflate for a new view tree or bind for one that already
 * exists. bind looks each child up by ID and either returns a fully populated instance or throws,
 * so no field is null once construction succeeds.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for R.layout.survey_answer_page_fragment: the survey's start or finish page as a respondent sees it.
 */
public final class SurveyAnswerPageFragmentBinding implements ViewBinding {
  /**
   * Kept as ScrollView so getRoot needs no cast; bind throws ClassCastException if the layout root
   * is another type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FileView surveyAnswerPageFV;

  @NonNull
  public final TextView surveyAnswerPageDescTV;

  @NonNull
  public final Button surveyAnswerPageStartBT;

  @NonNull
  public final Button surveyAnswerPageSubmissionsBT;

  private SurveyAnswerPageFragmentBinding(@NonNull ScrollView rootView, @NonNull FileView surveyAnswerPageFV, @NonNull TextView surveyAnswerPageDescTV, @NonNull Button surveyAnswerPageStartBT, @NonNull Button surveyAnswerPageSubmissionsBT) {
    this.rootView = rootView;
    this.surveyAnswerPageFV = surveyAnswerPageFV;
    this.surveyAnswerPageDescTV = surveyAnswerPageDescTV;
    this.surveyAnswerPageStartBT = surveyAnswerPageStartBT;
    this.surveyAnswerPageSubmissionsBT = surveyAnswerPageSubmissionsBT;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyAnswerPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params, and the call returns the new
    // root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.survey_answer_page_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyAnswerPageFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so after a break the exception below names the first absent view
    // in lookup order.
    int id;
    missingId: {
      id = R.id.surveyAnswerPageFV;
      FileView surveyAnswerPageFV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerPageFV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerPageDescTV;
      TextView surveyAnswerPageDescTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerPageDescTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerPageStartBT;
      Button surveyAnswerPageStartBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerPageStartBT == null) {
        break missingId;
      }
      id = R.id.surveyAnswerPageSubmissionsBT;
      Button surveyAnswerPageSubmissionsBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerPageSubmissionsBT == null) {
        break missingId;
      }
      return new SurveyAnswerPageFragmentBinding((ScrollView) rootView, surveyAnswerPageFV, surveyAnswerPageDescTV, surveyAnswerPageStartBT, surveyAnswerPageSubmissionsBT);
    }
    // Reached only through a break; getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
