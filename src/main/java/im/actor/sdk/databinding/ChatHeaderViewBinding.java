/*
 * Binds chat_header_view under a ConstraintLayout root and holds six views: a close icon, an icon
 * text, an image container, the message text, a StickerView and a thumbnail. bind looks them up
 * one by one in that order and, at the first missing id, throws a NullPointerException carrying
 * its resource name, so no binding exists with a null view. Both inflate methods create the tree
 * with a LayoutInflater and then run bind on it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.emoji.stickers.StickerView;

/**
 * Holds the inflated chat_header_view layout: the preview of a message above the composer.
 */
public final class ChatHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatHeaderCloseIV;

  @NonNull
  public final AppCompatTextView chatHeaderIconTV;

  @NonNull
  public final ConstraintLayout chatHeaderImageContainerCL;

  @NonNull
  public final AppCompatTextView chatHeaderMessageTV;

  @NonNull
  public final StickerView chatHeaderStickerView;

  @NonNull
  public final AppCompatImageView chatHeaderThumbIV;

  /**
   * Private; reached only from bind, which passes the six views in lookup order.
   */
  private ChatHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatHeaderCloseIV,
      @NonNull AppCompatTextView chatHeaderIconTV,
      @NonNull ConstraintLayout chatHeaderImageContainerCL,
      @NonNull AppCompatTextView chatHeaderMessageTV,
      @NonNull StickerView chatHeaderStickerView,
      @NonNull AppCompatImageView chatHeaderThumbIV) {
    this.rootView = rootView;
    this.chatHeaderCloseIV = chatHeaderCloseIV;
    this.chatHeaderIconTV = chatHeaderIconTV;
    this.chatHeaderImageContainerCL = chatHeaderImageContainerCL;
    this.chatHeaderMessageTV = chatHeaderMessageTV;
    this.chatHeaderStickerView = chatHeaderStickerView;
    this.chatHeaderThumbIV = chatHeaderThumbIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the header's own root, and parent, if any, only provides its
    // layout params.
    View root = inflater.inflate(R.layout.chat_header_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup first sets id, so the code after the block can name whichever view was not
    // found.
    int id;
    missingId: {
      id = R.id.chatHeaderCloseIV;
      AppCompatImageView chatHeaderCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderCloseIV == null) {
        break missingId;
      }

      id = R.id.chatHeaderIconTV;
      AppCompatTextView chatHeaderIconTV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderIconTV == null) {
        break missingId;
      }

      id = R.id.chatHeaderImageContainerCL;
      // Lookup order decides the error: a layout missing both this container and the sticker view
      // reports chatHeaderImageContainerCL only.
      ConstraintLayout chatHeaderImageContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderImageContainerCL == null) {
        break missingId;
      }

      id = R.id.chatHeaderMessageTV;
      AppCompatTextView chatHeaderMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderMessageTV == null) {
        break missingId;
      }

      id = R.id.chatHeaderStickerView;
      StickerView chatHeaderStickerView = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderStickerView == null) {
        break missingId;
      }

      id = R.id.chatHeaderThumbIV;
      AppCompatImageView chatHeaderThumbIV = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderThumbIV == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatHeaderViewBinding((ConstraintLayout) rootView, chatHeaderCloseIV, chatHeaderIconTV, chatHeaderImageContainerCL, chatHeaderMessageTV, chatHeaderStickerView, chatHeaderThumbIV);
    }
    // getResourceName gives the id's full "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
