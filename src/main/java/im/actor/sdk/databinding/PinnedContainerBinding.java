/*
 * Wraps a pinned_container tree, a ConstraintLayout root with eight required child views, among
 * them a ProgressBar and a StickerView. The two inflate methods produce the root and pass it to
 * bind. bind finds each child by id in a fixed order and builds the binding only once all eight
 * are present. A missing id ends in a NullPointerException naming it. A root of another class ends
 * in a ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.emoji.stickers.StickerView;

/**
 * Holds the inflated pinned_container layout: the pinned message's preview and its loading view.
 */
public final class PinnedContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppCompatImageView thumb;

  /**
   * Private and called only from bind, so the nine references it stores are the already-checked
   * views.
   */
  private PinnedContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout contentContainer,
      @NonNull TextView header,
      @NonNull FrameLayout imageContainer,
      @NonNull ProgressBar loading,
      @NonNull TextView message,
      @NonNull StickerView stickerView,
      @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.header = header;
    this.imageContainer = imageContainer;
    this.loading = loading;
    this.message = message;
    this.stickerView = stickerView;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is kept out of the inflater so root is
    // always the ConstraintLayout, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pinned_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order close, contentContainer, header, imageContainer, loading, message,
    // stickerView, thumb. If close and thumb are both missing, only close is reported.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.stickerView;
      // The found view is cast to StickerView at this assignment. A layout that puts a plain View
      // under this id throws ClassCastException here.
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has succeeded.
      return new PinnedContainerBinding((ConstraintLayout) rootView, close, contentContainer, header, imageContainer, loading, message, stickerView, thumb);
    }
    // A tree without close, for example, produces a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
