/*
 * Binds the exam_answer_choice_item layout: a FileView, a RadioButton and a title TextView under a
 * LinearLayout root. Either inflate overload creates the tree and passes its root to bind. bind
 * looks up the file view, radio button and title in that order. It returns a binding holding all
 * of them, or throws NullPointerException with the first missing id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for exam_answer_choice_item: one choice to answer with, its radio button, title and
 * file.
 */
public final class ExamAnswerChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileView examAnswerChoiceItemFV;

  @NonNull
  public final RadioButton examAnswerChoiceItemRB;

  @NonNull
  public final TextView examAnswerChoiceItemTitleTV;

  private ExamAnswerChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull FileView examAnswerChoiceItemFV, @NonNull RadioButton examAnswerChoiceItemRB,
      @NonNull TextView examAnswerChoiceItemTitleTV) {
    this.rootView = rootView;
    this.examAnswerChoiceItemFV = examAnswerChoiceItemFV;
    this.examAnswerChoiceItemRB = examAnswerChoiceItemRB;
    this.examAnswerChoiceItemTitleTV = examAnswerChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root, and the attach is done separately
    // so bind receives the root itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.exam_answer_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, skipping the constructor call.
    missingId: {
      id = R.id.examAnswerChoiceItemFV;
      FileView examAnswerChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.examAnswerChoiceItemRB;
      RadioButton examAnswerChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.examAnswerChoiceItemTitleTV;
      TextView examAnswerChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerChoiceItemTitleTV == null) {
        break missingId;
      }

      return new ExamAnswerChoiceItemBinding((LinearLayout) rootView, examAnswerChoiceItemFV,
          examAnswerChoiceItemRB, examAnswerChoiceItemTitleTV);
    }
    // Example: a layout lacking only examAnswerChoiceItemRB gets past the FileView lookup, stops
    // at the radio button and reports :id/examAnswerChoiceItemRB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
