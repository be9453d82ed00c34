/*
 * Binds attach_photo_item: a FrameLayout root with a CheckBox, a SimpleDraweeView for the image,
 * and a CardView holding a TextView for a video's duration. bind finds the four views in the order
 * check, image, videoDurationRootCV, videoDurationTV and throws at the first missing one. The
 * inflate methods build the tree and call bind; all fields are final and set once in the private
 * constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import im.actor.sdk.R;

public final class AttachPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * bind requires both duration views to exist in the layout, whatever the item shows.
   */
  @NonNull
  public final CardView videoDurationRootCV;

  @NonNull
  public final TextView videoDurationTV;

  private AttachPhotoItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox check, @NonNull SimpleDraweeView image, @NonNull CardView videoDurationRootCV, @NonNull TextView videoDurationTV) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root; attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.attach_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachPhotoItemBinding bind(@NonNull View rootView) {
    // After a break, id is the id of the first view not found.
    int id;
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.videoDurationRootCV;
      CardView videoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.videoDurationTV;
      TextView videoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTV == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a FrameLayout.
      return new AttachPhotoItemBinding((FrameLayout) rootView, check, image, videoDurationRootCV, videoDurationTV);
    }
    // For example, with image missing, check has been found and id equals R.id.image when this
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
