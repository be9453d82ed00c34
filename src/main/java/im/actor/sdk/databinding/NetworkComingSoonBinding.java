/*
 * Binds the coming-soon placeholder's icon and text to typed fields. The view can come from a
 * freshly inflated layout or from an existing view passed straight to bind. bind looks up the
 * image first and then the text, and throws on the first one absent.
 * NetworkNotificationsFragmentBinding uses bind this way, on a view included in its own layout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * A screen's place that is not ready yet: an icon and a word.
 */
public final class NetworkComingSoonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView messageEmptyTI;

  @NonNull
  public final TextView messageEmptyTV;

  /**
   * Only bind calls this, and only after both children have been found.
   */
  private NetworkComingSoonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView messageEmptyTI, @NonNull TextView messageEmptyTV) {
    this.rootView = rootView;
    this.messageEmptyTI = messageEmptyTI;
    this.messageEmptyTV = messageEmptyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation. The false flag leaves the
    // placeholder's own root as the returned view.
    View root = inflater.inflate(R.layout.network_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkComingSoonBinding bind(@NonNull View rootView) {
    int id;
    // If messageEmptyTI is missing, the break leaves id at R.id.messageEmptyTI and messageEmptyTV
    // is never looked up.
    missingId: {
      id = R.id.messageEmptyTI;
      AppCompatImageView messageEmptyTI = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyTI == null) {
        break missingId;
      }

      id = R.id.messageEmptyTV;
      TextView messageEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyTV == null) {
        break missingId;
      }

      return new NetworkComingSoonBinding((LinearLayout) rootView, messageEmptyTI, messageEmptyTV);
    }
    // Reached only when a lookup fails. The recorded ID is resolved to its name so the exception
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
