/*
 * Wraps the inflated fragment_edit_admin layout, whose root is a ScrollView, and holds direct
 * references to fifteen of its descendant views so callers need no repeated lookups. Either
 * inflate overload turns the layout resource into a view tree and hands the root to bind. bind
 * resolves every required id in a fixed order and only then builds the instance through the
 * private constructor. A layout that lacks any of those ids makes bind throw instead of returning
 * a partly filled object, so every public field is non-null once an instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentEditAdminBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout containerManagementAccountLL;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final LinearLayout generalBlock;

  @NonNull
  public final LinearLayout groupTypeContainer;

  @NonNull
  public final TextView groupTypeTitle;

  @NonNull
  public final TextView groupTypeValue;

  @NonNull
  public final DividerView managementAccountDiv;

  @NonNull
  public final TextView managementAccountTV;

  @NonNull
  public final TextView ownership;

  @NonNull
  public final DividerView ownershipDiv;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final DividerView permissionsDiv;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument against null.
   */
  private FragmentEditAdminBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerManagementAccountLL, @NonNull TextView delete,
      @NonNull LinearLayout deleteContainer, @NonNull TextView deleteHint,
      @NonNull LinearLayout generalBlock, @NonNull LinearLayout groupTypeContainer,
      @NonNull TextView groupTypeTitle, @NonNull TextView groupTypeValue,
      @NonNull DividerView managementAccountDiv, @NonNull TextView managementAccountTV,
      @NonNull TextView ownership, @NonNull DividerView ownershipDiv, @NonNull TextView permissions,
      @NonNull DividerView permissionsDiv, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.containerManagementAccountLL = containerManagementAccountLL;
    this.delete = delete;
    this.deleteContainer = deleteContainer;
    this.deleteHint = deleteHint;
    this.generalBlock = generalBlock;
    this.groupTypeContainer = groupTypeContainer;
    this.groupTypeTitle = groupTypeTitle;
    this.groupTypeValue = groupTypeValue;
    this.managementAccountDiv = managementAccountDiv;
    this.managementAccountTV = managementAccountTV;
    this.ownership = ownership;
    this.ownershipDiv = ownershipDiv;
    this.permissions = permissions;
    this.permissionsDiv = permissionsDiv;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params from
    // the parent without adding the view yet, so the view returned here is the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_admin, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException; the view is added before binding, so it is already in the parent
      // when bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and each one overwrites id before searching, so the value
      // left in id when the block is exited is the id that failed.
      id = R.id.containerManagementAccountLL;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants, so
      // the root itself is never matched against this id.
      LinearLayout containerManagementAccountLL = ViewBindings.findChildViewById(rootView, id);
      if (containerManagementAccountLL == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      LinearLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteHint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.generalBlock;
      LinearLayout generalBlock = ViewBindings.findChildViewById(rootView, id);
      if (generalBlock == null) {
        break missingId;
      }

      id = R.id.groupTypeContainer;
      LinearLayout groupTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeTitle;
      TextView groupTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeTitle == null) {
        break missingId;
      }

      id = R.id.groupTypeValue;
      TextView groupTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeValue == null) {
        break missingId;
      }

      id = R.id.managementAccountDiv;
      DividerView managementAccountDiv = ViewBindings.findChildViewById(rootView, id);
      if (managementAccountDiv == null) {
        break missingId;
      }

      id = R.id.managementAccountTV;
      TextView managementAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (managementAccountTV == null) {
        break missingId;
      }

      id = R.id.ownership;
      TextView ownership = ViewBindings.findChildViewById(rootView, id);
      if (ownership == null) {
        break missingId;
      }

      id = R.id.ownershipDiv;
      DividerView ownershipDiv = ViewBindings.findChildViewById(rootView, id);
      if (ownershipDiv == null) {
        break missingId;
      }

      id = R.id.permissions;
      TextView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.permissionsDiv;
      DividerView permissionsDiv = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDiv == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ScrollView, and it happens after the lookups rather than before.
      return new FragmentEditAdminBinding((ScrollView) rootView, containerManagementAccountLL,
          delete, deleteContainer, deleteHint, generalBlock, groupTypeContainer, groupTypeTitle,
          groupTypeValue, managementAccountDiv, managementAccountTV, ownership, ownershipDiv,
          permissions, permissionsDiv, rootContainer);
    }
    // Turns the failing numeric id into its resource name so the message names the view; for the
    // delete view the text ends with a name of the form package:id/delete.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so it is unchecked and callers see the same exception type
    // as for a null reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
