/*
 * Binds the meeting_pick_group_member_fragment layout to typed references for its
 * CoordinatorLayout root and 15 child views, among them a RecyclerView, a ProgressBar, a CheckBox
 * and an AppCompatEditText. Both inflate overloads end in bind, which checks each id in field
 * order and builds the binding through the private constructor only when all 15 are present;
 * otherwise it throws and names the first missing id. The fields are final and filled once, so the
 * binding holds no changing state and does no lookups after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MeetingPickGroupMemberFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final AppCompatImageView meetingPickMemberAddGuestUserIV;

  @NonNull
  public final AppCompatEditText meetingPickMemberGuestUserNameET;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final AppCompatTextView selectedCounter;

  @NonNull
  public final FrameLayout sheetCancel;

  /**
   * toolbar and toolbarTop are declared as LinearLayout here. The layout must use LinearLayout or
   * a subclass for these ids, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView topCancelBtn;

  @NonNull
  public final AppCompatImageView topNextBtn;

  @NonNull
  public final CheckBox topSelectAll;

  @NonNull
  public final AppCompatTextView topSelectedCounter;

  /**
   * Called only from bind once all 15 lookups have returned views; it stores each argument without
   * checking it.
   */
  private MeetingPickGroupMemberFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull AppCompatImageView meetingPickMemberAddGuestUserIV,
      @NonNull AppCompatEditText meetingPickMemberGuestUserNameET,
      @NonNull RecyclerView memberList, @NonNull AppCompatImageView nextBtn,
      @NonNull ProgressBar progressbar, @NonNull AppCompatTextView selectedCounter,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop, @NonNull AppCompatImageView topCancelBtn,
      @NonNull AppCompatImageView topNextBtn, @NonNull CheckBox topSelectAll,
      @NonNull AppCompatTextView topSelectedCounter) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.meetingPickMemberAddGuestUserIV = meetingPickMemberAddGuestUserIV;
    this.meetingPickMemberGuestUserNameET = meetingPickMemberGuestUserNameET;
    this.memberList = memberList;
    this.nextBtn = nextBtn;
    this.progressbar = progressbar;
    this.selectedCounter = selectedCounter;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topCancelBtn = topCancelBtn;
    this.topNextBtn = topNextBtn;
    this.topSelectAll = topSelectAll;
    this.topSelectedCounter = topSelectedCounter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root element are not
   * applied.
   */
  @NonNull
  public static MeetingPickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred even when requested, so inflate returns the coordinator root rather
    // than the parent, while the parent still supplies layout params. attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.meeting_pick_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPickGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing id is reported.
    int id;
    // A missing view breaks out of the labelled block with id set to that view's id, which skips
    // every later lookup and the return.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Example: if bottomSheet and cancelBtn are found but this id is absent, id equals
      // R.id.meetingPickMemberAddGuestUserIV at the break, and the exception message ends in
      // id/meetingPickMemberAddGuestUserIV.
      id = R.id.meetingPickMemberAddGuestUserIV;
      AppCompatImageView meetingPickMemberAddGuestUserIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingPickMemberAddGuestUserIV == null) {
        break missingId;
      }

      id = R.id.meetingPickMemberGuestUserNameET;
      AppCompatEditText meetingPickMemberGuestUserNameET = ViewBindings.findChildViewById(rootView, id);
      if (meetingPickMemberGuestUserNameET == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selectedCounter;
      AppCompatTextView selectedCounter = ViewBindings.findChildViewById(rootView, id);
      if (selectedCounter == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = R.id.topCancelBtn;
      AppCompatImageView topCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (topCancelBtn == null) {
        break missingId;
      }

      id = R.id.topNextBtn;
      AppCompatImageView topNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (topNextBtn == null) {
        break missingId;
      }

      id = R.id.topSelectAll;
      // Declared as android.widget.CheckBox, so a view of any CheckBox subclass under this id is
      // accepted. A view of any other class throws ClassCastException on assignment instead of
      // giving the missing-view error.
      CheckBox topSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (topSelectAll == null) {
        break missingId;
      }

      id = R.id.topSelectedCounter;
      AppCompatTextView topSelectedCounter = ViewBindings.findChildViewById(rootView, id);
      if (topSelectedCounter == null) {
        break missingId;
      }

      // Reached only when all 15 lookups succeed; the CoordinatorLayout cast is the single check
      // on the root's own class.
      return new MeetingPickGroupMemberFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          cancelBtn, meetingPickMemberAddGuestUserIV, meetingPickMemberGuestUserNameET, memberList,
          nextBtn, progressbar, selectedCounter, sheetCancel, toolbar, toolbarTop, topCancelBtn,
          topNextBtn, topSelectAll, topSelectedCounter);
    }
    // getResourceName renders the id as a readable package:type/entry name, and the failure is
    // thrown as NullPointerException rather than as a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
