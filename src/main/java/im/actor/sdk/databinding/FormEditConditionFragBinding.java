/*
 * Wraps the view tree of the form_edit_condition_frag layout, which has a ScrollView root holding
 * a LinearLayout, a Button and a TextInputEditText, each looked up by id. Both inflate overloads
 * end in bind, and bind calls the private constructor only after all three lookups succeed, so
 * every public field is non-null once an instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import im.actor.sdk.R;

/**
 * Binds form_edit_condition_frag.
 */
public final class FormEditConditionFragBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout formEditConditionListLL;

  @NonNull
  public final Button formEditConditionAddBT;

  @NonNull
  public final TextInputEditText formEditConditionFormulaET;

  private FormEditConditionFragBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout formEditConditionListLL,
      @NonNull Button formEditConditionAddBT,
      @NonNull TextInputEditText formEditConditionFormulaET) {
    this.rootView = rootView;
    this.formEditConditionListLL = formEditConditionListLL;
    this.formEditConditionAddBT = formEditConditionAddBT;
    this.formEditConditionFormulaET = formEditConditionFormulaET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditConditionFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditConditionFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params, since attachToRoot is
    // false. Attaching happens below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.form_edit_condition_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditConditionFragBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found, and the throw below reports that one.
    missingId: {
      id = R.id.formEditConditionListLL;
      LinearLayout formEditConditionListLL = ViewBindings.findChildViewById(rootView, id);
      if (formEditConditionListLL == null) {
        break missingId;
      }

      id = R.id.formEditConditionAddBT;
      Button formEditConditionAddBT = ViewBindings.findChildViewById(rootView, id);
      if (formEditConditionAddBT == null) {
        break missingId;
      }

      id = R.id.formEditConditionFormulaET;
      TextInputEditText formEditConditionFormulaET = ViewBindings.findChildViewById(rootView, id);
      if (formEditConditionFormulaET == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FormEditConditionFragBinding((ScrollView) rootView, formEditConditionListLL, formEditConditionAddBT, formEditConditionFormulaET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
