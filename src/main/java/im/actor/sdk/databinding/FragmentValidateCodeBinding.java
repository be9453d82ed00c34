/*
 * Binds the seven views of the code validation layout, R.layout.fragment_validate_code, whose root
 * is a ScrollView. inflate builds the layout and passes its root to bind. bind looks up each id in
 * turn and throws NullPointerException naming the first one missing, so a returned binding has
 * every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentValidateCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final AppCompatTextView editPhoneTV;

  /**
   * etSmsCodeEnter is typed as plain EditText, so the lookup needs the found view to be an
   * EditText or a subclass of it.
   */
  @NonNull
  public final EditText etSmsCodeEnter;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final AppCompatImageView validateCodeFragmentBgLogoIV;

  @NonNull
  public final AppCompatTextView validateCodeTimerTV;

  private FragmentValidateCodeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonContinue, @NonNull AppCompatTextView editPhoneTV,
      @NonNull EditText etSmsCodeEnter, @NonNull TextView phoneNumber, @NonNull TextView sendHint,
      @NonNull AppCompatImageView validateCodeFragmentBgLogoIV,
      @NonNull AppCompatTextView validateCodeTimerTV) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editPhoneTV = editPhoneTV;
    this.etSmsCodeEnter = etSmsCodeEnter;
    this.phoneNumber = phoneNumber;
    this.sendHint = sendHint;
    this.validateCodeFragmentBgLogoIV = validateCodeFragmentBgLogoIV;
    this.validateCodeTimerTV = validateCodeTimerTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root, not parent, comes back; the root is
    // added to parent afterwards only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_validate_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failing lookup breaks out of this block with id set to the id it searched for; ids are
    // checked in the order shown, so a missing button_continue is reported before any later
    // missing view.
    missingId: {
      id = R.id.button_continue;
      AppCompatButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editPhoneTV;
      AppCompatTextView editPhoneTV = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTV == null) {
        break missingId;
      }

      // Resource ids here mix snake_case (button_continue, et_sms_code_enter) with camelCase,
      // while the fields are all camelCase, so a field name does not always match its id text when
      // searching the layout.
      id = R.id.et_sms_code_enter;
      EditText etSmsCodeEnter = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCodeEnter == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sendHint;
      TextView sendHint = ViewBindings.findChildViewById(rootView, id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.validateCodeFragmentBgLogoIV;
      AppCompatImageView validateCodeFragmentBgLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (validateCodeFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.validateCodeTimerTV;
      AppCompatTextView validateCodeTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (validateCodeTimerTV == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups; a root of another type with every id
      // present throws ClassCastException here instead of the missing-view error.
      return new FragmentValidateCodeBinding((ScrollView) rootView, buttonContinue, editPhoneTV,
          etSmsCodeEnter, phoneNumber, sendHint, validateCodeFragmentBgLogoIV, validateCodeTimerTV);
    }
    // The message uses the full resource name; for example, a layout missing only
    // validateCodeTimerTV reports id/validateCodeTimerTV, because that is the last lookup and
    // fails only when all six before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
