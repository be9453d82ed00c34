/*
 * Binds fragment_photo_with_caption to an object holding its caption EditText and two ImageViews
 * under a LinearLayout root. inflate builds the layout and defers to bind. bind looks up caption,
 * image and send in that order, throws naming the first one not found, and otherwise builds the
 * instance through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class FragmentPhotoWithCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText caption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView send;

  private FragmentPhotoWithCaptionBinding(@NonNull LinearLayout rootView, @NonNull EditText caption, @NonNull ImageView image, @NonNull ImageView send) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoWithCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching, if
    // requested, follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoWithCaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that failed, for
      // example R.id.image if caption exists but image does not.
      id = R.id.caption;
      EditText caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // image and send are both ImageView, so swapping them in the constructor call would still
      // compile; the order in the return below must match the parameter order.
      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all three children are found, so a
      // wrong root type throws ClassCastException rather than the missing-view error.
      return new FragmentPhotoWithCaptionBinding((LinearLayout) rootView, caption, image, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
