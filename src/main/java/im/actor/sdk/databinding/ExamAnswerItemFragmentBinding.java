/*
 * Binds the exam_answer_item_fragment layout, whose ScrollView root holds a question TextView, a
 * MediaViewFlexible, an AudioView and a FileView. It also holds a button, a RecyclerView of
 * choices, and a TextInputLayout with a TextInputEditText. inflate builds the tree, and bind
 * checks all eight ids, returning a binding only when every one resolves. All eight are required
 * together, so removing any one from the layout makes bind throw.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * Binding for exam_answer_item_fragment: one exam question, its media, and the text field, choice
 * list or file button that answers it.
 */
public final class ExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and getRoot returns it typed as such rather than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button examAnswerBT;

  @NonNull
  public final RecyclerView examAnswerChoicesRV;

  /**
   * examAnswerET and examAnswerIL are bound as separate fields, so each needs its own id in the
   * layout; bind looks up examAnswerET before examAnswerIL.
   */
  @NonNull
  public final TextInputEditText examAnswerET;

  @NonNull
  public final TextInputLayout examAnswerIL;

  @NonNull
  public final AudioView examAnswerQuestionAV;

  @NonNull
  public final FileView examAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible examAnswerQuestionMV;

  @NonNull
  public final TextView examAnswerQuestionTV;

  private ExamAnswerItemFragmentBinding(@NonNull ScrollView rootView, @NonNull Button examAnswerBT,
      @NonNull RecyclerView examAnswerChoicesRV, @NonNull TextInputEditText examAnswerET,
      @NonNull TextInputLayout examAnswerIL, @NonNull AudioView examAnswerQuestionAV,
      @NonNull FileView examAnswerQuestionFV, @NonNull MediaViewFlexible examAnswerQuestionMV,
      @NonNull TextView examAnswerQuestionTV) {
    this.rootView = rootView;
    this.examAnswerBT = examAnswerBT;
    this.examAnswerChoicesRV = examAnswerChoicesRV;
    this.examAnswerET = examAnswerET;
    this.examAnswerIL = examAnswerIL;
    this.examAnswerQuestionAV = examAnswerQuestionAV;
    this.examAnswerQuestionFV = examAnswerQuestionFV;
    this.examAnswerQuestionMV = examAnswerQuestionMV;
    this.examAnswerQuestionTV = examAnswerQuestionTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attaching through addView afterwards lets bind receive the
    // ScrollView root instead of parent; a true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.exam_answer_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run alphabetically by id, and the first null ends the block with id naming
    // it.
    missingId: {
      id = R.id.examAnswerBT;
      Button examAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerBT == null) {
        break missingId;
      }

      id = R.id.examAnswerChoicesRV;
      RecyclerView examAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.examAnswerET;
      TextInputEditText examAnswerET = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerET == null) {
        break missingId;
      }

      id = R.id.examAnswerIL;
      TextInputLayout examAnswerIL = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerIL == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionAV;
      AudioView examAnswerQuestionAV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionFV;
      FileView examAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionMV;
      MediaViewFlexible examAnswerQuestionMV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionTV;
      TextView examAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerQuestionTV == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the inflated root is not a
      // ScrollView.
      return new ExamAnswerItemFragmentBinding((ScrollView) rootView, examAnswerBT,
          examAnswerChoicesRV, examAnswerET, examAnswerIL, examAnswerQuestionAV,
          examAnswerQuestionFV, examAnswerQuestionMV, examAnswerQuestionTV);
    }
    // Example: if the first seven lookups succeed and examAnswerQuestionTV is absent, id is
    // R.id.examAnswerQuestionTV and the NullPointerException message ends with
    // :id/examAnswerQuestionTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
