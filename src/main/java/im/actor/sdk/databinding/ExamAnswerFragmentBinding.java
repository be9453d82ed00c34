/*
 * Binds the exam_answer_fragment layout, rooted in a LinearLayout, to typed fields for its
 * question pager, previous, next and finish buttons, question number text, timer views and
 * divider. Inflation feeds bind, which looks up the eight required children in declaration order
 * and throws with the resource name of the first missing one. As a result, a built instance always
 * has every field set.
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

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamAnswerFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button examAnswerFinishBT;

  @NonNull
  public final Button examAnswerNextQuestionBT;

  @NonNull
  public final Button examAnswerPreviousQuestionBT;

  @NonNull
  public final TextView examAnswerQuestionNumberTV;

  @NonNull
  public final LinearLayout examAnswerTimerRootCV;

  @NonNull
  public final TextView examAnswerTimerTV;

  @NonNull
  public final ViewPager2 examAnswerVP;

  @NonNull
  public final DividerView examInformationDV;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ExamAnswerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button examAnswerFinishBT, @NonNull Button examAnswerNextQuestionBT,
      @NonNull Button examAnswerPreviousQuestionBT, @NonNull TextView examAnswerQuestionNumberTV,
      @NonNull LinearLayout examAnswerTimerRootCV, @NonNull TextView examAnswerTimerTV,
      @NonNull ViewPager2 examAnswerVP, @NonNull DividerView examInformationDV) {
    this.rootView = rootView;
    this.examAnswerFinishBT = examAnswerFinishBT;
    this.examAnswerNextQuestionBT = examAnswerNextQuestionBT;
    this.examAnswerPreviousQuestionBT = examAnswerPreviousQuestionBT;
    this.examAnswerQuestionNumberTV = examAnswerQuestionNumberTV;
    this.examAnswerTimerRootCV = examAnswerTimerRootCV;
    this.examAnswerTimerTV = examAnswerTimerTV;
    this.examAnswerVP = examAnswerVP;
    this.examInformationDV = examInformationDV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the caller must place getRoot into a view hierarchy
   * itself.
   */
  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters during inflation. Attaching, when
   * requested, is a separate addView call on a parent that must then be non-null.
   */
  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root. Its descendants are searched by ID, and the
   * root itself is cast when the instance is built.
   */
  @NonNull
  public static ExamAnswerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    missingId: {
      // The order of lookups here decides which ID is reported when several views are missing. For
      // example, if both examAnswerFinishBT and examAnswerTimerTV are absent, only
      // examAnswerFinishBT is named.
      id = R.id.examAnswerFinishBT;
      Button examAnswerFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.examAnswerNextQuestionBT;
      Button examAnswerNextQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerPreviousQuestionBT;
      Button examAnswerPreviousQuestionBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionNumberTV;
      TextView examAnswerQuestionNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerRootCV;
      LinearLayout examAnswerTimerRootCV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerTV;
      TextView examAnswerTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.examAnswerVP;
      ViewPager2 examAnswerVP = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerVP == null) {
        break missingId;
      }

      id = R.id.examInformationDV;
      DividerView examInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDV == null) {
        break missingId;
      }

      // All eight views were found; the LinearLayout cast throws ClassCastException for any other
      // root type.
      return new ExamAnswerFragmentBinding((LinearLayout) rootView, examAnswerFinishBT,
          examAnswerNextQuestionBT, examAnswerPreviousQuestionBT, examAnswerQuestionNumberTV,
          examAnswerTimerRootCV, examAnswerTimerTV, examAnswerVP, examInformationDV);
    }
    // Turns the numeric ID left in id into its readable package:id/name form before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
