/*
 * Turns the bar_conversation layout into a binding object with one typed field per child view.
 * Either inflate method builds the layout, optionally attaches it to a parent, and passes the root
 * to bind. bind looks up thirteen child views by id in a fixed order and builds the binding only
 * when every lookup succeeds. The root must be a LinearLayout, and getRoot returns that same root.
 * A missing child makes bind throw NullPointerException naming the first absent id, so a partly
 * filled binding is never returned.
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

public final class BarConversationBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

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
   * Private, so the only caller is bind, which passes views it has already checked to be non-null;
   * every field therefore holds a view from one layout tree.
   */
  private BarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AvatarView avatarPreview,
      @NonNull TextView counter, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot, @NonNull TextView subtitle,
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
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and without layout
    // params taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but attachToRoot false, so the parent supplies layout params for
    // the root and the call returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.bar_conversation, parent, false);
    // attachToParent true needs a non-null parent; with a null parent addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so when a break fires id names exactly that view. If
    // several are missing, only the first in this order is reported: with counter and title both
    // absent, the message names counter.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id.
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

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when all children were found.
      return new BarConversationBinding((LinearLayout) rootView, audioPlayerNotificationContainer,
          avatarPreview, counter, homeImage, homeImageRoot, subtitle, subtitleContainer, title,
          titleContainer, typing, typingContainer, typingImage, voicePlayerNotificationContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
