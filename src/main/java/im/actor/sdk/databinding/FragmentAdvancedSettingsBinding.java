/*
 * Holds the inflated advanced settings screen under a FrameLayout root: a progress bar, a scroll
 * container, five check boxes and a button, each reachable as a typed field. inflate produces the
 * view tree and passes it to bind, which resolves all eight children by id in declaration order.
 * The holder is built only when every lookup succeeds. Otherwise bind throws naming the first id
 * that was absent, so callers never see a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import im.actor.sdk.R;

/**
 * Holds the fragment_advanced_settings views that have ids; the root is a FrameLayout.
 */
public final class FragmentAdvancedSettingsBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as FrameLayout, and every public field refers to a view
   * found under it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id anywhere below the root, so it may sit beside or inside the scroll container.
   */
  @NonNull
  public final ProgressBar projectASettingsProgressPB;

  @NonNull
  public final ScrollView projectASettingsScrollContainerSV;

  @NonNull
  public final CheckBox projectASettingsJustAdminCanMoveCheckCB;

  @NonNull
  public final CheckBox projectASettingsJustAdminCanCreateCheckCB;

  @NonNull
  public final CheckBox projectASettingsMemberCanChangeListCheckCB;

  @NonNull
  public final CheckBox projectASettingsMemberCanChangeStatusCheckCB;

  @NonNull
  public final CheckBox projectASettingsShowImagePreviewCheckCB;

  @NonNull
  public final Button projectASettingsMoreFieldsBT;

  /**
   * Private; instances come only from bind, after all eight views have been found.
   */
  private FragmentAdvancedSettingsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar projectASettingsProgressPB, @NonNull ScrollView projectASettingsScrollContainerSV, @NonNull CheckBox projectASettingsJustAdminCanMoveCheckCB, @NonNull CheckBox projectASettingsJustAdminCanCreateCheckCB, @NonNull CheckBox projectASettingsMemberCanChangeListCheckCB, @NonNull CheckBox projectASettingsMemberCanChangeStatusCheckCB, @NonNull CheckBox projectASettingsShowImagePreviewCheckCB, @NonNull Button projectASettingsMoreFieldsBT) {
    this.rootView = rootView;
    this.projectASettingsProgressPB = projectASettingsProgressPB;
    this.projectASettingsScrollContainerSV = projectASettingsScrollContainerSV;
    this.projectASettingsJustAdminCanMoveCheckCB = projectASettingsJustAdminCanMoveCheckCB;
    this.projectASettingsJustAdminCanCreateCheckCB = projectASettingsJustAdminCanCreateCheckCB;
    this.projectASettingsMemberCanChangeListCheckCB = projectASettingsMemberCanChangeListCheckCB;
    this.projectASettingsMemberCanChangeStatusCheckCB = projectASettingsMemberCanChangeStatusCheckCB;
    this.projectASettingsShowImagePreviewCheckCB = projectASettingsShowImagePreviewCheckCB;
    this.projectASettingsMoreFieldsBT = projectASettingsMoreFieldsBT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container generates layout params from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root itself.
    View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
    // With attachToParent true, a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it names the view that was not found.
    int id;
    // Any break leaves this block and skips the return, landing on the throw.
    missingId: {
      id = R.id.projectASettingsProgressPB;
      ProgressBar projectASettingsProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsProgressPB == null) {
        break missingId;
      }

      id = R.id.projectASettingsScrollContainerSV;
      ScrollView projectASettingsScrollContainerSV = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsScrollContainerSV == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanMoveCheckCB;
      CheckBox projectASettingsJustAdminCanMoveCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsJustAdminCanMoveCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsJustAdminCanCreateCheckCB;
      CheckBox projectASettingsJustAdminCanCreateCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsJustAdminCanCreateCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeListCheckCB;
      CheckBox projectASettingsMemberCanChangeListCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsMemberCanChangeListCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsMemberCanChangeStatusCheckCB;
      CheckBox projectASettingsMemberCanChangeStatusCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsMemberCanChangeStatusCheckCB == null) {
        break missingId;
      }

      id = R.id.projectASettingsShowImagePreviewCheckCB;
      CheckBox projectASettingsShowImagePreviewCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsShowImagePreviewCheckCB == null) {
        break missingId;
      }

      // Last of eight lookups; reaching the constructor means none of them returned null.
      id = R.id.projectASettingsMoreFieldsBT;
      Button projectASettingsMoreFieldsBT = ViewBindings.findChildViewById(rootView, id);
      if (projectASettingsMoreFieldsBT == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentAdvancedSettingsBinding((FrameLayout) rootView, projectASettingsProgressPB, projectASettingsScrollContainerSV, projectASettingsJustAdminCanMoveCheckCB, projectASettingsJustAdminCanCreateCheckCB, projectASettingsMemberCanChangeListCheckCB, projectASettingsMemberCanChangeStatusCheckCB, projectASettingsShowImagePreviewCheckCB, projectASettingsMoreFieldsBT);
    }
    // Example: if the progress bar is found but projectASettingsScrollContainerSV is not, the six
    // check box and button lookups never run, and the message names the scroll container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
