/*
 * Binds the meeting_decisions_fragment layout: a LinearLayout holding an empty-state image and
 * text, a RecyclerView of filters and a RecyclerView of decisions. bind looks up the four children
 * in that order inside a labelled block. It either passes them all to the private constructor or
 * throws naming the first id not found, so the fields are never null. The two RecyclerViews share
 * a class, so only their ids keep them apart; if the ids were swapped in the layout, this code
 * would not notice.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for meeting_decisions_fragment: the status filters over the group's decisions, and the empty state.
 */
public final class MeetingDecisionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView meetingDecisionEmptyImageIV;

  @NonNull
  public final AppCompatTextView meetingDecisionEmptyTV;

  @NonNull
  public final RecyclerView meetingDecisionsFiltersRV;

  @NonNull
  public final RecyclerView meetingDecisionCollectionRV;

  /**
   * Only bind calls this; it stores already checked views and does no lookups of its own.
   */
  private MeetingDecisionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView meetingDecisionEmptyImageIV, @NonNull AppCompatTextView meetingDecisionEmptyTV, @NonNull RecyclerView meetingDecisionsFiltersRV, @NonNull RecyclerView meetingDecisionCollectionRV) {
    this.rootView = rootView;
    this.meetingDecisionEmptyImageIV = meetingDecisionEmptyImageIV;
    this.meetingDecisionEmptyTV = meetingDecisionEmptyTV;
    this.meetingDecisionsFiltersRV = meetingDecisionsFiltersRV;
    this.meetingDecisionCollectionRV = meetingDecisionCollectionRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here lets the inflater turn the root's layout attributes into parameters for
    // that parent, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.meeting_decisions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way; each break below leaves the block with it pointing at
    // the missing view.
    int id;
    missingId: {
      id = R.id.meetingDecisionEmptyImageIV;
      AppCompatImageView meetingDecisionEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionEmptyTV;
      AppCompatTextView meetingDecisionEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionsFiltersRV;
      RecyclerView meetingDecisionsFiltersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionsFiltersRV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionCollectionRV;
      RecyclerView meetingDecisionCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionCollectionRV == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view NullPointerException.
      return new MeetingDecisionsFragmentBinding((LinearLayout) rootView, meetingDecisionEmptyImageIV, meetingDecisionEmptyTV, meetingDecisionsFiltersRV, meetingDecisionCollectionRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
