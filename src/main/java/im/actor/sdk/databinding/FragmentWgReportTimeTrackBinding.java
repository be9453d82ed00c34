/*
 * Holds direct references to the views of the time-track report layout, whose root is a
 * ScrollView, so callers need no repeated id lookups. Both inflate methods build the tree from
 * R.layout.fragment_wg_report_time_track and pass it to bind. bind looks up each required child by
 * id in a fixed order. It throws a NullPointerException naming the first id it cannot find;
 * otherwise it passes every found view to the private constructor. Every field is final and set
 * once, and getRoot returns the same ScrollView that was bound.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Instances come only from bind, because the constructor is private; each public field points at a
 * view inside the tree returned by getRoot.
 */
public final class FragmentWgReportTimeTrackBinding implements ViewBinding {
  /**
   * This is the exact object passed to bind, cast once, so getRoot performs no lookup and always
   * returns the same instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final AppCompatImageView iconSelectPeriod;

  @NonNull
  public final AppCompatTextView labelPeriodTime;

  @NonNull
  public final AppCompatTextView labelTotalHourMiscellaneous;

  @NonNull
  public final AppCompatTextView labelTotalHourNetTimeTrack;

  @NonNull
  public final AppCompatTextView labelTotalHourTimeTrack;

  @NonNull
  public final LinearLayout layTextPeriodTime;

  @NonNull
  public final LinearLayout layTextTotalHourMiscellaneous;

  @NonNull
  public final LinearLayout layTextTotalHourNetTimeTrack;

  @NonNull
  public final LinearLayout layTextTotalHourTimeTrack;

  @NonNull
  public final AppCompatTextView periodTimeText;

  @NonNull
  public final ConstraintLayout selectPeriodContainer;

  @NonNull
  public final ConstraintLayout totalHourMiscellaneousContainer;

  @NonNull
  public final AppCompatTextView totalHourMiscellaneousText;

  @NonNull
  public final ConstraintLayout totalHourNetTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourNetTimeTrackText;

  @NonNull
  public final ConstraintLayout totalHourTimeTrackContainer;

  @NonNull
  public final AppCompatTextView totalHourTimeTrackText;

  /**
   * Only stores its arguments. It relies on bind to have found every view in the same tree first,
   * which is why it stays private.
   */
  private FragmentWgReportTimeTrackBinding(@NonNull ScrollView rootView, @NonNull View divider1,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull AppCompatImageView iconSelectPeriod, @NonNull AppCompatTextView labelPeriodTime,
      @NonNull AppCompatTextView labelTotalHourMiscellaneous,
      @NonNull AppCompatTextView labelTotalHourNetTimeTrack,
      @NonNull AppCompatTextView labelTotalHourTimeTrack,
      @NonNull LinearLayout layTextPeriodTime, @NonNull LinearLayout layTextTotalHourMiscellaneous,
      @NonNull LinearLayout layTextTotalHourNetTimeTrack,
      @NonNull LinearLayout layTextTotalHourTimeTrack, @NonNull AppCompatTextView periodTimeText,
      @NonNull ConstraintLayout selectPeriodContainer,
      @NonNull ConstraintLayout totalHourMiscellaneousContainer,
      @NonNull AppCompatTextView totalHourMiscellaneousText,
      @NonNull ConstraintLayout totalHourNetTimeTrackContainer,
      @NonNull AppCompatTextView totalHourNetTimeTrackText,
      @NonNull ConstraintLayout totalHourTimeTrackContainer,
      @NonNull AppCompatTextView totalHourTimeTrackText) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.iconSelectPeriod = iconSelectPeriod;
    this.labelPeriodTime = labelPeriodTime;
    this.labelTotalHourMiscellaneous = labelTotalHourMiscellaneous;
    this.labelTotalHourNetTimeTrack = labelTotalHourNetTimeTrack;
    this.labelTotalHourTimeTrack = labelTotalHourTimeTrack;
    this.layTextPeriodTime = layTextPeriodTime;
    this.layTextTotalHourMiscellaneous = layTextTotalHourMiscellaneous;
    this.layTextTotalHourNetTimeTrack = layTextTotalHourNetTimeTrack;
    this.layTextTotalHourTimeTrack = layTextTotalHourTimeTrack;
    this.periodTimeText = periodTimeText;
    this.selectPeriodContainer = selectPeriodContainer;
    this.totalHourMiscellaneousContainer = totalHourMiscellaneousContainer;
    this.totalHourMiscellaneousText = totalHourMiscellaneousText;
    this.totalHourNetTimeTrackContainer = totalHourNetTimeTrackContainer;
    this.totalHourNetTimeTrackText = totalHourNetTimeTrackText;
    this.totalHourTimeTrackContainer = totalHourTimeTrackContainer;
    this.totalHourTimeTrackText = totalHourTimeTrackText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to resolve LayoutParams
    // against, and the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWgReportTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attach so the inflater returns the layout root itself rather than
    // the parent; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_wg_report_time_track, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is added before bind runs, so a missing child still throws after the view
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not just one from inflate. The root must be a ScrollView,
   * but that cast happens only after all twenty-one children have been found.
   */
  @NonNull
  public static FragmentWgReportTimeTrackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump past the return. Leaving the block early is
    // the only way to reach the throw below, and id then still holds the id that failed.
    missingId: {
      // id is assigned before each lookup so that, after a break, it names exactly the missing
      // view. For example, if divider3 is absent, id equals R.id.divider3 and divider4 onward are
      // never searched.
      id = R.id.divider1;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.icon_select_period;
      // The result is assigned to the declared widget type without an instanceof check, so a view
      // with this id of another class fails with ClassCastException rather than the missing-view
      // error.
      AppCompatImageView iconSelectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (iconSelectPeriod == null) {
        break missingId;
      }

      id = R.id.label_period_time;
      AppCompatTextView labelPeriodTime = ViewBindings.findChildViewById(rootView, id);
      if (labelPeriodTime == null) {
        break missingId;
      }

      id = R.id.label_totalHourMiscellaneous;
      AppCompatTextView labelTotalHourMiscellaneous = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourMiscellaneous == null) {
        break missingId;
      }

