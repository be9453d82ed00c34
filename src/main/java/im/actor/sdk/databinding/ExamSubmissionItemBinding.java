/*
 * Gives typed access to the three text views of one exam_submission_item row. The only inflate
 * form takes a parent and an attach flag and hands the new root to bind. bind looks up title,
 * start and status in that order, and throws naming the first view it cannot find, so a returned
 * binding has all three.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.exam_submission_item: a submission row of the exam's results.
 */
public final class ExamSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView examSubmissionItemTitleTV;

  @NonNull
  public final TextView examSubmissionItemStartTV;

  @NonNull
  public final TextView examSubmissionItemStatusTV;

  /**
   * Private, so instances come only from bind, once all three text views are found.
   */
  private ExamSubmissionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView examSubmissionItemTitleTV,
      @NonNull TextView examSubmissionItemStartTV, @NonNull TextView examSubmissionItemStatusTV) {
    this.rootView = rootView;
    this.examSubmissionItemTitleTV = examSubmissionItemTitleTV;
    this.examSubmissionItemStartTV = examSubmissionItemStartTV;
    this.examSubmissionItemStatusTV = examSubmissionItemStatusTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the row take layout params from it while it stays unattached;
    // attaching is explicit below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSubmissionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id on the missing view: with the
    // title found but no start view, the message names examSubmissionItemStartTV.
    missingId: {
      id = R.id.examSubmissionItemTitleTV;
      TextView examSubmissionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemTitleTV == null) {
        break missingId;
      }
      id = R.id.examSubmissionItemStartTV;
      TextView examSubmissionItemStartTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemStartTV == null) {
        break missingId;
      }
      id = R.id.examSubmissionItemStatusTV;
      TextView examSubmissionItemStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemStatusTV == null) {
        break missingId;
      }
      // Requires the row's root to be a LinearLayout; any other root throws ClassCastException.
      return new ExamSubmissionItemBinding((LinearLayout) rootView, examSubmissionItemTitleTV,
          examSubmissionItemStartTV, examSubmissionItemStatusTV);
    }
    // getResourceName turns the id into "<package>:id/<name>" for the message; the lookup order
    // means only one missing view is named per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
