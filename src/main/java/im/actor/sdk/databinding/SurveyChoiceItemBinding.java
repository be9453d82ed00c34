/*
 * Binds the survey_choice_item layout, a LinearLayout holding an ImageView, a FileView, a TextView
 * and a RadioButton. The two inflate overloads funnel into bind, which resolves the four children
 * by ID in a fixed order and passes them, with the cast root, to the private constructor. An
 * absent child ends the lookup at once with a NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class SurveyChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView surveyChoiceItemDeleteBT;

  @NonNull
  public final FileView surveyChoiceItemFV;

  @NonNull
  public final TextView surveyChoiceItemTitleTV;

  @NonNull
  public final RadioButton surveyChoiceItemRB;

  /**
   * Private, so every instance comes from bind and holds the views it found.
   */
  private SurveyChoiceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView surveyChoiceItemDeleteBT, @NonNull FileView surveyChoiceItemFV, @NonNull TextView surveyChoiceItemTitleTV, @NonNull RadioButton surveyChoiceItemRB) {
    this.rootView = rootView;
    this.surveyChoiceItemDeleteBT = surveyChoiceItemDeleteBT;
    this.surveyChoiceItemFV = surveyChoiceItemFV;
    this.surveyChoiceItemTitleTV = surveyChoiceItemTitleTV;
    this.surveyChoiceItemRB = surveyChoiceItemRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; it is attached below
    // only if the flag asks for it.
    View root = inflater.inflate(R.layout.survey_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path after it,
    // skipping construction.
    missingId: {
      id = R.id.surveyChoiceItemDeleteBT;
      ImageView surveyChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemFV;
      FileView surveyChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemTitleTV;
      TextView surveyChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemTitleTV == null) {
        break missingId;
      }

      // Looked up last: if both this and an earlier view are absent, the error reports the earlier
      // one.
      id = R.id.surveyChoiceItemRB;
      RadioButton surveyChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemRB == null) {
        break missingId;
      }

      return new SurveyChoiceItemBinding((LinearLayout) rootView, surveyChoiceItemDeleteBT, surveyChoiceItemFV, surveyChoiceItemTitleTV, surveyChoiceItemRB);
    }
    // id still holds the value that failed, e.g. R.id.surveyChoiceItemFV if the FileView lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
