/*
 * Inflates the survey_question_item layout and resolves its LinearLayout root plus three TextViews
 * and a CheckBox into final fields. Callers get an instance from inflate or bind. bind checks the
 * four children in a fixed order and throws on the first one it cannot find, so a returned binding
 * always has all five views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveyQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView surveyQuestionItemRequiredTV;

  @NonNull
  public final CheckBox surveyQuestionItemSelectCB;

  @NonNull
  public final TextView surveyQuestionItemTitleTV;

  @NonNull
  public final TextView surveyQuestionItemTypeTV;

  private SurveyQuestionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView surveyQuestionItemRequiredTV, @NonNull CheckBox surveyQuestionItemSelectCB, @NonNull TextView surveyQuestionItemTitleTV, @NonNull TextView surveyQuestionItemTypeTV) {
    this.rootView = rootView;
    this.surveyQuestionItemRequiredTV = surveyQuestionItemRequiredTV;
    this.surveyQuestionItemSelectCB = surveyQuestionItemSelectCB;
    this.surveyQuestionItemTitleTV = surveyQuestionItemTitleTV;
    this.surveyQuestionItemTypeTV = surveyQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: layout params declared on the root element are dropped because there is
   * no parent to build them, and nothing is attached.
   */
  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching so that the root's layout params are generated for
    // that parent type.
    View root = inflater.inflate(R.layout.survey_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionItemBinding bind(@NonNull View rootView) {
    // Lookups go in the order surveyQuestionItemRequiredTV, surveyQuestionItemSelectCB,
    // surveyQuestionItemTitleTV, surveyQuestionItemTypeTV, which decides which ID the error names
    // when several are absent.
    int id;
    missingId: {
      id = R.id.surveyQuestionItemRequiredTV;
      TextView surveyQuestionItemRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemRequiredTV == null) {
        break missingId;
      }

      // A view with this ID that is not a CheckBox fails with ClassCastException here, before the
      // null check.
      id = R.id.surveyQuestionItemSelectCB;
      CheckBox surveyQuestionItemSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTitleTV;
      TextView surveyQuestionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTypeTV;
      TextView surveyQuestionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionItemTypeTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-LinearLayout root even after all four
      // children are found.
      return new SurveyQuestionItemBinding((LinearLayout) rootView, surveyQuestionItemRequiredTV, surveyQuestionItemSelectCB, surveyQuestionItemTitleTV, surveyQuestionItemTypeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
