/*
 * Gives typed access to the two Spinners of finance_settings_fragment. inflate builds the layout
 * and hands its root to bind, which looks up financeChartPercentageSP and then financeCurrencySP.
 * The private constructor runs only when both lookups succeed. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of finance_settings_fragment: the currency and chart percentage decimals spinners.
 */
public final class FinanceSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are typed Spinner, so bind accepts any Spinner subclass under these ids and
   * rejects other views with ClassCastException.
   */
  @NonNull
  public final Spinner financeChartPercentageSP;

  @NonNull
  public final Spinner financeCurrencySP;

  /**
   * Both parameters are Spinners, so passing them in swapped order would compile and silently swap
   * the fields; bind passes them in declaration order.
   */
  private FinanceSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner financeChartPercentageSP, @NonNull Spinner financeCurrencySP) {
    this.rootView = rootView;
    this.financeChartPercentageSP = financeChartPercentageSP;
    this.financeCurrencySP = financeCurrencySP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent for layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finance_settings_fragment, parent, false);
    // With attachToParent true the parent must be non-null, and the view is attached before bind
    // checks its ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceSettingsFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Checked first, so if both spinners are missing only financeChartPercentageSP appears in
      // the message.
      id = R.id.financeChartPercentageSP;
      Spinner financeChartPercentageSP = ViewBindings.findChildViewById(rootView, id);
      if (financeChartPercentageSP == null) {
        break missingId;
      }

      id = R.id.financeCurrencySP;
      Spinner financeCurrencySP = ViewBindings.findChildViewById(rootView, id);
      if (financeCurrencySP == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both views were found, so a root of the wrong
      // type surfaces as ClassCastException and not as a missing-view error.
      return new FinanceSettingsFragmentBinding((LinearLayout) rootView, financeChartPercentageSP,
          financeCurrencySP);
    }
    // id holds the last constant assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
