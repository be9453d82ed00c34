/*
 * Holds the inflated gallery attachment screen: one RecyclerView under a FrameLayout root. bind
 * looks it up by id and throws naming that id when it is absent, so a returned binding's galleryRV
 * is never null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class FragmentAttachGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView galleryRV;

  private FragmentAttachGalleryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView galleryRV) {
    this.rootView = rootView;
    this.galleryRV = galleryRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container builds layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout view. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_attach_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryRV;
      RecyclerView galleryRV = ViewBindings.findChildViewById(rootView, id);
      if (galleryRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentAttachGalleryBinding((FrameLayout) rootView, galleryRV);
    }
    // Only galleryRV can be missing at this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
