/*
 * Binds five text views of the organ header: calendar, inbox, mailboxCounter, notifications and
 * performance. bind searches them in that alphabetical order, which is also the order of the
 * constructor's parameters, and throws naming the first one absent. The counter is a separate view
 * from inbox, so code showing a count writes to mailboxCounter, not inbox. No text or listeners
 * are set here.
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
 * Binds organ_header: the organ's calendar, performance, inbox (with its counter) and notifications buttons.
 */
public final class OrganHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final TextView inbox;

  /**
   * A view of its own beside inbox. Changing the count means changing this view's text.
   */
  @NonNull
  public final TextView mailboxCounter;

  @NonNull
  public final TextView notifications;

  @NonNull
  public final TextView performance;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind.
   */
  private OrganHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView calendar, @NonNull TextView inbox, @NonNull TextView mailboxCounter, @NonNull TextView notifications, @NonNull TextView performance) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.inbox = inbox;
    this.mailboxCounter = mailboxCounter;
    this.notifications = notifications;
    this.performance = performance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is a separate step below.
    View root = inflater.inflate(R.layout.organ_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow ID order, not screen order. For example, if both inbox and performance are
      // missing, the break happens at inbox and the message names it.
      id = R.id.calendar;
      TextView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.inbox;
      TextView inbox = ViewBindings.findChildViewById(rootView, id);
      if (inbox == null) {
        break missingId;
      }

      id = R.id.mailboxCounter;
      TextView mailboxCounter = ViewBindings.findChildViewById(rootView, id);
      if (mailboxCounter == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.performance;
      TextView performance = ViewBindings.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }

      // Every one of the five children was found. The root cast needs a LinearLayout.
      return new OrganHeaderBinding((LinearLayout) rootView, calendar, inbox, mailboxCounter, notifications, performance);
    }
    // Resolves the ID left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
