/*
 * Wraps an inflated wallet_operation_fragment layout: a LinearLayout root and ten
 * AppCompatTextViews. inflate builds the tree and passes it to bind, which looks up all ten by id
 * in field order. bind either builds the holder or throws, naming the first id not found. The
 * class keeps no state beyond these final references, so one instance belongs to one inflated
 * tree.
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
public final class WalletOperationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The account detail views are plain references, and the binding sets no text on them. They show
   * whatever the layout declares until a caller updates them.
   */
  @NonNull
  public final AppCompatTextView walletOperationAccountDetailNameTV;

  @NonNull
  public final AppCompatTextView walletOperationAccountDetailNumberTV;

  @NonNull
  public final AppCompatTextView walletOperationAccountDetailBalanceTV;

  @NonNull
  public final AppCompatTextView walletOperationHintTV;

  /**
   * This field and the five after it are typed AppCompatTextView, so bind's lookup casts each to
   * that type. A layout that puts a LinearLayout, or any class not extending AppCompatTextView,
   * under these ids fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView walletOperationChargeLL;

  @NonNull
  public final AppCompatTextView walletOperationShowQRLL;

  @NonNull
  public final AppCompatTextView walletOperationPayByScanLL;

  @NonNull
  public final AppCompatTextView walletOperationReceiveLL;

  @NonNull
  public final AppCompatTextView walletOperationWithdrawLL;

  @NonNull
  public final AppCompatTextView walletOperationTransferLL;

  /**
   * All ten view parameters share one type, so the compiler cannot catch a swapped argument. The
   * order here must match the field order and the order of bind's final call.
   */
  private WalletOperationFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletOperationAccountDetailNameTV, @NonNull AppCompatTextView walletOperationAccountDetailNumberTV, @NonNull AppCompatTextView walletOperationAccountDetailBalanceTV, @NonNull AppCompatTextView walletOperationHintTV, @NonNull AppCompatTextView walletOperationChargeLL, @NonNull AppCompatTextView walletOperationShowQRLL, @NonNull AppCompatTextView walletOperationPayByScanLL, @NonNull AppCompatTextView walletOperationReceiveLL, @NonNull AppCompatTextView walletOperationWithdrawLL, @NonNull AppCompatTextView walletOperationTransferLL) {
    this.rootView = rootView;
    this.walletOperationAccountDetailNameTV = walletOperationAccountDetailNameTV;
    this.walletOperationAccountDetailNumberTV = walletOperationAccountDetailNumberTV;
    this.walletOperationAccountDetailBalanceTV = walletOperationAccountDetailBalanceTV;
    this.walletOperationHintTV = walletOperationHintTV;
    this.walletOperationChargeLL = walletOperationChargeLL;
    this.walletOperationShowQRLL = walletOperationShowQRLL;
    this.walletOperationPayByScanLL = walletOperationPayByScanLL;
    this.walletOperationReceiveLL = walletOperationReceiveLL;
    this.walletOperationWithdrawLL = walletOperationWithdrawLL;
    this.walletOperationTransferLL = walletOperationTransferLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletOperationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the new root. The
    // optional addView below attaches the view afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_operation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletOperationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the failed lookup. For
    // example, with walletOperationShowQRLL absent, the first five lookups succeed, the break
    // fires on the sixth, and the remaining four are never searched.
    missingId: {
      id = R.id.walletOperationAccountDetailNameTV;
      AppCompatTextView walletOperationAccountDetailNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailNameTV == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailNumberTV;
      AppCompatTextView walletOperationAccountDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.walletOperationAccountDetailBalanceTV;
      AppCompatTextView walletOperationAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAccountDetailBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletOperationHintTV;
      AppCompatTextView walletOperationHintTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationHintTV == null) {
        break missingId;
      }

      id = R.id.walletOperationChargeLL;
      AppCompatTextView walletOperationChargeLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationChargeLL == null) {
        break missingId;
      }

      id = R.id.walletOperationShowQRLL;
      AppCompatTextView walletOperationShowQRLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationShowQRLL == null) {
        break missingId;
      }

      id = R.id.walletOperationPayByScanLL;
      AppCompatTextView walletOperationPayByScanLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationPayByScanLL == null) {
        break missingId;
      }

      id = R.id.walletOperationReceiveLL;
      AppCompatTextView walletOperationReceiveLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationReceiveLL == null) {
        break missingId;
      }

      id = R.id.walletOperationWithdrawLL;
      AppCompatTextView walletOperationWithdrawLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationWithdrawLL == null) {
        break missingId;
      }

      id = R.id.walletOperationTransferLL;
      AppCompatTextView walletOperationTransferLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationTransferLL == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new WalletOperationFragmentBinding((LinearLayout) rootView, walletOperationAccountDetailNameTV, walletOperationAccountDetailNumberTV, walletOperationAccountDetailBalanceTV, walletOperationHintTV, walletOperationChargeLL, walletOperationShowQRLL, walletOperationPayByScanLL, walletOperationReceiveLL, walletOperationWithdrawLL, walletOperationTransferLL);
    }
    // getResourceName turns the int id into its resource name for the message. The thrown type is
    // NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
