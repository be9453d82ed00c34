/*
 * Holds typed references to every child view of the forwarded_task_fragment layout so that callers
 * reach them through fields instead of repeated id searches. The two inflate overloads build the
 * view tree from that layout resource and hand its root to bind. bind looks up each required child
 * by id in a fixed order. It then either returns a fully populated instance or throws an exception
 * naming the first id it could not find. Every field is final and is set only in the private
 * constructor, so an instance keeps the same views for its whole life.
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
 * Implements ViewBinding, so generic code can ask any binding for its top view through getRoot.
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private.
 */
public final class ForwardedTaskFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Typed as the DragListView from the draglistview library, so bind's lookup for the checklist id
   * must find a view of that class.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final RecyclerView collection;

  /**
   * Declared as a plain View, so the lookup for collectionDivider accepts any view type the layout
   * puts under that id.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Uses the OvalValueView from im.actor.sdk.util.view. The layout entry for dueDate must be of
   * that class for the generic lookup's result to fit this field; the same holds for startDate.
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

  /**
   * A NestedScrollView found below the root, distinct from the root itself, which is held in
   * rootView.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * A framework SeekBar, not an AppCompat widget like most of the text fields here.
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
  public final AppCompatTextView projectTaskNoTV;

  /**
   * A second ConstraintLayout found among the children. It is distinct from rootView even though
   * both share the type.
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
  public final AppCompatTextView titleTV;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Takes one argument per field, in the same order as the field list. Many parameters share the
   * AppCompatTextView or LinearLayout type, so swapping two of them in this list or in bind's call
   * would still compile but would wire the wrong views to the fields.
   */
  private ForwardedTaskFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull RecyclerView collection, @NonNull View collectionDivider,
      @NonNull AppCompatTextView description, @NonNull LinearLayout descriptionContainer,
      @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull AppCompatTextView dueDateHint, @NonNull AppCompatTextView estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull NestedScrollView mainContainer, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatButton projectStatusBT,
      @NonNull AppCompatTextView projectTaskNoTV, @NonNull ConstraintLayout showChatBg,
      @NonNull LinearLayout showChatContainer, @NonNull AppCompatTextView spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull AppCompatTextView spentTimeHint,
      @NonNull OvalValueView startDate, @NonNull LinearLayout startDateContainer,
      @NonNull AppCompatTextView startDateHint, @NonNull AppCompatTextView titleTV,
      @NonNull FrameLayout voicePlayerNotificationContainer, @NonNull AppCompatTextView weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, which never
    // reaches this constructor while any lookup has returned null.
    this.rootView = rootView;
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
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectStatusBT = projectStatusBT;
    this.projectTaskNoTV = projectTaskNoTV;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateHint = startDateHint;
    this.titleTV = titleTV;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Returns the exact view passed to bind. After inflate, that is the top view inflated from the
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under LayoutInflater's rules, the root's layout_
   * attributes then get no parent LayoutParams to apply to; use the three-argument form when a
   * container is known.
   */
  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it
   * directly.
   */
  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked for it, so that inflate
    // returns the layout's own root rather than the parent. Passing parent still lets the inflater
    // build LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.forwarded_task_fragment, parent, false);
    // Attaches by hand only after inflation. This way the returned root stays the layout's top
    // view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. A lookup failure therefore throws with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id with ViewBindings.findChildViewById,
   * one at a time in the order written. Only the first null result matters. For example, if both
   * budgetHint and weight are absent, the exception names budgetHint, because its lookup runs
   * earlier. Nothing is returned or built until all forty-one lookups have succeeded.
   */
  @NonNull
  public static ForwardedTaskFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id kept for the error below.
    int id;
    // Every failure leaves the labeled block with break. The block ends in a return, so the only
    // way to reach the code after it is a failed lookup.
    missingId: {
      // The id is stored before each lookup, so the variable already holds the failing id when
      // break runs.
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

      // The result is assigned to a plain View, so no view type is enforced for the divider.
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

      // Looked up like the other children. A scroll view is found here only if it sits below
      // rootView, not if it is rootView itself.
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

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      // This nested ConstraintLayout is searched for under rootView like every other child.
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

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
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

      // This is the last lookup. If it succeeds, every local variable below is non-null, which the
      // constructor relies on.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout. A layout whose top element is some other type
      // fails here with a ClassCastException rather than the missing-view error, and this happens
      // only after all lookups have passed.
      return new ForwardedTaskFragmentBinding((ConstraintLayout) rootView,
          audioPlayerNotificationContainer, budget, budgetContainer, budgetHint,
          checkListPercent, checkListTitle, checklist, checklistContainer, collection,
          collectionDivider, description, descriptionContainer, dueDate, dueDateContainer,
          dueDateHint, estimatedTime, estimatedTimeContainer, estimatedTimeHint,
          mainContainer, members, membersContainer, progress, progressContainer,
          progressPercent, progressTitle, projectStatusBT, projectTaskNoTV, showChatBg,
          showChatContainer, spentTime, spentTimeContainer, spentTimeHint, startDate,
          startDateContainer, startDateHint, titleTV, voicePlayerNotificationContainer,
          weight, weightContainer, weightHint);
    }
    // Converts the numeric id into its full resource name, which ends in id/ followed by the entry
    // name, such as id/budgetHint. The failure message is therefore readable without looking up
    // the number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException ends the call, so a caller never receives a partly filled
    // binding. Callers that want to recover must catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
