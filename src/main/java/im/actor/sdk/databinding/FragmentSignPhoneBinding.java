/*
 * Inflates or wraps the fragment_sign_phone layout and keeps the LinearLayout root plus three
 * views found by id. inflate defers to bind, which checks each view in order. bind builds the
 * binding only when all three exist; otherwise it throws with the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the three views of R.layout.fragment_sign_phone: the hint, the phone number and the continue button.
 */
public final class FragmentSignPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView signPhoneHintTV;

  @NonNull
  public final EditText signPhoneET;

  @NonNull
  public final AppCompatButton signPhoneContinueBTN;

  private FragmentSignPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView signPhoneHintTV,
      @NonNull EditText signPhoneET,
      @NonNull AppCompatButton signPhoneContinueBTN) {
    this.rootView = rootView;
    this.signPhoneHintTV = signPhoneHintTV;
    this.signPhoneET = signPhoneET;
    this.signPhoneContinueBTN = signPhoneContinueBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is returned detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_sign_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.signPhoneHintTV;
      // The declared type drives the cast inside the generic lookup, so a view with this id that
      // is not an AppCompatTextView throws ClassCastException here rather than being reported as
      // missing.
      AppCompatTextView signPhoneHintTV = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneHintTV == null) {
        break missingId;
      }

      id = R.id.signPhoneET;
      EditText signPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneET == null) {
        break missingId;
      }

      id = R.id.signPhoneContinueBTN;
      AppCompatButton signPhoneContinueBTN = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneContinueBTN == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the root cast requires a LinearLayout.
      return new FragmentSignPhoneBinding((LinearLayout) rootView, signPhoneHintTV, signPhoneET, signPhoneContinueBTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
