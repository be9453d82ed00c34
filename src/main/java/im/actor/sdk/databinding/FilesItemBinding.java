/*
 * Binds a LinearLayout-rooted list item that holds a custom FileView and a CheckBox. inflate
 * passes the new root to bind. bind finds fileFV and then fileSelectCB, and throws on the first
 * one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class FilesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileView fileFV;

  @NonNull
  public final CheckBox fileSelectCB;

  private FilesItemBinding(@NonNull LinearLayout rootView, @NonNull FileView fileFV,
      @NonNull CheckBox fileSelectCB) {
    this.rootView = rootView;
    this.fileFV = fileFV;
    this.fileSelectCB = fileSelectCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so the exception below can name it; if fileFV is missing,
    // fileSelectCB is never looked up.
    missingId: {
      id = R.id.fileFV;
      FileView fileFV = ViewBindings.findChildViewById(rootView, id);
      if (fileFV == null) {
        break missingId;
      }

      id = R.id.fileSelectCB;
      CheckBox fileSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectCB == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a LinearLayout or this line throws
      // ClassCastException.
      return new FilesItemBinding((LinearLayout) rootView, fileFV, fileSelectCB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
