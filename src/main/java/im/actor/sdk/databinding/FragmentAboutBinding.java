/*
 * Holds the inflated about screen so callers reach its logo and three text views through typed
 * fields. Both inflate overloads end in bind, which looks up each child by id in a fixed order and
 * either builds the holder or throws naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for fragment_about: a ScrollView root holding the logo, the version, the about text and
 * the app link.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutLogoIV;

  @NonNull
  public final TextView aboutTextTV;

  @NonNull
  public final TextView aboutUrlTV;

  @NonNull
  public final TextView aboutVersionTV;

  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull ImageView aboutLogoIV,
      @NonNull TextView aboutTextTV, @NonNull TextView aboutUrlTV,
      @NonNull TextView aboutVersionTV) {
    this.rootView = rootView;
    this.aboutLogoIV = aboutLogoIV;
    this.aboutTextTV = aboutTextTV;
    this.aboutUrlTV = aboutUrlTV;
    this.aboutVersionTV = aboutVersionTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The parent
    // is still used to build layout params.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: with the logo present but aboutTextTV absent, id holds R.id.aboutTextTV at the
      // break, and the message names that view.
      id = R.id.aboutLogoIV;
      ImageView aboutLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogoIV == null) {
        break missingId;
      }

      id = R.id.aboutTextTV;
      TextView aboutTextTV = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextTV == null) {
        break missingId;
      }

      id = R.id.aboutUrlTV;
      TextView aboutUrlTV = ViewBindings.findChildViewById(rootView, id);
      if (aboutUrlTV == null) {
        break missingId;
      }

      id = R.id.aboutVersionTV;
      TextView aboutVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionTV == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a ScrollView.
      return new FragmentAboutBinding((ScrollView) rootView, aboutLogoIV, aboutTextTV, aboutUrlTV,
          aboutVersionTV);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
