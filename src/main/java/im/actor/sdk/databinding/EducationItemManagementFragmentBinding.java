/*
 * Wraps a FrameLayout-rooted layout whose single required child is a RecyclerView, found once in
 * bind and kept in a final field. inflate builds the tree detached, adds it to the parent only
 * when asked, and then calls bind. bind throws NullPointerException naming the id if the list is
 * absent.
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
 * Binds educationManagementRV of education_item_management_fragment: the rows of an item's management screen.
 */
public final class EducationItemManagementFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class. getRoot returns this narrower
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView educationManagementRV;

  private EducationItemManagementFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView educationManagementRV) {
    this.rootView = rootView;
    this.educationManagementRV = educationManagementRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationItemManagementFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block with a single lookup. A miss breaks out to the error path below with id
    // already set.
    missingId: {
      id = R.id.educationManagementRV;
      RecyclerView educationManagementRV = ViewBindings.findChildViewById(rootView, id);
      if (educationManagementRV == null) {
        break missingId;
      }

      return new EducationItemManagementFragmentBinding((FrameLayout) rootView, educationManagementRV);
    }
    // getResourceName turns the int id into a readable name, so the exception message names the
    // view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
