/*
 * Wraps an inflated wallet_authentication_fragment layout: a LinearLayout root plus five
 * AppCompatTextView and AppCompatEditText pairs, for name, last name, national code, Sheba code
 * and card number. inflate creates the tree and passes it to bind. bind looks up all ten children
 * in field order and builds the holder only if every one is found. Callers then read and write the
 * fields directly; the binding keeps no other state and does not check the text entered.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletAuthenticationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers reach the root only as the LinearLayout
   * that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each text view comes before its edit text here, in bind and in the constructor's parameter
   * list. Keep these three orders in step: the constructor takes eleven positional arguments of
   * only three types, so swapping two of the same type still compiles but binds the wrong view.
   */
  @NonNull
  public final AppCompatTextView walletAuthenticationNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationLastNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationLastNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationNationalCodeTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNationalCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationShebaCodeTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationShebaCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationCardNumberTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationCardNumberET;

  /**
   * Private so that bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private WalletAuthenticationFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletAuthenticationNameTV, @NonNull AppCompatEditText walletAuthenticationNameET, @NonNull AppCompatTextView walletAuthenticationLastNameTV, @NonNull AppCompatEditText walletAuthenticationLastNameET, @NonNull AppCompatTextView walletAuthenticationNationalCodeTV, @NonNull AppCompatEditText walletAuthenticationNationalCodeET, @NonNull AppCompatTextView walletAuthenticationShebaCodeTV, @NonNull AppCompatEditText walletAuthenticationShebaCodeET, @NonNull AppCompatTextView walletAuthenticationCardNumberTV, @NonNull AppCompatEditText walletAuthenticationCardNumberET) {
    this.rootView = rootView;
    this.walletAuthenticationNameTV = walletAuthenticationNameTV;
    this.walletAuthenticationNameET = walletAuthenticationNameET;
    this.walletAuthenticationLastNameTV = walletAuthenticationLastNameTV;
    this.walletAuthenticationLastNameET = walletAuthenticationLastNameET;
    this.walletAuthenticationNationalCodeTV = walletAuthenticationNationalCodeTV;
    this.walletAuthenticationNationalCodeET = walletAuthenticationNationalCodeET;
    this.walletAuthenticationShebaCodeTV = walletAuthenticationShebaCodeTV;
    this.walletAuthenticationShebaCodeET = walletAuthenticationShebaCodeET;
    this.walletAuthenticationCardNumberTV = walletAuthenticationCardNumberTV;
    this.walletAuthenticationCardNumberET = walletAuthenticationCardNumberET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout parameters for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means bind always receives the layout's own
    // root. If the inflater attached the view itself, it would return parent instead.
    View root = inflater.inflate(R.layout.wallet_authentication_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // For example, if the name and last-name views exist but walletAuthenticationNationalCodeTV
    // does not, the message names that id and the six lookups after it never run.
    missingId: {
      id = R.id.walletAuthenticationNameTV;
      AppCompatTextView walletAuthenticationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNameET;
      AppCompatEditText walletAuthenticationNameET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameTV;
      AppCompatTextView walletAuthenticationLastNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationLastNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameET;
      AppCompatEditText walletAuthenticationLastNameET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationLastNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeTV;
      AppCompatTextView walletAuthenticationNationalCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNationalCodeTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeET;
      AppCompatEditText walletAuthenticationNationalCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNationalCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationShebaCodeTV;
      AppCompatTextView walletAuthenticationShebaCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationShebaCodeTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationShebaCodeET;
      AppCompatEditText walletAuthenticationShebaCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationShebaCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationCardNumberTV;
      AppCompatTextView walletAuthenticationCardNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationCardNumberET;
      AppCompatEditText walletAuthenticationCardNumberET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationCardNumberET == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new WalletAuthenticationFragmentBinding((LinearLayout) rootView, walletAuthenticationNameTV, walletAuthenticationNameET, walletAuthenticationLastNameTV, walletAuthenticationLastNameET, walletAuthenticationNationalCodeTV, walletAuthenticationNationalCodeET, walletAuthenticationShebaCodeTV, walletAuthenticationShebaCodeET, walletAuthenticationCardNumberTV, walletAuthenticationCardNumberET);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
