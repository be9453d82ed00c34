/*
 * Binds the entity_picker_status layout, resolving cancel, filterStatusPickerRV and ok beneath a
 * LinearLayout root. inflate creates the tree. bind then either returns a binding holding all four
 * views or throws NullPointerException with the resource name of the first id it fails to find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the views of the entity_picker_status layout: the status list with its OK and cancel buttons.
 */
public final class EntityPickerStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView filterStatusPickerRV;

  @NonNull
  public final Button ok;

  private EntityPickerStatusBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull RecyclerView filterStatusPickerRV, @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filterStatusPickerRV = filterStatusPickerRV;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the inflated root rather than parent;
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.entity_picker_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerStatusBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the throw after this block can name the one that
    // failed.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filterStatusPickerRV;
      RecyclerView filterStatusPickerRV = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusPickerRV == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Lookups are confined to rootView's tree, so cancel and ok can share ids with other layouts
      // such as entity_picker_assignee without clashing.
      return new EntityPickerStatusBinding((LinearLayout) rootView, cancel, filterStatusPickerRV, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
