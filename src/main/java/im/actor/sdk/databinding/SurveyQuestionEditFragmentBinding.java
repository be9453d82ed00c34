/*
 * Binds the survey_question_edit_fragment layout, whose ScrollView root contains nine required
 * children, among them a Spinner, a CheckBox, an EditText, two Buttons, two LinearLayouts and a
 * DragListView from the draglistview library. inflate creates the tree and hands its root to bind,
 * which resolves the nine IDs one by one and builds the instance only when every one is found. A
 * layout change that drops or retypes any of these views makes bind throw on the first one it
 * reaches.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;

public final class SurveyQuestionEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView surveyQuestionAddChoiceIV;

  @NonNull
  public final Button surveyQuestionAddFileBT;

  @NonNull
  public final LinearLayout surveyQuestionChoicesContainerLL;

  @NonNull
  public final DragListView surveyQuestionChoicesRV;

  @NonNull
  public final LinearLayout surveyQuestionChoicesRootLL;

  @NonNull
  public final Button surveyQuestionConditionsBT;

  @NonNull
  public final CheckBox surveyQuestionRequiredCB;

  @NonNull
  public final EditText surveyQuestionTitleET;

  @NonNull
  public final Spinner surveyQuestionTypesSP;

  /**
   * Private; bind is the only caller, passing views in the same order as the fields.
   */
  private SurveyQuestionEditFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView surveyQuestionAddChoiceIV, @NonNull Button surveyQuestionAddFileBT, @NonNull LinearLayout surveyQuestionChoicesContainerLL, @NonNull DragListView surveyQuestionChoicesRV, @NonNull LinearLayout surveyQuestionChoicesRootLL, @NonNull Button surveyQuestionConditionsBT, @NonNull CheckBox surveyQuestionRequiredCB, @NonNull EditText surveyQuestionTitleET, @NonNull Spinner surveyQuestionTypesSP) {
    this.rootView = rootView;
    this.surveyQuestionAddChoiceIV = surveyQuestionAddChoiceIV;
    this.surveyQuestionAddFileBT = surveyQuestionAddFileBT;
    this.surveyQuestionChoicesContainerLL = surveyQuestionChoicesContainerLL;
    this.surveyQuestionChoicesRV = surveyQuestionChoicesRV;
    this.surveyQuestionChoicesRootLL = surveyQuestionChoicesRootLL;
    this.surveyQuestionConditionsBT = surveyQuestionConditionsBT;
    this.surveyQuestionRequiredCB = surveyQuestionRequiredCB;
    this.surveyQuestionTitleET = surveyQuestionTitleET;
    this.surveyQuestionTypesSP = surveyQuestionTypesSP;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the ScrollView itself; bind's root
    // cast depends on that.
    View root = inflater.inflate(R.layout.survey_question_edit_fragment, parent, false);
    // parent must be non-null here, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding bind(@NonNull View rootView) {
    // The nine lookups share one id variable and one error path, so adding a view means adding a
    // lookup with its own id assignment before it, or errors would name the wrong view.
    int id;
    missingId: {
      id = R.id.surveyQuestionAddChoiceIV;
      ImageView surveyQuestionAddChoiceIV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionAddFileBT;
      Button surveyQuestionAddFileBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesContainerLL;
      LinearLayout surveyQuestionChoicesContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesContainerLL == null) {
        break missingId;
      }

      // The result is cast to DragListView at assignment; a view of another class under this ID
      // throws ClassCastException rather than reach the null check.
      id = R.id.surveyQuestionChoicesRV;
      DragListView surveyQuestionChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesRootLL;
      LinearLayout surveyQuestionChoicesRootLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionConditionsBT;
      Button surveyQuestionConditionsBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionConditionsBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionRequiredCB;
      CheckBox surveyQuestionRequiredCB = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionRequiredCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTitleET;
      EditText surveyQuestionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTitleET == null) {
        break missingId;
      }

      // Last lookup, so its absence is reported only when the eight views before it were all
      // found.
      id = R.id.surveyQuestionTypesSP;
      Spinner surveyQuestionTypesSP = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTypesSP == null) {
        break missingId;
      }

      // Reached only when all nine views are non-null; the root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new SurveyQuestionEditFragmentBinding((ScrollView) rootView, surveyQuestionAddChoiceIV, surveyQuestionAddFileBT, surveyQuestionChoicesContainerLL, surveyQuestionChoicesRV, surveyQuestionChoicesRootLL, surveyQuestionConditionsBT, surveyQuestionRequiredCB, surveyQuestionTitleET, surveyQuestionTypesSP);
    }
    // For example, if surveyQuestionTitleET alone were absent, id would still be
    // R.id.surveyQuestionTitleET here and the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
