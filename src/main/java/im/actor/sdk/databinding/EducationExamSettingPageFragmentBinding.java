/*
 * Exposes the edit field and button of the exam page settings layout through a binding rooted at a
 * LinearLayout. inflate builds the layout and calls bind. bind finds the two views by id, first
 * the edit field then the button, and throws naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for education_exam_setting_page_fragment: a course exam's start or finish page, its
 * description and its image button.
 */
public final class EducationExamSettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eduExamPageDescB;

  @NonNull
  public final Button eduExamPageFileB;

  /**
   * Private constructor; bind passes the root it cast and the two views it checked.
   */
  private EducationExamSettingPageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText eduExamPageDescB, @NonNull Button eduExamPageFileB) {
    this.rootView = rootView;
    this.eduExamPageDescB = eduExamPageDescB;
    this.eduExamPageFileB = eduExamPageFileB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_exam_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups guard this block; either null result jumps past the return to the throw
    // with id naming that view.
    missingId: {
      id = R.id.eduExamPageDescB;
      EditText eduExamPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamPageDescB == null) {
        break missingId;
      }

      id = R.id.eduExamPageFileB;
      Button eduExamPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamPageFileB == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new EducationExamSettingPageFragmentBinding((LinearLayout) rootView, eduExamPageDescB,
          eduExamPageFileB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
