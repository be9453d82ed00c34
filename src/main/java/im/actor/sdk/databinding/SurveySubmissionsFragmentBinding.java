/*
 * Binds the survey_submissions_fragment layout: a RecyclerView and a TextView under a FrameLayout
 * root. inflate builds it and hands the root to bind. bind throws a NullPointerException naming
 * the first missing child instead of returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.survey_submissions_fragment: the survey's submissions list.
 */
public final class SurveySubmissionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView surveySubmissionsRV;

  @NonNull
  public final TextView surveySubmissionsEmptyTV;

  /**
   * Private; bind calls it only after both views are found.
   */
  private SurveySubmissionsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView surveySubmissionsRV, @NonNull TextView surveySubmissionsEmptyTV) {
    this.rootView = rootView;
    this.surveySubmissionsRV = surveySubmissionsRV;
    this.surveySubmissionsEmptyTV = surveySubmissionsEmptyTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root. addView then adds it when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_submissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySubmissionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView is missing, the TextView is never looked up and id stays
    // R.id.surveySubmissionsRV.
    missingId: {
      id = R.id.surveySubmissionsRV;
      RecyclerView surveySubmissionsRV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionsRV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionsEmptyTV;
      TextView surveySubmissionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionsEmptyTV == null) {
        break missingId;
      }
      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new SurveySubmissionsFragmentBinding((FrameLayout) rootView, surveySubmissionsRV, surveySubmissionsEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
