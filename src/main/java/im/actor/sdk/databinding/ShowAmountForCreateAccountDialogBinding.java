/*
 * Holds typed references to the three text views of the amount dialog and to its LinearLayout
 * root. The inflate overloads build the view tree from the layout and hand it to bind. bind looks
 * up each child by ID and throws a NullPointerException naming the first one that is absent. The
 * constructor is reached only from bind, so every field is non-null once an instance exists.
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
 * Binds show_amount_for_create_account_dialog: the price text, cancel and confirm under a LinearLayout root.
 */
public final class ShowAmountForCreateAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDescriptionCloseAccountTV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView confirmTV;

  /**
   * Private, so bind is the only way to get an instance, and each argument has passed a null check
   * before it arrives.
   */
  private ShowAmountForCreateAccountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDescriptionCloseAccountTV,
      @NonNull TextView cancelTV, @NonNull TextView confirmTV) {
    this.rootView = rootView;
    this.alertDescriptionCloseAccountTV = alertDescriptionCloseAccountTV;
    this.cancelTV = cancelTV;
    this.confirmTV = confirmTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it. Attaching is
    // never done by the inflater here; it is done by hand below, so root is always the layout's
    // own LinearLayout.
    View root = inflater.inflate(R.layout.show_amount_for_create_account_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails. The one-argument overload
    // avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after it reports the first missing view. For example, if cancelTV is absent, the
    // message names cancelTV and confirmTV is never looked up.
    missingId: {
      id = R.id.alertDescriptionCloseAccountTV;
      TextView alertDescriptionCloseAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionCloseAccountTV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.confirmTV;
      TextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ShowAmountForCreateAccountDialogBinding((LinearLayout) rootView, alertDescriptionCloseAccountTV, cancelTV, confirmTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
