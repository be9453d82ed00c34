/*
 * Holds the three views of the correction dialog layout, an answer text and two edit fields,
 * behind one object. inflate builds the layout and passes its root to bind. bind resolves the
 * views by id in the order answer, comment, score, and either returns a binding with all three set
 * or throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_correction_dialog: an answer with the score and comment an admin gives it.
 */
public final class EducationExamCorrectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eduExamCorrectionAnswerTV;

  @NonNull
  public final EditText eduExamCorrectionCommentET;

  @NonNull
  public final EditText eduExamCorrectionScoreET;

  /**
   * Only bind calls this, once it has found every view, which is why each field can be marked
   * NonNull.
   */
  private EducationExamCorrectionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView eduExamCorrectionAnswerTV, @NonNull EditText eduExamCorrectionCommentET, @NonNull EditText eduExamCorrectionScoreET) {
    this.rootView = rootView;
    this.eduExamCorrectionAnswerTV = eduExamCorrectionAnswerTV;
    this.eduExamCorrectionCommentET = eduExamCorrectionCommentET;
    this.eduExamCorrectionScoreET = eduExamCorrectionScoreET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamCorrectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamCorrectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_exam_correction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamCorrectionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eduExamCorrectionAnswerTV;
      // findChildViewById searches below rootView for the id and returns null rather than throwing
      // when nothing matches; the null check turns that into the jump to the error path.
      TextView eduExamCorrectionAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamCorrectionAnswerTV == null) {
        break missingId;
      }

      id = R.id.eduExamCorrectionCommentET;
      EditText eduExamCorrectionCommentET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamCorrectionCommentET == null) {
        break missingId;
      }

      id = R.id.eduExamCorrectionScoreET;
      EditText eduExamCorrectionScoreET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamCorrectionScoreET == null) {
        break missingId;
      }

      return new EducationExamCorrectionDialogBinding((LinearLayout) rootView, eduExamCorrectionAnswerTV, eduExamCorrectionCommentET, eduExamCorrectionScoreET);
    }
    // Builds the message from the id last assigned; for example, a layout lacking only the score
    // field reports the resource name of R.id.eduExamCorrectionScoreET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
