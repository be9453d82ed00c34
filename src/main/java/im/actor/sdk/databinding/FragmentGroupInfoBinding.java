/*
 * Inflates the group-info layout, whose root is a CoordinatorLayout, and binds its 27 id-bearing
 * views to public final fields. Each inflate overload ends in bind, which finds the ids one by one
 * under the root in field order. Only when all 27 are present does bind call the private
 * constructor; otherwise it throws a NullPointerException naming the first missing id. Several
 * fields use AppCompat, Material or project view classes, and bind's casts require the inflated
 * views to be those classes or their subclasses.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.AppCompatTextView;
import im.actor.sdk.view.avatar.AvatarView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the fragment_group_info views that have ids; the root is a CoordinatorLayout.
 */
public final class FragmentGroupInfoBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to CoordinatorLayout; exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by the id appBarLayout, the one field without the groupInfo prefix; like the rest, it
   * must sit beneath rootView, not be rootView.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout groupInfoCTL;

  /**
   * Typed as the project's AvatarView, so bind needs the view under groupInfoAvatarAV to be that
   * class or a subclass.
   */
  @NonNull
  public final AvatarView groupInfoAvatarAV;

  /**
   * Typed as AppCompatTextView while the other text fields are plain TextView; a plain TextView
   * under groupInfoTitleTV would make bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView groupInfoTitleTV;

  @NonNull
  public final TextView groupInfoSubtitleTV;

  @NonNull
  public final LinearLayout groupInfoDescriptionContainerLL;

  @NonNull
  public final TextView groupInfoAboutTV;

  @NonNull
  public final LinearLayout groupInfoShortNameContainerLL;

  @NonNull
  public final TextView groupInfoShortNameTV;

  @NonNull
  public final TextView groupInfoShortNameLinkTV;

  @NonNull
  public final LinearLayout groupInfoParentContainerLL;

  @NonNull
  public final LinearLayout groupInfoParentLinkLL;

  @NonNull
  public final ImageView groupInfoParentIconIV;

  @NonNull
  public final TextView groupInfoParentNameTV;

  @NonNull
  public final LinearLayout groupInfoNotificationsContLL;

  /**
   * Typed as the AppCompat SwitchCompat, not the platform Switch, so the layout must use that
   * class or a subclass under this id.
   */
  @NonNull
  public final SwitchCompat groupInfoEnableNotificationsSW;

  @NonNull
  public final LinearLayout groupInfoProjectProgressLL;

  @NonNull
  public final FrameLayout groupInfoProjectProgressContainerFL;

  @NonNull
  public final LinearLayout groupInfoExtContainerLL;

  @NonNull
  public final LinearLayout groupInfoShortcutContainerLL;

  @NonNull
  public final TextView groupInfoVoiceCallTV;

  @NonNull
  public final TextView groupInfoAddMemberTV;

  @NonNull
  public final TextView groupInfoAdministrationTV;

  @NonNull
  public final TextView groupInfoBlockedMembersTV;

  @NonNull
  public final TextView groupInfoReportTV;

  @NonNull
  public final TextView groupInfoLeaveTV;

  @NonNull
  public final FrameLayout groupInfoSharedContentFL;

  /**
   * Takes the 27 views in field order. Many share a type, such as the TextViews and LinearLayouts,
   * so two swapped arguments would still compile; the order here must match the call at the end of
   * bind one for one.
   */
  private FragmentGroupInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout groupInfoCTL, @NonNull AvatarView groupInfoAvatarAV, @NonNull AppCompatTextView groupInfoTitleTV, @NonNull TextView groupInfoSubtitleTV, @NonNull LinearLayout groupInfoDescriptionContainerLL, @NonNull TextView groupInfoAboutTV, @NonNull LinearLayout groupInfoShortNameContainerLL, @NonNull TextView groupInfoShortNameTV, @NonNull TextView groupInfoShortNameLinkTV, @NonNull LinearLayout groupInfoParentContainerLL, @NonNull LinearLayout groupInfoParentLinkLL, @NonNull ImageView groupInfoParentIconIV, @NonNull TextView groupInfoParentNameTV, @NonNull LinearLayout groupInfoNotificationsContLL, @NonNull SwitchCompat groupInfoEnableNotificationsSW, @NonNull LinearLayout groupInfoProjectProgressLL, @NonNull FrameLayout groupInfoProjectProgressContainerFL, @NonNull LinearLayout groupInfoExtContainerLL, @NonNull LinearLayout groupInfoShortcutContainerLL, @NonNull TextView groupInfoVoiceCallTV, @NonNull TextView groupInfoAddMemberTV, @NonNull TextView groupInfoAdministrationTV, @NonNull TextView groupInfoBlockedMembersTV, @NonNull TextView groupInfoReportTV, @NonNull TextView groupInfoLeaveTV, @NonNull FrameLayout groupInfoSharedContentFL) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.groupInfoCTL = groupInfoCTL;
    this.groupInfoAvatarAV = groupInfoAvatarAV;
    this.groupInfoTitleTV = groupInfoTitleTV;
    this.groupInfoSubtitleTV = groupInfoSubtitleTV;
    this.groupInfoDescriptionContainerLL = groupInfoDescriptionContainerLL;
    this.groupInfoAboutTV = groupInfoAboutTV;
    this.groupInfoShortNameContainerLL = groupInfoShortNameContainerLL;
    this.groupInfoShortNameTV = groupInfoShortNameTV;
    this.groupInfoShortNameLinkTV = groupInfoShortNameLinkTV;
    this.groupInfoParentContainerLL = groupInfoParentContainerLL;
    this.groupInfoParentLinkLL = groupInfoParentLinkLL;
    this.groupInfoParentIconIV = groupInfoParentIconIV;
    this.groupInfoParentNameTV = groupInfoParentNameTV;
    this.groupInfoNotificationsContLL = groupInfoNotificationsContLL;
    this.groupInfoEnableNotificationsSW = groupInfoEnableNotificationsSW;
    this.groupInfoProjectProgressLL = groupInfoProjectProgressLL;
    this.groupInfoProjectProgressContainerFL = groupInfoProjectProgressContainerFL;
    this.groupInfoExtContainerLL = groupInfoExtContainerLL;
    this.groupInfoShortcutContainerLL = groupInfoShortcutContainerLL;
    this.groupInfoVoiceCallTV = groupInfoVoiceCallTV;
    this.groupInfoAddMemberTV = groupInfoAddMemberTV;
    this.groupInfoAdministrationTV = groupInfoAdministrationTV;
    this.groupInfoBlockedMembersTV = groupInfoBlockedMembersTV;
    this.groupInfoReportTV = groupInfoReportTV;
    this.groupInfoLeaveTV = groupInfoLeaveTV;
    this.groupInfoSharedContentFL = groupInfoSharedContentFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, the outermost view of the inflated tree, with no cast
    // needed at the call site.
    return rootView;
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so no addView happens and the root gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams; attaching is
    // deferred to the next step.
    View root = inflater.inflate(R.layout.fragment_group_info, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break, so it carries the failed id out of the
    // block.
    int id;
    // Every null lookup breaks out of this block, skipping the return and reaching the exception
    // below; nothing is kept from the lookups that succeeded.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null for a rootView that is not a ViewGroup and searches only
      // beneath rootView, so an id on the root itself is never matched. The result is cast to the
      // declared type at this assignment, so a view of another class throws ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.groupInfoCTL;
      CollapsingToolbarLayout groupInfoCTL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoCTL == null) {
        break missingId;
      }

      id = R.id.groupInfoAvatarAV;
      AvatarView groupInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.groupInfoTitleTV;
      AppCompatTextView groupInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoSubtitleTV;
      TextView groupInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.groupInfoDescriptionContainerLL;
      LinearLayout groupInfoDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoAboutTV;
      TextView groupInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameContainerLL;
      LinearLayout groupInfoShortNameContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameTV;
      TextView groupInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.groupInfoShortNameLinkTV;
      TextView groupInfoShortNameLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortNameLinkTV == null) {
        break missingId;
      }

      id = R.id.groupInfoParentContainerLL;
      LinearLayout groupInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentLinkLL;
      LinearLayout groupInfoParentLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentLinkLL == null) {
        break missingId;
      }

      id = R.id.groupInfoParentIconIV;
      ImageView groupInfoParentIconIV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.groupInfoParentNameTV;
      TextView groupInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.groupInfoNotificationsContLL;
      LinearLayout groupInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.groupInfoEnableNotificationsSW;
      SwitchCompat groupInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressLL;
      LinearLayout groupInfoProjectProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoProjectProgressLL == null) {
        break missingId;
      }

      id = R.id.groupInfoProjectProgressContainerFL;
      FrameLayout groupInfoProjectProgressContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoProjectProgressContainerFL == null) {
        break missingId;
      }

      id = R.id.groupInfoExtContainerLL;
      LinearLayout groupInfoExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoExtContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoShortcutContainerLL;
      LinearLayout groupInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.groupInfoVoiceCallTV;
      TextView groupInfoVoiceCallTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoVoiceCallTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAddMemberTV;
      TextView groupInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.groupInfoAdministrationTV;
      TextView groupInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.groupInfoBlockedMembersTV;
      TextView groupInfoBlockedMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoBlockedMembersTV == null) {
        break missingId;
      }

      id = R.id.groupInfoReportTV;
      TextView groupInfoReportTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoReportTV == null) {
        break missingId;
      }

      // groupInfoLeaveTV is lookup 26 of 27: if it alone were missing, 25 views would be found and
      // then dropped when the exception is thrown, since none is stored until the constructor
      // runs.
      id = R.id.groupInfoLeaveTV;
      TextView groupInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoLeaveTV == null) {
        break missingId;
      }

      id = R.id.groupInfoSharedContentFL;
      FrameLayout groupInfoSharedContentFL = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoSharedContentFL == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the cast still throws ClassCastException if
      // rootView is some other ViewGroup holding the same ids.
      return new FragmentGroupInfoBinding((CoordinatorLayout) rootView, appBarLayout, groupInfoCTL, groupInfoAvatarAV, groupInfoTitleTV, groupInfoSubtitleTV, groupInfoDescriptionContainerLL, groupInfoAboutTV, groupInfoShortNameContainerLL, groupInfoShortNameTV, groupInfoShortNameLinkTV, groupInfoParentContainerLL, groupInfoParentLinkLL, groupInfoParentIconIV, groupInfoParentNameTV, groupInfoNotificationsContLL, groupInfoEnableNotificationsSW, groupInfoProjectProgressLL, groupInfoProjectProgressContainerFL, groupInfoExtContainerLL, groupInfoShortcutContainerLL, groupInfoVoiceCallTV, groupInfoAddMemberTV, groupInfoAdministrationTV, groupInfoBlockedMembersTV, groupInfoReportTV, groupInfoLeaveTV, groupInfoSharedContentFL);
    }
    // The local String shares the label's name without conflict, as labels and variables live in
    // separate namespaces; getResourceName maps the id to a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller catching this failure must catch NullPointerException, not a resource or state
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
