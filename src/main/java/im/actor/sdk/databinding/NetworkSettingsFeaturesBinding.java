/*
 * Binds the four checkbox views of the network_settings_features layout under a ScrollView root.
 * inflate builds the layout unattached, optionally adds it to the given parent, and hands the root
 * to bind. bind looks up the calendar, mailbox, notification and performance checkboxes in that
 * order and throws a NullPointerException naming the first id it cannot find, so an instance
 * exists only when all four are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkSettingsFeaturesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox settingsFeatureCalendarCB;

  @NonNull
  public final AppCompatCheckBox settingsFeatureMailboxCB;

  @NonNull
  public final AppCompatCheckBox settingsFeatureNotificationCB;

  @NonNull
  public final AppCompatCheckBox settingsFeaturePerformanceCB;

  /**
   * Private; bind passes the checkboxes in the same order as these parameters, and all four are
   * non-null by then.
   */
  private NetworkSettingsFeaturesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox settingsFeatureCalendarCB,
      @NonNull AppCompatCheckBox settingsFeatureMailboxCB,
      @NonNull AppCompatCheckBox settingsFeatureNotificationCB,
      @NonNull AppCompatCheckBox settingsFeaturePerformanceCB) {
    this.rootView = rootView;
    this.settingsFeatureCalendarCB = settingsFeatureCalendarCB;
    this.settingsFeatureMailboxCB = settingsFeatureMailboxCB;
    this.settingsFeatureNotificationCB = settingsFeatureNotificationCB;
    this.settingsFeaturePerformanceCB = settingsFeaturePerformanceCB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the ScrollView root that bind casts. Attaching is left
    // to the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.network_settings_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSettingsFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.settingsFeatureCalendarCB;
      // A view with this id that is not an AppCompatCheckBox throws ClassCastException on
      // assignment instead of counting as missing.
      AppCompatCheckBox settingsFeatureCalendarCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureCalendarCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureMailboxCB;
      AppCompatCheckBox settingsFeatureMailboxCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureMailboxCB == null) {
        break missingId;
      }

      id = R.id.settingsFeatureNotificationCB;
      AppCompatCheckBox settingsFeatureNotificationCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeatureNotificationCB == null) {
        break missingId;
      }

      id = R.id.settingsFeaturePerformanceCB;
      AppCompatCheckBox settingsFeaturePerformanceCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeaturePerformanceCB == null) {
        break missingId;
      }

      return new NetworkSettingsFeaturesBinding((ScrollView) rootView, settingsFeatureCalendarCB,
          settingsFeatureMailboxCB, settingsFeatureNotificationCB, settingsFeaturePerformanceCB);
    }
    // For example, if only settingsFeatureNotificationCB is absent, the first two lookups pass and
    // id is left as its id, so the message ends with its resource name.
    // settingsFeaturePerformanceCB is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
