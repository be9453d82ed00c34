/*
 * Gives typed access to a title text view and a delete image view inside a LinearLayout-rooted
 * layout. Inflating always goes through bind, which looks up both views under the root and throws
 * at once rather than return a binding with a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_cascade_level_item.
 */
public final class FormCascadeLevelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCascadeLevelTitleTV;

  @NonNull
  public final ImageView formCascadeLevelDeleteIV;

  private FormCascadeLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCascadeLevelTitleTV,
      @NonNull ImageView formCascadeLevelDeleteIV) {
    this.rootView = rootView;
    this.formCascadeLevelTitleTV = formCascadeLevelTitleTV;
    this.formCascadeLevelDeleteIV = formCascadeLevelDeleteIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadeLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCascadeLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, so it returns the layout root itself;
    // parent is still passed so the layout params come from it. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.form_cascade_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCascadeLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view not
    // found; if both views are absent, the title's id is the one reported.
    missingId: {
      id = R.id.formCascadeLevelTitleTV;
      TextView formCascadeLevelTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeLevelTitleTV == null) {
        break missingId;
      }

      id = R.id.formCascadeLevelDeleteIV;
      ImageView formCascadeLevelDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (formCascadeLevelDeleteIV == null) {
        break missingId;
      }

      return new FormCascadeLevelItemBinding((LinearLayout) rootView, formCascadeLevelTitleTV, formCascadeLevelDeleteIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
