/*
 * Wraps forum_item_management_fragment, a FrameLayout root with the RecyclerView forumManagementRV
 * inside it. inflate creates the layout and forwards the root to bind, which checks that the list
 * exists before building the binding.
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

/**
 * Binds forum_item_management_fragment: the item's settings list.
 */
public final class ForumItemManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView forumManagementRV;

  /**
   * Private; bind is the only code that constructs instances.
   */
  private ForumItemManagementFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView forumManagementRV) {
    this.rootView = rootView;
    this.forumManagementRV = forumManagementRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.forum_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding bind(@NonNull View rootView) {
    int id;
    // One lookup. On a miss, id keeps R.id.forumManagementRV for the message.
    missingId: {
      id = R.id.forumManagementRV;
      RecyclerView forumManagementRV = ViewBindings.findChildViewById(rootView, id);
      if (forumManagementRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ForumItemManagementFragmentBinding((FrameLayout) rootView, forumManagementRV);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
