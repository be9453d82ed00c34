/*
 * Gives typed access to the four views of the exam home layout, whose root is a ScrollView.
 * inflate produces the layout and delegates to bind. bind looks up the description, file view,
 * button and timer by id in that order, returning a binding only when all four exist and otherwise
 * throwing with the missing id's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for education_exam_home_fragment: a course exam's start or finish page, its text and
 * picture, the time it gives and its button.
 */
public final class EducationExamHomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root it is given to be a ScrollView, or the cast there
   * throws.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView eduExamHomeDescTV;

  @NonNull
  public final FileView eduExamHomeFV;

  @NonNull
  public final Button eduExamHomeStartBT;

  @NonNull
  public final TextView eduExamHomeTimerTV;

  private EducationExamHomeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView eduExamHomeDescTV, @NonNull FileView eduExamHomeFV,
      @NonNull Button eduExamHomeStartBT, @NonNull TextView eduExamHomeTimerTV) {
    this.rootView = rootView;
    this.eduExamHomeDescTV = eduExamHomeDescTV;
    this.eduExamHomeFV = eduExamHomeFV;
    this.eduExamHomeStartBT = eduExamHomeStartBT;
    this.eduExamHomeTimerTV = eduExamHomeTimerTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the inflated layout itself. With
    // attachToRoot true, inflate would return the parent instead, which bind could not cast to
    // ScrollView.
    View root = inflater.inflate(R.layout.education_exam_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, so when several ids are absent only the first of them is
    // reported.
    missingId: {
      id = R.id.eduExamHomeDescTV;
      TextView eduExamHomeDescTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamHomeDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamHomeFV;
      FileView eduExamHomeFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamHomeFV == null) {
        break missingId;
      }

      id = R.id.eduExamHomeStartBT;
      Button eduExamHomeStartBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamHomeStartBT == null) {
        break missingId;
      }

      id = R.id.eduExamHomeTimerTV;
      TextView eduExamHomeTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamHomeTimerTV == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new EducationExamHomeFragmentBinding((ScrollView) rootView, eduExamHomeDescTV,
          eduExamHomeFV, eduExamHomeStartBT, eduExamHomeTimerTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of bind and inflate
    // declare nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
