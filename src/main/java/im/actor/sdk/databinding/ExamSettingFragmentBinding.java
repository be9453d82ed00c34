/*
 * Binds the twenty views of exam_setting_fragment under a ScrollView root, so settings code reads
 * and writes each control through a typed field. inflate builds the layout and passes its root to
 * bind, which looks up all twenty ids in one fixed order and stops at the first one absent.
 * Several settings come as a container row plus the check box and label inside it, each bound as
 * its own field. A caller can therefore act on the whole row through the CL field while reading
 * state from the CB field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Binding for exam_setting_fragment: the exam's settings, each row a label with its check box,
 * button or field.
 */
public final class ExamSettingFragmentBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it typed as ScrollView so callers can
   * scroll it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Text input for the minimum pass score; its content is text as typed, so turning it into a
   * number is left to the caller.
   */
  @NonNull
  public final TextInputEditText examSettingAutoCorrectMinPassScore;

  @NonNull
  public final Button examSettingDurationBT;

  @NonNull
  public final Button examSettingFinishDateBTN;

  @NonNull
  public final CheckBox examSettingFinishResultCB;

  /**
   * Container rows: the finish-result, finish-time, random, start-time and submission-result
   * settings each have one of these, matched with a CB field, and some with a TV field as well.
   */
  @NonNull
  public final ConstraintLayout examSettingFinishResultCL;

  @NonNull
  public final TextView examSettingFinishResultTV;

  @NonNull
  public final CheckBox examSettingFinishTimeCB;

  @NonNull
  public final ConstraintLayout examSettingFinishTimeCL;

  /**
   * The info-first setting has a LinearLayout and a label but no check box, unlike the other row
   * settings.
   */
  @NonNull
  public final LinearLayout examSettingIsInfoFirstLL;

  @NonNull
  public final TextView examSettingIsInfoFirstTV;

  @NonNull
  public final CheckBox examSettingRandomCB;

  @NonNull
  public final ConstraintLayout examSettingRandomCL;

  @NonNull
  public final TextView examSettingRandomTV;

  @NonNull
  public final Button examSettingStartDateBTN;

  @NonNull
  public final CheckBox examSettingStartTimeCB;

  @NonNull
  public final ConstraintLayout examSettingStartTimeCL;

  /**
   * Second text input, for submission limits; like the pass score it yields text, not a number.
   */
  @NonNull
  public final TextInputEditText examSettingSubmissionLimits;

  @NonNull
  public final CheckBox examSettingSubmissionResultCB;

  @NonNull
  public final ConstraintLayout examSettingSubmissionResultCL;

  @NonNull
  public final TextView examSettingSubmissionResultTV;

  /**
   * Argument order must match the call in bind. Five CheckBoxes and five ConstraintLayouts share a
   * type, so swapping two of them would still compile but bind the wrong view.
   */
  private ExamSettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText examSettingAutoCorrectMinPassScore,
      @NonNull Button examSettingDurationBT, @NonNull Button examSettingFinishDateBTN,
      @NonNull CheckBox examSettingFinishResultCB,
      @NonNull ConstraintLayout examSettingFinishResultCL,
      @NonNull TextView examSettingFinishResultTV, @NonNull CheckBox examSettingFinishTimeCB,
      @NonNull ConstraintLayout examSettingFinishTimeCL,
      @NonNull LinearLayout examSettingIsInfoFirstLL, @NonNull TextView examSettingIsInfoFirstTV,
      @NonNull CheckBox examSettingRandomCB, @NonNull ConstraintLayout examSettingRandomCL,
      @NonNull TextView examSettingRandomTV, @NonNull Button examSettingStartDateBTN,
      @NonNull CheckBox examSettingStartTimeCB, @NonNull ConstraintLayout examSettingStartTimeCL,
      @NonNull TextInputEditText examSettingSubmissionLimits,
      @NonNull CheckBox examSettingSubmissionResultCB,
      @NonNull ConstraintLayout examSettingSubmissionResultCL,
      @NonNull TextView examSettingSubmissionResultTV) {
    this.rootView = rootView;
    this.examSettingAutoCorrectMinPassScore = examSettingAutoCorrectMinPassScore;
    this.examSettingDurationBT = examSettingDurationBT;
    this.examSettingFinishDateBTN = examSettingFinishDateBTN;
    this.examSettingFinishResultCB = examSettingFinishResultCB;
    this.examSettingFinishResultCL = examSettingFinishResultCL;
    this.examSettingFinishResultTV = examSettingFinishResultTV;
    this.examSettingFinishTimeCB = examSettingFinishTimeCB;
    this.examSettingFinishTimeCL = examSettingFinishTimeCL;
    this.examSettingIsInfoFirstLL = examSettingIsInfoFirstLL;
    this.examSettingIsInfoFirstTV = examSettingIsInfoFirstTV;
    this.examSettingRandomCB = examSettingRandomCB;
    this.examSettingRandomCL = examSettingRandomCL;
    this.examSettingRandomTV = examSettingRandomTV;
    this.examSettingStartDateBTN = examSettingStartDateBTN;
    this.examSettingStartTimeCB = examSettingStartTimeCB;
    this.examSettingStartTimeCL = examSettingStartTimeCL;
    this.examSettingSubmissionLimits = examSettingSubmissionLimits;
    this.examSettingSubmissionResultCB = examSettingSubmissionResultCB;
    this.examSettingSubmissionResultCL = examSettingSubmissionResultCL;
    this.examSettingSubmissionResultTV = examSettingSubmissionResultTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: layout params on the ScrollView root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // All twenty lookups run in the constructor's argument order and stop at the first miss: if
    // both examSettingRandomCB and examSettingSubmissionLimits are absent, only the random one is
    // reported, and restoring it would then surface the other.
    missingId: {
      id = R.id.examSettingAutoCorrectMinPassScore;
      // findChildViewById searches each child's whole subtree, so ids nested inside the row
      // containers are found from the root.
      TextInputEditText examSettingAutoCorrectMinPassScore = ViewBindings.findChildViewById(rootView, id);
      if (examSettingAutoCorrectMinPassScore == null) {
        break missingId;
      }

      id = R.id.examSettingDurationBT;
      Button examSettingDurationBT = ViewBindings.findChildViewById(rootView, id);
      if (examSettingDurationBT == null) {
        break missingId;
      }

      id = R.id.examSettingFinishDateBTN;
      Button examSettingFinishDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCB;
      CheckBox examSettingFinishResultCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCL;
      // Assigned to a ConstraintLayout, so a view with this id of another type throws
      // ClassCastException rather than being treated as missing.
      ConstraintLayout examSettingFinishResultCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultTV;
      TextView examSettingFinishResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishResultTV == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCB;
      CheckBox examSettingFinishTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCL;
      ConstraintLayout examSettingFinishTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingFinishTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstLL;
      LinearLayout examSettingIsInfoFirstLL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingIsInfoFirstLL == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstTV;
      TextView examSettingIsInfoFirstTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingIsInfoFirstTV == null) {
        break missingId;
      }

      id = R.id.examSettingRandomCB;
      CheckBox examSettingRandomCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomCB == null) {
        break missingId;
      }

      id = R.id.examSettingRandomCL;
      ConstraintLayout examSettingRandomCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomCL == null) {
        break missingId;
      }

      id = R.id.examSettingRandomTV;
      TextView examSettingRandomTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingRandomTV == null) {
        break missingId;
      }

      id = R.id.examSettingStartDateBTN;
      Button examSettingStartDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCB;
      CheckBox examSettingStartTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCL;
      ConstraintLayout examSettingStartTimeCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingStartTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionLimits;
      TextInputEditText examSettingSubmissionLimits = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionLimits == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCB;
      CheckBox examSettingSubmissionResultCB = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCL;
      ConstraintLayout examSettingSubmissionResultCL = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultTV;
      TextView examSettingSubmissionResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSettingSubmissionResultTV == null) {
        break missingId;
      }

      // Requires the layout's root to be a ScrollView; any other root type makes this cast throw.
      return new ExamSettingFragmentBinding((ScrollView) rootView,
          examSettingAutoCorrectMinPassScore, examSettingDurationBT, examSettingFinishDateBTN,
          examSettingFinishResultCB, examSettingFinishResultCL, examSettingFinishResultTV,
          examSettingFinishTimeCB, examSettingFinishTimeCL, examSettingIsInfoFirstLL,
          examSettingIsInfoFirstTV, examSettingRandomCB, examSettingRandomCL, examSettingRandomTV,
          examSettingStartDateBTN, examSettingStartTimeCB, examSettingStartTimeCL,
          examSettingSubmissionLimits, examSettingSubmissionResultCB,
          examSettingSubmissionResultCL, examSettingSubmissionResultTV);
    }
    // id still holds the failed lookup's id, so the message names the view, for example
    // "<package>:id/examSettingDurationBT".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

