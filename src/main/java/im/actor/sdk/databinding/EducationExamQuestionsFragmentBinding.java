/*
 * Wraps the three views of the exam question list layout, a floating action button, a drag list
 * and an empty text, under a FrameLayout root. Both inflate overloads funnel into bind. bind
 * requires all three ids to be present beneath the root and otherwise throws before any binding
 * exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_questions_fragment: an exam's questions, the add button and the empty text.
 */
public final class EducationExamQuestionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned from a generic lookup, so a view with this id of another class throws
   * ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final FloatingActionButton eduExamQuestionsAddFAB;

  @NonNull
  public final DragListView eduExamQuestionsDLV;

  @NonNull
  public final TextView eduExamQuestionsEmptyTV;

  /**
   * Private; bind supplies the root and the three children it has already checked for null.
   */
  private EducationExamQuestionsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton eduExamQuestionsAddFAB, @NonNull DragListView eduExamQuestionsDLV, @NonNull TextView eduExamQuestionsEmptyTV) {
    this.rootView = rootView;
    this.eduExamQuestionsAddFAB = eduExamQuestionsAddFAB;
    this.eduExamQuestionsDLV = eduExamQuestionsDLV;
    this.eduExamQuestionsEmptyTV = eduExamQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only when attachToParent is false; otherwise addView below is called
    // on null.
    View root = inflater.inflate(R.layout.education_exam_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamQuestionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run add button, list, empty text; the first absent one leaves the block with id
    // still set to its id, so the error names that view.
    missingId: {
      id = R.id.eduExamQuestionsAddFAB;
      FloatingActionButton eduExamQuestionsAddFAB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionsAddFAB == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsDLV;
      DragListView eduExamQuestionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsEmptyTV;
      TextView eduExamQuestionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamQuestionsEmptyTV == null) {
        break missingId;
      }

      // The root must be the FrameLayout the layout declares; the cast fails for a view of any
      // other class.
      return new EducationExamQuestionsFragmentBinding((FrameLayout) rootView, eduExamQuestionsAddFAB, eduExamQuestionsDLV, eduExamQuestionsEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
