/*
 * Gives typed access to the showcase home screen's list, empty-state container and image, and
 * permission container with its request button; the inflate overloads build the layout and defer
 * to bind, which resolves all five children and throws naming the first one absent. Nothing here
 * switches which of these blocks is visible; the binding only exposes the views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds showcase_home_fragment: the showcase tab's rows, its empty state, and the storage permission request.
 */
public final class ShowcaseHomeFragmentBinding implements ViewBinding {
  /**
   * FrameLayout root returned by getRoot; bind casts to it, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView showcaseRV;

  @NonNull
  public final LinearLayout showcaseEmptyRootLL;

  @NonNull
  public final ImageView showcaseFragmentEmptyImageIV;

  @NonNull
  public final LinearLayout showcasePermissionRootLL;

  @NonNull
  public final Button showcasePermissionReqBT;

  private ShowcaseHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView showcaseRV, @NonNull LinearLayout showcaseEmptyRootLL, @NonNull ImageView showcaseFragmentEmptyImageIV, @NonNull LinearLayout showcasePermissionRootLL, @NonNull Button showcasePermissionReqBT) {
    this.rootView = rootView;
    this.showcaseRV = showcaseRV;
    this.showcaseEmptyRootLL = showcaseEmptyRootLL;
    this.showcaseFragmentEmptyImageIV = showcaseFragmentEmptyImageIV;
    this.showcasePermissionRootLL = showcasePermissionRootLL;
    this.showcasePermissionReqBT = showcasePermissionReqBT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so the root comes back, not the parent; attachToParent
    // then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order and each stores its ID in id first; if, say, the empty image
    // is missing, the first two succeed, the third breaks out, and the two permission views are
    // never searched.
    missingId: {
      id = R.id.showcaseRV;
      RecyclerView showcaseRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRV == null) {
        break missingId;
      }

      id = R.id.showcaseEmptyRootLL;
      LinearLayout showcaseEmptyRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEmptyRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseFragmentEmptyImageIV;
      ImageView showcaseFragmentEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFragmentEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.showcasePermissionRootLL;
      LinearLayout showcasePermissionRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePermissionRootLL == null) {
        break missingId;
      }

      id = R.id.showcasePermissionReqBT;
      Button showcasePermissionReqBT = ViewBindings.findChildViewById(rootView, id);
      if (showcasePermissionReqBT == null) {
        break missingId;
      }

      return new ShowcaseHomeFragmentBinding((FrameLayout) rootView, showcaseRV, showcaseEmptyRootLL, showcaseFragmentEmptyImageIV, showcasePermissionRootLL, showcasePermissionReqBT);
    }
    // getResourceName maps the int ID to its name, so the NullPointerException message shows that
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
