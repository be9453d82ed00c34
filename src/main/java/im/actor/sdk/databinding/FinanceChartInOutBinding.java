/*
 * Binds a layout made of a single MPAndroidChart PieChart, so there are no child views to find.
 * bind checks its argument for null and casts it, which makes the binding's one field and its root
 * the same chart.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import im.actor.sdk.R;

public final class FinanceChartInOutBinding implements ViewBinding {
  @NonNull
  private final PieChart rootView;

  @NonNull
  public final PieChart financePC;

  private FinanceChartInOutBinding(@NonNull PieChart rootView, @NonNull PieChart financePC) {
    this.rootView = rootView;
    this.financePC = financePC;
  }

  @Override
  @NonNull
  public PieChart getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the value passed to bind is the chart itself.
    View root = inflater.inflate(R.layout.finance_chart_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceChartInOutBinding bind(@NonNull View rootView) {
    // Without child lookups, this check and the cast below are the only ways binding can fail; a
    // null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException, and financePC ends up as the same
    // reference as rootView.
    PieChart financePC = (PieChart) rootView;

    return new FinanceChartInOutBinding((PieChart) rootView, financePC);
  }
}
