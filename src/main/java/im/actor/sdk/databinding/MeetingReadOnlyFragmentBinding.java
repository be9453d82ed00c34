/*
 * Gives typed access to the views of the meeting_read_only_fragment layout, so callers never look
 * them up by id. Both inflate methods build the view tree and pass its root to bind. bind looks up
 * 42 required ids in a fixed order and hands the views to the private constructor only when every
 * one is found. The first missing id stops the lookup and raises a NullPointerException that names
 * it. The root must be a ConstraintLayout, because bind casts it, and every reference is final, so
 * a binding stays tied to the one tree it was built from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;
import im.actor.sdk.view.DividerView;

/**
 * Instances come only from bind, which checks every view before construction, so none of the
 * public fields is ever null.
 */
public final class MeetingReadOnlyFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root reference cannot be reassigned or
   * reached any other way.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id _agendaDivider. The field name, the id and the constructor parameter are
   * spelled differently, so a search by one name will not find the others.
   */
  @NonNull
  public final View AgendaDivider;

  /**
   * Filled from id _decisionDivider, spelled differently from this field just as AgendaDivider is.
   * Both are typed as plain View, so bind accepts any view class under these two ids.
   */
  @NonNull
  public final View DecisionDivider;

  /**
   * The declared type here must match the class the layout uses for this id. Otherwise the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  /**
   * This field and the five that follow are DividerView instances. A layout edit that changes any
   * of them to another class also needs this type changed.
   */
  @NonNull
  public final DividerView dividerDate;

  @NonNull
  public final DividerView dividerDescription;

  @NonNull
  public final DividerView dividerDuration;

  @NonNull
  public final DividerView dividerLocation;

  @NonNull
  public final DividerView dividerMember;

  @NonNull
  public final DividerView dividerTag;

  @NonNull
  public final FlexboxLayout flexDate;

  @NonNull
  public final AppCompatTextView meetingMoreDetail;

  /**
   * Also a ConstraintLayout, like the root, but bind finds it as a child, so it is a separate view
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout meetingReadOnlyAgendaAndDecisionContainerCL;

  /**
   * The two DragListView fields, this one and meetingReadOnlyDecisionsDLV, share a type. Only
   * their ids in bind tell them apart.
   */
  @NonNull
  public final DragListView meetingReadOnlyAgendasDLV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyAgendasTitleTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyAttachCounterTV;

  @NonNull
  public final LinearLayout meetingReadOnlyAttachmentContainerLL;

  @NonNull
  public final RecyclerView meetingReadOnlyAttachmentsRV;

  /**
   * Shares the OvalValueView type with meetingReadOnlyDurationOV, so swapping their ids in bind
   * would compile without error.
   */
  @NonNull
  public final OvalValueView meetingReadOnlyDateOV;

  @NonNull
  public final DragListView meetingReadOnlyDecisionsDLV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyDecisionsTitleTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyDescriptionTV;

  @NonNull
  public final FlexboxLayout meetingReadOnlyDurationContainerFL;

  @NonNull
  public final OvalValueView meetingReadOnlyDurationOV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyLocationAddressTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyLocationLinkTV;

  @NonNull
  public final ConstraintLayout meetingReadOnlyLocationNotEmptyContainerCL;

  @NonNull
  public final SimpleDraweeView meetingReadOnlyLocationSDV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyLocationTitleTV;

  @NonNull
  public final LinearLayout meetingReadOnlyMembersContainerLL;

  @NonNull
  public final RecyclerView meetingReadOnlyMembersRV;

  /**
   * A separate id from meetingRecordDateTV further down. Both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatTextView meetingReadOnlyRecordDateTV;

  @NonNull
  public final ConstraintLayout meetingReadOnlyShowChatBgCL;

  @NonNull
  public final LinearLayout meetingReadOnlyShowChatContainerLL;

  @NonNull
  public final AppCompatTextView meetingReadOnlyShowChatTV;

  @NonNull
  public final AppCompatButton meetingReadOnlyStatusBT;

  @NonNull
  public final LinearLayout meetingReadOnlyTagsNotEmptyContainerLL;

  @NonNull
  public final RecyclerView meetingReadOnlyTagsRV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyTitleTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyUnreadBadgeTV;

  /**
   * Bound from id meetingRecordDateTV, which has no ReadOnly part, unlike its neighbours.
   */
  @NonNull
  public final AppCompatTextView meetingRecordDateTV;

  @NonNull
  public final LinearLayout parentMoreDetail;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  /**
   * Parameters arrive in the same order as the argument list in bind. Many share a type, for
   * example the AppCompatTextView ones, so a reordering on one side alone still compiles but binds
   * views to the wrong fields.
   */
  private MeetingReadOnlyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View _agendaDivider, @NonNull View _decisionDivider,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull DividerView dividerDate,
      @NonNull DividerView dividerDescription, @NonNull DividerView dividerDuration,
      @NonNull DividerView dividerLocation, @NonNull DividerView dividerMember,
      @NonNull DividerView dividerTag, @NonNull FlexboxLayout flexDate,
      @NonNull AppCompatTextView meetingMoreDetail,
      @NonNull ConstraintLayout meetingReadOnlyAgendaAndDecisionContainerCL,
      @NonNull DragListView meetingReadOnlyAgendasDLV,
      @NonNull AppCompatTextView meetingReadOnlyAgendasTitleTV,
      @NonNull AppCompatTextView meetingReadOnlyAttachCounterTV,
      @NonNull LinearLayout meetingReadOnlyAttachmentContainerLL,
      @NonNull RecyclerView meetingReadOnlyAttachmentsRV,
      @NonNull OvalValueView meetingReadOnlyDateOV, @NonNull DragListView meetingReadOnlyDecisionsDLV,
      @NonNull AppCompatTextView meetingReadOnlyDecisionsTitleTV,
      @NonNull AppCompatTextView meetingReadOnlyDescriptionTV,
      @NonNull FlexboxLayout meetingReadOnlyDurationContainerFL,
      @NonNull OvalValueView meetingReadOnlyDurationOV,
      @NonNull AppCompatTextView meetingReadOnlyLocationAddressTV,
      @NonNull AppCompatTextView meetingReadOnlyLocationLinkTV,
      @NonNull ConstraintLayout meetingReadOnlyLocationNotEmptyContainerCL,
      @NonNull SimpleDraweeView meetingReadOnlyLocationSDV,
      @NonNull AppCompatTextView meetingReadOnlyLocationTitleTV,
      @NonNull LinearLayout meetingReadOnlyMembersContainerLL,
      @NonNull RecyclerView meetingReadOnlyMembersRV,
      @NonNull AppCompatTextView meetingReadOnlyRecordDateTV,
      @NonNull ConstraintLayout meetingReadOnlyShowChatBgCL,
      @NonNull LinearLayout meetingReadOnlyShowChatContainerLL,
      @NonNull AppCompatTextView meetingReadOnlyShowChatTV,
      @NonNull AppCompatButton meetingReadOnlyStatusBT,
      @NonNull LinearLayout meetingReadOnlyTagsNotEmptyContainerLL,
      @NonNull RecyclerView meetingReadOnlyTagsRV, @NonNull AppCompatTextView meetingReadOnlyTitleTV,
      @NonNull AppCompatTextView meetingReadOnlyUnreadBadgeTV,
      @NonNull AppCompatTextView meetingRecordDateTV, @NonNull LinearLayout parentMoreDetail,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    // Each assignment copies a reference only. The views stay owned by the inflated tree, and
    // changes made through these fields show on screen.
    this.rootView = rootView;
    this.AgendaDivider = _agendaDivider;
    this.DecisionDivider = _decisionDivider;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.dividerDate = dividerDate;
    this.dividerDescription = dividerDescription;
    this.dividerDuration = dividerDuration;
    this.dividerLocation = dividerLocation;
    this.dividerMember = dividerMember;
    this.dividerTag = dividerTag;
    this.flexDate = flexDate;
    this.meetingMoreDetail = meetingMoreDetail;
    this.meetingReadOnlyAgendaAndDecisionContainerCL = meetingReadOnlyAgendaAndDecisionContainerCL;
    this.meetingReadOnlyAgendasDLV = meetingReadOnlyAgendasDLV;
    this.meetingReadOnlyAgendasTitleTV = meetingReadOnlyAgendasTitleTV;
    this.meetingReadOnlyAttachCounterTV = meetingReadOnlyAttachCounterTV;
    this.meetingReadOnlyAttachmentContainerLL = meetingReadOnlyAttachmentContainerLL;
    this.meetingReadOnlyAttachmentsRV = meetingReadOnlyAttachmentsRV;
    this.meetingReadOnlyDateOV = meetingReadOnlyDateOV;
    this.meetingReadOnlyDecisionsDLV = meetingReadOnlyDecisionsDLV;
    this.meetingReadOnlyDecisionsTitleTV = meetingReadOnlyDecisionsTitleTV;
    this.meetingReadOnlyDescriptionTV = meetingReadOnlyDescriptionTV;
    this.meetingReadOnlyDurationContainerFL = meetingReadOnlyDurationContainerFL;
    this.meetingReadOnlyDurationOV = meetingReadOnlyDurationOV;
    this.meetingReadOnlyLocationAddressTV = meetingReadOnlyLocationAddressTV;
    this.meetingReadOnlyLocationLinkTV = meetingReadOnlyLocationLinkTV;
    this.meetingReadOnlyLocationNotEmptyContainerCL = meetingReadOnlyLocationNotEmptyContainerCL;
    this.meetingReadOnlyLocationSDV = meetingReadOnlyLocationSDV;
    this.meetingReadOnlyLocationTitleTV = meetingReadOnlyLocationTitleTV;
    this.meetingReadOnlyMembersContainerLL = meetingReadOnlyMembersContainerLL;
    this.meetingReadOnlyMembersRV = meetingReadOnlyMembersRV;
    this.meetingReadOnlyRecordDateTV = meetingReadOnlyRecordDateTV;
    this.meetingReadOnlyShowChatBgCL = meetingReadOnlyShowChatBgCL;
    this.meetingReadOnlyShowChatContainerLL = meetingReadOnlyShowChatContainerLL;
    this.meetingReadOnlyShowChatTV = meetingReadOnlyShowChatTV;
    this.meetingReadOnlyStatusBT = meetingReadOnlyStatusBT;
    this.meetingReadOnlyTagsNotEmptyContainerLL = meetingReadOnlyTagsNotEmptyContainerLL;
    this.meetingReadOnlyTagsRV = meetingReadOnlyTagsRV;
    this.meetingReadOnlyTitleTV = meetingReadOnlyTitleTV;
    this.meetingReadOnlyUnreadBadgeTV = meetingReadOnlyUnreadBadgeTV;
    this.meetingRecordDateTV = meetingRecordDateTV;
    this.parentMoreDetail = parentMoreDetail;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast performed in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's own root layout_ attributes produce no LayoutParams. The
   * caller must set them or add the root somewhere that supplies them.
   */
  @NonNull
  public static MeetingReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens later through addView, so the inflated
    // root, not the parent, is the view handed to bind. The parent, when given, still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.meeting_read_only_fragment, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a ConstraintLayout that holds
   * every required id.
   */
  @NonNull
  public static MeetingReadOnlyFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // Each step assigns id before its lookup. After a break, id therefore holds exactly the first
    // absent one, and later ids are never checked.
    missingId: {
      id = R.id._agendaDivider;
      // findChildViewById searches only the children of rootView, and their descendants, not
      // rootView itself. It returns null when nothing carries the id.
      View _agendaDivider = ViewBindings.findChildViewById(rootView, id);
      if (_agendaDivider == null) {
        break missingId;
      }

      id = R.id._decisionDivider;
      View _decisionDivider = ViewBindings.findChildViewById(rootView, id);
      if (_decisionDivider == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      // The result is assigned to a typed local, so a view of another class under this id throws a
      // ClassCastException here rather than returning null.
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.dividerDate;
      DividerView dividerDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerDate == null) {
        break missingId;
      }

      id = R.id.dividerDescription;
      DividerView dividerDescription = ViewBindings.findChildViewById(rootView, id);
      if (dividerDescription == null) {
        break missingId;
      }

      id = R.id.dividerDuration;
      DividerView dividerDuration = ViewBindings.findChildViewById(rootView, id);
      if (dividerDuration == null) {
        break missingId;
      }

      id = R.id.dividerLocation;
      DividerView dividerLocation = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocation == null) {
        break missingId;
      }

      id = R.id.dividerMember;
      DividerView dividerMember = ViewBindings.findChildViewById(rootView, id);
      if (dividerMember == null) {
        break missingId;
      }

      id = R.id.dividerTag;
      DividerView dividerTag = ViewBindings.findChildViewById(rootView, id);
      if (dividerTag == null) {
        break missingId;
      }

      id = R.id.flexDate;
      FlexboxLayout flexDate = ViewBindings.findChildViewById(rootView, id);
      if (flexDate == null) {
        break missingId;
      }

      id = R.id.meetingMoreDetail;
      AppCompatTextView meetingMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (meetingMoreDetail == null) {
        break missingId;
      }

      // Like the root, this is a ConstraintLayout, but it is matched by its own id among the
      // children.
      id = R.id.meetingReadOnlyAgendaAndDecisionContainerCL;
      ConstraintLayout meetingReadOnlyAgendaAndDecisionContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendaAndDecisionContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAgendasDLV;
      DragListView meetingReadOnlyAgendasDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendasDLV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAgendasTitleTV;
      AppCompatTextView meetingReadOnlyAgendasTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendasTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachCounterTV;
      AppCompatTextView meetingReadOnlyAttachCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachCounterTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachmentContainerLL;
      LinearLayout meetingReadOnlyAttachmentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachmentContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachmentsRV;
      RecyclerView meetingReadOnlyAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDateOV;
      OvalValueView meetingReadOnlyDateOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDateOV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDecisionsDLV;
      DragListView meetingReadOnlyDecisionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDecisionsDLV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDecisionsTitleTV;
      AppCompatTextView meetingReadOnlyDecisionsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDecisionsTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDescriptionTV;
      AppCompatTextView meetingReadOnlyDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDescriptionTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDurationContainerFL;
      FlexboxLayout meetingReadOnlyDurationContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDurationContainerFL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDurationOV;
      OvalValueView meetingReadOnlyDurationOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDurationOV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationAddressTV;
      AppCompatTextView meetingReadOnlyLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationLinkTV;
      AppCompatTextView meetingReadOnlyLocationLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationLinkTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationNotEmptyContainerCL;
      ConstraintLayout meetingReadOnlyLocationNotEmptyContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationNotEmptyContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationSDV;
      SimpleDraweeView meetingReadOnlyLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationSDV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationTitleTV;
      AppCompatTextView meetingReadOnlyLocationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyMembersContainerLL;
      LinearLayout meetingReadOnlyMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyMembersRV;
      RecyclerView meetingReadOnlyMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyMembersRV == null) {
        break missingId;
      }

      // The lookup order decides which id the error names when several are absent. If both
      // record-date views are missing, this one is reported, because it comes first.
      id = R.id.meetingReadOnlyRecordDateTV;
      AppCompatTextView meetingReadOnlyRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyRecordDateTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatBgCL;
      ConstraintLayout meetingReadOnlyShowChatBgCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatBgCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatContainerLL;
      LinearLayout meetingReadOnlyShowChatContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatTV;
      AppCompatTextView meetingReadOnlyShowChatTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyStatusBT;
      AppCompatButton meetingReadOnlyStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyStatusBT == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyTagsNotEmptyContainerLL;
      LinearLayout meetingReadOnlyTagsNotEmptyContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyTagsNotEmptyContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyTagsRV;
      RecyclerView meetingReadOnlyTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyTagsRV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyTitleTV;
      AppCompatTextView meetingReadOnlyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyUnreadBadgeTV;
      AppCompatTextView meetingReadOnlyUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyUnreadBadgeTV == null) {
        break missingId;
      }

      id = R.id.meetingRecordDateTV;
      AppCompatTextView meetingRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordDateTV == null) {
        break missingId;
      }

      id = R.id.parentMoreDetail;
      LinearLayout parentMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (parentMoreDetail == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 42 views were found and the block
      // returns without reaching the throw below.
      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout, even when
      // every child was found.
      return new MeetingReadOnlyFragmentBinding((ConstraintLayout) rootView, _agendaDivider,
          _decisionDivider, audioPlayerNotificationContainer, dividerDate, dividerDescription,
          dividerDuration, dividerLocation, dividerMember, dividerTag, flexDate, meetingMoreDetail,
          meetingReadOnlyAgendaAndDecisionContainerCL, meetingReadOnlyAgendasDLV,
          meetingReadOnlyAgendasTitleTV, meetingReadOnlyAttachCounterTV,
          meetingReadOnlyAttachmentContainerLL, meetingReadOnlyAttachmentsRV, meetingReadOnlyDateOV,
          meetingReadOnlyDecisionsDLV, meetingReadOnlyDecisionsTitleTV, meetingReadOnlyDescriptionTV,
          meetingReadOnlyDurationContainerFL, meetingReadOnlyDurationOV,
          meetingReadOnlyLocationAddressTV, meetingReadOnlyLocationLinkTV,
          meetingReadOnlyLocationNotEmptyContainerCL, meetingReadOnlyLocationSDV,
          meetingReadOnlyLocationTitleTV, meetingReadOnlyMembersContainerLL,
          meetingReadOnlyMembersRV, meetingReadOnlyRecordDateTV, meetingReadOnlyShowChatBgCL,
          meetingReadOnlyShowChatContainerLL, meetingReadOnlyShowChatTV, meetingReadOnlyStatusBT,
          meetingReadOnlyTagsNotEmptyContainerLL, meetingReadOnlyTagsRV, meetingReadOnlyTitleTV,
          meetingReadOnlyUnreadBadgeTV, meetingRecordDateTV, parentMoreDetail,
          voicePlayerNotificationContainer);
    }
    // getResourceName yields the full name in package:type/entry form, so for a missing flexDate
    // the message ends with :id/flexDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
