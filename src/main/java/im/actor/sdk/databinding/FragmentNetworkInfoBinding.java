/*
 * Binds the fragment_network_info layout to an object holding twenty-nine child views plus the
 * root. The two inflate overloads build the tree from R.layout.fragment_network_info and then call
 * bind. Since the constructor is private and only bind calls it, every instance passes the same
 * check. bind looks up each child by id in a fixed order, stops at the first one not found and
 * throws with that id's resource name. Otherwise it passes the root and all found views to the
 * constructor, which only stores them; callers then read the public fields and getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A network's info screen: its banner with the avatar and toolbar, its names and links, notifications, ext rows, shortcuts, administration, members and leave.
 */
public final class FragmentNetworkInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to CoordinatorLayout. bind
   * casts the passed root to this type only after every child lookup succeeds, so a root of
   * another type surfaces as ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout netInfoAppbarLayout;

  @NonNull
  public final FrameLayout netInfoBackgroundFL;

  /**
   * Typed as AvatarView, so the view found under this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView netInfoAvatarAV;

  @NonNull
  public final Toolbar netInfoToolbar;

  @NonNull
  public final TextView netInfoTitleTV;

  @NonNull
  public final TextView netInfoSubtitleTV;

  @NonNull
  public final TextView netInfoTypeTV;

  @NonNull
  public final TextView netInfoAboutTV;

  @NonNull
  public final TextView netInfoInfoTV;

  @NonNull
  public final TextView netInfoShortNameTV;

  @NonNull
  public final LinearLayout netInfoLinkLL;

  @NonNull
  public final TextView netInfoLinkTV;

  @NonNull
  public final LinearLayout netInfoParentContainerLL;

  @NonNull
  public final TextView netInfoParentNameTV;

  @NonNull
  public final LinearLayout netInfoNotificationsContLL;

  @NonNull
  public final SwitchCompat netInfoEnableNotificationsSW;

  @NonNull
  public final LinearLayout networkExtContainerLL;

  @NonNull
  public final LinearLayout netInfoShortcutContainerLL;

  /**
   * Declared as plain View, so any widget class may carry this id; the other divider fields are
   * typed the same way.
   */
  @NonNull
  public final View netInfoAdminDivider1;

  @NonNull
  public final TextView netInfoAdministrationTV;

  @NonNull
  public final TextView netInfoBlockedMembersTV;

  @NonNull
  public final View netInfoAdminDivider2;

  @NonNull
  public final TextView netInfoAddMemberTV;

  @NonNull
  public final TextView netInfoReportTV;

  @NonNull
  public final TextView netInfoLeaveTV;

  @NonNull
  public final View netInfoMembersDivider1;

  @NonNull
  public final TextView netInfoMembersTV;

  @NonNull
  public final View netInfoMembersDivider2;

  @NonNull
  public final FrameLayout netInfoSharedContentFL;

  /**
   * Does no checking of its own: it relies on bind having found every view and stores each
   * argument in the field of the same name.
   */
  private FragmentNetworkInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout netInfoAppbarLayout, @NonNull FrameLayout netInfoBackgroundFL, @NonNull AvatarView netInfoAvatarAV, @NonNull Toolbar netInfoToolbar, @NonNull TextView netInfoTitleTV, @NonNull TextView netInfoSubtitleTV, @NonNull TextView netInfoTypeTV, @NonNull TextView netInfoAboutTV, @NonNull TextView netInfoInfoTV, @NonNull TextView netInfoShortNameTV, @NonNull LinearLayout netInfoLinkLL, @NonNull TextView netInfoLinkTV, @NonNull LinearLayout netInfoParentContainerLL, @NonNull TextView netInfoParentNameTV, @NonNull LinearLayout netInfoNotificationsContLL, @NonNull SwitchCompat netInfoEnableNotificationsSW, @NonNull LinearLayout networkExtContainerLL, @NonNull LinearLayout netInfoShortcutContainerLL, @NonNull View netInfoAdminDivider1, @NonNull TextView netInfoAdministrationTV, @NonNull TextView netInfoBlockedMembersTV, @NonNull View netInfoAdminDivider2, @NonNull TextView netInfoAddMemberTV, @NonNull TextView netInfoReportTV, @NonNull TextView netInfoLeaveTV, @NonNull View netInfoMembersDivider1, @NonNull TextView netInfoMembersTV, @NonNull View netInfoMembersDivider2, @NonNull FrameLayout netInfoSharedContentFL) {
    this.rootView = rootView;
    this.netInfoAppbarLayout = netInfoAppbarLayout;
    this.netInfoBackgroundFL = netInfoBackgroundFL;
    this.netInfoAvatarAV = netInfoAvatarAV;
    this.netInfoToolbar = netInfoToolbar;
    this.netInfoTitleTV = netInfoTitleTV;
    this.netInfoSubtitleTV = netInfoSubtitleTV;
    this.netInfoTypeTV = netInfoTypeTV;
    this.netInfoAboutTV = netInfoAboutTV;
    this.netInfoInfoTV = netInfoInfoTV;
    this.netInfoShortNameTV = netInfoShortNameTV;
    this.netInfoLinkLL = netInfoLinkLL;
    this.netInfoLinkTV = netInfoLinkTV;
    this.netInfoParentContainerLL = netInfoParentContainerLL;
    this.netInfoParentNameTV = netInfoParentNameTV;
    this.netInfoNotificationsContLL = netInfoNotificationsContLL;
    this.netInfoEnableNotificationsSW = netInfoEnableNotificationsSW;
    this.networkExtContainerLL = networkExtContainerLL;
    this.netInfoShortcutContainerLL = netInfoShortcutContainerLL;
    this.netInfoAdminDivider1 = netInfoAdminDivider1;
    this.netInfoAdministrationTV = netInfoAdministrationTV;
    this.netInfoBlockedMembersTV = netInfoBlockedMembersTV;
    this.netInfoAdminDivider2 = netInfoAdminDivider2;
    this.netInfoAddMemberTV = netInfoAddMemberTV;
    this.netInfoReportTV = netInfoReportTV;
    this.netInfoLeaveTV = netInfoLeaveTV;
    this.netInfoMembersDivider1 = netInfoMembersDivider1;
    this.netInfoMembersTV = netInfoMembersTV;
    this.netInfoMembersDivider2 = netInfoMembersDivider2;
    this.netInfoSharedContentFL = netInfoSharedContentFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached; the caller is expected to add
    // getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout parameters suited to it. Attach is
    // always false, so this call returns the layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_network_info, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // if bind then throws, the root is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block used as an early exit: each break jumps to the error code after the block,
    // while the success path leaves by returning from inside it.
    missingId: {
      id = R.id.netInfoAppbarLayout;
      // findChildViewById searches beneath rootView rather than the root itself. Its generic
      // result is cast to AppBarLayout at this assignment, so a view of another class under this
      // id throws ClassCastException instead of taking the break.
      AppBarLayout netInfoAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAppbarLayout == null) {
        break missingId;
      }

      id = R.id.netInfoBackgroundFL;
      FrameLayout netInfoBackgroundFL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoBackgroundFL == null) {
        break missingId;
      }

      id = R.id.netInfoAvatarAV;
      AvatarView netInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.netInfoToolbar;
      Toolbar netInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (netInfoToolbar == null) {
        // Example: if the layout had no netInfoToolbar, the first three lookups succeed and id is
        // left at R.id.netInfoToolbar. The thrown message then names that resource, and later
        // views are never looked up, so only the first missing id in this order is reported.
        break missingId;
      }

      id = R.id.netInfoTitleTV;
      TextView netInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoSubtitleTV;
      TextView netInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.netInfoTypeTV;
      TextView netInfoTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoTypeTV == null) {
        break missingId;
      }

      id = R.id.netInfoAboutTV;
      TextView netInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.netInfoInfoTV;
      TextView netInfoInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoInfoTV == null) {
        break missingId;
      }

      id = R.id.netInfoShortNameTV;
      TextView netInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoLinkLL;
      LinearLayout netInfoLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLinkLL == null) {
        break missingId;
      }

      id = R.id.netInfoLinkTV;
      TextView netInfoLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLinkTV == null) {
        break missingId;
      }

      id = R.id.netInfoParentContainerLL;
      LinearLayout netInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoParentNameTV;
      TextView netInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.netInfoNotificationsContLL;
      LinearLayout netInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.netInfoEnableNotificationsSW;
      // A view under this id that is not a SwitchCompat or a subclass fails the assignment here
      // with ClassCastException.
      SwitchCompat netInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
      if (netInfoEnableNotificationsSW == null) {
        break missingId;
      }

      // The only id in this list without the netInfo prefix; it must be spelled exactly this way
      // in the layout.
      id = R.id.networkExtContainerLL;
      LinearLayout networkExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (networkExtContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoShortcutContainerLL;
      LinearLayout netInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.netInfoAdminDivider1;
      View netInfoAdminDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAdminDivider1 == null) {
        break missingId;
      }

      id = R.id.netInfoAdministrationTV;
      TextView netInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.netInfoBlockedMembersTV;
      TextView netInfoBlockedMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoBlockedMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoAdminDivider2;
      View netInfoAdminDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAdminDivider2 == null) {
        break missingId;
      }

      id = R.id.netInfoAddMemberTV;
      TextView netInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.netInfoReportTV;
      TextView netInfoReportTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoReportTV == null) {
        break missingId;
      }

      id = R.id.netInfoLeaveTV;
      TextView netInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.netInfoMembersDivider1;
      View netInfoMembersDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoMembersDivider1 == null) {
        break missingId;
      }

      id = R.id.netInfoMembersTV;
      TextView netInfoMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (netInfoMembersTV == null) {
        break missingId;
      }

      id = R.id.netInfoMembersDivider2;
      View netInfoMembersDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (netInfoMembersDivider2 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-nine views were found.
      id = R.id.netInfoSharedContentFL;
      FrameLayout netInfoSharedContentFL = ViewBindings.findChildViewById(rootView, id);
      if (netInfoSharedContentFL == null) {
        break missingId;
      }

      // The root cast happens here, after the children. The arguments must stay in constructor
      // order, since many share the TextView or View type and a swap would still compile.
      return new FragmentNetworkInfoBinding((CoordinatorLayout) rootView, netInfoAppbarLayout, netInfoBackgroundFL, netInfoAvatarAV, netInfoToolbar, netInfoTitleTV, netInfoSubtitleTV, netInfoTypeTV, netInfoAboutTV, netInfoInfoTV, netInfoShortNameTV, netInfoLinkLL, netInfoLinkTV, netInfoParentContainerLL, netInfoParentNameTV, netInfoNotificationsContLL, netInfoEnableNotificationsSW, networkExtContainerLL, netInfoShortcutContainerLL, netInfoAdminDivider1, netInfoAdministrationTV, netInfoBlockedMembersTV, netInfoAdminDivider2, netInfoAddMemberTV, netInfoReportTV, netInfoLeaveTV, netInfoMembersDivider1, netInfoMembersTV, netInfoMembersDivider2, netInfoSharedContentFL);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same type the members binding's
    // require helper throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
