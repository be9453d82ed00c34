/*
 * Provides typed access to activity_terms_privacy: inflate builds the tree and bind looks up the
 * refresh container and then the text view, throwing if either is missing. The LinearLayout root
 * and both children are final fields fixed at construction, so the binding stays tied to the views
 * it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for activity_terms_privacy: under the toolbar, a pull-to-refresh container holding the
 * text.
 */
public final class ActivityTermsPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout termsPrivacyContainerSRL;

  @NonNull
  public final TextView termsPrivacyTextTV;

  private ActivityTermsPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout termsPrivacyContainerSRL, @NonNull TextView termsPrivacyTextTV) {
    this.rootView = rootView;
    this.termsPrivacyContainerSRL = termsPrivacyContainerSRL;
    this.termsPrivacyTextTV = termsPrivacyTextTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root that bind expects; a
    // requested attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_terms_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The refresh container is checked first, so if both views are missing the exception names
      // termsPrivacyContainerSRL, not the text view.
      id = R.id.termsPrivacyContainerSRL;
      SwipeRefreshLayout termsPrivacyContainerSRL = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyContainerSRL == null) {
        break missingId;
      }

      id = R.id.termsPrivacyTextTV;
      TextView termsPrivacyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyTextTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTermsPrivacyBinding((LinearLayout) rootView, termsPrivacyContainerSRL,
          termsPrivacyTextTV);
    }
    // Runs only after a break; the name comes from the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
