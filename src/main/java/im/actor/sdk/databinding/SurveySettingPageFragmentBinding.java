/*
 * Inflates the survey_setting_page_fragment layout and binds its LinearLayout root, a TextView and
 * a Button, with bind throwing a NullPointerException that names the first of the two IDs it
 * cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class SurveySettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Any TextView subclass under this ID passes the cast in bind; a view of another type throws
   * ClassCastException.
   */
  @NonNull
  public final TextView surveyPageDescB;

  @NonNull
  public final Button surveyPageFileB;

  private SurveySettingPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView surveyPageDescB, @NonNull Button surveyPageFileB) {
    this.rootView = rootView;
    this.surveyPageDescB = surveyPageDescB;
    this.surveyPageFileB = surveyPageFileB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; bind requires that
    // root.
    View root = inflater.inflate(R.layout.survey_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: with both views absent, the message names surveyPageDescB.
      id = R.id.surveyPageDescB;
      TextView surveyPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (surveyPageDescB == null) {
        break missingId;
      }

      id = R.id.surveyPageFileB;
      Button surveyPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (surveyPageFileB == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a LinearLayout.
      return new SurveySettingPageFragmentBinding((LinearLayout) rootView, surveyPageDescB, surveyPageFileB);
    }
    // Reached only when a lookup returned null; id still holds that lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
