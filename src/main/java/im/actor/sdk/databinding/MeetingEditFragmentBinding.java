/*
 * Binds the views of the meeting_edit_fragment layout to typed final fields, so other code can
 * reach each view without doing its own lookups. Callers either inflate the layout through one of
 * the two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind looks up every required child by id in a fixed order. It builds an instance through
 * the private constructor only after all lookups succeed, so a binding never exists with a null
 * field. A missing view stops the process with a NullPointerException that names the resource, and
 * getRoot hands back the ConstraintLayout the lookups started from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Implements ViewBinding so generic code can call getRoot. Instances cannot change after
 * construction, and each field keeps a strong reference to its view for as long as the binding
 * itself is kept.
 */
public final class MeetingEditFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view handed to bind, narrowed to
   * ConstraintLayout by the cast before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id._agendaDivider rather than from an id matching the field name, so renaming one
   * does not rename the other. It is declared as a plain View, so any view class in the layout
   * satisfies it.
   */
  @NonNull
  public final View AgendaDivider;

  /**
   * Bound from R.id._decisionDivider; like AgendaDivider it is typed as View, so its lookup in
   * bind can fail only when the view is absent, never because of its class.
   */
  @NonNull
  public final View DecisionDivider;

  /**
   * Bound from R.id._locationHeaderLL. The layout must declare a LinearLayout or a subclass there,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout LocationHeaderLL;

  /**
   * Required like every other field: a layout variant without this FrameLayout makes bind throw
   * instead of leaving the field null.
   */
  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AppCompatImageView meetingEditAddAgendaIV;

  @NonNull
  public final AppCompatImageView meetingEditAddAttachIV;

  @NonNull
  public final AppCompatImageView meetingEditAddDecisionIV;

  @NonNull
  public final AppCompatImageView meetingEditAddLocationIV;

  @NonNull
  public final ConstraintLayout meetingEditAgendaAndDecisionContainerCL;

  /**
   * DragListView comes from the draglistview library; the layout element with this id must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final DragListView meetingEditAgendasDLV;

  @NonNull
  public final AppCompatTextView meetingEditAgendasTitleTV;

  @NonNull
  public final AppCompatTextView meetingEditAttachCounterTV;

  @NonNull
  public final LinearLayout meetingEditAttachHeaderLL;

  @NonNull
  public final LinearLayout meetingEditAttachmentContainerLL;

  @NonNull
  public final FrameLayout meetingEditAttachmentFragmentContainerFL;

  @NonNull
  public final RecyclerView meetingEditAttachmentsRV;

  /**
   * OvalValueView is a project view class. As with the duration field, the layout must use it or a
   * subclass at this id.
   */
  @NonNull
  public final OvalValueView meetingEditDateOV;

  @NonNull
  public final DragListView meetingEditDecisionsDLV;

  @NonNull
  public final AppCompatTextView meetingEditDecisionsTitleTV;

  @NonNull
  public final AppCompatEditText meetingEditDescriptionET;

  @NonNull
  public final OvalValueView meetingEditDurationOV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyAttachTV;

  /**
   * Like the other Empty TextView fields it is required at bind time; findChildViewById finds
   * views whatever their visibility, so hiding it in the layout does not make it optional.
   */
  @NonNull
  public final AppCompatTextView meetingEditEmptyDateTV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyDurationTV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyLocationTV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyMembersTV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyTagTV;

  @NonNull
  public final AppCompatImageView meetingEditLocationAddressRemoveIV;

  @NonNull
  public final AppCompatTextView meetingEditLocationAddressTV;

  @NonNull
  public final AppCompatImageView meetingEditLocationLinkRemoveIV;

  @NonNull
  public final AppCompatTextView meetingEditLocationLinkTV;

  @NonNull
  public final ConstraintLayout meetingEditLocationNotEmptyContainerCL;

  @NonNull
  public final AppCompatImageView meetingEditLocationRemoveIV;

  /**
   * Typed as SimpleDraweeView, the image view of the Fresco library, so the layout element must be
   * that class or extend it.
   */
  @NonNull
  public final SimpleDraweeView meetingEditLocationSDV;

  @NonNull
  public final AppCompatTextView meetingEditLocationTitleTV;

  /**
   * bind resolves this NestedScrollView like any other child, among the root's descendants; the
   * root itself is the ConstraintLayout held in rootView.
   */
  @NonNull
  public final NestedScrollView meetingEditMainContainerNSV;

  @NonNull
  public final LinearLayout meetingEditMembersContainerLL;

  @NonNull
  public final RecyclerView meetingEditMembersRV;

  @NonNull
  public final AppCompatTextView meetingEditRecordDateTV;

  @NonNull
  public final ConstraintLayout meetingEditShowChatBgCL;

  @NonNull
  public final LinearLayout meetingEditShowChatContainerLL;

  @NonNull
  public final AppCompatTextView meetingEditShowChatTV;

  @NonNull
  public final AppCompatButton meetingEditStatusBT;

  @NonNull
  public final LinearLayout meetingEditTagsNotEmptyContainerLL;

  @NonNull
  public final RecyclerView meetingEditTagsRV;

  @NonNull
  public final AppCompatEditText meetingEditTitleET;

  @NonNull
  public final AppCompatTextView meetingEditUnreadBadgeTV;

  /**
   * The last field, and the last id checked in bind; if it alone is missing, every other lookup
   * has already succeeded before the throw.
   */
  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  /**
   * Private and called only from bind after every lookup has returned non-null, so all fields are
   * non-null once an instance exists. Many parameters share a type, for example all the
   * AppCompatTextView ones, so swapping two arguments at the call in bind would still build and
   * silently bind the wrong views. Keep the parameter order and the argument order in step.
   */
  private MeetingEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View AgendaDivider, @NonNull View DecisionDivider,
      @NonNull LinearLayout LocationHeaderLL,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull AppCompatImageView meetingEditAddAgendaIV,
      @NonNull AppCompatImageView meetingEditAddAttachIV,
      @NonNull AppCompatImageView meetingEditAddDecisionIV,
      @NonNull AppCompatImageView meetingEditAddLocationIV,
      @NonNull ConstraintLayout meetingEditAgendaAndDecisionContainerCL,
      @NonNull DragListView meetingEditAgendasDLV,
      @NonNull AppCompatTextView meetingEditAgendasTitleTV,
      @NonNull AppCompatTextView meetingEditAttachCounterTV,
      @NonNull LinearLayout meetingEditAttachHeaderLL,
      @NonNull LinearLayout meetingEditAttachmentContainerLL,
      @NonNull FrameLayout meetingEditAttachmentFragmentContainerFL,
      @NonNull RecyclerView meetingEditAttachmentsRV, @NonNull OvalValueView meetingEditDateOV,
      @NonNull DragListView meetingEditDecisionsDLV,
      @NonNull AppCompatTextView meetingEditDecisionsTitleTV,
      @NonNull AppCompatEditText meetingEditDescriptionET,
      @NonNull OvalValueView meetingEditDurationOV,
      @NonNull AppCompatTextView meetingEditEmptyAttachTV,
      @NonNull AppCompatTextView meetingEditEmptyDateTV,
      @NonNull AppCompatTextView meetingEditEmptyDurationTV,
      @NonNull AppCompatTextView meetingEditEmptyLocationTV,
      @NonNull AppCompatTextView meetingEditEmptyMembersTV,
      @NonNull AppCompatTextView meetingEditEmptyTagTV,
      @NonNull AppCompatImageView meetingEditLocationAddressRemoveIV,
      @NonNull AppCompatTextView meetingEditLocationAddressTV,
      @NonNull AppCompatImageView meetingEditLocationLinkRemoveIV,
      @NonNull AppCompatTextView meetingEditLocationLinkTV,
      @NonNull ConstraintLayout meetingEditLocationNotEmptyContainerCL,
      @NonNull AppCompatImageView meetingEditLocationRemoveIV,
      @NonNull SimpleDraweeView meetingEditLocationSDV,
      @NonNull AppCompatTextView meetingEditLocationTitleTV,
      @NonNull NestedScrollView meetingEditMainContainerNSV,
      @NonNull LinearLayout meetingEditMembersContainerLL,
      @NonNull RecyclerView meetingEditMembersRV, @NonNull AppCompatTextView meetingEditRecordDateTV,
      @NonNull ConstraintLayout meetingEditShowChatBgCL,
      @NonNull LinearLayout meetingEditShowChatContainerLL,
      @NonNull AppCompatTextView meetingEditShowChatTV,
      @NonNull AppCompatButton meetingEditStatusBT,
      @NonNull LinearLayout meetingEditTagsNotEmptyContainerLL,
      @NonNull RecyclerView meetingEditTagsRV, @NonNull AppCompatEditText meetingEditTitleET,
      @NonNull AppCompatTextView meetingEditUnreadBadgeTV,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    // Plain assignments with no checks or lookups; the @NonNull promises rest entirely on bind
    // having tested each value.
    this.rootView = rootView;
    this.AgendaDivider = AgendaDivider;
    this.DecisionDivider = DecisionDivider;
    this.LocationHeaderLL = LocationHeaderLL;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.meetingEditAddAgendaIV = meetingEditAddAgendaIV;
    this.meetingEditAddAttachIV = meetingEditAddAttachIV;
    this.meetingEditAddDecisionIV = meetingEditAddDecisionIV;
    this.meetingEditAddLocationIV = meetingEditAddLocationIV;
    this.meetingEditAgendaAndDecisionContainerCL = meetingEditAgendaAndDecisionContainerCL;
    this.meetingEditAgendasDLV = meetingEditAgendasDLV;
    this.meetingEditAgendasTitleTV = meetingEditAgendasTitleTV;
    this.meetingEditAttachCounterTV = meetingEditAttachCounterTV;
    this.meetingEditAttachHeaderLL = meetingEditAttachHeaderLL;
    this.meetingEditAttachmentContainerLL = meetingEditAttachmentContainerLL;
    this.meetingEditAttachmentFragmentContainerFL = meetingEditAttachmentFragmentContainerFL;
    this.meetingEditAttachmentsRV = meetingEditAttachmentsRV;
    this.meetingEditDateOV = meetingEditDateOV;
    this.meetingEditDecisionsDLV = meetingEditDecisionsDLV;
    this.meetingEditDecisionsTitleTV = meetingEditDecisionsTitleTV;
    this.meetingEditDescriptionET = meetingEditDescriptionET;
    this.meetingEditDurationOV = meetingEditDurationOV;
    this.meetingEditEmptyAttachTV = meetingEditEmptyAttachTV;
    this.meetingEditEmptyDateTV = meetingEditEmptyDateTV;
    this.meetingEditEmptyDurationTV = meetingEditEmptyDurationTV;
    this.meetingEditEmptyLocationTV = meetingEditEmptyLocationTV;
    this.meetingEditEmptyMembersTV = meetingEditEmptyMembersTV;
    this.meetingEditEmptyTagTV = meetingEditEmptyTagTV;
    this.meetingEditLocationAddressRemoveIV = meetingEditLocationAddressRemoveIV;
    this.meetingEditLocationAddressTV = meetingEditLocationAddressTV;
    this.meetingEditLocationLinkRemoveIV = meetingEditLocationLinkRemoveIV;
    this.meetingEditLocationLinkTV = meetingEditLocationLinkTV;
    this.meetingEditLocationNotEmptyContainerCL = meetingEditLocationNotEmptyContainerCL;
    this.meetingEditLocationRemoveIV = meetingEditLocationRemoveIV;
    this.meetingEditLocationSDV = meetingEditLocationSDV;
    this.meetingEditLocationTitleTV = meetingEditLocationTitleTV;
    this.meetingEditMainContainerNSV = meetingEditMainContainerNSV;
    this.meetingEditMembersContainerLL = meetingEditMembersContainerLL;
    this.meetingEditMembersRV = meetingEditMembersRV;
    this.meetingEditRecordDateTV = meetingEditRecordDateTV;
    this.meetingEditShowChatBgCL = meetingEditShowChatBgCL;
    this.meetingEditShowChatContainerLL = meetingEditShowChatContainerLL;
    this.meetingEditShowChatTV = meetingEditShowChatTV;
    this.meetingEditStatusBT = meetingEditStatusBT;
    this.meetingEditTagsNotEmptyContainerLL = meetingEditTagsNotEmptyContainerLL;
    this.meetingEditTagsRV = meetingEditTagsRV;
    this.meetingEditTitleET = meetingEditTitleET;
    this.meetingEditUnreadBadgeTV = meetingEditUnreadBadgeTV;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  /**
   * Returns the stored root on every call, the same instance bind received, with the return type
   * narrowed from View to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's own layout_ attributes therefore
   * have no parent to build layout parameters from, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static MeetingEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so every inflated binding passes through the same
    // lookup path in bind.
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because the method then calls addView
   * on it.
   */
  @NonNull
  public static MeetingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.meeting_edit_fragment, parent, false);
    // Adding the view here, after inflation, keeps root pointing at the layout root, which is the
    // view bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if bind throws, parent already holds the inflated root.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. It must itself be a ConstraintLayout for the final cast,
   * and every id looked up below must be present among its descendants.
   */
  @NonNull
  public static MeetingEditFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found; id then names it.
    int id;
    // The last statement inside this labeled block is a return, so control reaches the code after
    // the block only through a break. Every break follows an assignment to id, which keeps id
    // definitely assigned there.
    missingId: {
      // Checks run in a fixed order and the first miss ends the search, so when several views are
      // absent only the earliest in this sequence is reported.
      id = R.id._agendaDivider;
      // findChildViewById looks among rootView's descendants; if an id occurs more than once, the
      // first match found in traversal is taken. The result is cast to the local's type on
      // assignment, so a view with the right id but an unrelated class throws ClassCastException
      // here instead of reaching the missing-view message.
      View AgendaDivider = ViewBindings.findChildViewById(rootView, id);
      if (AgendaDivider == null) {
        break missingId;
      }

      id = R.id._decisionDivider;
      View DecisionDivider = ViewBindings.findChildViewById(rootView, id);
      if (DecisionDivider == null) {
        break missingId;
      }

      id = R.id._locationHeaderLL;
      LinearLayout LocationHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (LocationHeaderLL == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      // Each step repeats the same three parts: set id first so a break reports it, look the view
      // up, and leave the block on null.
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.meetingEditAddAgendaIV;
      AppCompatImageView meetingEditAddAgendaIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddAgendaIV == null) {
        break missingId;
      }

      id = R.id.meetingEditAddAttachIV;
      AppCompatImageView meetingEditAddAttachIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddAttachIV == null) {
        break missingId;
      }

      id = R.id.meetingEditAddDecisionIV;
      AppCompatImageView meetingEditAddDecisionIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddDecisionIV == null) {
        break missingId;
      }

      id = R.id.meetingEditAddLocationIV;
      AppCompatImageView meetingEditAddLocationIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddLocationIV == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendaAndDecisionContainerCL;
      ConstraintLayout meetingEditAgendaAndDecisionContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendaAndDecisionContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasDLV;
      // Both DragListView lookups, this one and the one for decisions, depend on the layout using
      // that library class at their ids.
      DragListView meetingEditAgendasDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasDLV == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasTitleTV;
      AppCompatTextView meetingEditAgendasTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachCounterTV;
      AppCompatTextView meetingEditAttachCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachCounterTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachHeaderLL;
      LinearLayout meetingEditAttachHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachHeaderLL == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachmentContainerLL;
      LinearLayout meetingEditAttachmentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachmentContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachmentFragmentContainerFL;
      FrameLayout meetingEditAttachmentFragmentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachmentFragmentContainerFL == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachmentsRV;
      // The RecyclerView fields for attachments, members and tags are only located here. No
      // adapter or layout manager is set, so the caller must configure them before they can show
      // items.
      RecyclerView meetingEditAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingEditDateOV;
      OvalValueView meetingEditDateOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDateOV == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsDLV;
      DragListView meetingEditDecisionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsDLV == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsTitleTV;
      AppCompatTextView meetingEditDecisionsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditDescriptionET;
      // Only the view is captured; bind reads no text, so the contents of the edit fields are
      // whatever the layout or a later caller puts there.
      AppCompatEditText meetingEditDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDescriptionET == null) {
        break missingId;
      }

      id = R.id.meetingEditDurationOV;
      OvalValueView meetingEditDurationOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDurationOV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyAttachTV;
      AppCompatTextView meetingEditEmptyAttachTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyAttachTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyDateTV;
      AppCompatTextView meetingEditEmptyDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyDateTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyDurationTV;
      AppCompatTextView meetingEditEmptyDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyLocationTV;
      AppCompatTextView meetingEditEmptyLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyLocationTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyMembersTV;
      AppCompatTextView meetingEditEmptyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyMembersTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyTagTV;
      AppCompatTextView meetingEditEmptyTagTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyTagTV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationAddressRemoveIV;
      AppCompatImageView meetingEditLocationAddressRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationAddressRemoveIV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationAddressTV;
      AppCompatTextView meetingEditLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationLinkRemoveIV;
      AppCompatImageView meetingEditLocationLinkRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationLinkRemoveIV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationLinkTV;
      AppCompatTextView meetingEditLocationLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationLinkTV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationNotEmptyContainerCL;
      ConstraintLayout meetingEditLocationNotEmptyContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationNotEmptyContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationRemoveIV;
      AppCompatImageView meetingEditLocationRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationRemoveIV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationSDV;
      SimpleDraweeView meetingEditLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationSDV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationTitleTV;
      AppCompatTextView meetingEditLocationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditMainContainerNSV;
      NestedScrollView meetingEditMainContainerNSV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMainContainerNSV == null) {
        break missingId;
      }

      id = R.id.meetingEditMembersContainerLL;
      LinearLayout meetingEditMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditMembersRV;
      RecyclerView meetingEditMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMembersRV == null) {
        break missingId;
      }

      id = R.id.meetingEditRecordDateTV;
      AppCompatTextView meetingEditRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditRecordDateTV == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatBgCL;
      ConstraintLayout meetingEditShowChatBgCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatBgCL == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatContainerLL;
      LinearLayout meetingEditShowChatContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatTV;
      AppCompatTextView meetingEditShowChatTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatTV == null) {
        break missingId;
      }

      id = R.id.meetingEditStatusBT;
      AppCompatButton meetingEditStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditStatusBT == null) {
        break missingId;
      }

      id = R.id.meetingEditTagsNotEmptyContainerLL;
      LinearLayout meetingEditTagsNotEmptyContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTagsNotEmptyContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditTagsRV;
      // For example, if the layout lacks meetingEditTagsRV, every lookup before this one succeeds
      // and id holds R.id.meetingEditTagsRV when the break runs. The title, unread badge and voice
      // container lookups below never execute.
      RecyclerView meetingEditTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTagsRV == null) {
        break missingId;
      }

      id = R.id.meetingEditTitleET;
      AppCompatEditText meetingEditTitleET = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTitleET == null) {
        break missingId;
      }

      id = R.id.meetingEditUnreadBadgeTV;
      AppCompatTextView meetingEditUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditUnreadBadgeTV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      // Getting past this check means all lookups succeeded, and the constructor call below is the
      // only remaining step.
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. It runs only
      // after all children were found, so a missing child is reported before a wrong root type.
      return new MeetingEditFragmentBinding((ConstraintLayout) rootView, AgendaDivider,
          DecisionDivider, LocationHeaderLL, audioPlayerNotificationContainer,
          meetingEditAddAgendaIV, meetingEditAddAttachIV, meetingEditAddDecisionIV,
          meetingEditAddLocationIV, meetingEditAgendaAndDecisionContainerCL, meetingEditAgendasDLV,
          meetingEditAgendasTitleTV, meetingEditAttachCounterTV, meetingEditAttachHeaderLL,
          meetingEditAttachmentContainerLL, meetingEditAttachmentFragmentContainerFL,
          meetingEditAttachmentsRV, meetingEditDateOV, meetingEditDecisionsDLV,
          meetingEditDecisionsTitleTV, meetingEditDescriptionET, meetingEditDurationOV,
          meetingEditEmptyAttachTV, meetingEditEmptyDateTV, meetingEditEmptyDurationTV,
          meetingEditEmptyLocationTV, meetingEditEmptyMembersTV, meetingEditEmptyTagTV,
          meetingEditLocationAddressRemoveIV, meetingEditLocationAddressTV,
          meetingEditLocationLinkRemoveIV, meetingEditLocationLinkTV,
          meetingEditLocationNotEmptyContainerCL, meetingEditLocationRemoveIV,
          meetingEditLocationSDV, meetingEditLocationTitleTV, meetingEditMainContainerNSV,
          meetingEditMembersContainerLL, meetingEditMembersRV, meetingEditRecordDateTV,
          meetingEditShowChatBgCL, meetingEditShowChatContainerLL, meetingEditShowChatTV,
          meetingEditStatusBT, meetingEditTagsNotEmptyContainerLL, meetingEditTagsRV,
          meetingEditTitleET, meetingEditUnreadBadgeTV, voicePlayerNotificationContainer);
    }
    // getResourceName turns the numeric id into its full name in the package:type/entry form; in
    // the case traced above it ends in id/meetingEditTagsRV, so the message names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers of bind and of both inflate
    // methods either get a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
