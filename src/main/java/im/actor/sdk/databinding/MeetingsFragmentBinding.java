/*
 * Gives typed access to the five required child views of the meetings_fragment layout. Both
 * inflate methods pass the new root to bind, which checks each id in order and builds the binding
 * only when all five are present. The first missing id raises a NullPointerException that names
 * it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

public final class MeetingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton meetingAdd;

  @NonNull
  public final AppCompatImageView meetingEmptyImageIV;

  @NonNull
  public final AppCompatTextView meetingEmptyTV;

  @NonNull
  public final RecyclerView meetingFiltersRV;

  @NonNull
  public final RecyclerView meetingItems;

  private MeetingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton meetingAdd,
      @NonNull AppCompatImageView meetingEmptyImageIV, @NonNull AppCompatTextView meetingEmptyTV,
      @NonNull RecyclerView meetingFiltersRV, @NonNull RecyclerView meetingItems) {
    this.rootView = rootView;
    this.meetingAdd = meetingAdd;
    this.meetingEmptyImageIV = meetingEmptyImageIV;
    this.meetingEmptyTV = meetingEmptyTV;
    this.meetingFiltersRV = meetingFiltersRV;
    this.meetingItems = meetingItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the inflated layout itself and not the
    // parent. An attach request is met by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meetings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.meetingAdd;
      // The typed local throws a ClassCastException if the view under this id is not this
      // project's ExtendedFloatingActionButton.
      ExtendedFloatingActionButton meetingAdd = ViewBindings.findChildViewById(rootView, id);
      if (meetingAdd == null) {
        break missingId;
      }

      id = R.id.meetingEmptyImageIV;
      AppCompatImageView meetingEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.meetingEmptyTV;
      AppCompatTextView meetingEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingFiltersRV;
      RecyclerView meetingFiltersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingFiltersRV == null) {
        break missingId;
      }

      // This is the last of the five lookups. Getting past it means construction can go ahead.
      id = R.id.meetingItems;
      RecyclerView meetingItems = ViewBindings.findChildViewById(rootView, id);
      if (meetingItems == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws. The argument order must match
      // the constructor's parameters, since the two RecyclerView arguments could be swapped
      // without a compile error.
      return new MeetingsFragmentBinding((ConstraintLayout) rootView, meetingAdd,
          meetingEmptyImageIV, meetingEmptyTV, meetingFiltersRV, meetingItems);
    }
    // id still holds the first missing view's id, so the message names, for example,
    // :id/meetingItems when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
