/*
 * Wraps the survey_result_item layout, a LinearLayout root holding an ImageView and a TextView.
 * The inflate overloads hand the new root to bind. bind finds both children by ID and builds the
 * binding, or throws a NullPointerException naming the first absent one.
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

public final class SurveyResultItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView surveyQuestionTypeIV;

  @NonNull
  public final TextView surveyQuestionTitleTV;

  private SurveyResultItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView surveyQuestionTypeIV, @NonNull TextView surveyQuestionTitleTV) {
    this.rootView = rootView;
    this.surveyQuestionTypeIV = surveyQuestionTypeIV;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachment below is manual so the return value stays the
    // layout root.
    View root = inflater.inflate(R.layout.survey_result_item, parent, false);
    // Requires a non-null parent when true; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyQuestionTypeIV;
      ImageView surveyQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTypeIV == null) {
        break missingId;
      }

      // Only checked once surveyQuestionTypeIV was found, since a failed lookup breaks out first.
      id = R.id.surveyQuestionTitleTV;
      TextView surveyQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      return new SurveyResultItemBinding((LinearLayout) rootView, surveyQuestionTypeIV, surveyQuestionTitleTV);
    }
    // id is whichever of the two IDs failed, for example R.id.surveyQuestionTitleTV when only the
    // TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
