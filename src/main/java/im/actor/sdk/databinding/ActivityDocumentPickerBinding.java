/*
 * Wraps activity_document_picker, whose only required child is the upload floating action button:
 * inflate creates the tree and bind checks that the button exists before building the immutable
 * holder. A caller that already has the inflated view can call bind directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * Holds the views of activity_document_picker.
 */
public final class ActivityDocumentPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton mediaFilesUploadFAB;

  private ActivityDocumentPickerBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton mediaFilesUploadFAB) {
    this.rootView = rootView;
    this.mediaFilesUploadFAB = mediaFilesUploadFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with attachToParent true the root
    // is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_document_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mediaFilesUploadFAB;
      FloatingActionButton mediaFilesUploadFAB = ViewBindings.findChildViewById(rootView, id);
      if (mediaFilesUploadFAB == null) {
        break missingId;
      }

      return new ActivityDocumentPickerBinding((FrameLayout) rootView, mediaFilesUploadFAB);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message, e.g. the name of mediaFilesUploadFAB when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
