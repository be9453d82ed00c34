/*
 * Inflates the fragment_first_step_enter_national_code layout and binds three children of its
 * LinearLayout root. inflate() inflates detached and attaches the root itself only if asked.
 * bind() then resolves the ids in order and constructs the holder only when all are found,
 * otherwise throwing a NullPointerException with the missing id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds fragment_first_step_enter_national_code: the national code, and the birthday row that opens the date picker.
 */
public final class FragmentFirstStepEnterNationalCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout layTextDate;

  @NonNull
  public final EditText nationalCodeEditText;

  private FragmentFirstStepEnterNationalCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull LinearLayout layTextDate, @NonNull EditText nationalCodeEditText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.layTextDate = layTextDate;
    this.nationalCodeEditText = nationalCodeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind() working on the layout root. parent must be non-null only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_first_step_enter_national_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase. The mapping exists only in
      // this method, so renaming an id in the layout means updating the R.id reference here.
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.lay_text_date;
      LinearLayout layTextDate = ViewBindings.findChildViewById(rootView, id);
      if (layTextDate == null) {
        break missingId;
      }

      id = R.id.national_code_edit_text;
      EditText nationalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeEditText == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root type.
      return new FragmentFirstStepEnterNationalCodeBinding((LinearLayout) rootView, dateText, layTextDate, nationalCodeEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
