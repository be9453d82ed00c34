/*
 * Binds the twelve child views of the time-track report period dialog: five RadioButtons, three
 * LinearLayouts, two TextViews and two Buttons. inflate turns the layout into a view tree and
 * passes its root to bind. bind resolves each view by ID in alphabetical field order and returns a
 * binding only when all are found. Any missing view ends the search with a NullPointerException
 * naming that view's resource, so a returned binding never holds null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Views of dialog_time_track_select_period_report: the report's period and the first and last days of a selective one, with the OK and cancel buttons.
 */
public final class DialogTimeTrackSelectPeriodReportBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns it as a LinearLayout with no further
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RadioButton dailyRadioButton;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final LinearLayout layoutSelectDate;

  @NonNull
  public final RadioButton monthlyRadioButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RadioButton optionalRadioButton;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final RadioButton weeklyRadioButton;

  @NonNull
  public final RadioButton yearlyRadioButton;

  /**
   * Private so that only bind, after checking every lookup, can build an instance; arguments
   * follow the same alphabetical order as the lookups.
   */
  private DialogTimeTrackSelectPeriodReportBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull RadioButton dailyRadioButton, @NonNull LinearLayout endDateContainer, @NonNull TextView endDateText, @NonNull LinearLayout layoutSelectDate, @NonNull RadioButton monthlyRadioButton, @NonNull Button okButton, @NonNull RadioButton optionalRadioButton, @NonNull LinearLayout startDateContainer, @NonNull TextView startDateText, @NonNull RadioButton weeklyRadioButton, @NonNull RadioButton yearlyRadioButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dailyRadioButton = dailyRadioButton;
    this.endDateContainer = endDateContainer;
    this.endDateText = endDateText;
    this.layoutSelectDate = layoutSelectDate;
    this.monthlyRadioButton = monthlyRadioButton;
    this.okButton = okButton;
    this.optionalRadioButton = optionalRadioButton;
    this.startDateContainer = startDateContainer;
    this.startDateText = startDateText;
    this.weeklyRadioButton = weeklyRadioButton;
    this.yearlyRadioButton = yearlyRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent true it is added by addView
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time_track_select_period_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeTrackSelectPeriodReportBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Lookups stop at the first miss, so when two views are absent only the earlier one in this
      // order is reported.
      id = R.id.cancelButton;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself,
      // and returns null when nothing matches.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dailyRadioButton;
      RadioButton dailyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyRadioButton == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateText;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.layoutSelectDate;
      LinearLayout layoutSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectDate == null) {
        break missingId;
      }

      id = R.id.monthlyRadioButton;
      RadioButton monthlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.optionalRadioButton;
      RadioButton optionalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalRadioButton == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateText;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.weeklyRadioButton;
      RadioButton weeklyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRadioButton == null) {
        break missingId;
      }

      id = R.id.yearlyRadioButton;
      RadioButton yearlyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioButton == null) {
        // Example: if only yearlyRadioButton is absent, eleven lookups succeed, id is
        // R.id.yearlyRadioButton at this break, and the message names it.
        break missingId;
      }

      // Reached only once all twelve views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogTimeTrackSelectPeriodReportBinding((LinearLayout) rootView, cancelButton, dailyRadioButton, endDateContainer, endDateText, layoutSelectDate, monthlyRadioButton, okButton, optionalRadioButton, startDateContainer, startDateText, weeklyRadioButton, yearlyRadioButton);
    }
    // getResourceName maps the ID to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
