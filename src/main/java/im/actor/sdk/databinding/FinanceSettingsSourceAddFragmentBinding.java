/*
 * Gives typed access to the title, type, card number and account number inputs of
 * finance_settings_source_add_fragment. inflate builds the layout and hands its root to bind. bind
 * looks up the four views by id and only then calls the private constructor. A missing view ends
 * the lookups at once with a NullPointerException naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of finance_settings_source_add_fragment: the source title, its bank/cash type and the
 * card and account numbers.
 */
public final class FinanceSettingsSourceAddFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field holds its view for the binding's lifetime. The binding reads and writes no text, so
   * parsing or checking the number fields is left to callers.
   */
  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final EditText title;

  @NonNull
  public final Spinner type;

  /**
   * Three of the parameters are EditTexts, so an order mix-up between accountNumber, cardNumber
   * and title would compile without error; bind keeps the declaration order.
   */
  private FinanceSettingsSourceAddFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountNumber, @NonNull EditText cardNumber, @NonNull EditText title,
      @NonNull Spinner type) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.cardNumber = cardNumber;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceSettingsSourceAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceSettingsSourceAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself. The parent, when given, only
    // supplies layout params, and adding it happens below.
    View root = inflater.inflate(R.layout.finance_settings_source_add_fragment, parent, false);
    // A true flag with a null parent throws from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceSettingsSourceAddFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Lookups run in the order accountNumber, cardNumber, title, type. For example, with
      // cardNumber and type both missing, accountNumber passes, the second lookup breaks, and the
      // message names cardNumber.
      id = R.id.accountNumber;
      EditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      // R.id.title is a single int constant that other layouts can reuse. The search stays below
      // rootView, so only this layout's view is found.
      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast to LinearLayout happens here,
      // after every lookup.
      return new FinanceSettingsSourceAddFragmentBinding((LinearLayout) rootView, accountNumber,
          cardNumber, title, type);
    }
    // Only a break reaches here, so id is always the constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
