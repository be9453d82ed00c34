/*
 * Binds form_user_view, a LinearLayout holding an AvatarView, a name text view and a remove icon,
 * to public final fields. A binding comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind on an existing view. bind checks the avatar, then the name, then the
 * icon, and builds the instance only after all three are found.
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
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Binds form_user_view.
 */
public final class FormUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the SDK's AvatarView, so the view at this id must be that class. Any other view type
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AvatarView formUserAvatarAV;

  @NonNull
  public final AppCompatTextView formUserNameTV;

  @NonNull
  public final AppCompatImageView formUserRemoveIV;

  private FormUserViewBinding(@NonNull LinearLayout rootView, @NonNull AvatarView formUserAvatarAV, @NonNull AppCompatTextView formUserNameTV, @NonNull AppCompatImageView formUserRemoveIV) {
    this.rootView = rootView;
    this.formUserAvatarAV = formUserAvatarAV;
    this.formUserNameTV = formUserNameTV;
    this.formUserRemoveIV = formUserRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.form_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormUserViewBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is checked first. If it is missing, id stays R.id.formUserAvatarAV and the later
    // lookups are skipped.
    missingId: {
      id = R.id.formUserAvatarAV;
      AvatarView formUserAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (formUserAvatarAV == null) {
        break missingId;
      }

      id = R.id.formUserNameTV;
      AppCompatTextView formUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (formUserNameTV == null) {
        break missingId;
      }

      id = R.id.formUserRemoveIV;
      AppCompatImageView formUserRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserRemoveIV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FormUserViewBinding((LinearLayout) rootView, formUserAvatarAV, formUserNameTV, formUserRemoveIV);
    }
    // Reports the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
