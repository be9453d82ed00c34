/*
 * Holds typed references to every view of the task message bubble layout so callers can reach them
 * without their own lookups. A binding is created by inflate or bind: inflate builds the view tree
 * from the layout resource and optionally attaches it, then hands the root to bind. bind looks up
 * each child by resource id, stops at the first one it cannot find, and throws with that id's
 * resource name; only when every lookup succeeds does it call the private constructor. The root
 * view doubles as mainContainer, so getRoot and mainContainer return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Instances are built only through bind, so every public field below refers to a view that existed
 * under the root at bind time; the binding never refreshes them, so views added or replaced later
 * are not reflected.
 */
public final class AdapterDialogTaskBinding implements ViewBinding {
  /**
   * The bubble that was inflated or passed to bind; it is returned by getRoot and is the same
   * object stored in mainContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  /**
   * Each public field is non-null once a binding exists, because bind throws before construction
   * if any lookup returns null.
   */
  @NonNull
  public final FlexboxLayout badgeContainerFBL;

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
   * Bound here only as a view; adapters and layout managers for this and the other RecyclerView
   * fields are not set by this class.
   */
  @NonNull
  public final RecyclerView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final FlexboxLayout containerEndDate;

  @NonNull
  public final FlexboxLayout containerStartDate;

  @NonNull
  public final LinearLayout customFieldsContainer;

  @NonNull
  public final AppCompatTextView customFieldsHint;

  @NonNull
  public final AppCompatImageView dashLine1;

  @NonNull
  public final AppCompatImageView dashLine2;

  @NonNull
  public final View divider1;

  @NonNull
  public final OvalValueView endDate;

  @NonNull
  public final AppCompatTextView endDateHint;

  @NonNull
  public final AppCompatTextView estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Not found by id like the other fields: bind casts the root itself into this field, so it is
   * the same BubbleContainer that getRoot returns.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  /**
   * A plain SeekBar reference; range, value and listeners are left to the code that uses the
   * binding.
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
  public final AppCompatTextView projectTaskNoTV;

  /**
   * A QuoteView found by the quote id and typed by the generic lookup, so a layout that puts
   * another view type under that id fails with a ClassCastException in bind.
   */
  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView rcyCustomField;

  @NonNull
  public final RecyclerView rcyMember;

  @NonNull
  public final RecyclerView rcyTag;

  @NonNull
  public final AppCompatTextView spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final AppCompatTextView startDateHint;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final LinearLayout taskNumberContainer;

  @NonNull
  public final AppCompatTextView taskNumberHint;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtLabelTitleDescription;

  @NonNull
  public final TextView txtLabelTitleProject;

  @NonNull
  public final TextView txtLabelTitleTask;

  @NonNull
  public final TextView txtTitleProject;

