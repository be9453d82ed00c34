/*
 * Holds the inflated header of the file attachment screen: two LinearLayout rows, one for the
 * gallery and one for internal storage, under a LinearLayout root. bind must find both rows by id
 * before it builds the holder. Otherwise it throws naming the first row not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class FragmentAttachFileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout galleryLL;

  @NonNull
  public final LinearLayout internalStorageLL;

  private FragmentAttachFileHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout galleryLL, @NonNull LinearLayout internalStorageLL) {
    this.rootView = rootView;
    this.galleryLL = galleryLL;
    this.internalStorageLL = internalStorageLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the returned root is the layout itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_attach_file_header, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // galleryLL is checked first, so if both rows are missing the message names galleryLL.
      id = R.id.galleryLL;
      LinearLayout galleryLL = ViewBindings.findChildViewById(rootView, id);
      if (galleryLL == null) {
        break missingId;
      }

      id = R.id.internalStorageLL;
      LinearLayout internalStorageLL = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageLL == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentAttachFileHeaderBinding((LinearLayout) rootView, galleryLL, internalStorageLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
