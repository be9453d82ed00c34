/*
 * Binds the views of the fragment_profile layout to typed final fields, so callers reach each
 * profile widget without repeating id lookups. A caller either inflates the layout through one of
 * the two inflate overloads, which then delegate to bind, or passes an already inflated root
 * straight to bind. bind looks up 25 child views in a fixed order and builds the binding only when
 * all of them are present. Otherwise it throws, naming the first id it could not find. The root
 * must be a CoordinatorLayout, and getRoot hands that same object back.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances come only from bind, since the constructor is private, so every field has been checked
 * for null before it is stored.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The inflated layout root itself; it is never looked up by id, only cast in bind, and is
   * exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public view fields are final and assigned only in the constructor, so a binding's references
   * never change after bind returns; they point into the view tree under rootView.
   */
  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView deleteChatIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final FloatingActionButton profileAddOrChatFAB;

  @NonNull
  public final AvatarView profileAvatarAV;

  @NonNull
  public final LinearLayout profileBlockLL;

  @NonNull
  public final TextView profileBlockTV;

  @NonNull
  public final LinearLayout profileContactsContainerLL;

  @NonNull
  public final LinearLayout profileDeleteChatLL;

  @NonNull
  public final TextView profileDeleteChatTitleTV;

  @NonNull
  public final SwitchCompat profileEnableNotificationsSC;

  @NonNull
  public final LinearLayout profileExtContainerLL;

  @NonNull
  public final TextView profileLastSeenTV;

  @NonNull
  public final DividerView profileMessageDV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final LinearLayout profileNewMessageLL;

  @NonNull
  public final LinearLayout profileNotificationsLL;

  @NonNull
  public final LinearLayout profileNotificationsPickerLL;

  @NonNull
  public final LinearLayout profileReportActionLL;

  @NonNull
  public final DividerView profileVideoCallDV;

  @NonNull
  public final LinearLayout profileVideoCallLL;

  @NonNull
  public final LinearLayout profileVoiceCallLL;

  @NonNull
  public final AppCompatImageView reportActionIcon;

  @NonNull
  public final TextView settingsNotificationsPickerTitle;

  /**
   * Only bind calls this, passing the views in parameter order; swapping two parameters of the
   * same type, such as two LinearLayouts, would still compile but would bind the fields to the
   * wrong views.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout avatarContainer, @NonNull LinearLayout container,
      @NonNull ImageView deleteChatIcon, @NonNull DividerView divider,
      @NonNull FloatingActionButton profileAddOrChatFAB, @NonNull AvatarView profileAvatarAV,
      @NonNull LinearLayout profileBlockLL, @NonNull TextView profileBlockTV,
      @NonNull LinearLayout profileContactsContainerLL, @NonNull LinearLayout profileDeleteChatLL,
      @NonNull TextView profileDeleteChatTitleTV,
      @NonNull SwitchCompat profileEnableNotificationsSC,
      @NonNull LinearLayout profileExtContainerLL, @NonNull TextView profileLastSeenTV,
      @NonNull DividerView profileMessageDV, @NonNull TextView profileNameTV,
      @NonNull LinearLayout profileNewMessageLL, @NonNull LinearLayout profileNotificationsLL,
      @NonNull LinearLayout profileNotificationsPickerLL,
      @NonNull LinearLayout profileReportActionLL, @NonNull DividerView profileVideoCallDV,
      @NonNull LinearLayout profileVideoCallLL, @NonNull LinearLayout profileVoiceCallLL,
      @NonNull AppCompatImageView reportActionIcon, @NonNull TextView settingsNotificationsPickerTitle) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.container = container;
    this.deleteChatIcon = deleteChatIcon;
    this.divider = divider;
    this.profileAddOrChatFAB = profileAddOrChatFAB;
    this.profileAvatarAV = profileAvatarAV;
    this.profileBlockLL = profileBlockLL;
    this.profileBlockTV = profileBlockTV;
    this.profileContactsContainerLL = profileContactsContainerLL;
    this.profileDeleteChatLL = profileDeleteChatLL;
    this.profileDeleteChatTitleTV = profileDeleteChatTitleTV;
    this.profileEnableNotificationsSC = profileEnableNotificationsSC;
    this.profileExtContainerLL = profileExtContainerLL;
    this.profileLastSeenTV = profileLastSeenTV;
    this.profileMessageDV = profileMessageDV;
    this.profileNameTV = profileNameTV;
    this.profileNewMessageLL = profileNewMessageLL;
    this.profileNotificationsLL = profileNotificationsLL;
    this.profileNotificationsPickerLL = profileNotificationsPickerLL;
    this.profileReportActionLL = profileReportActionLL;
    this.profileVideoCallDV = profileVideoCallDV;
    this.profileVideoCallLL = profileVideoCallLL;
    this.profileVoiceCallLL = profileVoiceCallLL;
    this.reportActionIcon = reportActionIcon;
    this.settingsNotificationsPickerTitle = settingsNotificationsPickerTitle;
  }

  /**
   * Satisfies ViewBinding by returning the CoordinatorLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout parameters declared on the XML root are not resolved against
   * any container; this is the same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root rather
    // than the parent, and parent, when non-null, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so if bind throws for a missing view, the root
    // stays added to parent.
    return bind(root);
  }

  /**
   * Works on any root that already contains the fragment_profile ids, whether it came from inflate
   * or was inflated elsewhere; it either returns a fully populated binding or throws, and never
   * returns null.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the failed id; a complete run returns from inside the block, so the lines after it
    // run only on failure.
    missingId: {
      // Lookups run in field order and stop at the first missing view: if avatarContainer is found
      // but container is not, id is R.id.container at the break and only that name is reported,
      // even when later views are missing too.
      id = R.id.avatarContainer;
      // findChildViewById searches the root's descendants and yields null when none carries the
      // id; a match of another class fails with ClassCastException at this assignment instead of
      // reaching the null check.
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteChatIcon;
      ImageView deleteChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteChatIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profileAddOrChatFAB;
      FloatingActionButton profileAddOrChatFAB = ViewBindings.findChildViewById(rootView, id);
      if (profileAddOrChatFAB == null) {
        break missingId;
      }

      id = R.id.profileAvatarAV;
      AvatarView profileAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarAV == null) {
        break missingId;
      }

      id = R.id.profileBlockLL;
      LinearLayout profileBlockLL = ViewBindings.findChildViewById(rootView, id);
      if (profileBlockLL == null) {
        break missingId;
      }

      id = R.id.profileBlockTV;
      TextView profileBlockTV = ViewBindings.findChildViewById(rootView, id);
      if (profileBlockTV == null) {
        break missingId;
      }

      id = R.id.profileContactsContainerLL;
      LinearLayout profileContactsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileContactsContainerLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatLL;
      LinearLayout profileDeleteChatLL = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteChatLL == null) {
        break missingId;
      }

      id = R.id.profileDeleteChatTitleTV;
      TextView profileDeleteChatTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteChatTitleTV == null) {
        break missingId;
      }

      id = R.id.profileEnableNotificationsSC;
      SwitchCompat profileEnableNotificationsSC = ViewBindings.findChildViewById(rootView, id);
      if (profileEnableNotificationsSC == null) {
        break missingId;
      }

      id = R.id.profileExtContainerLL;
      LinearLayout profileExtContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileExtContainerLL == null) {
        break missingId;
      }

      id = R.id.profileLastSeenTV;
      TextView profileLastSeenTV = ViewBindings.findChildViewById(rootView, id);
      if (profileLastSeenTV == null) {
        break missingId;
      }

      id = R.id.profileMessageDV;
      DividerView profileMessageDV = ViewBindings.findChildViewById(rootView, id);
      if (profileMessageDV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.profileNewMessageLL;
      LinearLayout profileNewMessageLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNewMessageLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsLL;
      LinearLayout profileNotificationsLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationsLL == null) {
        break missingId;
      }

      id = R.id.profileNotificationsPickerLL;
      LinearLayout profileNotificationsPickerLL = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationsPickerLL == null) {
        break missingId;
      }

      id = R.id.profileReportActionLL;
      LinearLayout profileReportActionLL = ViewBindings.findChildViewById(rootView, id);
      if (profileReportActionLL == null) {
        break missingId;
      }

      id = R.id.profileVideoCallDV;
      DividerView profileVideoCallDV = ViewBindings.findChildViewById(rootView, id);
      if (profileVideoCallDV == null) {
        break missingId;
      }

      id = R.id.profileVideoCallLL;
      LinearLayout profileVideoCallLL = ViewBindings.findChildViewById(rootView, id);
      if (profileVideoCallLL == null) {
        break missingId;
      }

      id = R.id.profileVoiceCallLL;
      LinearLayout profileVoiceCallLL = ViewBindings.findChildViewById(rootView, id);
      if (profileVoiceCallLL == null) {
        break missingId;
      }

      // Snake_case layout ids such as report_action_icon feed camelCase fields; the lookup uses
      // the id exactly as the layout spells it.
      id = R.id.report_action_icon;
      AppCompatImageView reportActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportActionIcon == null) {
        break missingId;
      }

      id = R.id.settings_notifications_picker_title;
      TextView settingsNotificationsPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsPickerTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; a root of any other class throws
      // ClassCastException here, even after all 25 lookups have succeeded.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, avatarContainer, container,
          deleteChatIcon, divider, profileAddOrChatFAB, profileAvatarAV, profileBlockLL,
          profileBlockTV, profileContactsContainerLL, profileDeleteChatLL, profileDeleteChatTitleTV,
          profileEnableNotificationsSC, profileExtContainerLL, profileLastSeenTV, profileMessageDV,
          profileNameTV, profileNewMessageLL, profileNotificationsLL, profileNotificationsPickerLL,
          profileReportActionLL, profileVideoCallDV, profileVideoCallLL, profileVoiceCallLL,
          reportActionIcon, settingsNotificationsPickerTitle);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps bind's @NonNull contract; the message ends with
    // the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
