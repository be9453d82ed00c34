/*
 * Wraps the form_request_header_item layout: a LinearLayout root holding two TextInputEditText
 * fields and an ImageView, looked up by id in bind. Callers get instances from inflate for a fresh
 * tree or from bind for an existing one. Both reach the private constructor only after all three
 * views are found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import im.actor.sdk.R;

/**
 * Binds form_request_header_item.
 */
public final class FormRequestHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText formRequestHeaderKeyET;

  @NonNull
  public final TextInputEditText formRequestHeaderValueET;

  @NonNull
  public final ImageView formRequestHeaderDeleteIV;

  private FormRequestHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText formRequestHeaderKeyET,
      @NonNull TextInputEditText formRequestHeaderValueET,
      @NonNull ImageView formRequestHeaderDeleteIV) {
    this.rootView = rootView;
    this.formRequestHeaderKeyET = formRequestHeaderKeyET;
    this.formRequestHeaderValueET = formRequestHeaderValueET;
    this.formRequestHeaderDeleteIV = formRequestHeaderDeleteIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRequestHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRequestHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads parent's layout params but never attaches the view. The check below
    // attaches it only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.form_request_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRequestHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // The key field, the value field and the image view are searched in that order. If the key
    // field is present but the value field is not, id is R.id.formRequestHeaderValueET at the
    // break, and the image view is never searched.
    missingId: {
      id = R.id.formRequestHeaderKeyET;
      TextInputEditText formRequestHeaderKeyET = ViewBindings.findChildViewById(rootView, id);
      if (formRequestHeaderKeyET == null) {
        break missingId;
      }

      id = R.id.formRequestHeaderValueET;
      TextInputEditText formRequestHeaderValueET = ViewBindings.findChildViewById(rootView, id);
      if (formRequestHeaderValueET == null) {
        break missingId;
      }

      id = R.id.formRequestHeaderDeleteIV;
      ImageView formRequestHeaderDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (formRequestHeaderDeleteIV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though all three
      // children were found.
      return new FormRequestHeaderItemBinding((LinearLayout) rootView, formRequestHeaderKeyET, formRequestHeaderValueET, formRequestHeaderDeleteIV);
    }
    // Only the first missing id is named; any other absent views go unreported until bind gets
    // past that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
