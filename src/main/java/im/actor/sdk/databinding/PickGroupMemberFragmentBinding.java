/*
 * Holds typed references to the thirteen child views of the pick_group_member_fragment layout,
 * whose root is a CoordinatorLayout, so callers use final fields instead of repeated lookups. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up every required
 * child by id in a fixed order and throws, naming the first one absent. Only when all are found
 * does it call the private constructor. A binding is therefore never built with a missing view,
 * and its fields never change after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class PickGroupMemberFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as the concrete root class; getRoot is the only way to reach it, and
   * the cast in bind guarantees it is a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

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
   * Private so that bind is the only way to get an instance; it stores each reference without
   * checks because bind has already rejected every null.
   */
  private PickGroupMemberFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull RecyclerView memberList, @NonNull AppCompatImageView nextBtn,
      @NonNull ProgressBar progressbar, @NonNull AppCompatTextView selectedCounter,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop, @NonNull AppCompatImageView topCancelBtn,
      @NonNull AppCompatImageView topNextBtn, @NonNull CheckBox topSelectAll,
      @NonNull AppCompatTextView topSelectedCounter) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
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
   * For callers with no parent: the root is inflated with no parent to build layout params from,
   * and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout_ attributes; attach stays false because inflating with attach set returns the parent
    // rather than the new root, which bind could not use.
    View root = inflater.inflate(R.layout.pick_group_member_fragment, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated view; a non-null parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere; rootView must be a CoordinatorLayout that contains
   * all thirteen ids, otherwise this throws.
   */
  @NonNull
  public static PickGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // not found; if bottomSheet and toolbar are both absent, the message names bottomSheet because
    // it is checked first.
    missingId: {
      id = R.id.bottomSheet;
      // The lookup searches the views beneath rootView, and a view of the wrong class under a
      // matching id fails at this assignment with a ClassCastException, not with the missing-view
      // message.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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
      CheckBox topSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (topSelectAll == null) {
        break missingId;
      }

      id = R.id.topSelectedCounter;
      AppCompatTextView topSelectedCounter = ViewBindings.findChildViewById(rootView, id);
      if (topSelectedCounter == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails if the inflated root is
      // not a CoordinatorLayout.
      return new PickGroupMemberFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          cancelBtn, memberList, nextBtn, progressbar, selectedCounter, sheetCancel, toolbar,
          toolbarTop, topCancelBtn, topNextBtn, topSelectAll, topSelectedCounter);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message points at the
    // layout entry rather than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a view this binding exposes as non-null was absent from
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
