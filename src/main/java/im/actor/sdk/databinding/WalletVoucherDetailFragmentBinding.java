/*
 * Binds the views of the wallet_voucher_detail_fragment layout to typed final fields, so callers
 * reach them without repeated id lookups. Both inflate overloads expand the layout and pass its
 * root to bind. bind finds each required child by resource id in a fixed order and calls the
 * private constructor only when all fifteen are present. The first absent view stops the search
 * and becomes a NullPointerException naming that id, so a returned binding never holds a null
 * field. Each instance holds references into one inflated view tree and keeps no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class WalletVoucherDetailFragmentBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed through getRoot, which returns it with its
   * concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is set once in the constructor from a lookup in bind
   * that has already rejected null.
   */
  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final AppCompatTextView voucherDetailAccountNumberTV;

  @NonNull
  public final AppCompatTextView voucherDetailAmountTV;

  @NonNull
  public final AppCompatTextView voucherDetailCeilingPaymentTV;

  @NonNull
  public final AppCompatTextView voucherDetailConsumptionCountTV;

  @NonNull
  public final AppCompatTextView voucherDetailDescriptionTV;

  @NonNull
  public final AppCompatTextView voucherDetailExpireTV;

  @NonNull
  public final LinearLayout voucherDetailLL;

  @NonNull
  public final AppCompatTextView voucherDetailNameTV;

  @NonNull
  public final AppCompatTextView voucherDetailNumberTV;

  @NonNull
  public final AppCompatImageView voucherDetailQrIV;

  @NonNull
  public final AppCompatTextView voucherDetailStateTV;

  @NonNull
  public final AppCompatTextView voucherDetailTransactionsEmptyTV;

  @NonNull
  public final RecyclerView voucherDetailTransactionsRV;

  @NonNull
  public final SwipeRefreshLayout voucherDetailTransactionsSR;

  /**
   * Only stores the references; the checks for presence and type all happen in bind before this
   * runs.
   */
  private WalletVoucherDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout forwardSheet, @NonNull AppCompatTextView voucherDetailAccountNumberTV,
      @NonNull AppCompatTextView voucherDetailAmountTV,
      @NonNull AppCompatTextView voucherDetailCeilingPaymentTV,
      @NonNull AppCompatTextView voucherDetailConsumptionCountTV,
      @NonNull AppCompatTextView voucherDetailDescriptionTV,
      @NonNull AppCompatTextView voucherDetailExpireTV, @NonNull LinearLayout voucherDetailLL,
      @NonNull AppCompatTextView voucherDetailNameTV,
      @NonNull AppCompatTextView voucherDetailNumberTV,
      @NonNull AppCompatImageView voucherDetailQrIV, @NonNull AppCompatTextView voucherDetailStateTV,
      @NonNull AppCompatTextView voucherDetailTransactionsEmptyTV,
      @NonNull RecyclerView voucherDetailTransactionsRV,
      @NonNull SwipeRefreshLayout voucherDetailTransactionsSR) {
    this.rootView = rootView;
    this.forwardSheet = forwardSheet;
    this.voucherDetailAccountNumberTV = voucherDetailAccountNumberTV;
    this.voucherDetailAmountTV = voucherDetailAmountTV;
    this.voucherDetailCeilingPaymentTV = voucherDetailCeilingPaymentTV;
    this.voucherDetailConsumptionCountTV = voucherDetailConsumptionCountTV;
    this.voucherDetailDescriptionTV = voucherDetailDescriptionTV;
    this.voucherDetailExpireTV = voucherDetailExpireTV;
    this.voucherDetailLL = voucherDetailLL;
    this.voucherDetailNameTV = voucherDetailNameTV;
    this.voucherDetailNumberTV = voucherDetailNumberTV;
    this.voucherDetailQrIV = voucherDetailQrIV;
    this.voucherDetailStateTV = voucherDetailStateTV;
    this.voucherDetailTransactionsEmptyTV = voucherDetailTransactionsEmptyTV;
    this.voucherDetailTransactionsRV = voucherDetailTransactionsRV;
    this.voucherDetailTransactionsSR = voucherDetailTransactionsSR;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static WalletVoucherDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller that passes attachToParent true must also pass a non-null parent, because addView is
   * called on it directly.
   */
  @NonNull
  public static WalletVoucherDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout root rather than parent, and a
    // given parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.wallet_voucher_detail_fragment, parent, false);
    // Attaching after inflation adds the root as the parent's last child; either way bind receives
    // the layout root itself, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds this layout's ids, but the root must be a ConstraintLayout
   * or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static WalletVoucherDetailFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and landing on
    // the throw below with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first is reported;
      // for example, without both voucherDetailAmountTV and voucherDetailQrIV, the message names
      // the amount view.
      id = R.id.forwardSheet;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has this id; the typed local also needs the view to be of the declared
      // class.
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.voucherDetailAccountNumberTV;
      AppCompatTextView voucherDetailAccountNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailAccountNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailAmountTV;
      AppCompatTextView voucherDetailAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailAmountTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailCeilingPaymentTV;
      AppCompatTextView voucherDetailCeilingPaymentTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailCeilingPaymentTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailConsumptionCountTV;
      AppCompatTextView voucherDetailConsumptionCountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailConsumptionCountTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailDescriptionTV;
      AppCompatTextView voucherDetailDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailDescriptionTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailExpireTV;
      AppCompatTextView voucherDetailExpireTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailExpireTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailLL;
      LinearLayout voucherDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailLL == null) {
        break missingId;
      }

      id = R.id.voucherDetailNameTV;
      AppCompatTextView voucherDetailNameTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailNameTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailNumberTV;
      AppCompatTextView voucherDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailQrIV;
      AppCompatImageView voucherDetailQrIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailQrIV == null) {
        break missingId;
      }

      id = R.id.voucherDetailStateTV;
      AppCompatTextView voucherDetailStateTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailStateTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsEmptyTV;
      AppCompatTextView voucherDetailTransactionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsEmptyTV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsRV;
      RecyclerView voucherDetailTransactionsRV = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsRV == null) {
        break missingId;
      }

      id = R.id.voucherDetailTransactionsSR;
      SwipeRefreshLayout voucherDetailTransactionsSR = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTransactionsSR == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every argument is non-null.
      return new WalletVoucherDetailFragmentBinding((ConstraintLayout) rootView, forwardSheet,
          voucherDetailAccountNumberTV, voucherDetailAmountTV, voucherDetailCeilingPaymentTV,
          voucherDetailConsumptionCountTV, voucherDetailDescriptionTV, voucherDetailExpireTV,
          voucherDetailLL, voucherDetailNameTV, voucherDetailNumberTV, voucherDetailQrIV,
          voucherDetailStateTV, voucherDetailTransactionsEmptyTV, voucherDetailTransactionsRV,
          voucherDetailTransactionsSR);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a layout lacking any of these ids
    // fails here at bind time instead of at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
