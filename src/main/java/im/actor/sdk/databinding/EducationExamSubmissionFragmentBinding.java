/*
 * Holds a LinearLayout root plus the answers RecyclerView and two TextViews, all found once when
 * the binding is created and kept in final fields. Both inflate overloads build the tree and then
 * call bind. bind can also be called directly on a view that is already inflated. Every path ends
 * in the private constructor, so no field is ever reassigned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_submission_fragment: one submission's sender, result and answers.
 */
public final class EducationExamSubmissionFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout with another
   * top element fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eduExamSubmissionAnswersRV;

  @NonNull
  public final TextView eduExamSubmissionResultTV;

  @NonNull
  public final TextView eduExamSubmissionTitleTV;

  private EducationExamSubmissionFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView eduExamSubmissionAnswersRV, @NonNull TextView eduExamSubmissionResultTV, @NonNull TextView eduExamSubmissionTitleTV) {
    this.rootView = rootView;
    this.eduExamSubmissionAnswersRV = eduExamSubmissionAnswersRV;
    this.eduExamSubmissionResultTV = eduExamSubmissionResultTV;
    this.eduExamSubmissionTitleTV = eduExamSubmissionTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false stops it from
    // attaching. Attaching happens just below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.education_exam_submission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSubmissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. A break therefore leaves id naming the first
    // view not found, checked in field order: answers list, result, title.
    missingId: {
      id = R.id.eduExamSubmissionAnswersRV;
      RecyclerView eduExamSubmissionAnswersRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionAnswersRV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionResultTV;
      TextView eduExamSubmissionResultTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionResultTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionTitleTV;
      TextView eduExamSubmissionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionTitleTV == null) {
        break missingId;
      }

      return new EducationExamSubmissionFragmentBinding((LinearLayout) rootView, eduExamSubmissionAnswersRV, eduExamSubmissionResultTV, eduExamSubmissionTitleTV);
    }
    // Turns the numeric id into its package:id/entry resource name for the message. For example, a
    // missing result text ends the message with eduExamSubmissionResultTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
