/*
 * Turns the survey_setting_results_fragment layout into a binding whose only field besides the
 * root is a RecyclerView. inflate calls bind, which checks that this view exists before building
 * the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the inflated survey_setting_results_fragment layout: one list of results.
 */
public final class SurveySettingResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView surveyResultRV;

  private SurveySettingResultsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView surveyResultRV) {
    this.rootView = rootView;
    this.surveyResultRV = surveyResultRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the inflated root as the return value for bind.
    // attachToParent true adds the root with addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_setting_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single view, a break here always means surveyResultRV was not found under the root.
    missingId: {
      id = R.id.surveyResultRV;
      RecyclerView surveyResultRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyResultRV == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root given to bind is not a FrameLayout.
      return new SurveySettingResultsFragmentBinding((FrameLayout) rootView, surveyResultRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
