/*
 * Wraps a layout whose root LinearLayout contains a second, inner LinearLayout and exposes that
 * inner container as formCascadeLL. inflate delegates to bind, which checks that the container
 * exists under the root before it builds the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_cascade_picker: the column that holds one row a cascade level.
 */
public final class FormCascadePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formCascadeLL;

  private FormCascadePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formCascadeLL) {
    this.rootView = rootView;
    this.formCascadeLL = formCascadeLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root rather than parent, which is what bind
    // expects; the optional addView then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_cascade_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCascadePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCascadeLL;
      LinearLayout formCascadeLL = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeLL == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root view makes this throw
      // ClassCastException.
      return new FormCascadePickerBinding((LinearLayout) rootView, formCascadeLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
