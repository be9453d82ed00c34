/*
 * Binds the seven required children of the wallet_voucher_export_picker_fragment layout, whose
 * root is a CoordinatorLayout, to public final fields. Either inflate overload feeds the inflated
 * root into bind. bind checks the ids one at a time in declaration order and builds the binding
 * only if none is absent. A single missing id aborts with a NullPointerException naming it, and
 * nothing beyond the view references is stored.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Constructed only through bind, so every instance carries a complete set of non-null views.
 */
public final class WalletVoucherExportPickerFragmentBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as CoordinatorLayout, the class that bind casts
   * the root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout walletVoucherExportPickerBottomSheetCL;

  /**
   * This is the only AppCompatButton here; the open and share fields that follow are
   * AppCompatTextView, so button-specific APIs are not available on them.
   */
  @NonNull
  public final AppCompatButton walletVoucherExportPickerExcelSaveBT;

  @NonNull
  public final AppCompatTextView walletVoucherExportPickerOpenExcelBT;

  @NonNull
  public final LinearLayout walletVoucherExportPickerPathExcelContainerLL;

  @NonNull
  public final AppCompatTextView walletVoucherExportPickerPathExcelTV;

  @NonNull
  public final AppCompatTextView walletVoucherExportPickerShareExcelBT;

  @NonNull
  public final FrameLayout walletVoucherExportPickerSheetCancelFL;

  /**
   * Plain assignments; bind has already established that every view is present.
   */
  private WalletVoucherExportPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout walletVoucherExportPickerBottomSheetCL,
      @NonNull AppCompatButton walletVoucherExportPickerExcelSaveBT,
      @NonNull AppCompatTextView walletVoucherExportPickerOpenExcelBT,
      @NonNull LinearLayout walletVoucherExportPickerPathExcelContainerLL,
      @NonNull AppCompatTextView walletVoucherExportPickerPathExcelTV,
      @NonNull AppCompatTextView walletVoucherExportPickerShareExcelBT,
      @NonNull FrameLayout walletVoucherExportPickerSheetCancelFL) {
    this.rootView = rootView;
    this.walletVoucherExportPickerBottomSheetCL = walletVoucherExportPickerBottomSheetCL;
    this.walletVoucherExportPickerExcelSaveBT = walletVoucherExportPickerExcelSaveBT;
    this.walletVoucherExportPickerOpenExcelBT = walletVoucherExportPickerOpenExcelBT;
    this.walletVoucherExportPickerPathExcelContainerLL = walletVoucherExportPickerPathExcelContainerLL;
    this.walletVoucherExportPickerPathExcelTV = walletVoucherExportPickerPathExcelTV;
    this.walletVoucherExportPickerShareExcelBT = walletVoucherExportPickerShareExcelBT;
    this.walletVoucherExportPickerSheetCancelFL = walletVoucherExportPickerSheetCancelFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static WalletVoucherExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletVoucherExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so root is the layout root rather than parent,
    // which is what bind requires.
    View root = inflater.inflate(R.layout.wallet_voucher_export_picker_fragment, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout whose descendants include all seven ids; otherwise this
   * ends in an exception.
   */
  @NonNull
  public static WalletVoucherExportPickerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Breaking from this block skips construction and falls through to the error path, with id
    // pointing at the absent view.
    missingId: {
      // This id is checked first, so a tree lacking every id reports this one.
      id = R.id.walletVoucherExportPickerBottomSheetCL;
      LinearLayout walletVoucherExportPickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerExcelSaveBT;
      AppCompatButton walletVoucherExportPickerExcelSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerExcelSaveBT == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerOpenExcelBT;
      AppCompatTextView walletVoucherExportPickerOpenExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerOpenExcelBT == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerPathExcelContainerLL;
      LinearLayout walletVoucherExportPickerPathExcelContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerPathExcelContainerLL == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerPathExcelTV;
      AppCompatTextView walletVoucherExportPickerPathExcelTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerPathExcelTV == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerShareExcelBT;
      AppCompatTextView walletVoucherExportPickerShareExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerShareExcelBT == null) {
        break missingId;
      }

      id = R.id.walletVoucherExportPickerSheetCancelFL;
      FrameLayout walletVoucherExportPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherExportPickerSheetCancelFL == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other ViewGroup, even though all lookups
      // succeeded.
      return new WalletVoucherExportPickerFragmentBinding((CoordinatorLayout) rootView,
          walletVoucherExportPickerBottomSheetCL, walletVoucherExportPickerExcelSaveBT,
          walletVoucherExportPickerOpenExcelBT, walletVoucherExportPickerPathExcelContainerLL,
          walletVoucherExportPickerPathExcelTV, walletVoucherExportPickerShareExcelBT,
          walletVoucherExportPickerSheetCancelFL);
    }
    // Example: if only walletVoucherExportPickerShareExcelBT is absent, the five earlier lookups
    // pass and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
