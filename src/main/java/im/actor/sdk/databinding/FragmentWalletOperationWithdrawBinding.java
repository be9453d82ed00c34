/*
 * Holds typed references to the views of the fragment_wallet_operation_withdraw layout, so callers
 * can reach them without repeated lookups. Both inflate methods end in bind, and callers can also
 * pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order. Only when all of them are found does it call the private constructor, which stores
 * them in final fields. If any is absent it throws instead, so a returned instance never holds a
 * null view, and the instance keeps no state beyond these references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class FragmentWalletOperationWithdrawBinding implements ViewBinding {
  /**
   * The view bind received, cast to ScrollView. The cast happens only after every child lookup has
   * succeeded, so a root of another type fails with a ClassCastException rather than with a
   * missing-id error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id._account rather than from an id matching the field name, so renaming either
   * the field or the layout id must keep this pairing in bind.
   */
  @NonNull
  public final AppCompatTextView Account;

  @NonNull
  public final AppCompatImageView editShebaIV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountCardNumberTV;

  @NonNull
  public final LinearLayout walletOprWithdrawAccountContainerLL;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountShebaTV;

  @NonNull
  public final DecimalEditText walletOprWithdrawAmountDET;

  @NonNull
  public final AppCompatTextView walletOprWithdrawCurrency;

  @NonNull
  public final AppCompatEditText walletOprWithdrawDescriptionET;

  @NonNull
  public final ConstraintLayout walletOprWithdrawEmptyAccountContainerCL;

  /**
   * Looked up by its own id, like the two radio buttons below it; bind only checks that each id
   * exists somewhere under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup walletOprWithdrawPauTypeRG;

  @NonNull
  public final AppCompatTextView walletOprWithdrawPayFromWalletTV;

  @NonNull
  public final RadioButton walletOprWithdrawPayToCardRB;

  @NonNull
  public final RadioButton walletOprWithdrawPayToShebaRB;

  @NonNull
  public final ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB;

  @NonNull
  public final AppCompatTextView walletOprWithdrawTitleTV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawWalletBalanceTV;

  /**
   * Reached only from bind, after every argument has been checked non-null; it stores references
   * and does no lookup or validation of its own.
   */
  private FragmentWalletOperationWithdrawBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView Account, @NonNull AppCompatImageView editShebaIV,
      @NonNull AppCompatTextView walletOprWithdrawAccountCardNumberTV,
      @NonNull LinearLayout walletOprWithdrawAccountContainerLL,
      @NonNull AppCompatTextView walletOprWithdrawAccountShebaTV,
      @NonNull DecimalEditText walletOprWithdrawAmountDET,
      @NonNull AppCompatTextView walletOprWithdrawCurrency,
      @NonNull AppCompatEditText walletOprWithdrawDescriptionET,
      @NonNull ConstraintLayout walletOprWithdrawEmptyAccountContainerCL,
      @NonNull RadioGroup walletOprWithdrawPauTypeRG,
      @NonNull AppCompatTextView walletOprWithdrawPayFromWalletTV,
      @NonNull RadioButton walletOprWithdrawPayToCardRB,
      @NonNull RadioButton walletOprWithdrawPayToShebaRB,
      @NonNull ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB,
      @NonNull AppCompatTextView walletOprWithdrawTitleTV,
      @NonNull AppCompatTextView walletOprWithdrawWalletBalanceTV) {
    this.rootView = rootView;
    this.Account = Account;
    this.editShebaIV = editShebaIV;
    this.walletOprWithdrawAccountCardNumberTV = walletOprWithdrawAccountCardNumberTV;
    this.walletOprWithdrawAccountContainerLL = walletOprWithdrawAccountContainerLL;
    this.walletOprWithdrawAccountShebaTV = walletOprWithdrawAccountShebaTV;
    this.walletOprWithdrawAmountDET = walletOprWithdrawAmountDET;
    this.walletOprWithdrawCurrency = walletOprWithdrawCurrency;
    this.walletOprWithdrawDescriptionET = walletOprWithdrawDescriptionET;
    this.walletOprWithdrawEmptyAccountContainerCL = walletOprWithdrawEmptyAccountContainerCL;
    this.walletOprWithdrawPauTypeRG = walletOprWithdrawPauTypeRG;
    this.walletOprWithdrawPayFromWalletTV = walletOprWithdrawPayFromWalletTV;
    this.walletOprWithdrawPayToCardRB = walletOprWithdrawPayToCardRB;
    this.walletOprWithdrawPayToShebaRB = walletOprWithdrawPayToShebaRB;
    this.walletOprWithdrawRegisterAccountEFAB = walletOprWithdrawRegisterAccountEFAB;
    this.walletOprWithdrawTitleTV = walletOprWithdrawTitleTV;
    this.walletOprWithdrawWalletBalanceTV = walletOprWithdrawWalletBalanceTV;
  }

  /**
   * Returns the layout's own root as received by bind, never a parent it may have been added to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because with true LayoutInflater returns the
    // parent instead of the layout's root, and bind would then search and cast the wrong view. The
    // parent is still passed so the root's layout parameters come from it, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletOperationWithdrawBinding bind(@NonNull View rootView) {
    // Each step assigns the id before its lookup, so after a break this still names the first view
    // that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // below; the block exits normally only through the return at its end.
    missingId: {
      id = R.id._account;
      // findChildViewById searches the root's child views and yields null when none has the id;
      // the declared type of the local variable fixes the cast.
      AppCompatTextView Account = ViewBindings.findChildViewById(rootView, id);
      if (Account == null) {
        break missingId;
      }

      id = R.id.editShebaIV;
      AppCompatImageView editShebaIV = ViewBindings.findChildViewById(rootView, id);
      if (editShebaIV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountCardNumberTV;
      AppCompatTextView walletOprWithdrawAccountCardNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountContainerLL;
      LinearLayout walletOprWithdrawAccountContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountContainerLL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountShebaTV;
      AppCompatTextView walletOprWithdrawAccountShebaTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountShebaTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAmountDET;
      DecimalEditText walletOprWithdrawAmountDET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAmountDET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawCurrency;
      AppCompatTextView walletOprWithdrawCurrency = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawCurrency == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawDescriptionET;
      AppCompatEditText walletOprWithdrawDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawDescriptionET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawEmptyAccountContainerCL;
      ConstraintLayout walletOprWithdrawEmptyAccountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawEmptyAccountContainerCL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPauTypeRG;
      RadioGroup walletOprWithdrawPauTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPauTypeRG == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayFromWalletTV;
      AppCompatTextView walletOprWithdrawPayFromWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayFromWalletTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToCardRB;
      RadioButton walletOprWithdrawPayToCardRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayToCardRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToShebaRB;
      RadioButton walletOprWithdrawPayToShebaRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayToShebaRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawRegisterAccountEFAB;
      ExtendedFloatingActionButton walletOprWithdrawRegisterAccountEFAB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawRegisterAccountEFAB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawTitleTV;
      AppCompatTextView walletOprWithdrawTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawTitleTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawWalletBalanceTV;
      AppCompatTextView walletOprWithdrawWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawWalletBalanceTV == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the argument order must match the
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new FragmentWalletOperationWithdrawBinding((ScrollView) rootView, Account, editShebaIV,
          walletOprWithdrawAccountCardNumberTV, walletOprWithdrawAccountContainerLL,
          walletOprWithdrawAccountShebaTV, walletOprWithdrawAmountDET, walletOprWithdrawCurrency,
          walletOprWithdrawDescriptionET, walletOprWithdrawEmptyAccountContainerCL,
          walletOprWithdrawPauTypeRG, walletOprWithdrawPayFromWalletTV,
          walletOprWithdrawPayToCardRB, walletOprWithdrawPayToShebaRB,
          walletOprWithdrawRegisterAccountEFAB, walletOprWithdrawTitleTV,
          walletOprWithdrawWalletBalanceTV);
    }
    // For example, if Account is found but editShebaIV is not, id still equals R.id.editShebaIV,
    // so the message names that entry and the lookups after it are never tried. getResourceName
    // turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
