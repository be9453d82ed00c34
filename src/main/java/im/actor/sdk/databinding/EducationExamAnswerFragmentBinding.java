/*
 * Binds the seven child views of the exam answering screen under its LinearLayout root: three
 * Buttons, two TextViews, a MaterialCardView and a ViewPager2. Either inflate overload builds the
 * layout and forwards its root to bind. bind resolves the views by ID in alphabetical order and
 * returns a binding only when every one is present. A missing view stops the search at once and
 * raises a NullPointerException carrying that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

/**
 * Binding for education_exam_answer_fragment: the course exam's timer, the question number, the
 * pager of questions and the previous, next and finish buttons.
 */
public final class EducationExamAnswerFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eduExamAnswerFinishBT;

  @NonNull
  public final Button eduExamAnswerNextQuestionBT;

  @NonNull
  public final Button eduExamAnswerPreviousQuestionBT;

  @NonNull
  public final TextView eduExamAnswerQuestionNumberTV;

  @NonNull
  public final MaterialCardView eduExamAnswerTimerRootCV;

  @NonNull
  public final TextView eduExamAnswerTimerTV;

  @NonNull
  public final ViewPager2 eduExamAnswerVP;

  /**
   * Private: only bind creates instances, after every lookup has returned non-null.
   */
  private EducationExamAnswerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button eduExamAnswerFinishBT, @NonNull Button eduExamAnswerNextQuestionBT,
      @NonNull Button eduExamAnswerPreviousQuestionBT,
      @NonNull TextView eduExamAnswerQuestionNumberTV,
      @NonNull MaterialCardView eduExamAnswerTimerRootCV, @NonNull TextView eduExamAnswerTimerTV,
      @NonNull ViewPager2 eduExamAnswerVP) {
    this.rootView = rootView;
    this.eduExamAnswerFinishBT = eduExamAnswerFinishBT;
    this.eduExamAnswerNextQuestionBT = eduExamAnswerNextQuestionBT;
    this.eduExamAnswerPreviousQuestionBT = eduExamAnswerPreviousQuestionBT;
    this.eduExamAnswerQuestionNumberTV = eduExamAnswerQuestionNumberTV;
    this.eduExamAnswerTimerRootCV = eduExamAnswerTimerRootCV;
    this.eduExamAnswerTimerTV = eduExamAnswerTimerTV;
    this.eduExamAnswerVP = eduExamAnswerVP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; if attachToParent is set the root is added just below instead,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.education_exam_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches rootView's descendants, not rootView itself, and yields null
      // when the ID is absent.
      id = R.id.eduExamAnswerFinishBT;
      Button eduExamAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerNextQuestionBT;
      Button eduExamAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerPreviousQuestionBT;
      Button eduExamAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionNumberTV;
      TextView eduExamAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerRootCV;
      MaterialCardView eduExamAnswerTimerRootCV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerTV;
      TextView eduExamAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerVP;
      ViewPager2 eduExamAnswerVP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerVP == null) {
        // Example: if the ViewPager2 is missing, the six earlier lookups succeed, id is
        // R.id.eduExamAnswerVP at this break, and the message names it.
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new EducationExamAnswerFragmentBinding((LinearLayout) rootView, eduExamAnswerFinishBT,
          eduExamAnswerNextQuestionBT, eduExamAnswerPreviousQuestionBT,
          eduExamAnswerQuestionNumberTV, eduExamAnswerTimerRootCV, eduExamAnswerTimerTV,
          eduExamAnswerVP);
    }
    // getResourceName turns the ID into its package:type/entry name; with two views missing, only
    // the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
