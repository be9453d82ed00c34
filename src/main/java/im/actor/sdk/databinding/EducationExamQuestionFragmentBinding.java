/*
 * Collects the eight child views of the question editor layout, inside a ScrollView root, into
 * final fields. inflate turns the layout resource into views and calls bind. bind looks up the
 * add-choice image, choice list, choice container, two spinners, file button and two edit fields
 * by id, each check guarding the next, and constructs the binding only after all eight are found.
 * A missing view stops the lookups and ends in a NullPointerException naming its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_question_fragment: one exam question with its type, score, choices and file.
 */
public final class EducationExamQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView eduExamQuestionAddChoiceIV;

  /**
   * DragListView comes from the draglistview library rather than the Android framework; bind finds
   * it by id like the other views.
   */
  @NonNull
  public final DragListView eduExamQuestionChoicesDLV;

  @NonNull
  public final LinearLayout eduExamQuestionChoicesLL;

  @NonNull
  public final Spinner eduExamQuestionCorrectSP;

  @NonNull
  public final Button eduExamQuestionFileBT;

  @NonNull
  public final EditText eduExamQuestionScoreET;

  @NonNull
  public final EditText eduExamQuestionTitleET;

  @NonNull
  public final Spinner eduExamQuestionTypeSP;

  /**
   * Takes the views in the same order bind looks them up in. Swapping two arguments of equal type,
   * such as the two Spinners or the two EditTexts, would still compile but would bind the wrong
   * views.
   */
  private EducationExamQuestionFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView eduExamQuestionAddChoiceIV, @NonNull DragListView eduExamQuestionChoicesDLV, @NonNull LinearLayout eduExamQuestionChoicesLL, @NonNull Spinner eduExamQuestionCorrectSP, @NonNull Button eduExamQuestionFileBT, @NonNull EditText eduExamQuestionScoreET, @NonNull EditText eduExamQuestionTitleET, @NonNull Spinner eduExamQuestionTypeSP) {
    this.rootView = rootView;
    this.eduExamQuestionAddChoiceIV = eduExamQuestionAddChoiceIV;
    this.eduExamQuestionChoicesDLV = eduExamQuestionChoicesDLV;
    this.eduExamQuestionChoicesLL = eduExamQuestionChoicesLL;
    this.eduExamQuestionCorrectSP = eduExamQuestionCorrectSP;
    this.eduExamQuestionFileBT = eduExamQuestionFileBT;
    this.eduExamQuestionScoreET = eduExamQuestionScoreET;
    this.eduExamQuestionTitleET = eduExamQuestionTitleET;
    this.eduExamQuestionTypeSP = eduExamQuestionTypeSP;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root stands alone until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only lends layout params here; the view is added by hand below so the
    // binding's root stays the inflated ScrollView.
    View root = inflater.inflate(R.layout.education_exam_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamQuestionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the view just sought. For
    // example, if only eduExamQuestionFileBT is absent, the first four lookups pass, id becomes
    // R.id.eduExamQuestionFileBT and the later three are never tried.
    missingId: {
      id = R.id.eduExamQuestionAddChoiceIV;
      ImageView eduExamQuestionAddChoiceIV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesDLV;
      DragListView eduExamQuestionChoicesDLV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionChoicesDLV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesLL;
      LinearLayout eduExamQuestionChoicesLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionChoicesLL == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionCorrectSP;
      Spinner eduExamQuestionCorrectSP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionCorrectSP == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionFileBT;
      Button eduExamQuestionFileBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionFileBT == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionScoreET;
      EditText eduExamQuestionScoreET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionScoreET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTitleET;
      EditText eduExamQuestionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypeSP;
      Spinner eduExamQuestionTypeSP = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionTypeSP == null) {
        break missingId;
      }

      // Casts the given root to ScrollView; a different root type throws ClassCastException here
      // even when all eight children exist.
      return new EducationExamQuestionFragmentBinding((ScrollView) rootView, eduExamQuestionAddChoiceIV, eduExamQuestionChoicesDLV, eduExamQuestionChoicesLL, eduExamQuestionCorrectSP, eduExamQuestionFileBT, eduExamQuestionScoreET, eduExamQuestionTitleET, eduExamQuestionTypeSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name, which getResourceName gives in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
