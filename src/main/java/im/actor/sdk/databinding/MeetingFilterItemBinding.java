/*
 * Binds meeting_filter_item, a FrameLayout wrapping a single TextView with id meetingFilterTV.
 * inflate creates the tree and attaches it only when asked; bind then finds the text view among
 * the root's descendants and builds the binding. If the text view is absent, bind throws
 * NullPointerException naming the id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for meeting_filter_item: one status filter chip.
 */
public final class MeetingFilterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meetingFilterTV;

  private MeetingFilterItemBinding(@NonNull FrameLayout rootView, @NonNull TextView meetingFilterTV) {
    this.rootView = rootView;
    this.meetingFilterTV = meetingFilterTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFilterItemBinding bind(@NonNull View rootView) {
    // With only one lookup, the labelled block still routes a miss to the shared message code
    // below.
    int id;
    missingId: {
      id = R.id.meetingFilterTV;
      TextView meetingFilterTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingFilterTV == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException at this
      // cast.
      return new MeetingFilterItemBinding((FrameLayout) rootView, meetingFilterTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
