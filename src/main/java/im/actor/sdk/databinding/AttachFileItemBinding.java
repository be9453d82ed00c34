/*
 * Binds attach_file_item, a LinearLayout row with a FrameLayout, a CheckBox and two TextViews for
 * a file's name and size. bind resolves the four ids in the order fileFL, fileCB, fileNameTV,
 * fileSizeTV. The first one not found ends the search and is named in a NullPointerException;
 * otherwise all four are stored with the root. Both inflate methods feed the new tree into bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class AttachFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fileFL;

  @NonNull
  public final CheckBox fileCB;

  @NonNull
  public final TextView fileNameTV;

  @NonNull
  public final TextView fileSizeTV;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private AttachFileItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fileFL, @NonNull CheckBox fileCB, @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV) {
    this.rootView = rootView;
    this.fileFL = fileFL;
    this.fileCB = fileCB;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the return value the row's own root rather
    // than parent; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.attach_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachFileItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.fileFL;
      FrameLayout fileFL = ViewBindings.findChildViewById(rootView, id);
      if (fileFL == null) {
        break missingId;
      }

      id = R.id.fileCB;
      CheckBox fileCB = ViewBindings.findChildViewById(rootView, id);
      if (fileCB == null) {
        break missingId;
      }

      id = R.id.fileNameTV;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.fileSizeTV;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AttachFileItemBinding((LinearLayout) rootView, fileFL, fileCB, fileNameTV, fileSizeTV);
    }
    // For example, if fileNameTV is missing, fileFL and fileCB were found first and the message
    // names fileNameTV's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
