/*
 * Inflates the create-account layout and binds its two radio buttons and two text views to public
 * final fields, with the LinearLayout root kept private behind getRoot. Each inflate overload ends
 * in bind, which finds the four ids under the root in field order and either builds the binding or
 * throws a NullPointerException naming the first id it did not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds fragment_group_create_account: doNotCreateRB, createGroupRB, createAccountTextTV, costCreateAccountHintTV.
 */
public final class FragmentGroupCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton doNotCreateRB;

  @NonNull
  public final RadioButton createGroupRB;

  @NonNull
  public final TextView createAccountTextTV;

  @NonNull
  public final TextView costCreateAccountHintTV;

  /**
   * Private; bind calls it only after all four lookups returned non-null views.
   */
  private FragmentGroupCreateAccountBinding(@NonNull LinearLayout rootView, @NonNull RadioButton doNotCreateRB, @NonNull RadioButton createGroupRB, @NonNull TextView createAccountTextTV, @NonNull TextView costCreateAccountHintTV) {
    this.rootView = rootView;
    this.doNotCreateRB = doNotCreateRB;
    this.createGroupRB = createGroupRB;
    this.createAccountTextTV = createAccountTextTV;
    this.costCreateAccountHintTV = costCreateAccountHintTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attaching sizes the root's LayoutParams for
    // that parent; the add happens on the next line and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If doNotCreateRB is absent, id stays at this value and the message names it even when
      // later ids are missing as well.
      id = R.id.doNotCreateRB;
      RadioButton doNotCreateRB = ViewBindings.findChildViewById(rootView, id);
      if (doNotCreateRB == null) {
        break missingId;
      }

      id = R.id.createGroupRB;
      RadioButton createGroupRB = ViewBindings.findChildViewById(rootView, id);
      if (createGroupRB == null) {
        break missingId;
      }

      id = R.id.createAccountTextTV;
      TextView createAccountTextTV = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTextTV == null) {
        break missingId;
      }

      id = R.id.costCreateAccountHintTV;
      TextView costCreateAccountHintTV = ViewBindings.findChildViewById(rootView, id);
      if (costCreateAccountHintTV == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new FragmentGroupCreateAccountBinding((LinearLayout) rootView, doNotCreateRB, createGroupRB, createAccountTextTV, costCreateAccountHintTV);
    }
    // id still holds the failed lookup's id; getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
