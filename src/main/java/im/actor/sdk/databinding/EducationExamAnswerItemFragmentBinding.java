/*
 * Binds one exam question page: a ScrollView root over eight child views, among them the app's own
 * AudioView, FileView and MediaViewFlexible. inflate builds the layout and hands the root to bind,
 * which resolves every child by ID in alphabetical order and builds the binding only when all are
 * found. bind puts no condition on which views the content will use, so all eight must be in the
 * layout, or bind fails with a NullPointerException naming the first absent ID.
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
 * Binding for education_exam_answer_item_fragment: one question of a course exam, its media, and
 * the text field, choice list or file button that answers it.
 */
public final class EducationExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button eduExamAnswerBT;

  @NonNull
  public final RecyclerView eduExamAnswerChoicesRV;

  /**
   * eduExamAnswerET and eduExamAnswerIL are separate lookups; both IDs must be present for bind to
   * succeed.
   */
  @NonNull
  public final TextInputEditText eduExamAnswerET;

  @NonNull
  public final TextInputLayout eduExamAnswerIL;

  @NonNull
  public final AudioView eduExamAnswerQuestionAV;

  @NonNull
  public final FileView eduExamAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible eduExamAnswerQuestionMV;

  @NonNull
  public final TextView eduExamAnswerQuestionTV;

  /**
   * Private, so every instance comes from bind with all eight views already checked non-null.
   */
  private EducationExamAnswerItemFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button eduExamAnswerBT, @NonNull RecyclerView eduExamAnswerChoicesRV,
      @NonNull TextInputEditText eduExamAnswerET, @NonNull TextInputLayout eduExamAnswerIL,
      @NonNull AudioView eduExamAnswerQuestionAV, @NonNull FileView eduExamAnswerQuestionFV,
      @NonNull MediaViewFlexible eduExamAnswerQuestionMV,
      @NonNull TextView eduExamAnswerQuestionTV) {
    this.rootView = rootView;
    this.eduExamAnswerBT = eduExamAnswerBT;
    this.eduExamAnswerChoicesRV = eduExamAnswerChoicesRV;
    this.eduExamAnswerET = eduExamAnswerET;
    this.eduExamAnswerIL = eduExamAnswerIL;
    this.eduExamAnswerQuestionAV = eduExamAnswerQuestionAV;
    this.eduExamAnswerQuestionFV = eduExamAnswerQuestionFV;
    this.eduExamAnswerQuestionMV = eduExamAnswerQuestionMV;
    this.eduExamAnswerQuestionTV = eduExamAnswerQuestionTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added only by the addView below; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.education_exam_answer_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup uses findChildViewById, which searches below rootView only and returns null on
      // a miss; the first null breaks out with id set to that view's ID.
      id = R.id.eduExamAnswerBT;
      Button eduExamAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerChoicesRV;
      RecyclerView eduExamAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerET;
      TextInputEditText eduExamAnswerET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerET == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerIL;
      TextInputLayout eduExamAnswerIL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerIL == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionAV;
      AudioView eduExamAnswerQuestionAV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionFV;
      FileView eduExamAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionMV;
      MediaViewFlexible eduExamAnswerQuestionMV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionTV;
      TextView eduExamAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionTV == null) {
        // Example: if only the question TextView is missing, seven lookups succeed, id is
        // R.id.eduExamAnswerQuestionTV here, and the exception reports that name.
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new EducationExamAnswerItemFragmentBinding((ScrollView) rootView, eduExamAnswerBT,
          eduExamAnswerChoicesRV, eduExamAnswerET, eduExamAnswerIL, eduExamAnswerQuestionAV,
          eduExamAnswerQuestionFV, eduExamAnswerQuestionMV, eduExamAnswerQuestionTV);
    }
    // getResourceName maps the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
