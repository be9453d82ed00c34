/*
 * Binds the survey_submission_item layout, a LinearLayout root with an AvatarView, four TextViews
 * and an ImageView, to typed fields. inflate creates the row, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the six children by id and constructs the binding only
 * when every one is present, so no field is null afterwards. The first child that cannot be found
 * stops the lookups and becomes the subject of a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Binding for R.layout.survey_submission_item: a submission row of the survey's submissions list.
 */
public final class SurveySubmissionItemBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView surveySubmissionItemAV;

  @NonNull
  public final TextView surveySubmissionItemTitleTV;

  @NonNull
  public final TextView surveySubmissionItemStartTV;

  @NonNull
  public final TextView surveySubmissionItemDurationTitleTV;

  @NonNull
  public final TextView surveySubmissionItemDurationTV;

  @NonNull
  public final ImageView surveySubmissionItemStatusIV;

  /**
   * Private, so bind is the only way to build one, and it does so only after all six views are
   * found.
   */
  private SurveySubmissionItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView surveySubmissionItemAV, @NonNull TextView surveySubmissionItemTitleTV, @NonNull TextView surveySubmissionItemStartTV, @NonNull TextView surveySubmissionItemDurationTitleTV, @NonNull TextView surveySubmissionItemDurationTV, @NonNull ImageView surveySubmissionItemStatusIV) {
    this.rootView = rootView;
    this.surveySubmissionItemAV = surveySubmissionItemAV;
    this.surveySubmissionItemTitleTV = surveySubmissionItemTitleTV;
    this.surveySubmissionItemStartTV = surveySubmissionItemStartTV;
    this.surveySubmissionItemDurationTitleTV = surveySubmissionItemDurationTitleTV;
    this.surveySubmissionItemDurationTV = surveySubmissionItemDurationTV;
    this.surveySubmissionItemStatusIV = surveySubmissionItemStatusIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, so the inflater returns the row itself for
    // bind. addView then attaches the row, which needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySubmissionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that at a break it names the view that came back null. For
    // example, with the avatar and title found but no start TextView, id is
    // R.id.surveySubmissionItemStartTV.
    missingId: {
      id = R.id.surveySubmissionItemAV;
      AvatarView surveySubmissionItemAV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemAV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionItemTitleTV;
      TextView surveySubmissionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemTitleTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionItemStartTV;
      TextView surveySubmissionItemStartTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemStartTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionItemDurationTitleTV;
      TextView surveySubmissionItemDurationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemDurationTitleTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionItemDurationTV;
      TextView surveySubmissionItemDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemDurationTV == null) {
        break missingId;
      }
      id = R.id.surveySubmissionItemStatusIV;
      ImageView surveySubmissionItemStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmissionItemStatusIV == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SurveySubmissionItemBinding((LinearLayout) rootView, surveySubmissionItemAV, surveySubmissionItemTitleTV, surveySubmissionItemStartTV, surveySubmissionItemDurationTitleTV, surveySubmissionItemDurationTV, surveySubmissionItemStatusIV);
    }
    // Reached only by a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
