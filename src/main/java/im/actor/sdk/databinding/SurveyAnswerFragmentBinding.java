/*
 * Binds the survey answering screen, a LinearLayout root with a question counter, a timer label, a
 * ViewPager2 of questions and three navigation buttons. The single inflate method takes a parent
 * and an attach flag, builds the tree and hands it to bind. bind resolves the six children in a
 * fixed order and returns a binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the missing ID.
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
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.survey_answer_fragment: the survey answering screen: the pager of questions, its buttons and timer.
 */
public final class SurveyAnswerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView surveyAnswerQuestionNumberTV;

  @NonNull
  public final TextView surveyAnswerTimerTV;

  /**
   * A ViewPager2 from androidx. This binding sets no adapter on it, so it shows no pages until a
   * caller sets one.
   */
  @NonNull
  public final ViewPager2 surveyAnswerVP;

  /**
   * The three buttons have no link to one another here; enabling, hiding them or handling their
   * clicks is left to the code using the binding.
   */
  @NonNull
  public final Button surveyAnswerPreviousQuestionBT;

  @NonNull
  public final Button surveyAnswerNextQuestionBT;

  @NonNull
  public final Button surveyAnswerFinishBT;

  private SurveyAnswerFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView surveyAnswerQuestionNumberTV, @NonNull TextView surveyAnswerTimerTV, @NonNull ViewPager2 surveyAnswerVP, @NonNull Button surveyAnswerPreviousQuestionBT, @NonNull Button surveyAnswerNextQuestionBT, @NonNull Button surveyAnswerFinishBT) {
    this.rootView = rootView;
    this.surveyAnswerQuestionNumberTV = surveyAnswerQuestionNumberTV;
    this.surveyAnswerTimerTV = surveyAnswerTimerTV;
    this.surveyAnswerVP = surveyAnswerVP;
    this.surveyAnswerPreviousQuestionBT = surveyAnswerPreviousQuestionBT;
    this.surveyAnswerNextQuestionBT = surveyAnswerNextQuestionBT;
    this.surveyAnswerFinishBT = surveyAnswerFinishBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers with no parent pass null with attachToParent false; passing true with a null parent
   * would fail at addView.
   */
  @NonNull
  public static SurveyAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyAnswerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out with id still set to the failing view's ID.
    missingId: {
      id = R.id.surveyAnswerQuestionNumberTV;
      TextView surveyAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerQuestionNumberTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerTimerTV;
      TextView surveyAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerTimerTV == null) {
        break missingId;
      }
      id = R.id.surveyAnswerVP;
      ViewPager2 surveyAnswerVP = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerVP == null) {
        break missingId;
      }
      id = R.id.surveyAnswerPreviousQuestionBT;
      Button surveyAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerPreviousQuestionBT == null) {
        break missingId;
      }
      id = R.id.surveyAnswerNextQuestionBT;
      Button surveyAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerNextQuestionBT == null) {
        break missingId;
      }
      // The finish button is checked last, so its ID appears in an exception only when the five
      // views before it were all found.
      id = R.id.surveyAnswerFinishBT;
      Button surveyAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerFinishBT == null) {
        break missingId;
      }
      return new SurveyAnswerFragmentBinding((LinearLayout) rootView, surveyAnswerQuestionNumberTV, surveyAnswerTimerTV, surveyAnswerVP, surveyAnswerPreviousQuestionBT, surveyAnswerNextQuestionBT, surveyAnswerFinishBT);
    }
    // getResourceName gives the full package:type/entry form for the message. It would itself
    // throw if the ID were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
