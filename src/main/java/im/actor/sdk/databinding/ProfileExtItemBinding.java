/*
 * Wraps a profile_ext_item tree, a LinearLayout root with two required TextViews. Inflation goes
 * through bind, which finds both children by id before calling the private constructor. So a
 * binding only exists when both are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the profile_ext_item views that have ids; the root is a LinearLayout.
 */
public final class ProfileExtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileExtTitleTV;

  @NonNull
  public final TextView profileExtValueTV;

  /**
   * Reachable only from bind, so neither TextView can be null.
   */
  private ProfileExtItemBinding(@NonNull LinearLayout rootView, @NonNull TextView profileExtTitleTV, @NonNull TextView profileExtValueTV) {
    this.rootView = rootView;
    this.profileExtTitleTV = profileExtTitleTV;
    this.profileExtValueTV = profileExtValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching to parent is done after inflation so that bind gets the LinearLayout root. It
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_ext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileExtItemBinding bind(@NonNull View rootView) {
    int id;
    // profileExtTitleTV is checked before profileExtValueTV. With both missing, the message names
    // the title id.
    missingId: {
      id = R.id.profileExtTitleTV;
      TextView profileExtTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (profileExtTitleTV == null) {
        break missingId;
      }

      id = R.id.profileExtValueTV;
      TextView profileExtValueTV = ViewBindings.findChildViewById(rootView, id);
      if (profileExtValueTV == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new ProfileExtItemBinding((LinearLayout) rootView, profileExtTitleTV, profileExtValueTV);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
