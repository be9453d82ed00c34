/*
 * Binds close_finance_account_alert_dialog: a LinearLayout root holding two AppCompatTextViews,
 * cancelTV and confirmTV. bind looks up cancelTV, then confirmTV, and either wraps both with the
 * root or throws a NullPointerException naming the first id not found; each inflate method hands
 * its new tree to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class CloseFinanceAccountAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTV;

  @NonNull
  public final AppCompatTextView confirmTV;

  /**
   * Called only from bind after both views were found.
   */
  private CloseFinanceAccountAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancelTV, @NonNull AppCompatTextView confirmTV) {
    this.rootView = rootView;
    this.cancelTV = cancelTV;
    this.confirmTV = confirmTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseFinanceAccountAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseFinanceAccountAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog's root; a true attachToParent with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.close_finance_account_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseFinanceAccountAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelTV;
      AppCompatTextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.confirmTV;
      AppCompatTextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new CloseFinanceAccountAlertDialogBinding((LinearLayout) rootView, cancelTV, confirmTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
