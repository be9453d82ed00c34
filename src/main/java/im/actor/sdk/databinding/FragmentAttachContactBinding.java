/*
 * Holds the inflated contact picker for attachments under a LinearLayout root: a search view, an
 * empty-state text view and a RecyclerView list. bind finds the three children by id and throws
 * naming the first missing one, so a returned binding has no null fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class FragmentAttachContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AppCompat SearchView, so the layout must declare that widget class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView attachContactSV;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listView;

  private FragmentAttachContactBinding(@NonNull LinearLayout rootView, @NonNull SearchView attachContactSV, @NonNull TextView emptyView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.attachContactSV = attachContactSV;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view; attaching happens next when asked
    // for.
    View root = inflater.inflate(R.layout.fragment_attach_contact, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, and id is reassigned before each so the throw below
      // reports the right one.
      id = R.id.attachContactSV;
      SearchView attachContactSV = ViewBindings.findChildViewById(rootView, id);
      if (attachContactSV == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentAttachContactBinding((LinearLayout) rootView, attachContactSV, emptyView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
