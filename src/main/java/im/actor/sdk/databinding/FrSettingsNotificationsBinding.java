/*
 * Binds the notification settings layout to typed fields, so callers can reach its checkboxes,
 * text views and row containers without doing their own id lookups. Both inflate overloads inflate
 * the layout detached and pass its root to bind. bind looks up each child by id in a fixed order
 * and hands the results to the private constructor. The root must be a ScrollView, and it is
 * stored twice: as the value getRoot returns and as scrollContainer. A missing child stops bind
 * with a NullPointerException naming that child's resource, so a binding with a null field is
 * never returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FrSettingsNotificationsBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot. It is the same object as scrollContainer.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout batteryOptContLL;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class that carries this id. The
   * other fields need their declared class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final View batteryOptDividerDV;

  @NonNull
  public final LinearLayout conversationTonesCont;

  @NonNull
  public final CheckBox disableBatteryOptCB;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final CheckBox enableConversationTones;

  @NonNull
  public final CheckBox enableGroup;

  @NonNull
  public final CheckBox enableGroupMentions;

  @NonNull
  public final CheckBox enableSound;

  @NonNull
  public final CheckBox enableTitles;

  @NonNull
  public final CheckBox enableVibration;

  @NonNull
  public final LinearLayout groupCont;

  @NonNull
  public final LinearLayout groupMentionsCont;

  /**
   * Not looked up by id: bind sets it to the root itself, so it always refers to the same
   * ScrollView as rootView.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView settingsConversationTonesHint;

  @NonNull
  public final TextView settingsConversationTonesTitle;

  @NonNull
  public final TextView settingsGroupHint;

  @NonNull
  public final TextView settingsGroupMentionsHint;

  @NonNull
  public final TextView settingsGroupMentionsTitle;

  @NonNull
  public final TextView settingsGroupTitle;

  @NonNull
  public final TextView settingsSoundHint;

  @NonNull
  public final TextView settingsSoundPickerHint;

  @NonNull
  public final TextView settingsSoundPickerTitle;

  @NonNull
  public final TextView settingsSoundTitle;

  @NonNull
  public final TextView settingsTitlesHint;

  @NonNull
  public final TextView settingsTitlesTitle;

  @NonNull
  public final TextView settingsVibrationHint;

  @NonNull
  public final TextView settingsVibrationTitle;

  @NonNull
  public final LinearLayout soundCont;

  @NonNull
  public final LinearLayout soundPickerCont;

  @NonNull
  public final LinearLayout titlesCont;

  @NonNull
  public final LinearLayout vibrationCont;

  /**
   * Private, so bind is the only way to get an instance, and each field is set once here and never
   * changes. Arguments are positional and many share a type, so a swapped pair would still
   * compile; the call in bind must keep this exact order.
   */
  private FrSettingsNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout batteryOptContLL, @NonNull View batteryOptDividerDV,
      @NonNull LinearLayout conversationTonesCont, @NonNull CheckBox disableBatteryOptCB,
      @NonNull DividerView divider, @NonNull CheckBox enableConversationTones,
      @NonNull CheckBox enableGroup, @NonNull CheckBox enableGroupMentions,
      @NonNull CheckBox enableSound, @NonNull CheckBox enableTitles,
      @NonNull CheckBox enableVibration, @NonNull LinearLayout groupCont,
      @NonNull LinearLayout groupMentionsCont, @NonNull ScrollView scrollContainer,
      @NonNull TextView settingsConversationTonesHint,
      @NonNull TextView settingsConversationTonesTitle, @NonNull TextView settingsGroupHint,
      @NonNull TextView settingsGroupMentionsHint, @NonNull TextView settingsGroupMentionsTitle,
      @NonNull TextView settingsGroupTitle, @NonNull TextView settingsSoundHint,
      @NonNull TextView settingsSoundPickerHint, @NonNull TextView settingsSoundPickerTitle,
      @NonNull TextView settingsSoundTitle, @NonNull TextView settingsTitlesHint,
      @NonNull TextView settingsTitlesTitle, @NonNull TextView settingsVibrationHint,
      @NonNull TextView settingsVibrationTitle, @NonNull LinearLayout soundCont,
      @NonNull LinearLayout soundPickerCont, @NonNull LinearLayout titlesCont,
      @NonNull LinearLayout vibrationCont) {
    this.rootView = rootView;
    this.batteryOptContLL = batteryOptContLL;
    this.batteryOptDividerDV = batteryOptDividerDV;
    this.conversationTonesCont = conversationTonesCont;
    this.disableBatteryOptCB = disableBatteryOptCB;
    this.divider = divider;
    this.enableConversationTones = enableConversationTones;
    this.enableGroup = enableGroup;
    this.enableGroupMentions = enableGroupMentions;
    this.enableSound = enableSound;
    this.enableTitles = enableTitles;
    this.enableVibration = enableVibration;
    this.groupCont = groupCont;
    this.groupMentionsCont = groupMentionsCont;
    this.scrollContainer = scrollContainer;
    this.settingsConversationTonesHint = settingsConversationTonesHint;
    this.settingsConversationTonesTitle = settingsConversationTonesTitle;
    this.settingsGroupHint = settingsGroupHint;
    this.settingsGroupMentionsHint = settingsGroupMentionsHint;
    this.settingsGroupMentionsTitle = settingsGroupMentionsTitle;
    this.settingsGroupTitle = settingsGroupTitle;
    this.settingsSoundHint = settingsSoundHint;
    this.settingsSoundPickerHint = settingsSoundPickerHint;
    this.settingsSoundPickerTitle = settingsSoundPickerTitle;
    this.settingsSoundTitle = settingsSoundTitle;
    this.settingsTitlesHint = settingsTitlesHint;
    this.settingsTitlesTitle = settingsTitlesTitle;
    this.settingsVibrationHint = settingsVibrationHint;
    this.settingsVibrationTitle = settingsVibrationTitle;
    this.soundCont = soundCont;
    this.soundPickerCont = soundPickerCont;
    this.titlesCont = titlesCont;
    this.vibrationCont = vibrationCont;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching. Without a parent, the
   * root's layout attributes are not turned into layout params.
   */
  @NonNull
  public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. That root is what bind needs. When a parent is given, it only supplies layout params
    // for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fr_settings_notifications, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing child, a root that was added above stays attached to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only ones coming from inflate. The
   * root must be a ScrollView, or the casts below throw ClassCastException once the lookups before
   * them succeed.
   */
  @NonNull
  public static FrSettingsNotificationsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. A full
    // success returns from inside the block, so the code past it runs only on failure.
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing view is
      // reported. Example: if both enableSound and vibrationCont are absent, the message names
      // enableSound, and vibrationCont is never searched for.
      id = R.id.batteryOptContLL;
      LinearLayout batteryOptContLL = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptContLL == null) {
        break missingId;
      }

      id = R.id.batteryOptDividerDV;
      View batteryOptDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptDividerDV == null) {
        break missingId;
      }

      id = R.id.conversationTonesCont;
      LinearLayout conversationTonesCont = ViewBindings.findChildViewById(rootView, id);
      if (conversationTonesCont == null) {
        break missingId;
      }

      id = R.id.disableBatteryOptCB;
      CheckBox disableBatteryOptCB = ViewBindings.findChildViewById(rootView, id);
      if (disableBatteryOptCB == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enableConversationTones;
      CheckBox enableConversationTones = ViewBindings.findChildViewById(rootView, id);
      if (enableConversationTones == null) {
        break missingId;
      }

      id = R.id.enableGroup;
      CheckBox enableGroup = ViewBindings.findChildViewById(rootView, id);
      if (enableGroup == null) {
        break missingId;
      }

      id = R.id.enableGroupMentions;
      CheckBox enableGroupMentions = ViewBindings.findChildViewById(rootView, id);
      if (enableGroupMentions == null) {
        break missingId;
      }

      id = R.id.enableSound;
      CheckBox enableSound = ViewBindings.findChildViewById(rootView, id);
      if (enableSound == null) {
        break missingId;
      }

      id = R.id.enableTitles;
      CheckBox enableTitles = ViewBindings.findChildViewById(rootView, id);
      if (enableTitles == null) {
        break missingId;
      }

      id = R.id.enableVibration;
      CheckBox enableVibration = ViewBindings.findChildViewById(rootView, id);
      if (enableVibration == null) {
        break missingId;
      }

      id = R.id.groupCont;
      LinearLayout groupCont = ViewBindings.findChildViewById(rootView, id);
      if (groupCont == null) {
        break missingId;
      }

      id = R.id.groupMentionsCont;
      LinearLayout groupMentionsCont = ViewBindings.findChildViewById(rootView, id);
      if (groupMentionsCont == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so this step cannot fail by a
      // missing id. If the root is not a ScrollView, the cast throws ClassCastException here
      // rather than the NullPointerException below.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.settings_conversation_tones_hint;
      TextView settingsConversationTonesHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsConversationTonesHint == null) {
        break missingId;
      }

      id = R.id.settings_conversation_tones_title;
      TextView settingsConversationTonesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsConversationTonesTitle == null) {
        break missingId;
      }

      id = R.id.settings_group_hint;
      TextView settingsGroupHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsGroupHint == null) {
        break missingId;
      }

      id = R.id.settings_group_mentions_hint;
      TextView settingsGroupMentionsHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsGroupMentionsHint == null) {
        break missingId;
      }

      id = R.id.settings_group_mentions_title;
      TextView settingsGroupMentionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsGroupMentionsTitle == null) {
        break missingId;
      }

      id = R.id.settings_group_title;
      TextView settingsGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsGroupTitle == null) {
        break missingId;
      }

      id = R.id.settings_sound_hint;
      TextView settingsSoundHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsSoundHint == null) {
        break missingId;
      }

      id = R.id.settings_sound_picker_hint;
      TextView settingsSoundPickerHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsSoundPickerHint == null) {
        break missingId;
      }

      id = R.id.settings_sound_picker_title;
      TextView settingsSoundPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSoundPickerTitle == null) {
        break missingId;
      }

      id = R.id.settings_sound_title;
      TextView settingsSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSoundTitle == null) {
        break missingId;
      }

      id = R.id.settings_titles_hint;
      TextView settingsTitlesHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitlesHint == null) {
        break missingId;
      }

      id = R.id.settings_titles_title;
      TextView settingsTitlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitlesTitle == null) {
        break missingId;
      }

      id = R.id.settings_vibration_hint;
      TextView settingsVibrationHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsVibrationHint == null) {
        break missingId;
      }

      id = R.id.settings_vibration_title;
      TextView settingsVibrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsVibrationTitle == null) {
        break missingId;
      }

      id = R.id.soundCont;
      LinearLayout soundCont = ViewBindings.findChildViewById(rootView, id);
      if (soundCont == null) {
        break missingId;
      }

      id = R.id.soundPickerCont;
      LinearLayout soundPickerCont = ViewBindings.findChildViewById(rootView, id);
      if (soundPickerCont == null) {
        break missingId;
      }

      id = R.id.titlesCont;
      LinearLayout titlesCont = ViewBindings.findChildViewById(rootView, id);
      if (titlesCont == null) {
        break missingId;
      }

      id = R.id.vibrationCont;
      LinearLayout vibrationCont = ViewBindings.findChildViewById(rootView, id);
      if (vibrationCont == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned a view. The root is cast again for rootView, so
      // rootView and scrollContainer end up as the same object.
      return new FrSettingsNotificationsBinding((ScrollView) rootView, batteryOptContLL,
          batteryOptDividerDV, conversationTonesCont, disableBatteryOptCB, divider,
          enableConversationTones, enableGroup, enableGroupMentions, enableSound, enableTitles,
          enableVibration, groupCont, groupMentionsCont, scrollContainer,
          settingsConversationTonesHint, settingsConversationTonesTitle, settingsGroupHint,
          settingsGroupMentionsHint, settingsGroupMentionsTitle, settingsGroupTitle,
          settingsSoundHint, settingsSoundPickerHint, settingsSoundPickerTitle, settingsSoundTitle,
          settingsTitlesHint, settingsTitlesTitle, settingsVibrationHint, settingsVibrationTitle,
          soundCont, soundPickerCont, titlesCont, vibrationCont);
    }
    // Only a break gets here, and id still holds the value assigned just before the failed lookup,
    // which is the missing view's id. getResourceName turns it into the package:type/entry form,
    // for example ending in id/enableSound.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads get
    // either a fully filled binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
