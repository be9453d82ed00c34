/*
 * Wraps the form_edit_table_frag layout: a LinearLayout root, a Button and an inner LinearLayout,
 * fetched by id in bind. inflate creates the tree and hands it to bind, while bind alone can wrap
 * a tree inflated elsewhere. An instance exists only if both children were found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_edit_table_frag.
 */
public final class FormEditTableFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button formEditTableAddBT;

  @NonNull
  public final LinearLayout formEditTableColumnsLL;

  private FormEditTableFragBinding(@NonNull LinearLayout rootView,
      @NonNull Button formEditTableAddBT,
      @NonNull LinearLayout formEditTableColumnsLL) {
    this.rootView = rootView;
    this.formEditTableAddBT = formEditTableAddBT;
    this.formEditTableColumnsLL = formEditTableColumnsLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTableFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false), giving a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditTableFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_edit_table_frag, parent, false);
    // addView is called on parent directly, so passing attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditTableFragBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, button first. If both views were missing, id would hold
    // R.id.formEditTableAddBT at the break, and only that id would be reported.
    missingId: {
      id = R.id.formEditTableAddBT;
      Button formEditTableAddBT = ViewBindings.findChildViewById(rootView, id);
      if (formEditTableAddBT == null) {
        break missingId;
      }

      id = R.id.formEditTableColumnsLL;
      LinearLayout formEditTableColumnsLL = ViewBindings.findChildViewById(rootView, id);
      if (formEditTableColumnsLL == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FormEditTableFragBinding((LinearLayout) rootView, formEditTableAddBT, formEditTableColumnsLL);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id has no name in these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
