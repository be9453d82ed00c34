/*
 * Binds adapter_calendar_item_header, which has two required text views under a LinearLayout root.
 * inflate creates the view tree and passes its root to bind; bind looks up the event title and
 * then the occasion description, and only if both exist builds the final-field holder. A missing
 * view ends in an exception instead of a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the views of adapter_calendar_item_header, the day header of a day list.
 */
public final class AdapterCalendarItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarAgendaDayEventTitleTV;

  @NonNull
  public final TextView calendarAgendaDayOccasionDescTV;

  private AdapterCalendarItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarAgendaDayEventTitleTV,
      @NonNull TextView calendarAgendaDayOccasionDescTV) {
    this.rootView = rootView;
    this.calendarAgendaDayEventTitleTV = calendarAgendaDayEventTitleTV;
    this.calendarAgendaDayOccasionDescTV = calendarAgendaDayOccasionDescTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the header's root rather than the parent; attaching is
    // done next, only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_calendar_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The title is checked first: if both views are absent, the exception names
      // calendarAgendaDayEventTitleTV.
      id = R.id.calendarAgendaDayEventTitleTV;
      TextView calendarAgendaDayEventTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarAgendaDayEventTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarAgendaDayOccasionDescTV;
      TextView calendarAgendaDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarAgendaDayOccasionDescTV == null) {
        break missingId;
      }

      // Both views exist; a root that is not a LinearLayout makes this cast throw.
      return new AdapterCalendarItemHeaderBinding((LinearLayout) rootView,
          calendarAgendaDayEventTitleTV, calendarAgendaDayOccasionDescTV);
    }
    // getResourceName maps the remaining id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
