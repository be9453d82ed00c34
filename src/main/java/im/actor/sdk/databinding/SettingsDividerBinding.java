/*
 * Wraps the settings divider layout, whose root is the only view kept, so bind checks the root for
 * null and stores it, and inflate inflates the layout and then calls bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SettingsDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the divider itself; a given parent only
    // supplies layout params before addView below.
    View root = inflater.inflate(R.layout.settings_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDividerBinding bind(@NonNull View rootView) {
    // With no child views to look up, a null root is the only failure bind reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsDividerBinding(rootView);
  }
}
