/*
 * Gives typed access to the views of one exam_question_item row: a check box and two text views.
 * inflate builds the layout and passes its root to bind, or a caller binds a row it already holds.
 * bind finds the check box, then the title, then the type view, and throws naming the first one
 * missing, so a returned binding has no null fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds one question row of exam_question_item: its title, type and selection box.
 */
public final class ExamQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox examQuestionItemSelectCB;

  @NonNull
  public final TextView examQuestionItemTitleTV;

  @NonNull
  public final TextView examQuestionItemTypeTV;

  /**
   * Private, so only bind builds instances, after all three lookups have found their views.
   */
  private ExamQuestionItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox examQuestionItemSelectCB, @NonNull TextView examQuestionItemTitleTV, @NonNull TextView examQuestionItemTypeTV) {
    this.rootView = rootView;
    this.examQuestionItemSelectCB = examQuestionItemSelectCB;
    this.examQuestionItemTitleTV = examQuestionItemTitleTV;
    this.examQuestionItemTypeTV = examQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.exam_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which miss is reported: if both text views are absent, the break
    // comes at examQuestionItemTitleTV, and the type view is never searched.
    missingId: {
      id = R.id.examQuestionItemSelectCB;
      // The result is assigned to a CheckBox, so a view with this id of another type throws
      // ClassCastException here instead of returning null.
      CheckBox examQuestionItemSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTitleTV;
      TextView examQuestionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTypeTV;
      TextView examQuestionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionItemTypeTV == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout, or the cast throws.
      return new ExamQuestionItemBinding((LinearLayout) rootView, examQuestionItemSelectCB, examQuestionItemTitleTV, examQuestionItemTypeTV);
    }
    // The message gives the full resource name, such as "<package>:id/examQuestionItemTypeTV",
    // taken from id as left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
