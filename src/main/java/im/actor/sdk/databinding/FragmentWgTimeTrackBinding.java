/*
 * Wraps the views of the fragment_wg_time_track layout so callers reach them through typed final
 * fields instead of repeated id lookups. Either inflate overload creates the layout and hands its
 * root to bind, or bind can be called directly on a view that was inflated elsewhere. bind
 * resolves ten ids in a fixed order and fails fast with a NullPointerException naming the first
 * absent id. Only after every lookup succeeds does it cast the root to a ScrollView and build the
 * immutable binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Views of fragment_wg_time_track: a time-track entry's date, entrance and exit times, miscellaneous works, description and pure time.
 */
public final class FragmentWgTimeTrackBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so callers reach it only through getRoot, which
   * returns it typed as ScrollView instead of the plain View the ViewBinding interface declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final LinearLayout entranceTimeContainer;

  @NonNull
  public final TextView entranceTimeText;

  @NonNull
  public final LinearLayout exitTimeContainer;

  @NonNull
  public final TextView exitTimeText;

  @NonNull
  public final LinearLayout miscellaneousWorksContainer;

  @NonNull
  public final TextView miscellaneousWorksText;

  @NonNull
  public final TextView timeTrackText;

  /**
   * Private so that instances come only from bind, after each of the ten views has been found
   * non-null.
   */
  private FragmentWgTimeTrackBinding(@NonNull ScrollView rootView, @NonNull LinearLayout dateContainer, @NonNull TextView dateText, @NonNull EditText descriptionEditText, @NonNull LinearLayout entranceTimeContainer, @NonNull TextView entranceTimeText, @NonNull LinearLayout exitTimeContainer, @NonNull TextView exitTimeText, @NonNull LinearLayout miscellaneousWorksContainer, @NonNull TextView miscellaneousWorksText, @NonNull TextView timeTrackText) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateText = dateText;
    this.descriptionEditText = descriptionEditText;
    this.entranceTimeContainer = entranceTimeContainer;
    this.entranceTimeText = entranceTimeText;
    this.exitTimeContainer = exitTimeContainer;
    this.exitTimeText = exitTimeText;
    this.miscellaneousWorksContainer = miscellaneousWorksContainer;
    this.miscellaneousWorksText = miscellaneousWorksText;
    this.timeTrackText = timeTrackText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the inflated view itself; attaching during inflation would make inflate return
    // parent, which bind could not use as the root.
    View root = inflater.inflate(R.layout.fragment_wg_time_track, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWgTimeTrackBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    // Each break skips the return and lands on the error path below, with id still holding the id
    // that was just searched.
    missingId: {
      id = R.id.dateContainer;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.entranceTimeContainer;
      LinearLayout entranceTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (entranceTimeContainer == null) {
        break missingId;
      }

      id = R.id.entranceTimeText;
      TextView entranceTimeText = ViewBindings.findChildViewById(rootView, id);
      if (entranceTimeText == null) {
        break missingId;
      }

      id = R.id.exitTimeContainer;
      LinearLayout exitTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitTimeContainer == null) {
        break missingId;
      }

      id = R.id.exitTimeText;
      TextView exitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (exitTimeText == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksContainer;
      LinearLayout miscellaneousWorksContainer = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousWorksContainer == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksText;
      TextView miscellaneousWorksText = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousWorksText == null) {
        break missingId;
      }

      id = R.id.timeTrackText;
      TextView timeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackText == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all ten lookups succeed, so a root of another type
      // raises ClassCastException here rather than the missing-view error.
      return new FragmentWgTimeTrackBinding((ScrollView) rootView, dateContainer, dateText, descriptionEditText, entranceTimeContainer, entranceTimeText, exitTimeContainer, exitTimeText, miscellaneousWorksContainer, miscellaneousWorksText, timeTrackText);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so if
    // dateText were the first lookup to fail, the message would end in id/dateText rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
