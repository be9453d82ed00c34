/*
 * Binds activity_permission_disclosure: inflate builds the tree and bind resolves five children in
 * a fixed order, from the ConstraintLayout down to the accept button. The root FrameLayout is kept
 * separately and returned by getRoot, while the children are exposed as final public fields. If
 * any id is absent, bind throws instead of returning, so holders of an instance can use every
 * field without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the five views of R.layout.activity_permission_disclosure: the dimmed panel, its title, the list of permissions and the deny and accept buttons.
 */
public final class ActivityPermissionDisclosureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the root and held apart from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout permissionDisclosureRootCL;

  @NonNull
  public final AppCompatTextView permissionDisclosureTitleTV;

  @NonNull
  public final RecyclerView permissionDisclosureCollectionRV;

  @NonNull
  public final AppCompatButton permissionDisclosureDenyBTN;

  @NonNull
  public final AppCompatButton permissionDisclosureAcceptBTN;

  private ActivityPermissionDisclosureBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout permissionDisclosureRootCL,
      @NonNull AppCompatTextView permissionDisclosureTitleTV,
      @NonNull RecyclerView permissionDisclosureCollectionRV,
      @NonNull AppCompatButton permissionDisclosureDenyBTN,
      @NonNull AppCompatButton permissionDisclosureAcceptBTN) {
    this.rootView = rootView;
    this.permissionDisclosureRootCL = permissionDisclosureRootCL;
    this.permissionDisclosureTitleTV = permissionDisclosureTitleTV;
    this.permissionDisclosureCollectionRV = permissionDisclosureCollectionRV;
    this.permissionDisclosureDenyBTN = permissionDisclosureDenyBTN;
    this.permissionDisclosureAcceptBTN = permissionDisclosureAcceptBTN;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives this layout's root even when a parent is
    // given; the root is then added to the parent only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in order: container, title, list, deny button, accept button. id always holds
    // the current one, so a break leaves it on the first missing view; for example, with the list
    // absent the exception names permissionDisclosureCollectionRV and the two buttons are not
    // searched.
    missingId: {
      id = R.id.permissionDisclosureRootCL;
      ConstraintLayout permissionDisclosureRootCL = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureRootCL == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureTitleTV;
      AppCompatTextView permissionDisclosureTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureTitleTV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureCollectionRV;
      RecyclerView permissionDisclosureCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureCollectionRV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureDenyBTN;
      AppCompatButton permissionDisclosureDenyBTN = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureDenyBTN == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureAcceptBTN;
      AppCompatButton permissionDisclosureAcceptBTN = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureAcceptBTN == null) {
        break missingId;
      }

      // Every lookup passed; the cast requires the inflated root to be a FrameLayout, else
      // ClassCastException.
      return new ActivityPermissionDisclosureBinding((FrameLayout) rootView, permissionDisclosureRootCL, permissionDisclosureTitleTV, permissionDisclosureCollectionRV, permissionDisclosureDenyBTN, permissionDisclosureAcceptBTN);
    }
    // getResourceName gives the full resource name of the missing id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
