/*
 * Holds typed references to five views of the dialog_exam_auto_correct_result layout: four
 * AppCompatTextView instances and one AppCompatButton under a LinearLayout root. Construction
 * always goes through bind, reached directly or from either inflate method. bind checks every id
 * before any field is set, so a binding object never has a missing view. The fields are final, and
 * no method changes them after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogExamAutoCorrectResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogFailedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogMinPassScoreTV;

  @NonNull
  public final AppCompatButton examAutoCorrectDialogOkBT;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogPassedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogTitleTV;

  /**
   * Four parameters share the AppCompatTextView type, so the compiler cannot catch an argument
   * placed in the wrong slot; the call in bind must follow this order.
   */
  private DialogExamAutoCorrectResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView examAutoCorrectDialogFailedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogMinPassScoreTV,
      @NonNull AppCompatButton examAutoCorrectDialogOkBT,
      @NonNull AppCompatTextView examAutoCorrectDialogPassedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogTitleTV) {
    this.rootView = rootView;
    this.examAutoCorrectDialogFailedTV = examAutoCorrectDialogFailedTV;
    this.examAutoCorrectDialogMinPassScoreTV = examAutoCorrectDialogMinPassScoreTV;
    this.examAutoCorrectDialogOkBT = examAutoCorrectDialogOkBT;
    this.examAutoCorrectDialogPassedTV = examAutoCorrectDialogPassedTV;
    this.examAutoCorrectDialogTitleTV = examAutoCorrectDialogTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs for its
    // LinearLayout cast; any attaching is done afterwards with addView, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_exam_auto_correct_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.examAutoCorrectDialogFailedTV;
      AppCompatTextView examAutoCorrectDialogFailedTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogFailedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogMinPassScoreTV;
      AppCompatTextView examAutoCorrectDialogMinPassScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogMinPassScoreTV == null) {
        break missingId;
      }

      // Declared as AppCompatButton; the view under this id must be that class or a subclass,
      // otherwise this assignment throws ClassCastException rather than the missing-view error.
      id = R.id.examAutoCorrectDialogOkBT;
      AppCompatButton examAutoCorrectDialogOkBT = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogOkBT == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogPassedTV;
      AppCompatTextView examAutoCorrectDialogPassedTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogPassedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogTitleTV;
      AppCompatTextView examAutoCorrectDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogTitleTV == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all five lookups have succeeded.
      return new DialogExamAutoCorrectResultBinding((LinearLayout) rootView,
          examAutoCorrectDialogFailedTV, examAutoCorrectDialogMinPassScoreTV,
          examAutoCorrectDialogOkBT, examAutoCorrectDialogPassedTV, examAutoCorrectDialogTitleTV);
    }
    // For example, with examAutoCorrectDialogPassedTV absent, the first three lookups pass and the
    // fourth breaks out with id still holding its value, so the message ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
