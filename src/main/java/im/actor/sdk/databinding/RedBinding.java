/*
 * Binds the red layout, whose root is a LinearLayout and whose children are not held by id, so the
 * binding carries only that root while inflate keeps the usual inflate-then-bind path.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class RedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBinding bind(@NonNull View rootView) {
    // With no children to look up, this check and the LinearLayout cast below, which throws
    // ClassCastException for any other root type, are the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RedBinding((LinearLayout) rootView);
  }
}
