/*
 * Binds the fragment_project_info layout to an object holding twenty-seven child views and the
 * CoordinatorLayout root. Both inflate overloads build the tree from
 * R.layout.fragment_project_info and call bind, the only caller of the private constructor. bind
 * looks up each child by id in a fixed order, leaves the labeled block at the first one not found,
 * and throws naming that id. When all are found, it casts the root and passes everything to the
 * constructor. The constructor stores the views in final fields that callers read directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import im.actor.sdk.view.avatar.AvatarView;

import im.actor.sdk.R;

/**
 * Holds the fragment_project_info views that have ids; the root is a CoordinatorLayout.
 */
public final class FragmentProjectInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot under the narrowed type CoordinatorLayout; bind casts the given root to it
   * only after all child lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AvatarView projectInfoAvatarAV;

  /**
   * Typed as AppCompatTextView, unlike the other text fields. The view under this id must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView projectInfoTitleTV;

  @NonNull
  public final TextView projectInfoSubtitleTV;

  /**
   * Carries an id without the projectInfo prefix, so bind looks it up as R.id.basicInfoArrow.
   */
  @NonNull
  public final ImageView basicInfoArrow;

  @NonNull
  public final LinearLayout projectInfoDescriptionContainerLL;

  @NonNull
  public final TextView projectInfoAboutTV;

  @NonNull
  public final LinearLayout projectInfoShortNameContainerLL;

  @NonNull
  public final TextView projectInfoShortNameTV;

  @NonNull
  public final LinearLayout projectInfoShortNameLinkContainerLL;

  @NonNull
  public final TextView projectInfoShortNameLinkTV;

  @NonNull
  public final LinearLayout projectInfoParentContainerLL;

  /**
   * One of only two ImageView fields; bind requires the view under this id to be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView projectInfoParentIconIV;

  @NonNull
  public final TextView projectInfoParentNameTV;

  @NonNull
  public final LinearLayout projectInfoNotificationsContLL;

  /**
   * A view under this id that is not a SwitchCompat or a subclass fails in bind with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final SwitchCompat projectInfoEnableNotificationsSW;

  @NonNull
  public final LinearLayout projectInfoProjectProgressLL;

  @NonNull
  public final LinearLayout projectExtContainerLL;

  @NonNull
  public final LinearLayout projectInfoShortcutContainerLL;

  @NonNull
  public final TextView projectInfoAddMemberTV;

  @NonNull
  public final TextView projectInfoAdministrationTV;

  @NonNull
  public final TextView projectInfoGeneralSettingsTV;

  @NonNull
  public final TextView projectInfoAdvancedSettingsTV;

  @NonNull
  public final TextView projectInfoListsTV;

  @NonNull
  public final TextView projectInfoTagsTV;

  @NonNull
  public final TextView projectInfoReportTV;

  @NonNull
  public final TextView projectInfoLeaveTV;

  /**
   * Performs no checks and only copies each argument into the field of the same name; it relies on
   * bind having found every view.
   */
  private FragmentProjectInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull AvatarView projectInfoAvatarAV, @NonNull AppCompatTextView projectInfoTitleTV, @NonNull TextView projectInfoSubtitleTV, @NonNull ImageView basicInfoArrow, @NonNull LinearLayout projectInfoDescriptionContainerLL, @NonNull TextView projectInfoAboutTV, @NonNull LinearLayout projectInfoShortNameContainerLL, @NonNull TextView projectInfoShortNameTV, @NonNull LinearLayout projectInfoShortNameLinkContainerLL, @NonNull TextView projectInfoShortNameLinkTV, @NonNull LinearLayout projectInfoParentContainerLL, @NonNull ImageView projectInfoParentIconIV, @NonNull TextView projectInfoParentNameTV, @NonNull LinearLayout projectInfoNotificationsContLL, @NonNull SwitchCompat projectInfoEnableNotificationsSW, @NonNull LinearLayout projectInfoProjectProgressLL, @NonNull LinearLayout projectExtContainerLL, @NonNull LinearLayout projectInfoShortcutContainerLL, @NonNull TextView projectInfoAddMemberTV, @NonNull TextView projectInfoAdministrationTV, @NonNull TextView projectInfoGeneralSettingsTV, @NonNull TextView projectInfoAdvancedSettingsTV, @NonNull TextView projectInfoListsTV, @NonNull TextView projectInfoTagsTV, @NonNull TextView projectInfoReportTV, @NonNull TextView projectInfoLeaveTV) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.projectInfoAvatarAV = projectInfoAvatarAV;
    this.projectInfoTitleTV = projectInfoTitleTV;
    this.projectInfoSubtitleTV = projectInfoSubtitleTV;
    this.basicInfoArrow = basicInfoArrow;
    this.projectInfoDescriptionContainerLL = projectInfoDescriptionContainerLL;
    this.projectInfoAboutTV = projectInfoAboutTV;
    this.projectInfoShortNameContainerLL = projectInfoShortNameContainerLL;
    this.projectInfoShortNameTV = projectInfoShortNameTV;
    this.projectInfoShortNameLinkContainerLL = projectInfoShortNameLinkContainerLL;
    this.projectInfoShortNameLinkTV = projectInfoShortNameLinkTV;
    this.projectInfoParentContainerLL = projectInfoParentContainerLL;
    this.projectInfoParentIconIV = projectInfoParentIconIV;
    this.projectInfoParentNameTV = projectInfoParentNameTV;
    this.projectInfoNotificationsContLL = projectInfoNotificationsContLL;
    this.projectInfoEnableNotificationsSW = projectInfoEnableNotificationsSW;
    this.projectInfoProjectProgressLL = projectInfoProjectProgressLL;
    this.projectExtContainerLL = projectExtContainerLL;
    this.projectInfoShortcutContainerLL = projectInfoShortcutContainerLL;
    this.projectInfoAddMemberTV = projectInfoAddMemberTV;
    this.projectInfoAdministrationTV = projectInfoAdministrationTV;
    this.projectInfoGeneralSettingsTV = projectInfoGeneralSettingsTV;
    this.projectInfoAdvancedSettingsTV = projectInfoAdvancedSettingsTV;
    this.projectInfoListsTV = projectInfoListsTV;
    this.projectInfoTagsTV = projectInfoTagsTV;
    this.projectInfoReportTV = projectInfoReportTV;
    this.projectInfoLeaveTV = projectInfoLeaveTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the result is detached and the layout's root
    // receives no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false so the inflater returns the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_project_info, parent, false);
    // parent must be non-null when attachToParent is true. The root is added before bind runs, so
    // a failed bind leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectInfoBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block used as an early exit: a break skips the remaining lookups and the return, and
    // lands on the error code below.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches beneath rootView, not the root itself, and casts its generic
      // result to the declared type here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.projectInfoAvatarAV;
      AvatarView projectInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoAvatarAV == null) {
        break missingId;
      }

      id = R.id.projectInfoTitleTV;
      AppCompatTextView projectInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.projectInfoSubtitleTV;
      TextView projectInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoSubtitleTV == null) {
        break missingId;
      }

      id = R.id.basicInfoArrow;
      ImageView basicInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoArrow == null) {
        break missingId;
      }

      // The container and the text view inside it are looked up separately, so both ids must be
      // present even though they may be nested in the layout.
      id = R.id.projectInfoDescriptionContainerLL;
      LinearLayout projectInfoDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoAboutTV;
      TextView projectInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoAboutTV == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameContainerLL;
      LinearLayout projectInfoShortNameContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoShortNameContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameTV;
      TextView projectInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoShortNameTV == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameLinkContainerLL;
      LinearLayout projectInfoShortNameLinkContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoShortNameLinkContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortNameLinkTV;
      TextView projectInfoShortNameLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoShortNameLinkTV == null) {
        break missingId;
      }

      id = R.id.projectInfoParentContainerLL;
      LinearLayout projectInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoParentContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoParentIconIV;
      ImageView projectInfoParentIconIV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoParentIconIV == null) {
        break missingId;
      }

      id = R.id.projectInfoParentNameTV;
      TextView projectInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoParentNameTV == null) {
        break missingId;
      }

      id = R.id.projectInfoNotificationsContLL;
      LinearLayout projectInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoNotificationsContLL == null) {
        break missingId;
      }

      id = R.id.projectInfoEnableNotificationsSW;
      SwitchCompat projectInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoEnableNotificationsSW == null) {
        break missingId;
      }

      id = R.id.projectInfoProjectProgressLL;
      LinearLayout projectInfoProjectProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoProjectProgressLL == null) {
        break missingId;
      }

      // Uses the projectExt prefix rather than projectInfo; the id in the layout must match
      // exactly.
      id = R.id.projectExtContainerLL;
      LinearLayout projectExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExtContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoShortcutContainerLL;
      LinearLayout projectInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoShortcutContainerLL == null) {
        break missingId;
      }

      id = R.id.projectInfoAddMemberTV;
      TextView projectInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoAddMemberTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAdministrationTV;
      TextView projectInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoAdministrationTV == null) {
        break missingId;
      }

      id = R.id.projectInfoGeneralSettingsTV;
      TextView projectInfoGeneralSettingsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoGeneralSettingsTV == null) {
        break missingId;
      }

      id = R.id.projectInfoAdvancedSettingsTV;
      TextView projectInfoAdvancedSettingsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoAdvancedSettingsTV == null) {
        break missingId;
      }

      // Example: if projectInfoListsTV were absent, every lookup through
      // projectInfoAdvancedSettingsTV succeeds and id holds R.id.projectInfoListsTV at this break.
      // The thrown message ends with that id's resource name, and tags, report and leave are never
      // checked.
      id = R.id.projectInfoListsTV;
      TextView projectInfoListsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoListsTV == null) {
        break missingId;
      }

      id = R.id.projectInfoTagsTV;
      TextView projectInfoTagsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoTagsTV == null) {
        break missingId;
      }

      id = R.id.projectInfoReportTV;
      TextView projectInfoReportTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoReportTV == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-seven views were found.
      id = R.id.projectInfoLeaveTV;
      TextView projectInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoLeaveTV == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Many parameters share the TextView
      // or LinearLayout type, so a swap would compile but bind the wrong views.
      return new FragmentProjectInfoBinding((CoordinatorLayout) rootView, appBarLayout, projectInfoAvatarAV, projectInfoTitleTV, projectInfoSubtitleTV, basicInfoArrow, projectInfoDescriptionContainerLL, projectInfoAboutTV, projectInfoShortNameContainerLL, projectInfoShortNameTV, projectInfoShortNameLinkContainerLL, projectInfoShortNameLinkTV, projectInfoParentContainerLL, projectInfoParentIconIV, projectInfoParentNameTV, projectInfoNotificationsContLL, projectInfoEnableNotificationsSW, projectInfoProjectProgressLL, projectExtContainerLL, projectInfoShortcutContainerLL, projectInfoAddMemberTV, projectInfoAdministrationTV, projectInfoGeneralSettingsTV, projectInfoAdvancedSettingsTV, projectInfoListsTV, projectInfoTagsTV, projectInfoReportTV, projectInfoLeaveTV);
    }
    // getResourceName converts the numeric id to its full package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, the same type used by the other bindings
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
