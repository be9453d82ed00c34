/*
 * Binds a LinearLayout-rooted layout to one required FrameLayout child, found during bind and
 * stored in a final field. inflate builds the tree detached, adds it to the parent only when
 * asked, and passes it to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds eduLessonTitleFL of education_lesson_activity (the lesson's screen: its toolbar, title,
 * the student's toolbar and the chat in R.id.content).
 */
public final class EducationLessonActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout eduLessonTitleFL;

  private EducationLessonActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout eduLessonTitleFL) {
    this.rootView = rootView;
    this.eduLessonTitleFL = eduLessonTitleFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_lesson_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonActivityBinding bind(@NonNull View rootView) {
    // With only one required view, bind checks it inline instead of using a labeled block. The
    // failure path is the same.
    int id = R.id.eduLessonTitleFL;
    FrameLayout eduLessonTitleFL = ViewBindings.findChildViewById(rootView, id);
    if (eduLessonTitleFL == null) {
      // For example, if eduLessonTitleFL is absent, the message is the fixed prefix followed by
      // that view's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast of the root to LinearLayout runs only after the child was found. A layout with the
    // child present but another root type therefore throws ClassCastException.
    return new EducationLessonActivityBinding((LinearLayout) rootView, eduLessonTitleFL);
  }
}
