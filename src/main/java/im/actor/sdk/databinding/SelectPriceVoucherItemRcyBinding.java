/*
 * Gives one voucher row its amount text and close image through bind, which finds both by id under
 * a LinearLayout root and fails on the first one absent. The inflate overloads only inflate the
 * layout and pass its root to bind, so callers reusing an existing row can call bind directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class SelectPriceVoucherItemRcyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView selectPriceVoucherAmountTV;

  @NonNull
  public final AppCompatImageView selectPriceVoucherCloseIV;

  private SelectPriceVoucherItemRcyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView selectPriceVoucherAmountTV, @NonNull AppCompatImageView selectPriceVoucherCloseIV) {
    this.rootView = rootView;
    this.selectPriceVoucherAmountTV = selectPriceVoucherAmountTV;
    this.selectPriceVoucherCloseIV = selectPriceVoucherCloseIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.select_price_voucher_item_rcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectPriceVoucherAmountTV;
      // The result is cast to the variable's type on assignment, so a view of another class under
      // this id throws ClassCastException rather than producing null.
      AppCompatTextView selectPriceVoucherAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceVoucherAmountTV == null) {
        break missingId;
      }

      id = R.id.selectPriceVoucherCloseIV;
      AppCompatImageView selectPriceVoucherCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceVoucherCloseIV == null) {
        break missingId;
      }

      return new SelectPriceVoucherItemRcyBinding((LinearLayout) rootView, selectPriceVoucherAmountTV, selectPriceVoucherCloseIV);
    }
    // Reached only by a break. getResourceName turns the stored int into a readable name for the
    // message, for example the close image's when only the amount view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
