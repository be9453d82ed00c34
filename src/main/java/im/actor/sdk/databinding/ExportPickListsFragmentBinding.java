/*
 * Gives typed access to the views of the export list-picking layout: two image views and a
 * RecyclerView under a FrameLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up the three children in order and throws an exception naming the first one it cannot
 * find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ExportPickListsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to FrameLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView projectListCancelBT;

  @NonNull
  public final AppCompatImageView projectListDoneBT;

  @NonNull
  public final RecyclerView projectListRV;

  private ExportPickListsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView projectListCancelBT,
      @NonNull AppCompatImageView projectListDoneBT, @NonNull RecyclerView projectListRV) {
    this.rootView = rootView;
    this.projectListCancelBT = projectListCancelBT;
    this.projectListDoneBT = projectListDoneBT;
    this.projectListRV = projectListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; if attaching is
    // requested, it happens in the next step.
    View root = inflater.inflate(R.layout.export_pick_lists_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportPickListsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup, so the exception after the block can report which view
      // was missing.
      id = R.id.projectListCancelBT;
      AppCompatImageView projectListCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectListCancelBT == null) {
        break missingId;
      }

      id = R.id.projectListDoneBT;
      AppCompatImageView projectListDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (projectListDoneBT == null) {
        break missingId;
      }

      id = R.id.projectListRV;
      RecyclerView projectListRV = ViewBindings.findChildViewById(rootView, id);
      if (projectListRV == null) {
        break missingId;
      }

      // Built only after projectListCancelBT, projectListDoneBT and projectListRV were all found.
      return new ExportPickListsFragmentBinding((FrameLayout) rootView, projectListCancelBT,
          projectListDoneBT, projectListRV);
    }
    // Example: if projectListRV is absent, the first two lookups pass, id is left at
    // R.id.projectListRV, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
