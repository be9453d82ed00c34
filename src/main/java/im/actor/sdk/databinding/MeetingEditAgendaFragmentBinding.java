/*
 * Holds typed references to the views of the meeting_edit_agenda_fragment layout, so callers can
 * reach them without their own id lookups. Either inflate overload builds the hierarchy and hands
 * its root to bind, or a caller passes an already inflated root straight to bind. bind looks up
 * twenty-one child views by id in a fixed order and stops at the first one that is not found,
 * throwing with that id's resource name. Otherwise it passes every view to the private
 * constructor, whose fields are all final and set once, and getRoot returns the CoordinatorLayout
 * at the top.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;
import im.actor.sdk.view.DividerView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so instances come only from bind, either directly or through inflate.
 */
public final class MeetingEditAgendaFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the root it was given, so
   * it is that exact view object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and non-null once an instance exists, because bind refuses to
   * construct one when any lookup returns null; callers can use them without null checks.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView editAgendaDeleteIV;

  @NonNull
  public final AppCompatImageView editAgendaDeleteTopIV;

  @NonNull
  public final DividerView editAgendaDescriptionDV;

  @NonNull
  public final AppCompatEditText editAgendaDescriptionET;

  @NonNull
  public final AppCompatImageView editAgendaDoneIV;

  @NonNull
  public final AppCompatImageView editAgendaDoneTopIV;

  @NonNull
  public final DividerView editAgendaDurationContainerDV;

  @NonNull
  public final FlexboxLayout editAgendaDurationContainerFBL;

  @NonNull
  public final AppCompatTextView editAgendaDurationEmptyTV;

  @NonNull
  public final OvalValueView editAgendaDurationHolderOV;

  @NonNull
  public final AppCompatTextView editAgendaEmptyMembersTV;

  @NonNull
  public final AppCompatTextView editAgendaHeaderTV;

  @NonNull
  public final AppCompatTextView editAgendaHeaderTopTV;

  @NonNull
  public final LinearLayout editAgendaMembersContainerLL;

  @NonNull
  public final RecyclerView editAgendaMembersRV;

  @NonNull
  public final AppCompatTextView editAgendaRecordDateTV;

  @NonNull
  public final AppCompatEditText editAgendaTitleET;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarTop;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match that
   * call: several parameters share a type, such as editAgendaDeleteIV and editAgendaDeleteTopIV,
   * so a swapped pair would still compile but wire the wrong views.
   */
  private MeetingEditAgendaFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView editAgendaDeleteIV,
      @NonNull AppCompatImageView editAgendaDeleteTopIV,
      @NonNull DividerView editAgendaDescriptionDV, @NonNull AppCompatEditText editAgendaDescriptionET,
      @NonNull AppCompatImageView editAgendaDoneIV, @NonNull AppCompatImageView editAgendaDoneTopIV,
      @NonNull DividerView editAgendaDurationContainerDV,
      @NonNull FlexboxLayout editAgendaDurationContainerFBL,
      @NonNull AppCompatTextView editAgendaDurationEmptyTV,
      @NonNull OvalValueView editAgendaDurationHolderOV,
      @NonNull AppCompatTextView editAgendaEmptyMembersTV,
      @NonNull AppCompatTextView editAgendaHeaderTV, @NonNull AppCompatTextView editAgendaHeaderTopTV,
      @NonNull LinearLayout editAgendaMembersContainerLL, @NonNull RecyclerView editAgendaMembersRV,
      @NonNull AppCompatTextView editAgendaRecordDateTV, @NonNull AppCompatEditText editAgendaTitleET,
      @NonNull FrameLayout sheetCancel, @NonNull ConstraintLayout toolbar,
      @NonNull ConstraintLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.editAgendaDeleteIV = editAgendaDeleteIV;
    this.editAgendaDeleteTopIV = editAgendaDeleteTopIV;
    this.editAgendaDescriptionDV = editAgendaDescriptionDV;
    this.editAgendaDescriptionET = editAgendaDescriptionET;
    this.editAgendaDoneIV = editAgendaDoneIV;
    this.editAgendaDoneTopIV = editAgendaDoneTopIV;
    this.editAgendaDurationContainerDV = editAgendaDurationContainerDV;
    this.editAgendaDurationContainerFBL = editAgendaDurationContainerFBL;
    this.editAgendaDurationEmptyTV = editAgendaDurationEmptyTV;
    this.editAgendaDurationHolderOV = editAgendaDurationHolderOV;
    this.editAgendaEmptyMembersTV = editAgendaEmptyMembersTV;
    this.editAgendaHeaderTV = editAgendaHeaderTV;
    this.editAgendaHeaderTopTV = editAgendaHeaderTopTV;
    this.editAgendaMembersContainerLL = editAgendaMembersContainerLL;
    this.editAgendaMembersRV = editAgendaMembersRV;
    this.editAgendaRecordDateTV = editAgendaRecordDateTV;
    this.editAgendaTitleET = editAgendaTitleET;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Returns the root that bind cast to CoordinatorLayout, narrowing the View return type of the
   * ViewBinding interface so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With no parent, the
   * inflater builds no layout params from the root's layout attributes, so whatever container the
   * root is added to later decides them.
   */
  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is off here, so the inflater can build layout
    // params from the root's attributes. Attaching is done separately below, so bind always
    // receives the layout's own root rather than the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.meeting_edit_agenda_fragment, parent, false);
    // Passing attachToParent as true with a null parent fails with a NullPointerException at
    // addView; attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here if a required id is absent, and by then the root has already been
    // added to the parent when attaching was requested.
    return MeetingEditAgendaFragmentBinding.bind(root);
  }

  /**
   * Works on any root whose hierarchy holds the expected ids, not only one built by inflate. The
   * lookup order decides which id is reported: with both editAgendaHeaderTV and toolbar absent,
   * the block breaks at editAgendaHeaderTV and toolbar is never searched.
   */
  @NonNull
  public static MeetingEditAgendaFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported after the block.
    int id;
    // Leaving this block by break is the only way to reach the throw below; a complete set of
    // views returns from inside it.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById has a generic return type, so the declared type here is checked on
      // assignment. A view with the right id but another class fails with ClassCastException
      // instead of being reported as missing.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.editAgendaDeleteIV;
      AppCompatImageView editAgendaDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDeleteIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDeleteTopIV;
      AppCompatImageView editAgendaDeleteTopIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDeleteTopIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDescriptionDV;
      DividerView editAgendaDescriptionDV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDescriptionDV == null) {
        break missingId;
      }

      id = R.id.editAgendaDescriptionET;
      AppCompatEditText editAgendaDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDescriptionET == null) {
        break missingId;
      }

      id = R.id.editAgendaDoneIV;
      AppCompatImageView editAgendaDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDoneIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDoneTopIV;
      AppCompatImageView editAgendaDoneTopIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDoneTopIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationContainerDV;
      DividerView editAgendaDurationContainerDV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationContainerDV == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationContainerFBL;
      FlexboxLayout editAgendaDurationContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationContainerFBL == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationEmptyTV;
      AppCompatTextView editAgendaDurationEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationEmptyTV == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationHolderOV;
      // OvalValueView is a project class, so the layout must declare this id with that exact class
      // (or a subclass) for the assignment's cast to pass.
      OvalValueView editAgendaDurationHolderOV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationHolderOV == null) {
        break missingId;
      }

      id = R.id.editAgendaEmptyMembersTV;
      AppCompatTextView editAgendaEmptyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaEmptyMembersTV == null) {
        break missingId;
      }

      id = R.id.editAgendaHeaderTV;
      AppCompatTextView editAgendaHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaHeaderTV == null) {
        break missingId;
      }

      id = R.id.editAgendaHeaderTopTV;
      AppCompatTextView editAgendaHeaderTopTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaHeaderTopTV == null) {
        break missingId;
      }

      id = R.id.editAgendaMembersContainerLL;
      LinearLayout editAgendaMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.editAgendaMembersRV;
      RecyclerView editAgendaMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaMembersRV == null) {
        break missingId;
      }

      id = R.id.editAgendaRecordDateTV;
      AppCompatTextView editAgendaRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaRecordDateTV == null) {
        break missingId;
      }

      id = R.id.editAgendaTitleET;
      AppCompatEditText editAgendaTitleET = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaTitleET == null) {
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

      // Reached only when all twenty-one lookups found a view. The cast of rootView throws
      // ClassCastException if the root given to bind is not a CoordinatorLayout.
      return new MeetingEditAgendaFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          editAgendaDeleteIV, editAgendaDeleteTopIV, editAgendaDescriptionDV, editAgendaDescriptionET,
          editAgendaDoneIV, editAgendaDoneTopIV, editAgendaDurationContainerDV,
          editAgendaDurationContainerFBL, editAgendaDurationEmptyTV, editAgendaDurationHolderOV,
          editAgendaEmptyMembersTV, editAgendaHeaderTV, editAgendaHeaderTopTV,
          editAgendaMembersContainerLL, editAgendaMembersRV, editAgendaRecordDateTV,
          editAgendaTitleET, sheetCancel, toolbar, toolbarTop);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry string, so a missing editAgendaTitleET gives a message ending in
    // id/editAgendaTitleET.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, keeps every public field
    // non-null in any instance that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
