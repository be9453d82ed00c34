/*
 * Inflates the fragment_form_category layout, a CoordinatorLayout root holding a DragListView and
 * a FloatingActionButton, and binds both children. The inflate overloads produce the detached root
 * and delegate to bind(). bind() checks each id in turn and throws a NullPointerException naming
 * the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;

/**
 * Holds the inflated fragment_form_category layout: the draggable category list and its add button.
 */
public final class FragmentFormCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DragListView collection;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentFormCategoryBinding(@NonNull CoordinatorLayout rootView, @NonNull DragListView collection, @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.collection = collection;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CoordinatorLayout root, not the parent, is what bind()
    // receives.
    View root = inflater.inflate(R.layout.fragment_form_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // collection is looked up before fabButton, so when both are absent the error names
      // collection.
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

      // The root cast requires a CoordinatorLayout; another root type throws ClassCastException
      // here.
      return new FragmentFormCategoryBinding((CoordinatorLayout) rootView, collection, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
