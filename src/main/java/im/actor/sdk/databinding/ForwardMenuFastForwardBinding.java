/*
 * Holds typed references to the views of the forward_menu_fast_forward layout, whose root is a
 * LinearLayout. Both inflate methods create the view and pass it to bind, which also accepts a
 * view inflated elsewhere. bind looks up five children by ID and fails with the resource name of
 * the first one missing. itemRoot is the root view itself rather than a looked-up child.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;
import im.actor.sdk.view.avatar.AvatarView;

public final class ForwardMenuFastForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleAnimatedCheckBox check;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final AvatarView image;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final AppCompatImageView savedMessageImage;

  @NonNull
  public final TextView txtItemName;

  private ForwardMenuFastForwardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAnimatedCheckBox check, @NonNull AppCompatTextView counter,
      @NonNull AvatarView image, @NonNull LinearLayout itemRoot,
      @NonNull AppCompatImageView savedMessageImage, @NonNull TextView txtItemName) {
    this.rootView = rootView;
    this.check = check;
    this.counter = counter;
    this.image = image;
    this.itemRoot = itemRoot;
    this.savedMessageImage = savedMessageImage;
    this.txtItemName = txtItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment is done by hand, so the root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.forward_menu_fast_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path can report the one that failed.
    int id;
    missingId: {
      id = R.id.check;
      CircleAnimatedCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.image;
      AvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken between the image and savedMessageImage lookups but needs no lookup. A root that is
      // not a LinearLayout makes this cast throw ClassCastException instead of the missing-ID
      // error.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.savedMessageImage;
      AppCompatImageView savedMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (savedMessageImage == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      TextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      return new ForwardMenuFastForwardBinding((LinearLayout) rootView, check, counter, image,
          itemRoot, savedMessageImage, txtItemName);
    }
    // Example: if check and counter exist but image does not, the break leaves id as R.id.image
    // and the exception message names that resource. Later views such as txtItemName are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
