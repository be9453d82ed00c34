/*
 * Binds the voucher_pay_success_dialog layout, a LinearLayout root with two AppCompatTextViews and
 * an AppCompatButton, and exposes them as final fields. inflate creates the view tree and calls
 * bind. bind resolves the date-time text, the OK button and the transaction text in that order,
 * and throws as soon as one is missing. Because every field is checked for null before
 * construction, code that receives this binding can use the three views without its own null
 * checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class VoucherPaySuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView voucherPaySuccessDialogDateTimeTV;

  @NonNull
  public final AppCompatButton voucherPaySuccessDialogOkBT;

  @NonNull
  public final AppCompatTextView voucherPaySuccessDialogTransactionTV;

  private VoucherPaySuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView voucherPaySuccessDialogDateTimeTV,
      @NonNull AppCompatButton voucherPaySuccessDialogOkBT,
      @NonNull AppCompatTextView voucherPaySuccessDialogTransactionTV) {
    this.rootView = rootView;
    this.voucherPaySuccessDialogDateTimeTV = voucherPaySuccessDialogDateTimeTV;
    this.voucherPaySuccessDialogOkBT = voucherPaySuccessDialogOkBT;
    this.voucherPaySuccessDialogTransactionTV = voucherPaySuccessDialogTransactionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so root is always the dialog layout's own LinearLayout.
    // If attachToParent is true it is then added to parent with addView.
    View root = inflater.inflate(R.layout.voucher_pay_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets one throw statement below serve all three lookups; id records which
    // lookup failed.
    missingId: {
      id = R.id.voucherPaySuccessDialogDateTimeTV;
      AppCompatTextView voucherPaySuccessDialogDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogDateTimeTV == null) {
        break missingId;
      }

      id = R.id.voucherPaySuccessDialogOkBT;
      AppCompatButton voucherPaySuccessDialogOkBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogOkBT == null) {
        break missingId;
      }

      id = R.id.voucherPaySuccessDialogTransactionTV;
      AppCompatTextView voucherPaySuccessDialogTransactionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogTransactionTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; the three children are already
      // known to be non-null.
      return new VoucherPaySuccessDialogBinding((LinearLayout) rootView,
          voucherPaySuccessDialogDateTimeTV, voucherPaySuccessDialogOkBT,
          voucherPaySuccessDialogTransactionTV);
    }
    // If the OK button is missing, id is R.id.voucherPaySuccessDialogOkBT, and the message ends
    // with that id's "package:id/name" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