      id = R.id.label_totalHourNetTimeTrack;
      AppCompatTextView labelTotalHourNetTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourNetTimeTrack == null) {
        break missingId;
      }

      id = R.id.label_totalHourTimeTrack;
      AppCompatTextView labelTotalHourTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalHourTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_period_time;
      LinearLayout layTextPeriodTime = ViewBindings.findChildViewById(rootView, id);
      if (layTextPeriodTime == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourMiscellaneous;
      LinearLayout layTextTotalHourMiscellaneous = ViewBindings.findChildViewById(rootView, id);
      if (layTextTotalHourMiscellaneous == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourNetTimeTrack;
      LinearLayout layTextTotalHourNetTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (layTextTotalHourNetTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_totalHourTimeTrack;
      LinearLayout layTextTotalHourTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (layTextTotalHourTimeTrack == null) {
        break missingId;
      }

      id = R.id.periodTimeText;
      AppCompatTextView periodTimeText = ViewBindings.findChildViewById(rootView, id);
      if (periodTimeText == null) {
        break missingId;
      }

      id = R.id.selectPeriodContainer;
      ConstraintLayout selectPeriodContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPeriodContainer == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousContainer;
      ConstraintLayout totalHourMiscellaneousContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourMiscellaneousContainer == null) {
        break missingId;
      }

      id = R.id.totalHourMiscellaneousText;
      AppCompatTextView totalHourMiscellaneousText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourMiscellaneousText == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackContainer;
      ConstraintLayout totalHourNetTimeTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourNetTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourNetTimeTrackText;
      AppCompatTextView totalHourNetTimeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourNetTimeTrackText == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackContainer;
      ConstraintLayout totalHourTimeTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalHourTimeTrackContainer == null) {
        break missingId;
      }

      id = R.id.totalHourTimeTrackText;
      AppCompatTextView totalHourTimeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (totalHourTimeTrackText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null here.
      return new FragmentWgReportTimeTrackBinding((ScrollView) rootView, divider1, divider3,
          divider4, divider5, iconSelectPeriod, labelPeriodTime, labelTotalHourMiscellaneous,
          labelTotalHourNetTimeTrack, labelTotalHourTimeTrack, layTextPeriodTime,
          layTextTotalHourMiscellaneous, layTextTotalHourNetTimeTrack, layTextTotalHourTimeTrack,
          periodTimeText, selectPeriodContainer, totalHourMiscellaneousContainer,
          totalHourMiscellaneousText, totalHourNetTimeTrackContainer, totalHourNetTimeTrackText,
          totalHourTimeTrackContainer, totalHourTimeTrackText);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces as this NullPointerException, so callers can tell it apart from
    // other null errors only by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
