/*
 * Binds the entity_picker_tag layout: a LinearLayout root holding cancel and ok buttons and a
 * ListView named collection. inflate builds the tree, and bind resolves the three ids in order. It
 * returns a binding, or throws NullPointerException for the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class EntityPickerTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ListView collection;

  @NonNull
  public final Button ok;

  private EntityPickerTagBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancel,
      @NonNull ListView collection,
      @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.collection = collection;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the root, not parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.entity_picker_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static EntityPickerTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }


      id = R.id.collection;
      ListView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }


      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }


      // Unlike the status and assignee pickers, the list here is bound as a ListView, so callers
      // give it a ListAdapter rather than a RecyclerView adapter.
      return new EntityPickerTagBinding((LinearLayout) rootView, cancel, collection, ok);
    }

    // If cancel is found but collection is not, id is R.id.collection and the message names
    // :id/collection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
