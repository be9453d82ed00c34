/*
 * Binds the views of the project_task_edit_fragment layout to typed fields, so callers can reach
 * each widget without doing their own lookups. The two inflate methods build the view tree and
 * pass its root to bind, and bind can also be called directly with a root that was inflated
 * elsewhere. bind looks up every required child by ID in a fixed order. It stops at the first ID
 * that is absent and throws with that ID's resource name; otherwise it passes all found views to
 * the private constructor. The resulting object holds only final references, so it always
 * describes one inflated tree and is never re-pointed at another.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Implements ViewBinding, whose only required method is getRoot. Everything else here is a typed
 * field or a static factory that ends in bind.
 */
public final class ProjectTaskEditFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the exact view passed to bind, cast to
     * ConstraintLayout there, so the layout's top element must be that type. Holding this
     * reference keeps the whole tree reachable for as long as the binding object is kept.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and assigned once in the constructor, so reading one always
     * gives the view found during bind. None is ever null, because bind refuses to build the
     * object when any lookup fails.
     */
    @NonNull
    public final AppCompatImageView addAttach;

    @NonNull
    public final AppCompatImageView addChecklistItem;

    @NonNull
    public final AppCompatTextView attachCounter;

    @NonNull
    public final LinearLayout attachHeader;

    /**
     * attachment, collection, members and tags are RecyclerViews. This class sets no adapter or
     * layout manager on them, and a RecyclerView shows no items until a caller supplies both.
     */
    @NonNull
    public final RecyclerView attachment;

    @NonNull
    public final LinearLayout attachmentContainer;

    /**
     * This class adds nothing to this FrameLayout or to voicePlayerNotificationContainer; any
     * content inside them comes from the layout or from the code holding the binding.
     */
    @NonNull
    public final FrameLayout audioPlayerNotificationContainer;

    /**
     * Typed as the project's DecimalEditText, so the layout element with this ID must be that
     * class or a subclass. Otherwise bind fails with ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final DecimalEditText budget;

    @NonNull
    public final LinearLayout budgetContainer;

    @NonNull
    public final AppCompatTextView budgetHint;

    @NonNull
    public final AppCompatTextView checkListPercent;

    @NonNull
    public final AppCompatTextView checkListTitle;

    /**
     * Declared as DragListView from the draglistview library, unlike the RecyclerView-typed lists.
     * The layout element with this ID must match that type for bind to succeed.
     */
    @NonNull
    public final DragListView checklist;

    @NonNull
    public final LinearLayout checklistContainer;

    @NonNull
    public final AppCompatEditText checklistItem;

    @NonNull
    public final RecyclerView collection;

    /**
     * Declared as plain View, so only View methods such as setVisibility are available on it
     * without a cast. Any view class with this ID in the layout passes bind's type check.
     */
    @NonNull
    public final View collectionDivider;

    @NonNull
    public final AppCompatEditText description;

    /**
     * dueDate and startDate share the OvalValueView type, so a change to that class affects both
     * date fields at once.
     */
    @NonNull
    public final OvalValueView dueDate;

    @NonNull
    public final LinearLayout dueDateContainer;

    /**
     * This class never sets visibility on emptyAttach, emptyDueDate, emptyMembers, emptyStartDate
     * or emptyTag. Whatever holds the binding decides when each one is shown.
     */
    @NonNull
    public final AppCompatTextView emptyAttach;

    @NonNull
    public final AppCompatTextView emptyDueDate;

    @NonNull
    public final AppCompatTextView emptyMembers;

    @NonNull
    public final AppCompatTextView emptyStartDate;

    @NonNull
    public final AppCompatTextView emptyTag;

    @NonNull
    public final AppCompatEditText estimatedTime;

    @NonNull
    public final LinearLayout estimatedTimeContainer;

    @NonNull
    public final AppCompatTextView estimatedTimeHint;

    @NonNull
    public final LinearLayout listSelectorContainer;

    @NonNull
    public final AppCompatSpinner listSelectorSP;

    /**
     * A NestedScrollView that is separate from the ConstraintLayout root. getRoot returns the
     * outer root, not this view.
     */
    @NonNull
    public final NestedScrollView mainContainer;

    @NonNull
    public final RecyclerView members;

    @NonNull
    public final LinearLayout membersContainer;

    /**
     * A framework SeekBar. This class sets neither its range nor a change listener on it.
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
    public final LinearLayout projectAddChecklistLL;

    @NonNull
    public final AppCompatButton projectStatusBT;

    @NonNull
    public final AppCompatTextView projectTaskDetailsTV;

    @NonNull
    public final AppCompatTextView projectTaskNoTV;

    @NonNull
    public final AppCompatTextView showChat;

    /**
     * Shares the ConstraintLayout type with the root but is a separate child, found by its own ID.
     */
    @NonNull
    public final ConstraintLayout showChatBg;

    @NonNull
    public final LinearLayout showChatContainer;

    @NonNull
    public final AppCompatEditText spentTime;

    @NonNull
    public final LinearLayout spentTimeContainer;

    @NonNull
    public final AppCompatTextView spentTimeHint;

    @NonNull
    public final OvalValueView startDate;

    @NonNull
    public final LinearLayout startDateContainer;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final LinearLayout tagsContainer;

    @NonNull
    public final LinearLayout tagsNotEmptyContainer;

    /**
     * title and titleET are distinct views, a text view and an edit text. The binding keeps both
     * and changes the state of neither.
     */
    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatEditText titleET;

    @NonNull
    public final AppCompatTextView unreadBadge;

    @NonNull
    public final FrameLayout voicePlayerNotificationContainer;

    @NonNull
    public final AppCompatEditText weight;

    @NonNull
    public final LinearLayout weightContainer;

    @NonNull
    public final AppCompatTextView weightHint;

    /**
     * Private, so instances come only from bind, either directly or through inflate. The parameter
     * order must match the argument order in bind's return statement. Many neighbouring parameters
     * share a type, so a swap would still compile and would silently bind the wrong view to a
     * field.
     */
    private ProjectTaskEditFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView addAttach, @NonNull AppCompatImageView addChecklistItem,
            @NonNull AppCompatTextView attachCounter, @NonNull LinearLayout attachHeader,
            @NonNull RecyclerView attachment, @NonNull LinearLayout attachmentContainer,
            @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull DecimalEditText budget,
            @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
            @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
            @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
            @NonNull AppCompatEditText checklistItem, @NonNull RecyclerView collection,
            @NonNull View collectionDivider, @NonNull AppCompatEditText description,
            @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
            @NonNull AppCompatTextView emptyAttach, @NonNull AppCompatTextView emptyDueDate,
            @NonNull AppCompatTextView emptyMembers, @NonNull AppCompatTextView emptyStartDate,
            @NonNull AppCompatTextView emptyTag, @NonNull AppCompatEditText estimatedTime,
            @NonNull LinearLayout estimatedTimeContainer,
            @NonNull AppCompatTextView estimatedTimeHint,
            @NonNull LinearLayout listSelectorContainer, @NonNull AppCompatSpinner listSelectorSP,
            @NonNull NestedScrollView mainContainer, @NonNull RecyclerView members,
            @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
            @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
            @NonNull AppCompatTextView progressTitle,
            @NonNull LinearLayout projectAddChecklistLL, @NonNull AppCompatButton projectStatusBT,
            @NonNull AppCompatTextView projectTaskDetailsTV,
            @NonNull AppCompatTextView projectTaskNoTV, @NonNull AppCompatTextView showChat,
            @NonNull ConstraintLayout showChatBg, @NonNull LinearLayout showChatContainer,
            @NonNull AppCompatEditText spentTime, @NonNull LinearLayout spentTimeContainer,
            @NonNull AppCompatTextView spentTimeHint, @NonNull OvalValueView startDate,
            @NonNull LinearLayout startDateContainer, @NonNull RecyclerView tags,
            @NonNull LinearLayout tagsContainer, @NonNull LinearLayout tagsNotEmptyContainer,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatEditText titleET, @NonNull AppCompatTextView unreadBadge,
            @NonNull FrameLayout voicePlayerNotificationContainer,
            @NonNull AppCompatEditText weight, @NonNull LinearLayout weightContainer,
            @NonNull AppCompatTextView weightHint) {
        // Stores references only; no view is changed here. All 60 arguments come from bind, which
        // has already checked each child for null.
        this.rootView = rootView;
        this.addAttach = addAttach;
        this.addChecklistItem = addChecklistItem;
        this.attachCounter = attachCounter;
        this.attachHeader = attachHeader;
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
        this.checklistItem = checklistItem;
        this.collection = collection;
        this.collectionDivider = collectionDivider;
        this.description = description;
        this.dueDate = dueDate;
        this.dueDateContainer = dueDateContainer;
        this.emptyAttach = emptyAttach;
        this.emptyDueDate = emptyDueDate;
        this.emptyMembers = emptyMembers;
        this.emptyStartDate = emptyStartDate;
        this.emptyTag = emptyTag;
        this.estimatedTime = estimatedTime;
        this.estimatedTimeContainer = estimatedTimeContainer;
        this.estimatedTimeHint = estimatedTimeHint;
        this.listSelectorContainer = listSelectorContainer;
        this.listSelectorSP = listSelectorSP;
        this.mainContainer = mainContainer;
        this.members = members;
        this.membersContainer = membersContainer;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.progressPercent = progressPercent;
        this.progressTitle = progressTitle;
        this.projectAddChecklistLL = projectAddChecklistLL;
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
        this.tags = tags;
        this.tagsContainer = tagsContainer;
        this.tagsNotEmptyContainer = tagsNotEmptyContainer;
        this.title = title;
        this.titleET = titleET;
        this.unreadBadge = unreadBadge;
        this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
        this.weight = weight;
        this.weightContainer = weightContainer;
        this.weightHint = weightHint;
    }

    /**
     * A covariant override of ViewBinding.getRoot that returns ConstraintLayout instead of View,
     * so callers get the concrete type without casting. It is the same view that was passed to
     * bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree is created detached. With a null parent,
        // LayoutInflater cannot turn the root element's layout_ attributes into LayoutParams, so
        // those attributes are ignored until the view is added somewhere with its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, even when the caller wants attachment, because with true
        // LayoutInflater.inflate returns the parent rather than the inflated root, and bind needs
        // the layout's own root. The parent is still passed so that the root's layout_ attributes
        // become LayoutParams suited to that parent.
        View root = inflater.inflate(R.layout.project_task_edit_fragment, parent, false);
        // When attachToParent is true, parent must be non-null; with a null parent, addView throws
        // NullPointerException before bind runs. The root is appended, so it becomes the parent's
        // last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so a layout lacking any bound ID fails at inflate time
        // with bind's exception. If attachToParent was true, the root has already been added to
        // parent by then and stays attached after the throw.
        return bind(root);
    }

    @NonNull
    public static ProjectTaskEditFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that it still holds the last ID tried when a break
        // leaves the block. The error path after the block reads it.
        int id;
        // A labeled block used for early exit. Each failed lookup breaks out to the error path,
        // and the only normal exit is the return at its end, so falling out of the block always
        // means some view was missing.
        missingId: {
            // Each step sets id before its lookup, which lets the error path report the exact ID
            // that failed. For example, if the layout has addAttach but lacks addChecklistItem,
            // the second check breaks with id equal to R.id.addChecklistItem, and none of the
            // later lookups run.
            id = R.id.addAttach;
            // findChildViewById is generic, so its result is cast to the declared type when
            // assigned. A view that has the right ID but an unrelated class throws
            // ClassCastException here instead of taking the missing-view path.
            AppCompatImageView addAttach = ViewBindings.findChildViewById(rootView, id);
            if (addAttach == null) {
                break missingId;
            }

            id = R.id.addChecklistItem;
            AppCompatImageView addChecklistItem = ViewBindings.findChildViewById(rootView, id);
            if (addChecklistItem == null) {
                break missingId;
            }

            id = R.id.attachCounter;
            AppCompatTextView attachCounter = ViewBindings.findChildViewById(rootView, id);
            if (attachCounter == null) {
                break missingId;
            }

            id = R.id.attachHeader;
            LinearLayout attachHeader = ViewBindings.findChildViewById(rootView, id);
            if (attachHeader == null) {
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

            // The lookups run in the same order as the fields and constructor parameters. Adding a
            // view means adding a field, a step here, a constructor parameter and an argument in
            // the return, all at matching positions.
            id = R.id.budget;
            DecimalEditText budget = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.checklistItem;
            AppCompatEditText checklistItem = ViewBindings.findChildViewById(rootView, id);
            if (checklistItem == null) {
                break missingId;
            }

            id = R.id.collection;
            RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.collectionDivider;
            // Requested as plain View, so this check fails only when the ID is absent, never
            // because of the view's class.
            View collectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (collectionDivider == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatEditText description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            id = R.id.emptyAttach;
            AppCompatTextView emptyAttach = ViewBindings.findChildViewById(rootView, id);
            if (emptyAttach == null) {
                break missingId;
            }

            id = R.id.emptyDueDate;
            AppCompatTextView emptyDueDate = ViewBindings.findChildViewById(rootView, id);
            if (emptyDueDate == null) {
                break missingId;
            }

            id = R.id.emptyMembers;
            AppCompatTextView emptyMembers = ViewBindings.findChildViewById(rootView, id);
            if (emptyMembers == null) {
                break missingId;
            }

            id = R.id.emptyStartDate;
            AppCompatTextView emptyStartDate = ViewBindings.findChildViewById(rootView, id);
            if (emptyStartDate == null) {
                break missingId;
            }

            id = R.id.emptyTag;
            AppCompatTextView emptyTag = ViewBindings.findChildViewById(rootView, id);
            if (emptyTag == null) {
                break missingId;
            }

            id = R.id.estimatedTime;
            AppCompatEditText estimatedTime = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.listSelectorContainer;
            LinearLayout listSelectorContainer = ViewBindings.findChildViewById(rootView, id);
            if (listSelectorContainer == null) {
                break missingId;
            }

            id = R.id.listSelectorSP;
            AppCompatSpinner listSelectorSP = ViewBindings.findChildViewById(rootView, id);
            if (listSelectorSP == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            // Views placed inside this scroll container are still found by their own IDs in the
            // steps that follow, because each lookup searches the subtree under rootView rather
            // than only its direct children.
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

            id = R.id.projectAddChecklistLL;
            LinearLayout projectAddChecklistLL = ViewBindings.findChildViewById(rootView, id);
            if (projectAddChecklistLL == null) {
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
            // Although it has the same type as the root, this lookup is by the showChatBg ID, so
            // it returns the nested view and not rootView.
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
            AppCompatEditText spentTime = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tagsNotEmptyContainer;
            LinearLayout tagsNotEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagsNotEmptyContainer == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleET;
            AppCompatEditText titleET = ViewBindings.findChildViewById(rootView, id);
            if (titleET == null) {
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
            AppCompatEditText weight = ViewBindings.findChildViewById(rootView, id);
            if (weight == null) {
                break missingId;
            }

            id = R.id.weightContainer;
            LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
            if (weightContainer == null) {
                break missingId;
            }

            // This is the last lookup, so passing this check means every required ID was found and
            // the block reaches its return.
            id = R.id.weightHint;
            AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
            if (weightHint == null) {
                break missingId;
            }

            // The cast of rootView happens only after every lookup succeeds. A root that is not a
            // ConstraintLayout therefore throws ClassCastException even when all children exist.
            // The arguments must stay in the constructor's parameter order.
            return new ProjectTaskEditFragmentBinding((ConstraintLayout) rootView, addAttach,
                    addChecklistItem, attachCounter, attachHeader, attachment, attachmentContainer,
                    audioPlayerNotificationContainer, budget, budgetContainer, budgetHint,
                    checkListPercent, checkListTitle, checklist, checklistContainer, checklistItem,
                    collection, collectionDivider, description, dueDate, dueDateContainer,
                    emptyAttach, emptyDueDate, emptyMembers, emptyStartDate, emptyTag, estimatedTime,
                    estimatedTimeContainer, estimatedTimeHint, listSelectorContainer, listSelectorSP,
                    mainContainer, members, membersContainer, progress, progressContainer,
                    progressPercent, progressTitle, projectAddChecklistLL, projectStatusBT,
                    projectTaskDetailsTV, projectTaskNoTV, showChat, showChatBg, showChatContainer,
                    spentTime, spentTimeContainer, spentTimeHint, startDate, startDateContainer,
                    tags, tagsContainer, tagsNotEmptyContainer, title, titleET, unreadBadge,
                    voicePlayerNotificationContainer, weight, weightContainer, weightHint);
        }
        // Reached only through a break, with id holding the ID that failed. getResourceName turns
        // the integer into a readable name of the form package:type/entry. If the ID were not
        // among rootView's resources, this call would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown and no binding is returned, so callers never see a partly
        // filled object. Only the first missing ID is reported, even when several are absent from
        // the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
