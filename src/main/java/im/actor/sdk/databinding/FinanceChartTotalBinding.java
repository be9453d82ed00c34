/*
 * Gives typed access to the three value fields of finance_chart_total. inflate builds the layout
 * and passes its root to bind. bind looks up balance, totalIn and totalOut in that order and
 * throws naming the first one absent. The fields are plain TextViews, so callers format the
 * amounts before setting them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for the finance_chart_total page: the total in, total out and balance values.
 */
public final class FinanceChartTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalOut;

  /**
   * Private, so bind is the only creator, and only once all three views are found.
   */
  private FinanceChartTotalBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView totalIn, @NonNull TextView totalOut) {
    this.rootView = rootView;
    this.balance = balance;
    this.totalIn = totalIn;
    this.totalOut = totalOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.finance_chart_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceChartTotalBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the report: if totalIn and totalOut are both absent, the break comes at
    // totalIn, and totalOut is never searched.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.totalIn;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.totalOut;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout, or the cast throws.
      return new FinanceChartTotalBinding((LinearLayout) rootView, balance, totalIn, totalOut);
    }
    // Builds the message from the failed id's full resource name, such as "<package>:id/balance".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
