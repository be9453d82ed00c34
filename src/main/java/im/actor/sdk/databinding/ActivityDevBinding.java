/*
 * Binds a scrolling layout of nineteen controls (buttons, text inputs, a label and a checkbox) to
 * public final fields so an activity can reach them without repeated findViewById calls. The
 * inflate overloads build the tree from R.layout.activity_dev and pass it to bind. bind resolves
 * each control by id in a fixed sequence and either returns a fully populated binding or throws on
 * the first id it cannot find. Fields never change after construction, so a binding stays tied to
 * the one view tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ActivityDevBinding implements ViewBinding {
  /**
   * The root ScrollView, reached through getRoot; it is the same object passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addReminder;

  @NonNull
  public final TextView analyticsEventsLog;

  @NonNull
  public final Button btnDatabase;

  @NonNull
  public final Button btnEditWalletInfo;

  @NonNull
  public final Button btnShowCurrentEvents;

  @NonNull
  public final Button btnShowLog;

  @NonNull
  public final Button btnSlider;

  @NonNull
  public final Button deletePeerBtn;

  /**
   * Typed as the Material TextInputEditText subclass, so callers can use its API without casting;
   * the view in the layout must be that class or a subclass.
   */
  @NonNull
  public final TextInputEditText deletePeerIds;

  @NonNull
  public final Button seenBtn;

  @NonNull
  public final TextInputEditText seenPeerId;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextInputEditText sendPeerIds;

  @NonNull
  public final Button streamBT;

  @NonNull
  public final EditText streamLinkET;

  /**
   * Typed as AppCompatCheckBox; a plain CheckBox with this id would make the lookup in bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox toggleLogCB;

  @NonNull
  public final Button webViewClearCacheBT;

  @NonNull
  public final Button webViewLinkBT;

  @NonNull
  public final EditText webViewLinkET;

  /**
   * The arguments are positional and many share the type Button, so swapping two of them still
   * compiles but binds fields to the wrong views; bind passes them in declaration order.
   */
  private ActivityDevBinding(@NonNull ScrollView rootView, @NonNull Button addReminder,
      @NonNull TextView analyticsEventsLog, @NonNull Button btnDatabase,
      @NonNull Button btnEditWalletInfo, @NonNull Button btnShowCurrentEvents,
      @NonNull Button btnShowLog, @NonNull Button btnSlider, @NonNull Button deletePeerBtn,
      @NonNull TextInputEditText deletePeerIds, @NonNull Button seenBtn,
      @NonNull TextInputEditText seenPeerId, @NonNull Button sendBtn,
      @NonNull TextInputEditText sendPeerIds, @NonNull Button streamBT,
      @NonNull EditText streamLinkET, @NonNull AppCompatCheckBox toggleLogCB,
      @NonNull Button webViewClearCacheBT, @NonNull Button webViewLinkBT,
      @NonNull EditText webViewLinkET) {
    this.rootView = rootView;
    this.addReminder = addReminder;
    this.analyticsEventsLog = analyticsEventsLog;
    this.btnDatabase = btnDatabase;
    this.btnEditWalletInfo = btnEditWalletInfo;
    this.btnShowCurrentEvents = btnShowCurrentEvents;
    this.btnShowLog = btnShowLog;
    this.btnSlider = btnSlider;
    this.deletePeerBtn = deletePeerBtn;
    this.deletePeerIds = deletePeerIds;
    this.seenBtn = seenBtn;
    this.seenPeerId = seenPeerId;
    this.sendBtn = sendBtn;
    this.sendPeerIds = sendPeerIds;
    this.streamBT = streamBT;
    this.streamLinkET = streamLinkET;
    this.toggleLogCB = toggleLogCB;
    this.webViewClearCacheBT = webViewClearCacheBT;
    this.webViewLinkBT = webViewLinkBT;
    this.webViewLinkET = webViewLinkET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the returned view the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the same order as the fields, so when two ids are missing the error reports
    // only the earlier one, for example addReminder before webViewLinkET.
    missingId: {
      id = R.id.addReminder;
      // Each search runs under rootView's children; a view with the right id but the wrong class
      // fails the assignment with ClassCastException rather than breaking out.
      Button addReminder = ViewBindings.findChildViewById(rootView, id);
      if (addReminder == null) {
        break missingId;
      }

      id = R.id.analyticsEventsLog;
      TextView analyticsEventsLog = ViewBindings.findChildViewById(rootView, id);
      if (analyticsEventsLog == null) {
        break missingId;
      }

      id = R.id.btnDatabase;
      Button btnDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnDatabase == null) {
        break missingId;
      }

      id = R.id.btnEditWalletInfo;
      Button btnEditWalletInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditWalletInfo == null) {
        break missingId;
      }

      id = R.id.btnShowCurrentEvents;
      Button btnShowCurrentEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCurrentEvents == null) {
        break missingId;
      }

      id = R.id.btnShowLog;
      Button btnShowLog = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLog == null) {
        break missingId;
      }

      id = R.id.btnSlider;
      Button btnSlider = ViewBindings.findChildViewById(rootView, id);
      if (btnSlider == null) {
        break missingId;
      }

      id = R.id.deletePeerBtn;
      Button deletePeerBtn = ViewBindings.findChildViewById(rootView, id);
      if (deletePeerBtn == null) {
        break missingId;
      }

      // deletePeerIds, seenPeerId and sendPeerIds are looked up as TextInputEditText, while
      // streamLinkET and webViewLinkET below are plain EditText, so the layout must use those
      // exact kinds of view.
      id = R.id.deletePeerIds;
      TextInputEditText deletePeerIds = ViewBindings.findChildViewById(rootView, id);
      if (deletePeerIds == null) {
        break missingId;
      }

      id = R.id.seenBtn;
      Button seenBtn = ViewBindings.findChildViewById(rootView, id);
      if (seenBtn == null) {
        break missingId;
      }

      id = R.id.seenPeerId;
      TextInputEditText seenPeerId = ViewBindings.findChildViewById(rootView, id);
      if (seenPeerId == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sendPeerIds;
      TextInputEditText sendPeerIds = ViewBindings.findChildViewById(rootView, id);
      if (sendPeerIds == null) {
        break missingId;
      }

      id = R.id.streamBT;
      Button streamBT = ViewBindings.findChildViewById(rootView, id);
      if (streamBT == null) {
        break missingId;
      }

      id = R.id.streamLinkET;
      EditText streamLinkET = ViewBindings.findChildViewById(rootView, id);
      if (streamLinkET == null) {
        break missingId;
      }

      // toggleLogCB is the only checkbox; its lookup follows the same null check as the buttons.
      id = R.id.toggleLogCB;
      AppCompatCheckBox toggleLogCB = ViewBindings.findChildViewById(rootView, id);
      if (toggleLogCB == null) {
        break missingId;
      }

      id = R.id.webViewClearCacheBT;
      Button webViewClearCacheBT = ViewBindings.findChildViewById(rootView, id);
      if (webViewClearCacheBT == null) {
        break missingId;
      }

      id = R.id.webViewLinkBT;
      Button webViewLinkBT = ViewBindings.findChildViewById(rootView, id);
      if (webViewLinkBT == null) {
        break missingId;
      }

      // The last lookup; passing its check means all nineteen views exist.
      id = R.id.webViewLinkET;
      EditText webViewLinkET = ViewBindings.findChildViewById(rootView, id);
      if (webViewLinkET == null) {
        break missingId;
      }

      // The argument order here must match the constructor parameter order exactly, since the
      // compiler cannot tell the Button arguments apart; the ScrollView cast throws if the root
      // has another type.
      return new ActivityDevBinding((ScrollView) rootView, addReminder, analyticsEventsLog,
          btnDatabase, btnEditWalletInfo, btnShowCurrentEvents, btnShowLog, btnSlider,
          deletePeerBtn, deletePeerIds, seenBtn, seenPeerId, sendBtn, sendPeerIds, streamBT,
          streamLinkET, toggleLogCB, webViewClearCacheBT, webViewLinkBT, webViewLinkET);
    }
    // id still holds the first failed lookup, and its resource name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
