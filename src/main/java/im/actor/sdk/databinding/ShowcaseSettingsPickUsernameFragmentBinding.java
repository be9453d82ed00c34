/*
 * Binds a layout rooted at a FrameLayout that holds one Material TextInputEditText and exposes
 * that field to callers. The flow matches the other bindings here: inflate creates the views
 * without attaching them, optionally adds them to the parent, and bind checks that the required
 * child exists before building the object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * The username picker's field.
 */
public final class ShowcaseSettingsPickUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText showcaseCategoryItemUsernameET;

  private ShowcaseSettingsPickUsernameFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText showcaseCategoryItemUsernameET) {
    this.rootView = rootView;
    this.showcaseCategoryItemUsernameET = showcaseCategoryItemUsernameET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_settings_pick_username_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showcaseCategoryItemUsernameET;
      TextInputEditText showcaseCategoryItemUsernameET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemUsernameET == null) {
        break missingId;
      }

      return new ShowcaseSettingsPickUsernameFragmentBinding((FrameLayout) rootView, showcaseCategoryItemUsernameET);
    }
    // Reached only through the break above. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
