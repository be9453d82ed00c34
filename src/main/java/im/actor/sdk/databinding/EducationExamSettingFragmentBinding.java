/*
 * Binds the seven controls of the exam settings layout, three buttons, three check boxes and an
 * edit field, to final fields under a ScrollView root. inflate creates the layout and hands it to
 * bind. bind resolves each control by id in the order of the fields, stops at the first that is
 * not found and throws with its resource name, so an instance exists only when all seven were
 * found. The binding keeps the views, not any values read from them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_setting_fragment: an exam's submission limit, start and end, duration and result.
 */
public final class EducationExamSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button eduExamSettingDurationBT;

  @NonNull
  public final Button eduExamSettingEndDateBTN;

  @NonNull
  public final CheckBox eduExamSettingEndTimeCB;

  @NonNull
  public final CheckBox eduExamSettingShowResultCB;

  @NonNull
  public final Button eduExamSettingStartDateBTN;

  @NonNull
  public final CheckBox eduExamSettingStartTimeCB;

  @NonNull
  public final EditText eduExamSettingSubmissionLimitET;

  /**
   * Three Button and three CheckBox parameters sit side by side, so argument order alone decides
   * which view lands in which field; it matches the order of lookups in bind.
   */
  private EducationExamSettingFragmentBinding(@NonNull ScrollView rootView, @NonNull Button eduExamSettingDurationBT, @NonNull Button eduExamSettingEndDateBTN, @NonNull CheckBox eduExamSettingEndTimeCB, @NonNull CheckBox eduExamSettingShowResultCB, @NonNull Button eduExamSettingStartDateBTN, @NonNull CheckBox eduExamSettingStartTimeCB, @NonNull EditText eduExamSettingSubmissionLimitET) {
    this.rootView = rootView;
    this.eduExamSettingDurationBT = eduExamSettingDurationBT;
    this.eduExamSettingEndDateBTN = eduExamSettingEndDateBTN;
    this.eduExamSettingEndTimeCB = eduExamSettingEndTimeCB;
    this.eduExamSettingShowResultCB = eduExamSettingShowResultCB;
    this.eduExamSettingStartDateBTN = eduExamSettingStartDateBTN;
    this.eduExamSettingStartTimeCB = eduExamSettingStartTimeCB;
    this.eduExamSettingSubmissionLimitET = eduExamSettingSubmissionLimitET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means this call returns the layout's own root, the
    // ScrollView bind needs, and not the parent.
    View root = inflater.inflate(R.layout.education_exam_setting_fragment, parent, false);
    // Attaching after inflation adds the root as the parent's last child; a null parent here
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Traced case: if every control but eduExamSettingStartTimeCB exists, the first five lookups
    // succeed and the sixth returns null. The break then skips the seventh lookup and the
    // constructor call, and id is R.id.eduExamSettingStartTimeCB at the throw.
    missingId: {
      id = R.id.eduExamSettingDurationBT;
      Button eduExamSettingDurationBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingDurationBT == null) {
        break missingId;
      }

      id = R.id.eduExamSettingEndDateBTN;
      Button eduExamSettingEndDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingEndDateBTN == null) {
        break missingId;
      }

      id = R.id.eduExamSettingEndTimeCB;
      CheckBox eduExamSettingEndTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingEndTimeCB == null) {
        break missingId;
      }

      id = R.id.eduExamSettingShowResultCB;
      CheckBox eduExamSettingShowResultCB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingShowResultCB == null) {
        break missingId;
      }

      id = R.id.eduExamSettingStartDateBTN;
      Button eduExamSettingStartDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingStartDateBTN == null) {
        break missingId;
      }

      id = R.id.eduExamSettingStartTimeCB;
      CheckBox eduExamSettingStartTimeCB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingStartTimeCB == null) {
        break missingId;
      }

      id = R.id.eduExamSettingSubmissionLimitET;
      EditText eduExamSettingSubmissionLimitET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSettingSubmissionLimitET == null) {
        break missingId;
      }

      // Reached only with seven non-null views; the ScrollView cast is the last thing that can
      // fail here.
      return new EducationExamSettingFragmentBinding((ScrollView) rootView, eduExamSettingDurationBT, eduExamSettingEndDateBTN, eduExamSettingEndTimeCB, eduExamSettingShowResultCB, eduExamSettingStartDateBTN, eduExamSettingStartTimeCB, eduExamSettingSubmissionLimitET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
