/*
 * Inflates or wraps the fragment_wallet_operation_transfer layout under a LinearLayout root and
 * keeps typed references to fifteen views found by id, including a RadioGroup with two
 * RadioButtons, an AvatarView and a DecimalEditText. Both inflate overloads end in bind, which
 * runs fifteen lookups in a fixed order inside a labelled block. bind calls the private
 * constructor only when every lookup returns non-null. The first null lookup ends the block, and
 * the exception that follows names that id. The result never changes; callers read the public
 * fields and get the root through getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class FragmentWalletOperationTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletOprTransferPayFromWalletTV;

  @NonNull
  public final AppCompatTextView walletOprTransferWalletBalanceTV;

  @NonNull
  public final RadioGroup walletOprTransferToRG;

  @NonNull
  public final RadioButton walletOprTransferToFriendRB;

  @NonNull
  public final RadioButton walletOprTransferPayToWalletRB;

  @NonNull
  public final LinearLayout walletOprContactLL;

  @NonNull
  public final AppCompatTextView walletOprTransferContactTitleTV;

  @NonNull
  public final LinearLayout walletOprTransferContactLL;

  @NonNull
  public final AvatarView walletOprTransferContactAvatar;

  @NonNull
  public final AppCompatTextView walletOprTransferContactName;

  @NonNull
  public final View walletOprContactDividerV;

  @NonNull
  public final LinearLayout walletOprTransferToWalletLL;

  @NonNull
  public final DecimalEditText walletOprTransferPayAmountET;

  @NonNull
  public final AppCompatTextView walletOprTransferCurrencyTV;

  @NonNull
  public final AppCompatEditText walletOprTransferDescET;

  /**
   * Takes the root and the fifteen views in the same order bind finds them; only bind calls it, so
   * none of the fields is ever null.
   */
  private FragmentWalletOperationTransferBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletOprTransferPayFromWalletTV, @NonNull AppCompatTextView walletOprTransferWalletBalanceTV, @NonNull RadioGroup walletOprTransferToRG, @NonNull RadioButton walletOprTransferToFriendRB, @NonNull RadioButton walletOprTransferPayToWalletRB, @NonNull LinearLayout walletOprContactLL, @NonNull AppCompatTextView walletOprTransferContactTitleTV, @NonNull LinearLayout walletOprTransferContactLL, @NonNull AvatarView walletOprTransferContactAvatar, @NonNull AppCompatTextView walletOprTransferContactName, @NonNull View walletOprContactDividerV, @NonNull LinearLayout walletOprTransferToWalletLL, @NonNull DecimalEditText walletOprTransferPayAmountET, @NonNull AppCompatTextView walletOprTransferCurrencyTV, @NonNull AppCompatEditText walletOprTransferDescET) {
    this.rootView = rootView;
    this.walletOprTransferPayFromWalletTV = walletOprTransferPayFromWalletTV;
    this.walletOprTransferWalletBalanceTV = walletOprTransferWalletBalanceTV;
    this.walletOprTransferToRG = walletOprTransferToRG;
    this.walletOprTransferToFriendRB = walletOprTransferToFriendRB;
    this.walletOprTransferPayToWalletRB = walletOprTransferPayToWalletRB;
    this.walletOprContactLL = walletOprContactLL;
    this.walletOprTransferContactTitleTV = walletOprTransferContactTitleTV;
    this.walletOprTransferContactLL = walletOprTransferContactLL;
    this.walletOprTransferContactAvatar = walletOprTransferContactAvatar;
    this.walletOprTransferContactName = walletOprTransferContactName;
    this.walletOprContactDividerV = walletOprContactDividerV;
    this.walletOprTransferToWalletLL = walletOprTransferToWalletLL;
    this.walletOprTransferPayAmountET = walletOprTransferPayAmountET;
    this.walletOprTransferCurrencyTV = walletOprTransferCurrencyTV;
    this.walletOprTransferDescET = walletOprTransferDescET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned typed as LinearLayout, narrower than ViewBinding's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root. When
    // attachToParent is true, the root is added afterwards, and parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletOperationTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id still names the view that failed. Example:
    // with walletOprTransferToRG missing, the first two lookups succeed, the third breaks, and the
    // message ends with id/walletOprTransferToRG.
    missingId: {
      id = R.id.walletOprTransferPayFromWalletTV;
      AppCompatTextView walletOprTransferPayFromWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayFromWalletTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferWalletBalanceTV;
      AppCompatTextView walletOprTransferWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferWalletBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToRG;
      // The RadioGroup and each of its RadioButtons are looked up separately from the root, so
      // each button needs its own id in the tree.
      RadioGroup walletOprTransferToRG = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToRG == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToFriendRB;
      RadioButton walletOprTransferToFriendRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToFriendRB == null) {
        break missingId;
      }

      id = R.id.walletOprTransferPayToWalletRB;
      RadioButton walletOprTransferPayToWalletRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayToWalletRB == null) {
        break missingId;
      }

      id = R.id.walletOprContactLL;
      LinearLayout walletOprContactLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprContactLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactTitleTV;
      AppCompatTextView walletOprTransferContactTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactTitleTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactLL;
      LinearLayout walletOprTransferContactLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactAvatar;
      // The generic lookup casts to the declared type, so a view with this id that is not an
      // AvatarView throws ClassCastException rather than being reported as missing.
      AvatarView walletOprTransferContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactAvatar == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactName;
      AppCompatTextView walletOprTransferContactName = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactName == null) {
        break missingId;
      }

      id = R.id.walletOprContactDividerV;
      // Typed as plain View, so a view of any class with this id is accepted.
      View walletOprContactDividerV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprContactDividerV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToWalletLL;
      // Checked twelfth, so a missing view this late in the list is reported only when all eleven
      // before it exist.
      LinearLayout walletOprTransferToWalletLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToWalletLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferPayAmountET;
      // The same cast rule applies: the view must be a DecimalEditText or a subclass of it.
      DecimalEditText walletOprTransferPayAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayAmountET == null) {
        break missingId;
      }

      id = R.id.walletOprTransferCurrencyTV;
      AppCompatTextView walletOprTransferCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferDescET;
      AppCompatEditText walletOprTransferDescET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferDescET == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentWalletOperationTransferBinding((LinearLayout) rootView, walletOprTransferPayFromWalletTV, walletOprTransferWalletBalanceTV, walletOprTransferToRG, walletOprTransferToFriendRB, walletOprTransferPayToWalletRB, walletOprContactLL, walletOprTransferContactTitleTV, walletOprTransferContactLL, walletOprTransferContactAvatar, walletOprTransferContactName, walletOprContactDividerV, walletOprTransferToWalletLL, walletOprTransferPayAmountET, walletOprTransferCurrencyTV, walletOprTransferDescET);
    }
    // getResourceName maps the saved int id to its package:type/entry name, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
