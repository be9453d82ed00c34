/*
 * Binds the meeting_status_picker layout, a LinearLayout holding one RecyclerView with id
 * meetingStatusPickerRV. Both inflate overloads route through bind, which fetches the RecyclerView
 * among the root's descendants. If it is absent, bind throws a NullPointerException with the
 * resource name, so the constructor only ever receives found views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Instances come only from bind or inflate, because the constructor is private; the fields are
 * final and set once.
 */
public final class MeetingStatusPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView meetingStatusPickerRV;

  private MeetingStatusPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView meetingStatusPickerRV) {
    this.rootView = rootView;
    this.meetingStatusPickerRV = meetingStatusPickerRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingStatusPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingStatusPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_status_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingStatusPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a miss, id still holds this value when control reaches the message code after the
      // block.
      id = R.id.meetingStatusPickerRV;
      RecyclerView meetingStatusPickerRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatusPickerRV == null) {
        break missingId;
      }

      return new MeetingStatusPickerBinding((LinearLayout) rootView, meetingStatusPickerRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
