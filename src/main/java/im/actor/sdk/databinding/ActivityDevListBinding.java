/*
 * Binds a layout whose root is a single RecyclerView, exposed both through getRoot and as the
 * field collection, which is the same object. inflate builds the tree from
 * R.layout.activity_dev_list, and bind wraps that root without searching for any children.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ActivityDevListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView collection;

  private ActivityDevListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means bind always gets the RecyclerView itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_dev_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevListBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard; a null root throws NullPointerException
    // with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself; the cast throws ClassCastException if the layout root is any
    // other view type.
    RecyclerView collection = (RecyclerView) rootView;

    return new ActivityDevListBinding((RecyclerView) rootView, collection);
  }
}
