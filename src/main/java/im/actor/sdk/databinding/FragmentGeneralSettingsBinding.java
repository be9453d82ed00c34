/*
 * Inflates the general-settings layout and gathers its twelve id-bearing views into one immutable
 * object with a typed public final field for each. Both inflate overloads end in bind. bind
 * searches beneath the root for every id in field order, then either passes all twelve views to
 * the private constructor or throws for the first id it could not find. The root is held privately
 * and reached only through getRoot, while the fields serve the children. No lookup result is
 * stored until all twelve have succeeded, so a failed bind leaves no partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the fragment_general_settings views that have ids; the root is a FrameLayout.
 */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to FrameLayout by the cast there; only getRoot exposes it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar projectGSettingsProgressPB;

  @NonNull
  public final ScrollView projectGSettingsScrollContainerSV;

  @NonNull
  public final LinearLayout projectGSettingsCanAdminsEditContainerLL;

  @NonNull
  public final TextView projectGSettingsCanAdminsEditTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanAdminsEditCheckCB;

  @NonNull
  public final TextView projectGSettingsCanMembersEditTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanMembersEditCheckCB;

  @NonNull
  public final TextView projectGSettingsCanMembersInviteTitleTV;

  @NonNull
  public final CheckBox projectGSettingsCanMembersInviteCheckCB;

  @NonNull
  public final CheckBox projectGSettingsShowJoinLeaveCheckCB;

  @NonNull
  public final CheckBox projectGSettingsShowMembersToMembersCheckCB;

  @NonNull
  public final CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB;

  private FragmentGeneralSettingsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar projectGSettingsProgressPB, @NonNull ScrollView projectGSettingsScrollContainerSV, @NonNull LinearLayout projectGSettingsCanAdminsEditContainerLL, @NonNull TextView projectGSettingsCanAdminsEditTitleTV, @NonNull CheckBox projectGSettingsCanAdminsEditCheckCB, @NonNull TextView projectGSettingsCanMembersEditTitleTV, @NonNull CheckBox projectGSettingsCanMembersEditCheckCB, @NonNull TextView projectGSettingsCanMembersInviteTitleTV, @NonNull CheckBox projectGSettingsCanMembersInviteCheckCB, @NonNull CheckBox projectGSettingsShowJoinLeaveCheckCB, @NonNull CheckBox projectGSettingsShowMembersToMembersCheckCB, @NonNull CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB) {
    this.rootView = rootView;
    this.projectGSettingsProgressPB = projectGSettingsProgressPB;
    this.projectGSettingsScrollContainerSV = projectGSettingsScrollContainerSV;
    this.projectGSettingsCanAdminsEditContainerLL = projectGSettingsCanAdminsEditContainerLL;
    this.projectGSettingsCanAdminsEditTitleTV = projectGSettingsCanAdminsEditTitleTV;
    this.projectGSettingsCanAdminsEditCheckCB = projectGSettingsCanAdminsEditCheckCB;
    this.projectGSettingsCanMembersEditTitleTV = projectGSettingsCanMembersEditTitleTV;
    this.projectGSettingsCanMembersEditCheckCB = projectGSettingsCanMembersEditCheckCB;
    this.projectGSettingsCanMembersInviteTitleTV = projectGSettingsCanMembersInviteTitleTV;
    this.projectGSettingsCanMembersInviteCheckCB = projectGSettingsCanMembersInviteCheckCB;
    this.projectGSettingsShowJoinLeaveCheckCB = projectGSettingsShowJoinLeaveCheckCB;
    this.projectGSettingsShowMembersToMembersCheckCB = projectGSettingsShowMembersToMembersCheckCB;
    this.projectGSettingsMakeMembersGuestAtJoinCheckCB = projectGSettingsMakeMembersGuestAtJoinCheckCB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false for attaching, so the addView branch in the other overload
    // is skipped; with no parent, the root's layout attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Handing the inflater the parent but false for attaching lets it build LayoutParams of the
    // parent's type from the root's layout attributes without adding the view; adding is left to
    // the next step.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is missing, the exception is thrown with
    // the new root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the message below.
    int id;
    // A break out of this labeled block is the one failure path: any null lookup jumps past the
    // return straight to the exception.
    missingId: {
      id = R.id.projectGSettingsProgressPB;
      // findChildViewById looks only at rootView's children and their descendants, never at
      // rootView itself, and returns null when rootView is not a ViewGroup, so such a root fails
      // on this first id. The target type is inferred from the assignment, so a view of another
      // class under this id throws ClassCastException here rather than yielding null.
      ProgressBar projectGSettingsProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsProgressPB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsScrollContainerSV;
      ScrollView projectGSettingsScrollContainerSV = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsScrollContainerSV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanAdminsEditContainerLL;
      LinearLayout projectGSettingsCanAdminsEditContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanAdminsEditContainerLL == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null: if both this view and
      // projectGSettingsShowJoinLeaveCheckCB were absent, three lookups succeed, this fourth one
      // breaks, and only this id is reported.
      id = R.id.projectGSettingsCanAdminsEditTitleTV;
      TextView projectGSettingsCanAdminsEditTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanAdminsEditTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanAdminsEditCheckCB;
      CheckBox projectGSettingsCanAdminsEditCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanAdminsEditCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersEditTitleTV;
      TextView projectGSettingsCanMembersEditTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanMembersEditTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersEditCheckCB;
      CheckBox projectGSettingsCanMembersEditCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanMembersEditCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersInviteTitleTV;
      TextView projectGSettingsCanMembersInviteTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanMembersInviteTitleTV == null) {
        break missingId;
      }

      id = R.id.projectGSettingsCanMembersInviteCheckCB;
      CheckBox projectGSettingsCanMembersInviteCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsCanMembersInviteCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowJoinLeaveCheckCB;
      CheckBox projectGSettingsShowJoinLeaveCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsShowJoinLeaveCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsShowMembersToMembersCheckCB;
      CheckBox projectGSettingsShowMembersToMembersCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsShowMembersToMembersCheckCB == null) {
        break missingId;
      }

      id = R.id.projectGSettingsMakeMembersGuestAtJoinCheckCB;
      CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB = ViewBindings.findChildViewById(rootView, id);
      if (projectGSettingsMakeMembersGuestAtJoinCheckCB == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is a ViewGroup other than a FrameLayout.
      return new FragmentGeneralSettingsBinding((FrameLayout) rootView, projectGSettingsProgressPB, projectGSettingsScrollContainerSV, projectGSettingsCanAdminsEditContainerLL, projectGSettingsCanAdminsEditTitleTV, projectGSettingsCanAdminsEditCheckCB, projectGSettingsCanMembersEditTitleTV, projectGSettingsCanMembersEditCheckCB, projectGSettingsCanMembersInviteTitleTV, projectGSettingsCanMembersInviteCheckCB, projectGSettingsShowJoinLeaveCheckCB, projectGSettingsShowMembersToMembersCheckCB, projectGSettingsMakeMembersGuestAtJoinCheckCB);
    }
    // This String reuses the label's name without clashing, because Java keeps labels and
    // variables in separate namespaces; getResourceName turns the numeric id into its
    // package:type/entry form, ending in something like id/projectGSettingsProgressPB.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled with a NullPointerException, so a caller that catches by type
    // must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
