/*
 * Holds typed references to the views of the entity_picker_assignee layout, so callers read fields
 * instead of calling findViewById again. inflate creates the tree and delegates to bind. bind
 * resolves cancel, filterAssigneePickerPB, filterAssigneePickerRV and ok in that order and builds
 * the binding only if all four are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class EntityPickerAssigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar filterAssigneePickerPB;

  @NonNull
  public final RecyclerView filterAssigneePickerRV;

  @NonNull
  public final Button ok;

  private EntityPickerAssigneeBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancel,
      @NonNull ProgressBar filterAssigneePickerPB,
      @NonNull RecyclerView filterAssigneePickerRV,
      @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filterAssigneePickerPB = filterAssigneePickerPB;
    this.filterAssigneePickerRV = filterAssigneePickerRV;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, since inflate with attachToRoot true would
    // return parent instead of the layout root; the attach is done explicitly below so bind always
    // receives the root.
    View root = inflater.inflate(R.layout.entity_picker_assignee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static EntityPickerAssigneeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }


      id = R.id.filterAssigneePickerPB;
      ProgressBar filterAssigneePickerPB = ViewBindings.findChildViewById(rootView, id);
      if (filterAssigneePickerPB == null) {
        break missingId;
      }


      id = R.id.filterAssigneePickerRV;
      RecyclerView filterAssigneePickerRV = ViewBindings.findChildViewById(rootView, id);
      if (filterAssigneePickerRV == null) {
        break missingId;
      }


      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }


      return new EntityPickerAssigneeBinding((LinearLayout) rootView, cancel, filterAssigneePickerPB, filterAssigneePickerRV, ok);
    }

    // Reached only through a break; for example, if cancel and filterAssigneePickerPB resolve but
    // filterAssigneePickerRV does not, id is R.id.filterAssigneePickerRV and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
