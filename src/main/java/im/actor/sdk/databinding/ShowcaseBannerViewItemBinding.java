/*
 * Holds typed references to five views of a showcase_banner_view_item tree under a
 * ConstraintLayout root. inflate turns the layout into that tree and passes it to bind. bind
 * resolves the five IDs in declaration order and returns a binding only when all of them are
 * present; otherwise it throws, naming the first one absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.controllers.media.view.AudioView;

import im.actor.sdk.R;

/**
 * Binds showcase_banner_view_item: a banner cell, its image or audio, its nested showcase button and pending mark.
 */
public final class ShowcaseBannerViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout showcaseBannerFL;

  /**
   * Declared as plain ImageView and ImageButton, unlike the AppCompat type of the pending mark.
   * The lookups cast to whatever type each field has, so an AppCompat subclass in the layout also
   * fits.
   */
  @NonNull
  public final ImageView showcaseBannerIV;

  /**
   * AudioView is the SDK's own class, fetched and cast like the platform views.
   */
  @NonNull
  public final AudioView showcaseBannerAV;

  @NonNull
  public final ImageButton showcaseInternalIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  /**
   * Private, so the only way in is bind, and each argument has been null-checked first.
   */
  private ShowcaseBannerViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout showcaseBannerFL, @NonNull ImageView showcaseBannerIV, @NonNull AudioView showcaseBannerAV, @NonNull ImageButton showcaseInternalIB, @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseBannerFL = showcaseBannerFL;
    this.showcaseBannerIV = showcaseBannerIV;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcaseInternalIB = showcaseInternalIB;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own ConstraintLayout, which bind
    // casts. Attaching afterwards with addView keeps the returned view the same.
    View root = inflater.inflate(R.layout.showcase_banner_view_item, parent, false);
    // A true flag needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: with all views present except showcasePendingIV, the first four lookups pass, the
    // fifth breaks with id set to R.id.showcasePendingIV, and the message names that resource.
    missingId: {
      id = R.id.showcaseBannerFL;
      FrameLayout showcaseBannerFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerFL == null) {
        break missingId;
      }

      id = R.id.showcaseBannerIV;
      ImageView showcaseBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerIV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerAV;
      AudioView showcaseBannerAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcaseInternalIB;
      ImageButton showcaseInternalIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseInternalIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all five lookups have passed.
      return new ShowcaseBannerViewItemBinding((ConstraintLayout) rootView, showcaseBannerFL, showcaseBannerIV, showcaseBannerAV, showcaseInternalIB, showcasePendingIV);
    }
    // id still holds the ID whose lookup failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
