/*
 * Holds the views of the survey_setting_questions_fragment layout under a FrameLayout root: a
 * FloatingActionButton, a FrameLayout, a DragListView, and a LinearLayout with an ImageView and a
 * TextView. bind looks the six children up by id in a fixed order and calls the private
 * constructor only after all are found, so every public field is set and non-null once a binding
 * exists. inflate builds the view tree and passes its root to bind, adding it to the parent first
 * when asked.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;

public final class SurveySettingQuestionsFragmentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton surveyQuestionAddItemFAB;

  @NonNull
  public final FrameLayout surveyQuestionBuilderToolbarFL;

  @NonNull
  public final DragListView surveyQuestionsDLV;

  @NonNull
  public final ImageView surveyQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout surveyQuestionsEmptyLL;

  @NonNull
  public final TextView surveyQuestionsEmptyTV;

  /**
   * Private; instances come only from bind, which has already checked every argument for null.
   */
  private SurveySettingQuestionsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton surveyQuestionAddItemFAB, @NonNull FrameLayout surveyQuestionBuilderToolbarFL, @NonNull DragListView surveyQuestionsDLV, @NonNull ImageView surveyQuestionsEmptyImageIV, @NonNull LinearLayout surveyQuestionsEmptyLL, @NonNull TextView surveyQuestionsEmptyTV) {
    this.rootView = rootView;
    this.surveyQuestionAddItemFAB = surveyQuestionAddItemFAB;
    this.surveyQuestionBuilderToolbarFL = surveyQuestionBuilderToolbarFL;
    this.surveyQuestionsDLV = surveyQuestionsDLV;
    this.surveyQuestionsEmptyImageIV = surveyQuestionsEmptyImageIV;
    this.surveyQuestionsEmptyLL = surveyQuestionsEmptyLL;
    this.surveyQuestionsEmptyTV = surveyQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent-based layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: with attach true it would return the parent, not the root
    // that bind needs.
    View root = inflater.inflate(R.layout.survey_setting_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the view that was missing. For
    // example, if the DragListView is absent, the FAB and the FrameLayout were found and id is
    // R.id.surveyQuestionsDLV.
    missingId: {
      id = R.id.surveyQuestionAddItemFAB;
      FloatingActionButton surveyQuestionAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionBuilderToolbarFL;
      FrameLayout surveyQuestionBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsDLV;
      DragListView surveyQuestionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyImageIV;
      ImageView surveyQuestionsEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyLL;
      LinearLayout surveyQuestionsEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyTV;
      TextView surveyQuestionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionsEmptyTV == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SurveySettingQuestionsFragmentBinding((FrameLayout) rootView, surveyQuestionAddItemFAB, surveyQuestionBuilderToolbarFL, surveyQuestionsDLV, surveyQuestionsEmptyImageIV, surveyQuestionsEmptyLL, surveyQuestionsEmptyTV);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
