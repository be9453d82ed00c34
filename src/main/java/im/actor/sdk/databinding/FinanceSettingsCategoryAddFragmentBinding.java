/*
 * Gives typed access to the title EditText and the type Spinner of
 * finance_settings_category_add_fragment. inflate builds the layout and passes its root to bind,
 * which finds both views by id before calling the private constructor. If either view is missing,
 * bind throws a NullPointerException naming it rather than returning a partial binding.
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
 * Views of finance_settings_category_add_fragment: the category title and its income/expense
 * type.
 */
public final class FinanceSettingsCategoryAddFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText title;

  @NonNull
  public final Spinner type;

  /**
   * Called only from bind after both lookups succeeded, so title and type are never null.
   */
  private FinanceSettingsCategoryAddFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText title, @NonNull Spinner type) {
    this.rootView = rootView;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceSettingsCategoryAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceSettingsCategoryAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the root. Adding the view is left to the attachToParent
    // check, and a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.finance_settings_category_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceSettingsCategoryAddFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // title is checked before type, so when both are missing the exception names title and type
      // is never looked up.
      id = R.id.title;
      // A view under R.id.title that is not an EditText throws ClassCastException on this
      // assignment rather than taking the break.
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new FinanceSettingsCategoryAddFragmentBinding((LinearLayout) rootView, title, type);
    }
    // getResourceName turns the saved int into a package:id/name string, for example
    // "<package>:id/type" when only the Spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
