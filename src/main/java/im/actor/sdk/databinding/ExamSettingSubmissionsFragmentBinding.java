/*
 * Binds the views of the exam submissions layout to typed fields, so callers do not repeat view
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * each required child by id, stops and throws at the first one that is absent, and otherwise
 * builds the binding from all of them. Every reference is fixed when the binding is built, and
 * getRoot returns the same root view that bind received.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

public final class ExamSettingSubmissionsFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming root to LinearLayout, so the layout's
   * top element must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView examAnswerSubmissionRV;

  @NonNull
  public final ExtendedFloatingActionButton examAutoCorrectBT;

  @NonNull
  public final LinearLayout examAutoCorrectLL;

  @NonNull
  public final AppCompatTextView examSubmissionsCount;

  @NonNull
  public final AppCompatTextView examSubmissionsFilterAllTV;

  @NonNull
  public final LinearLayout examSubmissionsFilterContainerLL;

  @NonNull
  public final AppCompatTextView examSubmissionsFilterNewTV;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ExamSettingSubmissionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examAnswerSubmissionRV,
      @NonNull ExtendedFloatingActionButton examAutoCorrectBT,
      @NonNull LinearLayout examAutoCorrectLL, @NonNull AppCompatTextView examSubmissionsCount,
      @NonNull AppCompatTextView examSubmissionsFilterAllTV,
      @NonNull LinearLayout examSubmissionsFilterContainerLL,
      @NonNull AppCompatTextView examSubmissionsFilterNewTV) {
    this.rootView = rootView;
    this.examAnswerSubmissionRV = examAnswerSubmissionRV;
    this.examAutoCorrectBT = examAutoCorrectBT;
    this.examAutoCorrectLL = examAutoCorrectLL;
    this.examSubmissionsCount = examSubmissionsCount;
    this.examSubmissionsFilterAllTV = examSubmissionsFilterAllTV;
    this.examSubmissionsFilterContainerLL = examSubmissionsFilterContainerLL;
    this.examSubmissionsFilterNewTV = examSubmissionsFilterNewTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true, because attaching
    // there would return the parent instead of the layout root; parent still supplies layout
    // parameters, and addView below does the attaching so bind always receives the layout root.
    View root = inflater.inflate(R.layout.exam_setting_submissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is stored before each lookup, so when a lookup fails and the block is left, id still
      // names the view that was not found.
      id = R.id.examAnswerSubmissionRV;
      // Lookups run in this fixed order, and the first missing view ends the block, so the views
      // after it are never checked.
      RecyclerView examAnswerSubmissionRV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerSubmissionRV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectBT;
      ExtendedFloatingActionButton examAutoCorrectBT = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectBT == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectLL;
      LinearLayout examAutoCorrectLL = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionsCount;
      AppCompatTextView examSubmissionsCount = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsCount == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterAllTV;
      AppCompatTextView examSubmissionsFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterAllTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterContainerLL;
      LinearLayout examSubmissionsFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterNewTV;
      AppCompatTextView examSubmissionsFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterNewTV == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root itself is cast rather than looked
      // up.
      return new ExamSettingSubmissionsFragmentBinding((LinearLayout) rootView,
          examAnswerSubmissionRV, examAutoCorrectBT, examAutoCorrectLL, examSubmissionsCount,
          examSubmissionsFilterAllTV, examSubmissionsFilterContainerLL, examSubmissionsFilterNewTV);
    }
    // For example, if examAutoCorrectLL were absent, id would still hold R.id.examAutoCorrectLL,
    // and getResourceName would give its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
