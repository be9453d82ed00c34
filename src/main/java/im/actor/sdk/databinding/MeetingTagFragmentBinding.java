/*
 * Binds meeting_tag_fragment, a FrameLayout whose only required child is the RecyclerView
 * tagItems. inflate creates the view tree and attaches it to parent only on request. bind looks up
 * tagItems before calling the private constructor, so any MeetingTagFragmentBinding that exists
 * holds a found RecyclerView.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of meeting_tag_fragment: the list of the meeting group's tags.
 */
public final class MeetingTagFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tagItems;

  private MeetingTagFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView tagItems) {
    this.rootView = rootView;
    this.tagItems = tagItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters for parent without adding it, so
    // bind receives the fragment root rather than parent.
    View root = inflater.inflate(R.layout.meeting_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTagFragmentBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.tagItems;
      RecyclerView tagItems = ViewBindings.findChildViewById(rootView, id);
      if (tagItems == null) {
        break missingId;
      }

      // The root is cast only after tagItems is found; a root of another class throws
      // ClassCastException here.
      return new MeetingTagFragmentBinding((FrameLayout) rootView, tagItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
