/*
 * Inflates the survey_choice_edit_fragment layout and exposes the Button and EditText under its
 * LinearLayout root as final fields. Both inflate overloads pass the new root to bind. bind is the
 * only path to the private constructor and throws rather than return an instance with an absent
 * view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveyChoiceEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button surveyChoiceAddFileBT;

  @NonNull
  public final EditText surveyChoiceTitleET;

  private SurveyChoiceEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button surveyChoiceAddFileBT, @NonNull EditText surveyChoiceTitleET) {
    this.rootView = rootView;
    this.surveyChoiceAddFileBT = surveyChoiceAddFileBT;
    this.surveyChoiceTitleET = surveyChoiceTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_choice_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoiceEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyChoiceAddFileBT;
      // A view with this ID but of another class fails with ClassCastException here, since the
      // lookup result is cast to the declared type.
      Button surveyChoiceAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceAddFileBT == null) {
        break missingId;
      }

      id = R.id.surveyChoiceTitleET;
      EditText surveyChoiceTitleET = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceTitleET == null) {
        break missingId;
      }

      // Only the children are checked above; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SurveyChoiceEditFragmentBinding((LinearLayout) rootView, surveyChoiceAddFileBT, surveyChoiceTitleET);
    }
    // The exception carries the resource name of whichever ID was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
