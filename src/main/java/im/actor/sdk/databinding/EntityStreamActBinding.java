/*
 * Binds the entity_stream_act layout: an AvatarView and three TextViews named who, what and when,
 * under a LinearLayout root. inflate builds the tree. bind finds the four views in the order
 * avatar, what, when, who, then returns a binding over them all or throws NullPointerException for
 * the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds the views of entity_stream_act.
 */
public final class EntityStreamActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView what;

  @NonNull
  public final TextView when;

  @NonNull
  public final TextView who;

  private EntityStreamActBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull TextView what, @NonNull TextView when, @NonNull TextView who) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.what = what;
    this.when = when;
    this.who = who;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView so that bind gets the inflated root; the inflater would
    // return parent if asked to attach.
    View root = inflater.inflate(R.layout.entity_stream_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityStreamActBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, what, when, who, so if both what and who are absent the error names
    // what.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.what;
      TextView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      id = R.id.when;
      TextView when = ViewBindings.findChildViewById(rootView, id);
      if (when == null) {
        break missingId;
      }

      id = R.id.who;
      TextView who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      // All four views were found; the cast assumes a LinearLayout root.
      return new EntityStreamActBinding((LinearLayout) rootView, avatar, what, when, who);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
