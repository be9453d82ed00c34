/*
 * Gives typed, final access to the fifteen child views of the network_bar_conversation layout
 * under a LinearLayout root. Inflation always goes through bind, which looks the views up one by
 * one in the order the fields are declared. It abandons the search at the first absent id and
 * throws a NullPointerException naming it, and builds an instance only when every view is present.
 * Nothing changes after construction; callers read the public fields and getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class NetworkBarConversationBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a LinearLayout; it is the view passed to bind, not one
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  /**
   * Typed as AvatarView, so the view under this id must be that class or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final FrameLayout networkMoreOptionsFL;

  @NonNull
  public final LinearLayout networkToolbarRootLL;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout subtitleContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView typing;

  @NonNull
  public final LinearLayout typingContainer;

  @NonNull
  public final ImageView typingImage;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  /**
   * Private; only bind calls it, and it stores each argument in the field of the same name, so the
   * argument order must match the call at the end of bind.
   */
  private NetworkBarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AvatarView avatarPreview,
      @NonNull TextView counter, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot, @NonNull FrameLayout networkMoreOptionsFL,
      @NonNull LinearLayout networkToolbarRootLL, @NonNull TextView subtitle,
      @NonNull FrameLayout subtitleContainer, @NonNull AppCompatTextView title,
      @NonNull LinearLayout titleContainer, @NonNull TextView typing,
      @NonNull LinearLayout typingContainer, @NonNull ImageView typingImage,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.avatarPreview = avatarPreview;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.networkMoreOptionsFL = networkMoreOptionsFL;
    this.networkToolbarRootLL = networkToolbarRootLL;
    this.subtitle = subtitle;
    this.subtitleContainer = subtitleContainer;
    this.title = title;
    this.titleContainer = titleContainer;
    this.typing = typing;
    this.typingContainer = typingContainer;
    this.typingImage = typingImage;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root is built with no parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because attaching during inflation
    // would make inflate return the parent instead of the layout root. The parent still supplies
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.network_bar_conversation, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkBarConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      // Each lookup searches below rootView. A null result means no view with this id exists
      // there, while a view of another class fails this assignment with ClassCastException.
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.avatarPreview;
      AvatarView avatarPreview = ViewBindings.findChildViewById(rootView, id);
      if (avatarPreview == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // These two resource ids use underscores while their fields are camel case, so searching the
      // layout for the field name will not find them.
      id = R.id.home_image;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.networkMoreOptionsFL;
      FrameLayout networkMoreOptionsFL = ViewBindings.findChildViewById(rootView, id);
      if (networkMoreOptionsFL == null) {
        break missingId;
      }

      id = R.id.networkToolbarRootLL;
      LinearLayout networkToolbarRootLL = ViewBindings.findChildViewById(rootView, id);
      if (networkToolbarRootLL == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleContainer;
      FrameLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.typing;
      TextView typing = ViewBindings.findChildViewById(rootView, id);
      if (typing == null) {
        break missingId;
      }

      id = R.id.typingContainer;
      LinearLayout typingContainer = ViewBindings.findChildViewById(rootView, id);
      if (typingContainer == null) {
        break missingId;
      }

      id = R.id.typingImage;
      ImageView typingImage = ViewBindings.findChildViewById(rootView, id);
      if (typingImage == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root cast runs last, so a
      // missing child is reported ahead of a wrong root type.
      return new NetworkBarConversationBinding((LinearLayout) rootView,
          audioPlayerNotificationContainer, avatarPreview, counter, homeImage, homeImageRoot,
          networkMoreOptionsFL, networkToolbarRootLL, subtitle, subtitleContainer, title,
          titleContainer, typing, typingContainer, typingImage, voicePlayerNotificationContainer);
    }
    // id still holds the value set just before the failed lookup. For example, if typing is
    // absent, the message ends with a name like package:id/typing, and typingContainer,
    // typingImage and voicePlayerNotificationContainer are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
