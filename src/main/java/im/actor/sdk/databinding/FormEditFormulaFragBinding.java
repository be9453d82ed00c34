/*
 * Holds the views of the form_edit_formula_frag layout: a LinearLayout root and one RecyclerView
 * found by id among its descendants. Both inflate overloads route through bind, which either
 * returns a fully set instance or throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_edit_formula_frag.
 */
public final class FormEditFormulaFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView formEditFormulaRV;

  private FormEditFormulaFragBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView formEditFormulaRV) {
    this.rootView = rootView;
    this.formEditFormulaRV = formEditFormulaRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditFormulaFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditFormulaFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds the root with parent's layout params but does not attach it; attaching,
    // when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.form_edit_formula_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditFormulaFragBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required view, so the block has a single exit: if no descendant has
    // R.id.formEditFormulaRV, the throw names that id.
    missingId: {
      id = R.id.formEditFormulaRV;
      RecyclerView formEditFormulaRV = ViewBindings.findChildViewById(rootView, id);
      if (formEditFormulaRV == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a LinearLayout fails even after the
      // child lookup succeeds.
      return new FormEditFormulaFragBinding((LinearLayout) rootView, formEditFormulaRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
