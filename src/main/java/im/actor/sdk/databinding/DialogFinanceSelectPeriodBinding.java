/*
 * Wires the seven child views of the finance period dialog to typed fields, so callers need no
 * findViewById calls. inflate builds the view tree from the layout and passes its root to bind.
 * bind looks up each child by ID in a fixed order and either returns a fully filled binding or
 * throws. Because the constructor is private and only bind calls it, no field of a returned
 * instance is null. getRoot gives back the LinearLayout root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of dialog_finance_select_period: the report period choice, the from/to dates of a
 * selective period and the OK and cancel buttons.
 */
public final class DialogFinanceSelectPeriodBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to LinearLayout; the public fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button financeSelectPeriodDialogCancelBTN;

  @NonNull
  public final TextView financeSelectPeriodDialogFromDateTV;

  @NonNull
  public final Button financeSelectPeriodDialogOkBTN;

  @NonNull
  public final RadioGroup financeSelectPeriodDialogPeriodRG;

  @NonNull
  public final LinearLayout financeSelectPeriodDialogSelectiveContainerLL;

  @NonNull
  public final TextView financeSelectPeriodDialogTitleTV;

  @NonNull
  public final TextView financeSelectPeriodDialogToDateTV;

  private DialogFinanceSelectPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull Button financeSelectPeriodDialogCancelBTN,
      @NonNull TextView financeSelectPeriodDialogFromDateTV,
      @NonNull Button financeSelectPeriodDialogOkBTN,
      @NonNull RadioGroup financeSelectPeriodDialogPeriodRG,
      @NonNull LinearLayout financeSelectPeriodDialogSelectiveContainerLL,
      @NonNull TextView financeSelectPeriodDialogTitleTV,
      @NonNull TextView financeSelectPeriodDialogToDateTV) {
    this.rootView = rootView;
    this.financeSelectPeriodDialogCancelBTN = financeSelectPeriodDialogCancelBTN;
    this.financeSelectPeriodDialogFromDateTV = financeSelectPeriodDialogFromDateTV;
    this.financeSelectPeriodDialogOkBTN = financeSelectPeriodDialogOkBTN;
    this.financeSelectPeriodDialogPeriodRG = financeSelectPeriodDialogPeriodRG;
    this.financeSelectPeriodDialogSelectiveContainerLL = financeSelectPeriodDialogSelectiveContainerLL;
    this.financeSelectPeriodDialogTitleTV = financeSelectPeriodDialogTitleTV;
    this.financeSelectPeriodDialogToDateTV = financeSelectPeriodDialogToDateTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added by addView
    // below instead, after being inflated with the parent's layout params.
    View root = inflater.inflate(R.layout.dialog_finance_select_period, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinanceSelectPeriodBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order, starting with the cancel button; each
      // searches only below rootView, never rootView itself.
      id = R.id.financeSelectPeriodDialogCancelBTN;
      Button financeSelectPeriodDialogCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogCancelBTN == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogFromDateTV;
      TextView financeSelectPeriodDialogFromDateTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogFromDateTV == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogOkBTN;
      Button financeSelectPeriodDialogOkBTN = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogOkBTN == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogPeriodRG;
      RadioGroup financeSelectPeriodDialogPeriodRG = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogPeriodRG == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogSelectiveContainerLL;
      LinearLayout financeSelectPeriodDialogSelectiveContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogSelectiveContainerLL == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogTitleTV;
      TextView financeSelectPeriodDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogTitleTV == null) {
        break missingId;
      }

      id = R.id.financeSelectPeriodDialogToDateTV;
      TextView financeSelectPeriodDialogToDateTV = ViewBindings.findChildViewById(rootView, id);
      if (financeSelectPeriodDialogToDateTV == null) {
        // Example: if every view but the to-date TextView is found, id is
        // R.id.financeSelectPeriodDialogToDateTV at this break, and the message carries that ID's
        // resource name.
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogFinanceSelectPeriodBinding((LinearLayout) rootView,
          financeSelectPeriodDialogCancelBTN, financeSelectPeriodDialogFromDateTV,
          financeSelectPeriodDialogOkBTN, financeSelectPeriodDialogPeriodRG,
          financeSelectPeriodDialogSelectiveContainerLL, financeSelectPeriodDialogTitleTV,
          financeSelectPeriodDialogToDateTV);
    }
    // getResourceName turns the integer ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
