/*
 * Binds the three child views of the progress_dialog layout, which sits in a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind looks up each view by id and, if
 * any is absent, throws with that view's resource name. Otherwise it builds the binding through
 * the private constructor, so every field is non-null from then on.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressPercent;

  /**
   * Only bind calls this, after all three lookups succeed, so no argument is checked again here.
   */
  private ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull ProgressBar progress, @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.progress = progress;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the inflater apply the root's layout_ attributes
    // while still returning the root itself; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is set before its lookup, so a break reports the first view missing: with cancel and
    // progress both absent, the error names cancel.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The layout id progress_percent is exposed as progressPercent; a mismatch between the two
      // ends in the exception below.
      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // Reached only after all three views are found; the cast requires a ConstraintLayout root.
      return new ProgressDialogBinding((ConstraintLayout) rootView, cancel, progress,
          progressPercent);
    }
    // The numeric id is turned into its package:type/entry resource name so the message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
