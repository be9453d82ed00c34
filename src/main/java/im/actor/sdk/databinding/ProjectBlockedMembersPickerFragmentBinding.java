/*
 * Wraps a project_blocked_members_picker_fragment tree, a CoordinatorLayout root holding two
 * FrameLayouts and one LinearLayout that are each found by id. Both inflate methods return through
 * bind. bind looks the three children up in order, stops at the first that is missing, and
 * otherwise passes them with the cast root to the private constructor. A returned binding
 * therefore has all three fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.actor.sdk.R;

/**
 * Holds the project_blocked_members_picker_fragment views that have ids; the root is a CoordinatorLayout.
 */
public final class ProjectBlockedMembersPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout projectBlockedMembersPickerSheetCancelFL;

  @NonNull
  public final LinearLayout projectBlockedMembersPickerBottomSheetCL;

  @NonNull
  public final FrameLayout projectBlockedMemberPickerMemberFragmentFL;

  /**
   * Private, so callers get instances only from bind or the inflate methods.
   */
  private ProjectBlockedMembersPickerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout projectBlockedMembersPickerSheetCancelFL, @NonNull LinearLayout projectBlockedMembersPickerBottomSheetCL, @NonNull FrameLayout projectBlockedMemberPickerMemberFragmentFL) {
    this.rootView = rootView;
    this.projectBlockedMembersPickerSheetCancelFL = projectBlockedMembersPickerSheetCancelFL;
    this.projectBlockedMembersPickerBottomSheetCL = projectBlockedMembersPickerBottomSheetCL;
    this.projectBlockedMemberPickerMemberFragmentFL = projectBlockedMemberPickerMemberFragmentFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container LayoutParams until the caller adds the root to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is added to parent here, not by the inflater, so bind receives the
    // CoordinatorLayout. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.project_blocked_members_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order is projectBlockedMembersPickerSheetCancelFL,
    // projectBlockedMembersPickerBottomSheetCL, projectBlockedMemberPickerMemberFragmentFL. With
    // the second and third missing, the message names the second.
    missingId: {
      id = R.id.projectBlockedMembersPickerSheetCancelFL;
      // findChildViewById searches only below rootView, so the root's own id never matches here.
      FrameLayout projectBlockedMembersPickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (projectBlockedMembersPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectBlockedMembersPickerBottomSheetCL;
      LinearLayout projectBlockedMembersPickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (projectBlockedMembersPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectBlockedMemberPickerMemberFragmentFL;
      FrameLayout projectBlockedMemberPickerMemberFragmentFL = ViewBindings.findChildViewById(rootView, id);
      if (projectBlockedMemberPickerMemberFragmentFL == null) {
        break missingId;
      }

      // The CoordinatorLayout cast throws ClassCastException when bind is given a root of another
      // class.
      return new ProjectBlockedMembersPickerFragmentBinding((CoordinatorLayout) rootView, projectBlockedMembersPickerSheetCancelFL, projectBlockedMembersPickerBottomSheetCL, projectBlockedMemberPickerMemberFragmentFL);
    }
    // For example, a tree without the third view yields a message ending in
    // id/projectBlockedMemberPickerMemberFragmentFL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
