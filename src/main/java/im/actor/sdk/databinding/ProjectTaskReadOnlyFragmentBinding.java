/*
 * Ties the view tree inflated from the project_task_read_only_fragment layout to one object whose
 * public final fields reference 49 of its descendant views, so callers read them directly instead
 * of searching by id. Control runs from either inflate overload into bind, which finds every child
 * by id and only then calls the private constructor, so any instance that exists has all fields
 * non-null. Nothing is shared between instances; each holds references into the single tree it was
 * bound to, and the fields are assigned once and never reassigned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot; the
 * class is final and its constructor private, so bind is the only path that creates instances.
 */
public final class ProjectTaskReadOnlyFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot with its
   * ConstraintLayout type; bind casts the view it receives to this type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attachCounter;

  @NonNull
  public final RecyclerView attachment;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final AppCompatTextView budgetHint;

  @NonNull
  public final AppCompatTextView checkListPercent;

  @NonNull
  public final AppCompatTextView checkListTitle;

  /**
   * Typed as DragListView from the com.woxthebox.draglistview library rather than as a
   * RecyclerView, so the view with id checklist must be that class or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final RecyclerView collection;

  /**
   * Declared as plain View, so any widget class carrying this id satisfies bind; only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * OvalValueView comes from im.actor.sdk.util.view, and like startDate below, bind requires the
   * view with this id to be of that class.
   */
  @NonNull
  public final OvalValueView dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final AppCompatTextView dueDateHint;

  @NonNull
  public final AppCompatTextView estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  @NonNull
  public final FrameLayout forwardSheet;

  /**
   * Views inside this scroll container are still found by bind, because the lookup searches the
   * whole subtree below the root and not only its direct children.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * Held as the framework SeekBar, so any code using it relies on SeekBar's own range handling;
   * this class only keeps the reference.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final AppCompatTextView progressTitle;

  @NonNull
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskDetailsTV;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final AppCompatTextView showChat;

  /**
   * A nested ConstraintLayout distinct from the root; it shares the root's type but is found by
   * its own id and is never what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout showChatBg;

  @NonNull
  public final LinearLayout showChatContainer;

  @NonNull
  public final AppCompatTextView spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final AppCompatTextView startDateHint;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView unreadBadge;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance; it stores
   * the arguments as given and does no checking of its own, relying on bind for the non-null
   * guarantee.
   */
  private ProjectTaskReadOnlyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attachCounter, @NonNull RecyclerView attachment,
      @NonNull LinearLayout attachmentContainer,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull RecyclerView collection, @NonNull View collectionDivider,
      @NonNull AppCompatTextView description, @NonNull LinearLayout descriptionContainer,
      @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull AppCompatTextView dueDateHint, @NonNull AppCompatTextView estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull FrameLayout forwardSheet, @NonNull NestedScrollView mainContainer,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatButton projectStatusBT,
      @NonNull AppCompatTextView projectTaskDetailsTV, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull AppCompatTextView showChat, @NonNull ConstraintLayout showChatBg,
      @NonNull LinearLayout showChatContainer, @NonNull AppCompatTextView spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull AppCompatTextView spentTimeHint,
      @NonNull OvalValueView startDate, @NonNull LinearLayout startDateContainer,
      @NonNull AppCompatTextView startDateHint, @NonNull RecyclerView tags,
      @NonNull LinearLayout tagsContainer, @NonNull AppCompatTextView titleTV,
      @NonNull AppCompatTextView unreadBadge,
      @NonNull FrameLayout voicePlayerNotificationContainer, @NonNull AppCompatTextView weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    this.rootView = rootView;
    this.attachCounter = attachCounter;
    this.attachment = attachment;
    this.attachmentContainer = attachmentContainer;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.collection = collection;
    this.collectionDivider = collectionDivider;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.dueDateHint = dueDateHint;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.forwardSheet = forwardSheet;
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectStatusBT = projectStatusBT;
    this.projectTaskDetailsTV = projectTaskDetailsTV;
    this.projectTaskNoTV = projectTaskNoTV;
    this.showChat = showChat;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateHint = startDateHint;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.titleTV = titleTV;
    this.unreadBadge = unreadBadge;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so a caller that inflated with attachToParent true gets
    // the child now inside parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // at this point; the three-argument form is needed when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build LayoutParams for the
    // root from parent and the layout's layout_ attributes, yet still returns the inflated root;
    // attaching inside inflate would return parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.project_task_read_only_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent true needs a non-null parent, since
      // addView is called on it directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so when a required view is absent the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root made by any means, for example one inflated elsewhere from the same layout, as
   * long as it is a ConstraintLayout holding every required id somewhere below it.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id of that view.
    int id;
    // The labelled block lets each failed lookup break straight to the error code after the block,
    // skipping the return; the label and the String of the same name at the end live in separate
    // namespaces and do not clash.
    missingId: {
      // Each step stores the id before looking it up, so after a break id names exactly the absent
      // view; lookups run in alphabetical field order, which fixes which id is reported when
      // several are absent.
      id = R.id.attachCounter;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none matches; its generic result is cast to the declared local type, so a view
      // of the wrong class throws ClassCastException here instead of breaking out.
      AppCompatTextView attachCounter = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the whole bind and no later ids are checked, so fixing one missing id
      // can reveal the next.
      if (attachCounter == null) {
        break missingId;
      }

      id = R.id.attachment;
      RecyclerView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.budget;
      AppCompatTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.budgetHint;
      AppCompatTextView budgetHint = ViewBindings.findChildViewById(rootView, id);
      if (budgetHint == null) {
        break missingId;
      }

      id = R.id.checkListPercent;
      AppCompatTextView checkListPercent = ViewBindings.findChildViewById(rootView, id);
      if (checkListPercent == null) {
        break missingId;
      }

      id = R.id.checkListTitle;
      AppCompatTextView checkListTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkListTitle == null) {
        break missingId;
      }

      id = R.id.checklist;
      DragListView checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.collectionDivider;
      View collectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.dueDate;
      OvalValueView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.dueDateHint;
      AppCompatTextView dueDateHint = ViewBindings.findChildViewById(rootView, id);
      if (dueDateHint == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      AppCompatTextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      LinearLayout estimatedTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTimeHint;
      AppCompatTextView estimatedTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeHint == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      AppCompatTextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      AppCompatTextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.projectStatusBT;
      AppCompatButton projectStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (projectStatusBT == null) {
        break missingId;
      }

      id = R.id.projectTaskDetailsTV;
      AppCompatTextView projectTaskDetailsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskDetailsTV == null) {
        break missingId;
      }

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      id = R.id.showChat;
      AppCompatTextView showChat = ViewBindings.findChildViewById(rootView, id);
      if (showChat == null) {
        break missingId;
      }

      id = R.id.showChatBg;
      ConstraintLayout showChatBg = ViewBindings.findChildViewById(rootView, id);
      if (showChatBg == null) {
        break missingId;
      }

      id = R.id.showChatContainer;
      LinearLayout showChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (showChatContainer == null) {
        break missingId;
      }

      id = R.id.spentTime;
      AppCompatTextView spentTime = ViewBindings.findChildViewById(rootView, id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      LinearLayout spentTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.spentTimeHint;
      AppCompatTextView spentTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeHint == null) {
        break missingId;
      }

      id = R.id.startDate;
      OvalValueView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateHint;
      AppCompatTextView startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.weight;
      AppCompatTextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // Last lookup; getting past its check means every required id was found with the expected
      // class.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // The arguments are positional and alphabetical by field name after the root, matching the
      // constructor; many neighbours share a type, so a swapped pair would still compile. The
      // ConstraintLayout cast runs only after every child lookup, so a root of another type with
      // all ids present fails here with ClassCastException.
      return new ProjectTaskReadOnlyFragmentBinding((ConstraintLayout) rootView, attachCounter,
          attachment, attachmentContainer, audioPlayerNotificationContainer, budget,
          budgetContainer, budgetHint, checkListPercent, checkListTitle, checklist,
          checklistContainer, collection, collectionDivider, description, descriptionContainer,
          dueDate, dueDateContainer, dueDateHint, estimatedTime, estimatedTimeContainer,
          estimatedTimeHint, forwardSheet, mainContainer, members, membersContainer, progress,
          progressContainer, progressPercent, progressTitle, projectStatusBT, projectTaskDetailsTV,
          projectTaskNoTV, showChat, showChatBg, showChatContainer, spentTime, spentTimeContainer,
          spentTimeHint, startDate, startDateContainer, startDateHint, tags, tagsContainer, titleTV,
          unreadBadge, voicePlayerNotificationContainer, weight, weightContainer, weightHint);
    }
    // Example: if the layout lacked budgetHint but held every id before it, the first six lookups
    // succeed, id is set to the budgetHint id, the null check breaks, and getResourceName returns
    // the package:type/entry form ending in id/budgetHint.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer id, so it says which view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
