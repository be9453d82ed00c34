/*
 * Inflates or wraps the fragment_task_list layout, whose root is a FrameLayout, and holds a
 * DragListView and a FloatingActionButton found by id. bind performs both lookups in order and
 * constructs the binding only if both succeed.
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
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Views of fragment_task_list: the project's task lists, reordered by dragging, and the add button.
 */
public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragListView collection;

  @NonNull
  public final FloatingActionButton fabButton;

  /**
   * Private: bind is the only caller, so the two view fields are set once and are never null.
   */
  private FragmentTaskListBinding(@NonNull FrameLayout rootView,
      @NonNull DragListView collection,
      @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.collection = collection;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent, so attach stays false and
    // the add is done by hand below. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.collection;
      DragListView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException for any other root type.
      return new FragmentTaskListBinding((FrameLayout) rootView, collection, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
