/*
 * Holds the views of the survey_setting_question_result_fragment layout: a LinearLayout root with
 * a title TextView, a PieChart and a RecyclerView. Both inflate overloads end in bind. bind finds
 * each child by id under the root and builds the binding only when all three exist, so no instance
 * ever has a null view field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveySettingQuestionResultFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView surveyQuestionTitleTV;

  @NonNull
  public final PieChart surveyResultPC;

  @NonNull
  public final RecyclerView surveyResultLegendRV;

  private SurveySettingQuestionResultFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView surveyQuestionTitleTV, @NonNull PieChart surveyResultPC, @NonNull RecyclerView surveyResultLegendRV) {
    this.rootView = rootView;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
    this.surveyResultPC = surveyResultPC;
    this.surveyResultLegendRV = surveyResultLegendRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here even when attachToParent is true, so the inflater returns the layout
    // root for bind instead of the parent. The root is then added by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.survey_setting_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id. For
    // example, with the title found but no chart, id is R.id.surveyResultPC when the block is
    // left.
    missingId: {
      id = R.id.surveyQuestionTitleTV;
      TextView surveyQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyResultPC;
      PieChart surveyResultPC = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultPC == null) {
        break missingId;
      }

      id = R.id.surveyResultLegendRV;
      RecyclerView surveyResultLegendRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultLegendRV == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new SurveySettingQuestionResultFragmentBinding((LinearLayout) rootView, surveyQuestionTitleTV, surveyResultPC, surveyResultLegendRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
