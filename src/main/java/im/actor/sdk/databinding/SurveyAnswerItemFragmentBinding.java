/*
 * Binds one question page of a survey being answered. Its ScrollView root holds the question text,
 * a description, a FileView and several input widgets: a rating bar, a list, a radio group with
 * two buttons and a text field. inflate builds the page and passes it to bind, which resolves all
 * nine children in declaration order. Every child must exist in the layout, so every page carries
 * every widget.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for R.layout.survey_answer_item_fragment: one question of the survey being answered.
 */
public final class SurveyAnswerItemFragmentBinding implements ViewBinding {
  /**
   * The ScrollView root, returned by getRoot. bind casts to it, so the layout's top view must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView surveyAnswerQuestionTV;

  @NonNull
  public final TextView surveyAnswerQuestionDescTV;

  /**
   * FileView is a view class of this SDK's view package; the binding only finds it by ID and calls
   * nothing on it.
   */
  @NonNull
  public final FileView surveyAnswerQuestionFV;

  @NonNull
  public final RatingBar surveyAnswerRateRB;

  @NonNull
  public final RecyclerView surveyAnswerChoicesRV;

  /**
   * The radio group and its two buttons are bound as separate fields, so the group's checked state
   * and each button can be reached directly.
   */
  @NonNull
  public final RadioGroup surveyAnswerYesNoRG;

  @NonNull
  public final RadioButton surveyAnswerYesRB;

  @NonNull
  public final RadioButton surveyAnswerNoRB;

  @NonNull
  public final EditText surveyAnswerET;

  /**
   * Takes ten parameters in the order bind passes them. Reordering the two RadioButton arguments
   * would swap yes and no without a compile error, because they share a type.
   */
  private SurveyAnswerItemFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView surveyAnswerQuestionTV, @NonNull TextView surveyAnswerQuestionDescTV, @NonNull FileView surveyAnswerQuestionFV, @NonNull RatingBar surveyAnswerRateRB, @NonNull RecyclerView surveyAnswerChoicesRV, @NonNull RadioGroup surveyAnswerYesNoRG, @NonNull RadioButton surveyAnswerYesRB, @NonNull RadioButton surveyAnswerNoRB, @NonNull EditText surveyAnswerET) {
    this.rootView = rootView;
    this.surveyAnswerQuestionTV = surveyAnswerQuestionTV;
    this.surveyAnswerQuestionDescTV = surveyAnswerQuestionDescTV;
    this.surveyAnswerQuestionFV = surveyAnswerQuestionFV;
    this.surveyAnswerRateRB = surveyAnswerRateRB;
    this.surveyAnswerChoicesRV = surveyAnswerChoicesRV;
    this.surveyAnswerYesNoRG = surveyAnswerYesNoRG;
    this.surveyAnswerYesRB = surveyAnswerYesRB;
    this.surveyAnswerNoRB = surveyAnswerNoRB;
    this.surveyAnswerET = surveyAnswerET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach step runs before bind, so a missing child throws after the page has already been
    // added to the parent.
    View root = inflater.inflate(R.layout.survey_answer_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyAnswerItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyAnswerQuestionTV;
      TextView surveyAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerQuestionTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerQuestionDescTV;
      TextView surveyAnswerQuestionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerQuestionDescTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerQuestionFV;
      FileView surveyAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerQuestionFV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerRateRB;
      RatingBar surveyAnswerRateRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerRateRB == null) {
        break missingId;
      }
      id = R.id.surveyAnswerChoicesRV;
      RecyclerView surveyAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerChoicesRV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerYesNoRG;
      RadioGroup surveyAnswerYesNoRG = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerYesNoRG == null) {
        break missingId;
      }
      // Both radio buttons are looked up from the root, not from the group, so they are found
      // wherever they sit under the ScrollView.
      id = R.id.surveyAnswerYesRB;
      RadioButton surveyAnswerYesRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerYesRB == null) {
        break missingId;
      }
      id = R.id.surveyAnswerNoRB;
      RadioButton surveyAnswerNoRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerNoRB == null) {
        break missingId;
      }
      id = R.id.surveyAnswerET;
      EditText surveyAnswerET = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerET == null) {
        break missingId;
      }
      // All nine lookups passed; the binding holds the root plus nine children in final fields.
      return new SurveyAnswerItemFragmentBinding((ScrollView) rootView, surveyAnswerQuestionTV, surveyAnswerQuestionDescTV, surveyAnswerQuestionFV, surveyAnswerRateRB, surveyAnswerChoicesRV, surveyAnswerYesNoRG, surveyAnswerYesRB, surveyAnswerNoRB, surveyAnswerET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
