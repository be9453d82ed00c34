/*
 * Gives typed access to the views of the meeting_edit_decisions_fragment layout. The inflate
 * overloads build the hierarchy and forward its root to bind; bind can also be called alone on a
 * root inflated elsewhere. bind searches for twenty-five child views by id in one fixed sequence,
 * and at the first absent view it throws a NullPointerException naming that resource. When all
 * twenty-five are present, it passes them to the private constructor, which stores them in final
 * fields. getRoot then returns the CoordinatorLayout that bind received as the top of the
 * hierarchy.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;
import im.actor.sdk.view.DividerView;

/**
 * The private constructor makes bind the single place that creates instances, so every instance
 * has passed all twenty-five lookups.
 */
public final class MeetingEditDecisionsFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view object handed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and never null in a constructed binding, since bind throws
   * rather than construct one with any view missing.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * Declared as AppCompatSpinner, so the layout's view under this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner editDecisionAgendaSelectorSP;

  @NonNull
  public final AppCompatTextView editDecisionAgendaSelectorTitleTV;

  @NonNull
  public final DividerView editDecisionDateContainerDV;

  @NonNull
  public final FlexboxLayout editDecisionDateContainerFBL;

  @NonNull
  public final AppCompatTextView editDecisionDateEmptyTV;

  @NonNull
  public final OvalValueView editDecisionDateHolderOV;

  @NonNull
  public final AppCompatImageView editDecisionDeleteIV;

  @NonNull
  public final AppCompatImageView editDecisionDeleteTopIV;

  @NonNull
  public final DividerView editDecisionDescriptionDV;

  @NonNull
  public final AppCompatEditText editDecisionDescriptionET;

  @NonNull
  public final AppCompatImageView editDecisionDoneIV;

  @NonNull
  public final AppCompatImageView editDecisionDoneTopIV;

  @NonNull
  public final AppCompatTextView editDecisionEmptyMembersTV;

  @NonNull
  public final AppCompatTextView editDecisionHeaderTV;

  @NonNull
  public final AppCompatTextView editDecisionHeaderTopTV;

  @NonNull
  public final LinearLayout editDecisionMembersContainerLL;

  /**
   * Looked up after editDecisionMembersContainerLL and before editDecisionMembersRV in bind, so
   * its absence is reported ahead of any later missing view.
   */
  @NonNull
  public final DividerView editDecisionMembersDV;

  @NonNull
  public final RecyclerView editDecisionMembersRV;

  @NonNull
  public final AppCompatTextView editDecisionRecordDateTV;

  /**
   * Declared as AppCompatButton; a plain Button in the layout under this id would fail the
   * assignment cast in bind rather than being reported as missing.
   */
  @NonNull
  public final AppCompatButton editDecisionStatusBT;

  @NonNull
  public final AppCompatEditText editDecisionTitleET;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarTop;

  /**
   * Called only from bind once all views are found. Parameters must line up with that call's
   * argument order; many share a type, for example the three DividerView and several
   * AppCompatTextView parameters, so a misordered call would compile yet assign views to the wrong
   * fields.
   */
  private MeetingEditDecisionsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatSpinner editDecisionAgendaSelectorSP,
      @NonNull AppCompatTextView editDecisionAgendaSelectorTitleTV,
      @NonNull DividerView editDecisionDateContainerDV,
      @NonNull FlexboxLayout editDecisionDateContainerFBL,
      @NonNull AppCompatTextView editDecisionDateEmptyTV,
      @NonNull OvalValueView editDecisionDateHolderOV,
      @NonNull AppCompatImageView editDecisionDeleteIV,
      @NonNull AppCompatImageView editDecisionDeleteTopIV,
      @NonNull DividerView editDecisionDescriptionDV, @NonNull AppCompatEditText editDecisionDescriptionET,
      @NonNull AppCompatImageView editDecisionDoneIV, @NonNull AppCompatImageView editDecisionDoneTopIV,
      @NonNull AppCompatTextView editDecisionEmptyMembersTV,
      @NonNull AppCompatTextView editDecisionHeaderTV,
      @NonNull AppCompatTextView editDecisionHeaderTopTV,
      @NonNull LinearLayout editDecisionMembersContainerLL,
      @NonNull DividerView editDecisionMembersDV, @NonNull RecyclerView editDecisionMembersRV,
      @NonNull AppCompatTextView editDecisionRecordDateTV,
      @NonNull AppCompatButton editDecisionStatusBT, @NonNull AppCompatEditText editDecisionTitleET,
      @NonNull FrameLayout sheetCancel, @NonNull ConstraintLayout toolbar,
      @NonNull ConstraintLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.editDecisionAgendaSelectorSP = editDecisionAgendaSelectorSP;
    this.editDecisionAgendaSelectorTitleTV = editDecisionAgendaSelectorTitleTV;
    this.editDecisionDateContainerDV = editDecisionDateContainerDV;
    this.editDecisionDateContainerFBL = editDecisionDateContainerFBL;
    this.editDecisionDateEmptyTV = editDecisionDateEmptyTV;
    this.editDecisionDateHolderOV = editDecisionDateHolderOV;
    this.editDecisionDeleteIV = editDecisionDeleteIV;
    this.editDecisionDeleteTopIV = editDecisionDeleteTopIV;
    this.editDecisionDescriptionDV = editDecisionDescriptionDV;
    this.editDecisionDescriptionET = editDecisionDescriptionET;
    this.editDecisionDoneIV = editDecisionDoneIV;
    this.editDecisionDoneTopIV = editDecisionDoneTopIV;
    this.editDecisionEmptyMembersTV = editDecisionEmptyMembersTV;
    this.editDecisionHeaderTV = editDecisionHeaderTV;
    this.editDecisionHeaderTopTV = editDecisionHeaderTopTV;
    this.editDecisionMembersContainerLL = editDecisionMembersContainerLL;
    this.editDecisionMembersDV = editDecisionMembersDV;
    this.editDecisionMembersRV = editDecisionMembersRV;
    this.editDecisionRecordDateTV = editDecisionRecordDateTV;
    this.editDecisionStatusBT = editDecisionStatusBT;
    this.editDecisionTitleET = editDecisionTitleET;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Hands back the same CoordinatorLayout that bind cast and stored, typed more narrowly than the
   * interface's View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The root's layout attributes then produce no
   * layout params, so the container that later receives the root sets them.
   */
  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can generate layout params from the root's
    // attributes; attaching stays false here so the returned view is the layout root that bind
    // needs, not the parent.
    View root = inflater.inflate(R.layout.meeting_edit_decisions_fragment, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, the exception is raised here, after the root may already
    // have been added to the parent.
    return MeetingEditDecisionsFragmentBinding.bind(root);
  }

  /**
   * Accepts any root whose descendants carry the expected ids. Because lookups run in sequence,
   * only the first missing view is reported: if editDecisionStatusBT is absent, twenty views are
   * found first, the block breaks there, and editDecisionTitleET, sheetCancel, toolbar and
   * toolbarTop are never searched.
   */
  @NonNull
  public static MeetingEditDecisionsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported after the block.
    int id;
    // Every failed lookup breaks out of this block to the throw below; a full set of views returns
    // from inside it and never reaches the throw.
    missingId: {
      id = R.id.bottomSheet;
      // The generic return of findChildViewById is cast to the declared type on assignment, so a
      // view of the wrong class under this id throws ClassCastException rather than taking the
      // missing-view path.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.editDecisionAgendaSelectorSP;
      // The spinner lookup follows the same pattern as the rest; only a null result breaks out, so
      // a found view of the wrong class still fails through the cast.
      AppCompatSpinner editDecisionAgendaSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAgendaSelectorSP == null) {
        break missingId;
      }

      id = R.id.editDecisionAgendaSelectorTitleTV;
      AppCompatTextView editDecisionAgendaSelectorTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAgendaSelectorTitleTV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateContainerDV;
      DividerView editDecisionDateContainerDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateContainerDV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateContainerFBL;
      FlexboxLayout editDecisionDateContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateContainerFBL == null) {
        break missingId;
      }

      id = R.id.editDecisionDateEmptyTV;
      AppCompatTextView editDecisionDateEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateEmptyTV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateHolderOV;
      // OvalValueView is a project class, so the layout must use it (or a subclass) for this id
      // for the assignment to succeed.
      OvalValueView editDecisionDateHolderOV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateHolderOV == null) {
        break missingId;
      }

      id = R.id.editDecisionDeleteIV;
      AppCompatImageView editDecisionDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDeleteIV == null) {
        break missingId;
      }

      id = R.id.editDecisionDeleteTopIV;
      AppCompatImageView editDecisionDeleteTopIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDeleteTopIV == null) {
        break missingId;
      }

      id = R.id.editDecisionDescriptionDV;
      DividerView editDecisionDescriptionDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDescriptionDV == null) {
        break missingId;
      }

      id = R.id.editDecisionDescriptionET;
      AppCompatEditText editDecisionDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDescriptionET == null) {
        break missingId;
      }

      id = R.id.editDecisionDoneIV;
      AppCompatImageView editDecisionDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDoneIV == null) {
        break missingId;
      }

      id = R.id.editDecisionDoneTopIV;
      AppCompatImageView editDecisionDoneTopIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDoneTopIV == null) {
        break missingId;
      }

      id = R.id.editDecisionEmptyMembersTV;
      AppCompatTextView editDecisionEmptyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionEmptyMembersTV == null) {
        break missingId;
      }

      id = R.id.editDecisionHeaderTV;
      AppCompatTextView editDecisionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionHeaderTV == null) {
        break missingId;
      }

      id = R.id.editDecisionHeaderTopTV;
      AppCompatTextView editDecisionHeaderTopTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionHeaderTopTV == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersContainerLL;
      LinearLayout editDecisionMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersDV;
      DividerView editDecisionMembersDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersDV == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersRV;
      RecyclerView editDecisionMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersRV == null) {
        break missingId;
      }

      id = R.id.editDecisionRecordDateTV;
      AppCompatTextView editDecisionRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionRecordDateTV == null) {
        break missingId;
      }

      id = R.id.editDecisionStatusBT;
      // Only an AppCompatButton or a subclass passes this assignment; a null result breaks out
      // with this id recorded for the error message.
      AppCompatButton editDecisionStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionStatusBT == null) {
        break missingId;
      }

      id = R.id.editDecisionTitleET;
      AppCompatEditText editDecisionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionTitleET == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The cast throws ClassCastException
      // when bind was given a root that is not a CoordinatorLayout.
      return new MeetingEditDecisionsFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          editDecisionAgendaSelectorSP, editDecisionAgendaSelectorTitleTV, editDecisionDateContainerDV,
          editDecisionDateContainerFBL, editDecisionDateEmptyTV, editDecisionDateHolderOV,
          editDecisionDeleteIV, editDecisionDeleteTopIV, editDecisionDescriptionDV,
          editDecisionDescriptionET, editDecisionDoneIV, editDecisionDoneTopIV,
          editDecisionEmptyMembersTV, editDecisionHeaderTV, editDecisionHeaderTopTV,
          editDecisionMembersContainerLL, editDecisionMembersDV, editDecisionMembersRV,
          editDecisionRecordDateTV, editDecisionStatusBT, editDecisionTitleET, sheetCancel, toolbar,
          toolbarTop);
    }
    // The failing lookup left its id in id. getResourceName formats it as package:type/entry, so a
    // missing toolbarTop yields a message ending in id/toolbarTop.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null view can never be built; callers see the first
    // missing resource name instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
