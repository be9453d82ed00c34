/*
 * Binds a LinearLayout-rooted layout to two required children, a FrameLayout and a plain View,
 * which bind looks up in that order. Both inflate overloads end in bind. bind either returns a
 * binding holding the root and both children, or throws NullPointerException naming the first id
 * not found.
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
 * Binds homeImageRoot and eduLessonDividerDV of education_lesson_toolbar (the lesson's title bar).
 */
public final class EducationLessonToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeImageRoot;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind, and callers get only
   * View methods.
   */
  @NonNull
  public final View eduLessonDividerDV;

  private EducationLessonToolbarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout homeImageRoot,
      @NonNull View eduLessonDividerDV) {
    this.rootView = rootView;
    this.homeImageRoot = homeImageRoot;
    this.eduLessonDividerDV = eduLessonDividerDV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, comes back and is
    // handed to bind.
    View root = inflater.inflate(R.layout.education_lesson_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The FrameLayout is checked first, so when both children are absent the exception names
    // homeImageRoot.
    missingId: {
      id = R.id.homeImageRoot;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.eduLessonDividerDV;
      // The result is assigned to View, so no class check happens for this child.
      View eduLessonDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonDividerDV == null) {
        break missingId;
      }

      return new EducationLessonToolbarBinding((LinearLayout) rootView, homeImageRoot, eduLessonDividerDV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
