/*
 * Binds the notifications screen, whose one child is an included block that
 * NetworkComingSoonBinding binds in turn. bind checks two levels: first that a view with
 * R.id.comingSoon exists under the root, then, through the nested bind, that the icon and text
 * exist inside it. A failure at either level ends in a NullPointerException naming the view that
 * is absent.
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
import im.actor.sdk.R;
import im.actor.sdk.databinding.NetworkComingSoonBinding;

/**
 * The network's notifications: for now only the coming-soon word.
 */
public final class NetworkNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the included view. Its root is the view found by R.id.comingSoon, so that
   * view must be a LinearLayout for the nested cast to pass.
   */
  @NonNull
  public final NetworkComingSoonBinding comingSoon;

  private NetworkNotificationsFragmentBinding(@NonNull FrameLayout rootView, @NonNull NetworkComingSoonBinding comingSoon) {
    this.rootView = rootView;
    this.comingSoon = comingSoon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_notifications_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkNotificationsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comingSoon;
      // Held as a plain View, since only the nested binding needs its concrete type.
      View comingSoonView = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonView == null) {
        break missingId;
      }
      // This call can throw on its own, with messageEmptyTI or messageEmptyTV in the message
      // rather than comingSoon.
      NetworkComingSoonBinding comingSoon = NetworkComingSoonBinding.bind(comingSoonView);

      // Reached only when both levels of lookup have succeeded.
      return new NetworkNotificationsFragmentBinding((FrameLayout) rootView, comingSoon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
