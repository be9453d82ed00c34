/*
 * Ties the share-voucher layout, rooted at a FrameLayout, to typed references for nine child
 * views: containers, text views, a button and an image view. The inflate overloads build the tree
 * from R.layout.fragment_share_voucher and hand it to bind. bind resolves each id in turn and
 * throws at the first one not found, naming it by resource name. Only a complete set of nine
 * reaches the private constructor, and the object holds nothing beyond those references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentShareVoucherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountDataLL;

  @NonNull
  public final TextView accountNameTV;

  @NonNull
  public final TextView accountNumberTV;

  /**
   * A FrameLayout found among the root's descendants, so it is never the same object as the
   * FrameLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout forwardSheet;

  /**
   * A child ConstraintLayout found under the root; the root of this binding is the FrameLayout
   * kept in rootView.
   */
  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final AppCompatButton shareVoucherBT;

  @NonNull
  public final TextView titleVoucherTV;

  @NonNull
  public final ConstraintLayout voucherDataCL;

  @NonNull
  public final AppCompatImageView voucherShowQRIV;

  private FragmentShareVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountDataLL, @NonNull TextView accountNameTV,
      @NonNull TextView accountNumberTV, @NonNull FrameLayout forwardSheet,
      @NonNull ConstraintLayout rootCL, @NonNull AppCompatButton shareVoucherBT,
      @NonNull TextView titleVoucherTV, @NonNull ConstraintLayout voucherDataCL,
      @NonNull AppCompatImageView voucherShowQRIV) {
    this.rootView = rootView;
    this.accountDataLL = accountDataLL;
    this.accountNameTV = accountNameTV;
    this.accountNumberTV = accountNumberTV;
    this.forwardSheet = forwardSheet;
    this.rootCL = rootCL;
    this.shareVoucherBT = shareVoucherBT;
    this.titleVoucherTV = titleVoucherTV;
    this.voucherDataCL = voucherDataCL;
    this.voucherShowQRIV = voucherShowQRIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // FrameLayout; a given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_share_voucher, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both accountNameTV and voucherShowQRIV are missing, the
      // message names accountNameTV.
      id = R.id.accountDataLL;
      LinearLayout accountDataLL = ViewBindings.findChildViewById(rootView, id);
      if (accountDataLL == null) {
        break missingId;
      }

      id = R.id.accountNameTV;
      TextView accountNameTV = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTV == null) {
        break missingId;
      }

      id = R.id.accountNumberTV;
      TextView accountNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTV == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.rootCL;
      ConstraintLayout rootCL = ViewBindings.findChildViewById(rootView, id);
      if (rootCL == null) {
        break missingId;
      }

      id = R.id.shareVoucherBT;
      AppCompatButton shareVoucherBT = ViewBindings.findChildViewById(rootView, id);
      if (shareVoucherBT == null) {
        break missingId;
      }

      id = R.id.titleVoucherTV;
      TextView titleVoucherTV = ViewBindings.findChildViewById(rootView, id);
      if (titleVoucherTV == null) {
        break missingId;
      }

      id = R.id.voucherDataCL;
      ConstraintLayout voucherDataCL = ViewBindings.findChildViewById(rootView, id);
      if (voucherDataCL == null) {
        break missingId;
      }

      id = R.id.voucherShowQRIV;
      AppCompatImageView voucherShowQRIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherShowQRIV == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentShareVoucherBinding((FrameLayout) rootView, accountDataLL, accountNameTV,
          accountNumberTV, forwardSheet, rootCL, shareVoucherBT, titleVoucherTV, voucherDataCL,
          voucherShowQRIV);
    }
    // Only reached by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
