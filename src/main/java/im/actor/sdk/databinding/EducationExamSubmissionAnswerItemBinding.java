/*
 * Ties the six views of one submission answer row, a file view, four texts and an image, to a
 * single object under a LinearLayout root. inflate creates the row and calls bind. bind resolves
 * the views by id in the field order; when any is absent it never builds the binding but throws
 * with that id's resource name. Fields are final and set once.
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
import im.actor.sdk.view.FileView;

/**
 * Binds one answer row of education_exam_submission_answer_item: the question, the answer, its score and the correction.
 */
public final class EducationExamSubmissionAnswerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FileView is a class from the im.actor.sdk.view package; bind casts the view it finds under
   * this id to that type.
   */
  @NonNull
  public final FileView eduExamAnswerFV;

  @NonNull
  public final TextView eduExamAnswerTV;

  @NonNull
  public final TextView eduExamCorrectionTV;

  @NonNull
  public final TextView eduExamQuestionTV;

  @NonNull
  public final ImageView eduExamQuestionTypeIV;

  @NonNull
  public final TextView eduExamScoreTV;

  /**
   * The four TextView parameters share one type, so a swapped argument would still compile; bind
   * passes them in the same order as declared here.
   */
  private EducationExamSubmissionAnswerItemBinding(@NonNull LinearLayout rootView, @NonNull FileView eduExamAnswerFV, @NonNull TextView eduExamAnswerTV, @NonNull TextView eduExamCorrectionTV, @NonNull TextView eduExamQuestionTV, @NonNull ImageView eduExamQuestionTypeIV, @NonNull TextView eduExamScoreTV) {
    this.rootView = rootView;
    this.eduExamAnswerFV = eduExamAnswerFV;
    this.eduExamAnswerTV = eduExamAnswerTV;
    this.eduExamCorrectionTV = eduExamCorrectionTV;
    this.eduExamQuestionTV = eduExamQuestionTV;
    this.eduExamQuestionTypeIV = eduExamQuestionTypeIV;
    this.eduExamScoreTV = eduExamScoreTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row itself, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.education_exam_submission_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // If the row lacked only eduExamScoreTV, five lookups would succeed, the sixth would return
    // null and id would hold R.id.eduExamScoreTV when control reaches the throw below.
    missingId: {
      id = R.id.eduExamAnswerFV;
      FileView eduExamAnswerFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTV;
      TextView eduExamAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerTV == null) {
        break missingId;
      }

      id = R.id.eduExamCorrectionTV;
      TextView eduExamCorrectionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamCorrectionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTV;
      TextView eduExamQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypeIV;
      ImageView eduExamQuestionTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTypeIV == null) {
        break missingId;
      }

      id = R.id.eduExamScoreTV;
      TextView eduExamScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamScoreTV == null) {
        break missingId;
      }

      // All six views are non-null here; a root that is not a LinearLayout still throws
      // ClassCastException on this cast.
      return new EducationExamSubmissionAnswerItemBinding((LinearLayout) rootView, eduExamAnswerFV, eduExamAnswerTV, eduExamCorrectionTV, eduExamQuestionTV, eduExamQuestionTypeIV, eduExamScoreTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
