/*
 * Inflates or wraps the fragment_second_step_enter_serial_and_birthday layout and exposes its
 * single EditText, found by id, alongside the LinearLayout root; bind does the lookup and throws
 * naming the id when the view is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds fragment_second_step_enter_serial_and_birthday: the national card's serial.
 */
public final class FragmentSecondStepEnterSerialAndBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText serialNationalCartEditText;

  private FragmentSecondStepEnterSerialAndBirthdayBinding(@NonNull LinearLayout rootView, @NonNull EditText serialNationalCartEditText) {
    this.rootView = rootView;
    this.serialNationalCartEditText = serialNationalCartEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added with
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_second_step_enter_serial_and_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean serial_national_cart_edit_text was not found, and the
    // message then carries that resource's full name from getResourceName.
    missingId: {
      id = R.id.serial_national_cart_edit_text;
      EditText serialNationalCartEditText = ViewBindings.findChildViewById(rootView, id);
      if (serialNationalCartEditText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSecondStepEnterSerialAndBirthdayBinding((LinearLayout) rootView, serialNationalCartEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
