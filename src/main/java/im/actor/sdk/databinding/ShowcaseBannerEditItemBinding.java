/*
 * Wraps a showcase_banner_edit_item view tree, whose root is a ConstraintLayout, with six typed
 * child references. Callers either inflate the layout, which then calls bind, or call bind
 * directly on a root they already have. bind resolves the six IDs in field order. It either
 * returns a fully populated instance or throws before any instance exists. The fields are final
 * and set once, so a binding stays tied to the one tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;

/**
 * A banner item in the editor: its image or audio, pending mark, and edit and nested showcase buttons.
 */
public final class ShowcaseBannerEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout showcaseBannerFL;

  @NonNull
  public final AppCompatImageView showcaseBannerIV;

  /**
   * AudioView is this SDK's own view class. The generic lookup in bind is cast to it at the
   * assignment, so a view with this ID but another class throws ClassCastException there.
   */
  @NonNull
  public final AudioView showcaseBannerAV;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final AppCompatImageButton showcaseBannerEditIB;

  @NonNull
  public final AppCompatImageButton showcaseInternalIB;

  private ShowcaseBannerEditItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout showcaseBannerFL, @NonNull AppCompatImageView showcaseBannerIV, @NonNull AudioView showcaseBannerAV, @NonNull AppCompatImageView showcasePendingIV, @NonNull AppCompatImageButton showcaseBannerEditIB, @NonNull AppCompatImageButton showcaseInternalIB) {
    this.rootView = rootView;
    this.showcaseBannerFL = showcaseBannerFL;
    this.showcaseBannerIV = showcaseBannerIV;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
    this.showcaseInternalIB = showcaseInternalIB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the inflater returns the layout's own root rather
    // than the parent, which is what bind needs. Passing the parent still lets the root's layout
    // attributes be resolved against it.
    View root = inflater.inflate(R.layout.showcase_banner_edit_item, parent, false);
    // Attaching is done by hand here, so a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared, and a break leaves id on the first
    // missing view. Example: if showcaseBannerFL and showcaseBannerIV are found but
    // showcaseBannerAV is not, the block stops at the third lookup, and the last three IDs are
    // never looked up.
    missingId: {
      id = R.id.showcaseBannerFL;
      FrameLayout showcaseBannerFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerFL == null) {
        break missingId;
      }

      id = R.id.showcaseBannerIV;
      AppCompatImageView showcaseBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerIV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerAV;
      AudioView showcaseBannerAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerEditIB;
      AppCompatImageButton showcaseBannerEditIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerEditIB == null) {
        break missingId;
      }

      id = R.id.showcaseInternalIB;
      AppCompatImageButton showcaseInternalIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseInternalIB == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new ShowcaseBannerEditItemBinding((ConstraintLayout) rootView, showcaseBannerFL, showcaseBannerIV, showcaseBannerAV, showcasePendingIV, showcaseBannerEditIB, showcaseInternalIB);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/showcaseBannerAV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
