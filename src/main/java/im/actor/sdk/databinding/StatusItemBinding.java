/*
 * Holds the two child views of a status item, a LinearLayout with a selection mark image and a
 * label. inflate creates the item and calls bind. bind looks up the image first and the label
 * second, and builds the binding once both exist.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Instances are immutable; every field is final and set once in the private constructor.
 */
public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The selection mark. This binding does not toggle it, so showing or hiding it is up to the
   * caller.
   */
  @NonNull
  public final AppCompatImageView statusSelectedIV;

  @NonNull
  public final AppCompatTextView statusTV;

  private StatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView statusSelectedIV, @NonNull AppCompatTextView statusTV) {
    this.rootView = rootView;
    this.statusSelectedIV = statusSelectedIV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statusSelectedIV;
      AppCompatImageView statusSelectedIV = ViewBindings.findChildViewById(rootView, id);
      if (statusSelectedIV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      AppCompatTextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      return new StatusItemBinding((LinearLayout) rootView, statusSelectedIV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
