/*
 * Holds the inflated file attachment screen: one RecyclerView under a FrameLayout root. bind looks
 * it up by id and throws naming that id if it is absent, so a returned binding always has a
 * non-null list.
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

public final class FragmentAttachFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachFileRV;

  private FragmentAttachFileBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView attachFileRV) {
    this.rootView = rootView;
    this.attachFileRV = attachFileRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container builds layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is this layout's view; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachFileRV;
      RecyclerView attachFileRV = ViewBindings.findChildViewById(rootView, id);
      if (attachFileRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentAttachFileBinding((FrameLayout) rootView, attachFileRV);
    }
    // Only reached when attachFileRV is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
