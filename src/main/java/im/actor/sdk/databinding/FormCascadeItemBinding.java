/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes its one required text view
 * as a field, so callers reach it without looking it up themselves. Both inflate overloads end in
 * bind, which checks that the view is present and builds the immutable holder; the constructor is
 * private, so a binding can only come from these static methods.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_cascade_item: one cascade level's row.
 */
public final class FormCascadeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formCascadeValueTV;

  private FormCascadeItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView formCascadeValueTV) {
    this.rootView = rootView;
    this.formCascadeValueTV = formCascadeValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent while
    // returning the layout's own root, which bind needs; attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.form_cascade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCascadeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCascadeValueTV;
      AppCompatTextView formCascadeValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeValueTV == null) {
        break missingId;
      }

      return new FormCascadeItemBinding((LinearLayout) rootView, formCascadeValueTV);
    }
    // id still holds the value that failed, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
