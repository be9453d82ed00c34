/*
 * Wraps a layout whose FrameLayout root holds one RecyclerView for the showcase rows. inflate
 * produces the tree from the resource and calls bind. bind finds the list by ID and stores both
 * the root and the list in final fields, throwing a NullPointerException with the resource name
 * when the list is absent.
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
 * Binds showcase_view_fragment: the rows of a showcase opened on its own.
 */
public final class ShowcaseViewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView showcaseViewRV;

  private ShowcaseViewFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView showcaseViewRV) {
    this.rootView = rootView;
    this.showcaseViewRV = showcaseViewRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated FrameLayout rather than the
    // parent, which is the view bind casts.
    View root = inflater.inflate(R.layout.showcase_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showcaseViewRV;
      RecyclerView showcaseViewRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseViewRV == null) {
        break missingId;
      }

      // The cast of the root requires a FrameLayout at the top of the layout.
      return new ShowcaseViewFragmentBinding((FrameLayout) rootView, showcaseViewRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
