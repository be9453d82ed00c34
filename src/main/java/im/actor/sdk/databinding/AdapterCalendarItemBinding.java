/*
 * Binds one row layout, adapter_calendar_item, to four typed views: an AvatarView, the time and
 * title texts and a type icon. inflate creates the tree and bind resolves the four ids under the
 * root in a fixed order; the instance is built only when all are found, so its fields are never
 * null. getRoot returns the LinearLayout root.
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
 * Holds the views of adapter_calendar_item, one event row of a day list.
 */
public final class AdapterCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView calendarItemAvatarAV;

  @NonNull
  public final TextView calendarItemTimeTV;

  @NonNull
  public final TextView calendarItemTitleTV;

  @NonNull
  public final ImageView calendarItemTypeIconIM;

  private AdapterCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView calendarItemAvatarAV, @NonNull TextView calendarItemTimeTV,
      @NonNull TextView calendarItemTitleTV, @NonNull ImageView calendarItemTypeIconIM) {
    this.rootView = rootView;
    this.calendarItemAvatarAV = calendarItemAvatarAV;
    this.calendarItemTimeTV = calendarItemTimeTV;
    this.calendarItemTitleTV = calendarItemTitleTV;
    this.calendarItemTypeIconIM = calendarItemTypeIconIM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root itself; if attachToParent is true, parent must be
    // non-null for the addView that follows.
    View root = inflater.inflate(R.layout.adapter_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The avatar is looked up first and the type icon last. Each result is cast to its local's
      // type through the generic findChildViewById, so a view of another class under the id throws
      // ClassCastException rather than breaking.
      id = R.id.calendarItemAvatarAV;
      AvatarView calendarItemAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemAvatarAV == null) {
        break missingId;
      }

      id = R.id.calendarItemTimeTV;
      TextView calendarItemTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTimeTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTitleTV;
      TextView calendarItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTypeIconIM;
      ImageView calendarItemTypeIconIM = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTypeIconIM == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws.
      return new AdapterCalendarItemBinding((LinearLayout) rootView, calendarItemAvatarAV,
          calendarItemTimeTV, calendarItemTitleTV, calendarItemTypeIconIM);
    }
    // For example, with only calendarItemTypeIconIM missing, id ends as
    // R.id.calendarItemTypeIconIM and its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
