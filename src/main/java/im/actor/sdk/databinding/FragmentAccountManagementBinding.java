/*
 * Holds the inflated account management screen: two text views for the account detail lines, two
 * row containers and a close text view, each reachable as a typed field. inflate builds the view
 * tree and hands it to bind, which must find all five children by id before it builds the holder.
 * A single absent child makes it throw instead of returning a partly filled binding.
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
 * Binds fragment_account_management: accountManagementAccountDetailNumberTV, accountManagementAccountDetailBalanceTV, accountManagementEditTitleContainerLL, accountManagementTransferMoneyContainerLL, accountManagementCloseTV.
 */
public final class FragmentAccountManagementBinding implements ViewBinding {
  /**
   * Root of the layout, which getRoot returns typed as LinearLayout; the five public fields refer
   * to views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountManagementAccountDetailNumberTV;

  @NonNull
  public final TextView accountManagementAccountDetailBalanceTV;

  @NonNull
  public final LinearLayout accountManagementEditTitleContainerLL;

  @NonNull
  public final LinearLayout accountManagementTransferMoneyContainerLL;

  @NonNull
  public final TextView accountManagementCloseTV;

  private FragmentAccountManagementBinding(@NonNull LinearLayout rootView, @NonNull TextView accountManagementAccountDetailNumberTV, @NonNull TextView accountManagementAccountDetailBalanceTV, @NonNull LinearLayout accountManagementEditTitleContainerLL, @NonNull LinearLayout accountManagementTransferMoneyContainerLL, @NonNull TextView accountManagementCloseTV) {
    this.rootView = rootView;
    this.accountManagementAccountDetailNumberTV = accountManagementAccountDetailNumberTV;
    this.accountManagementAccountDetailBalanceTV = accountManagementAccountDetailBalanceTV;
    this.accountManagementEditTitleContainerLL = accountManagementEditTitleContainerLL;
    this.accountManagementTransferMoneyContainerLL = accountManagementTransferMoneyContainerLL;
    this.accountManagementCloseTV = accountManagementCloseTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container generates layout params from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; attaching, when asked for,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id of the first view not
    // found.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.accountManagementAccountDetailNumberTV;
      TextView accountManagementAccountDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementAccountDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.accountManagementAccountDetailBalanceTV;
      TextView accountManagementAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementAccountDetailBalanceTV == null) {
        break missingId;
      }

      id = R.id.accountManagementEditTitleContainerLL;
      LinearLayout accountManagementEditTitleContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementEditTitleContainerLL == null) {
        break missingId;
      }

      id = R.id.accountManagementTransferMoneyContainerLL;
      LinearLayout accountManagementTransferMoneyContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementTransferMoneyContainerLL == null) {
        break missingId;
      }

      id = R.id.accountManagementCloseTV;
      TextView accountManagementCloseTV = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementCloseTV == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentAccountManagementBinding((LinearLayout) rootView, accountManagementAccountDetailNumberTV, accountManagementAccountDetailBalanceTV, accountManagementEditTitleContainerLL, accountManagementTransferMoneyContainerLL, accountManagementCloseTV);
    }
    // Example: if only accountManagementCloseTV is missing, the first four lookups pass and id
    // ends as R.id.accountManagementCloseTV, so its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