  @NonNull
  public final TextView txtTitleTask;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Private so that the only path to a binding is bind, which has already checked that none of
   * these arguments is null.
   */
  private AdapterDialogTaskBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull RecyclerView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull FlexboxLayout containerEndDate, @NonNull FlexboxLayout containerStartDate,
      @NonNull LinearLayout customFieldsContainer, @NonNull AppCompatTextView customFieldsHint,
      @NonNull AppCompatImageView dashLine1, @NonNull AppCompatImageView dashLine2,
      @NonNull View divider1, @NonNull OvalValueView endDate,
      @NonNull AppCompatTextView endDateHint, @NonNull AppCompatTextView estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull QuoteView quote, @NonNull RecyclerView rcyCustomField,
      @NonNull RecyclerView rcyMember, @NonNull RecyclerView rcyTag, @NonNull AppCompatTextView spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull AppCompatTextView spentTimeHint,
      @NonNull OvalValueView startDate, @NonNull AppCompatTextView startDateHint,
      @NonNull AppCompatImageView stateIcon, @NonNull LinearLayout taskNumberContainer,
      @NonNull AppCompatTextView taskNumberHint, @NonNull TextView time,
      @NonNull TextView txtDescription, @NonNull TextView txtLabelTitleDescription,
      @NonNull TextView txtLabelTitleProject, @NonNull TextView txtLabelTitleTask,
      @NonNull TextView txtTitleProject, @NonNull TextView txtTitleTask,
      @NonNull AppCompatTextView weight, @NonNull LinearLayout weightContainer,
      @NonNull AppCompatTextView weightHint) {
    // Arguments are stored positionally, and many share a type such as AppCompatTextView or
    // LinearLayout, so a reordered parameter list would compile and silently swap views; the order
    // here must match both the parameter list and the call in bind.
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.containerEndDate = containerEndDate;
    this.containerStartDate = containerStartDate;
    this.customFieldsContainer = customFieldsContainer;
    this.customFieldsHint = customFieldsHint;
    this.dashLine1 = dashLine1;
    this.dashLine2 = dashLine2;
    this.divider1 = divider1;
    this.endDate = endDate;
    this.endDateHint = endDateHint;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectTaskNoTV = projectTaskNoTV;
    this.quote = quote;
    this.rcyCustomField = rcyCustomField;
    this.rcyMember = rcyMember;
    this.rcyTag = rcyTag;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateHint = startDateHint;
    this.stateIcon = stateIcon;
    this.taskNumberContainer = taskNumberContainer;
    this.taskNumberHint = taskNumberHint;
    this.time = time;
    this.txtDescription = txtDescription;
    this.txtLabelTitleDescription = txtLabelTitleDescription;
    this.txtLabelTitleProject = txtLabelTitleProject;
    this.txtLabelTitleTask = txtLabelTitleTask;
    this.txtTitleProject = txtTitleProject;
    this.txtTitleTask = txtTitleTask;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Satisfies ViewBinding with the narrower BubbleContainer type, so callers get the bubble
   * without casting.
   */
  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container and the view is left detached.
   */
  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly; with false, a parent may still be passed so layout parameters are resolved against
   * it.
   */
  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching is wanted, so the inflater returns the inflated
    // root rather than the parent; the root is then added by hand and can be handed to bind.
    View root = inflater.inflate(R.layout.adapter_dialog_task, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout parameters produced during
      // inflation against that parent.
      parent.addView(root);
    }
    // Binding runs the same way whether or not the root was attached; a missing child makes this
    // throw after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a BubbleContainer, since it is cast twice below; any other root type raises a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static AdapterDialogTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block used as a single exit for failures: any null lookup breaks out to the throw
    // below with id still holding the failing resource, while the success path returns from inside
    // and never reaches it.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one in this
      // sequence, here badgeContainerFBL, is reported.
      id = R.id.badgeContainerFBL;
      // The lookup casts to the declared type without checking it; a view of another class under
      // this id throws ClassCastException instead of taking the null branch.
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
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
      RecyclerView checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.containerEndDate;
      FlexboxLayout containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }

      id = R.id.containerStartDate;
      FlexboxLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.customFieldsHint;
      AppCompatTextView customFieldsHint = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsHint == null) {
        break missingId;
      }

      id = R.id.dashLine1;
      AppCompatImageView dashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine1 == null) {
        break missingId;
      }

      id = R.id.dashLine2;
      AppCompatImageView dashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Typed as plain View, so any view class under divider1 is accepted and only its presence is
      // checked.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.endDate;
      OvalValueView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateHint;
      AppCompatTextView endDateHint = ViewBindings.findChildViewById(rootView, id);
      if (endDateHint == null) {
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

      // The layout id is fl_bubble while the field is flBubble; renaming the id in the layout
      // requires changing this reference, or the build fails on R.id.
      id = R.id.fl_bubble;
      LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardTv == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it needs no null check; the cast repeats
      // the one in the constructor call and fails the same way for a non-BubbleContainer root.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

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

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      id = R.id.quote;
      QuoteView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      // The three RecyclerView ids use underscores (rcy_customField, rcy_member, rcy_tag) and map
      // to camel-case fields; each must exist in the layout or binding fails here.
      id = R.id.rcy_customField;
      RecyclerView rcyCustomField = ViewBindings.findChildViewById(rootView, id);
      if (rcyCustomField == null) {
        break missingId;
      }

      id = R.id.rcy_member;
      RecyclerView rcyMember = ViewBindings.findChildViewById(rootView, id);
      if (rcyMember == null) {
        break missingId;
      }

      id = R.id.rcy_tag;
      RecyclerView rcyTag = ViewBindings.findChildViewById(rootView, id);
      if (rcyTag == null) {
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

      id = R.id.startDateHint;
      AppCompatTextView startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.taskNumberContainer;
      LinearLayout taskNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskNumberContainer == null) {
        break missingId;
      }

      id = R.id.taskNumberHint;
      AppCompatTextView taskNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (taskNumberHint == null) {
        break missingId;
      }

      // time is searched like any other child; if the layout has no view with this id, every later
      // lookup is skipped and the error names time.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The txt_ ids map to the txtDescription, txtLabelTitle and txtTitle fields; all six are
      // required, so a layout variant without a description label cannot be bound by this class.
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_label_title_description;
      TextView txtLabelTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleDescription == null) {
        break missingId;
      }

      id = R.id.txt_label_title_project;
      TextView txtLabelTitleProject = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleProject == null) {
        break missingId;
      }

      id = R.id.txt_label_title_task;
      TextView txtLabelTitleTask = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleTask == null) {
        break missingId;
      }

      id = R.id.txt_title_project;
      TextView txtTitleProject = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleProject == null) {
        break missingId;
      }

      id = R.id.txt_title_task;
      TextView txtTitleTask = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTask == null) {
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

      // Last lookup; reaching the return below means all fifty-one child lookups succeeded and
      // each local is non-null.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through mainContainer, so both fields
      // end up holding the same instance.
      return new AdapterDialogTaskBinding((BubbleContainer) rootView, badgeContainerFBL, budget,
          budgetContainer, budgetHint, checkListPercent, checkListTitle, checklist,
          checklistContainer, containerEndDate, containerStartDate, customFieldsContainer,
          customFieldsHint, dashLine1, dashLine2, divider1, endDate, endDateHint, estimatedTime,
          estimatedTimeContainer, estimatedTimeHint, flBubble, forwardLine, forwardTv, mainContainer,
          progress, progressContainer, progressPercent, progressTitle, projectTaskNoTV, quote,
          rcyCustomField, rcyMember, rcyTag, spentTime, spentTimeContainer, spentTimeHint, startDate,
          startDateHint, stateIcon, taskNumberContainer, taskNumberHint, time, txtDescription,
          txtLabelTitleDescription, txtLabelTitleProject, txtLabelTitleTask, txtTitleProject,
          txtTitleTask, weight, weightContainer, weightHint);
    }
    // Reached only through a break, so id is the resource that was not found; getResourceName
    // turns it into a readable name such as a package-qualified id entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly filled binding and must catch this if a layout may lack views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
