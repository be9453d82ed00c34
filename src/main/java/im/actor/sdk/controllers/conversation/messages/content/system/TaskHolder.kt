/*
 * Renders a task message in a conversation as a chat bubble, and opens the task when the bubble is
 * tapped. bindData reads the message's TaskContent and, field by field, either fills a row and
 * shows it or hides it, building new adapters for members, tags, checklist and custom fields on
 * every bind. Custom fields come from load, which merges the stored schema with the saved values
 * and keeps only non-admin elements. At the end of each bind, setBubbleColor recolors every label
 * to suit the bubble color, and removeMessageSelectedAsRef reuses it to undo a reference
 * highlight. onClick reads the same content to choose between the project and workgroup task
 * screens.
 */
package im.actor.sdk.controllers.conversation.messages.content.system

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter

/**
 * View holder for task messages; it passes true to MessageHolder and binds only content that is a
 * TaskContent.
 */
class TaskHolder(
    adapter: MessagesAdapter?,
    itemView: View,
    peer: Peer?
) : MessageHolder(adapter, true, itemView) {

    /**
     * Views are resolved once with requireViewById, so a layout without any of these ids fails
     * when the holder is constructed, not later during a bind.
     */
    private val messageBubble: ViewGroup = itemView.requireViewById(R.id.fl_bubble)
    private val stateIcon: AppCompatImageView = itemView.requireViewById(R.id.stateIcon)
    private val time: TextView = itemView.requireViewById(R.id.time)

    private val quote: QuoteView = itemView.requireViewById(R.id.quote)
    private val forwardLine: AppCompatImageView = itemView.requireViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.requireViewById(R.id.forwardTv)
    private val badgeContainer: FlexboxLayout = itemView.requireViewById(R.id.badgeContainerFBL)

    private val projectTitleLabel: TextView = itemView.requireViewById(R.id.txt_label_title_project)
    private val projectTitle: TextView = itemView.requireViewById(R.id.txt_title_project)
    private val taskTitleLabel: TextView = itemView.requireViewById(R.id.txt_label_title_task)
    private val taskTitle: TextView = itemView.requireViewById(R.id.txt_title_task)
    private val descriptionLabel: TextView = itemView.requireViewById(R.id.txt_label_title_description)
    private val description: TextView = itemView.requireViewById(R.id.txt_description)
    private val membersRecyclerView: RecyclerView = itemView.requireViewById(R.id.rcy_member)
    private val tagsRecyclerView: RecyclerView = itemView.requireViewById(R.id.rcy_tag)

    private val taskNumberContainer: LinearLayout = itemView.requireViewById(R.id.taskNumberContainer)
    private val projectTaskNumberLabel: AppCompatTextView =
        itemView.requireViewById(R.id.taskNumberHint)
    private val projectTaskNoTV: AppCompatTextView =
        itemView.requireViewById(R.id.projectTaskNoTV)

    private val startDate: OvalValueView = itemView.requireViewById(R.id.startDate)
    private val startDateContainer: FlexboxLayout = itemView.requireViewById(R.id.containerStartDate)
    private val startDateHint: AppCompatTextView = itemView.requireViewById(R.id.startDateHint)
    private val endDateContainer: FlexboxLayout = itemView.requireViewById(R.id.containerEndDate)
    private val endDate: OvalValueView = itemView.requireViewById(R.id.endDate)
    private val endDateHint: AppCompatTextView = itemView.requireViewById(R.id.endDateHint)
    private val estimatedTimeContainer: LinearLayout =
        itemView.requireViewById(R.id.estimatedTimeContainer)
    private val estimatedTime: AppCompatTextView = itemView.requireViewById(R.id.estimatedTime)
    private val estimatedTimeHint: AppCompatTextView = itemView.requireViewById(R.id.estimatedTimeHint)
    private val spentTimeContainer: LinearLayout = itemView.requireViewById(R.id.spentTimeContainer)
    private val spentTime: AppCompatTextView = itemView.requireViewById(R.id.spentTime)
    private val spentTimeHint: AppCompatTextView = itemView.requireViewById(R.id.spentTimeHint)
    private val weightContainer: LinearLayout = itemView.requireViewById(R.id.weightContainer)
    private val weightHint: AppCompatTextView = itemView.requireViewById(R.id.weightHint)
    private val weight: TextView = itemView.requireViewById(R.id.weight)
    private val budgetContainer: LinearLayout = itemView.requireViewById(R.id.budgetContainer)
    private val budgetHint: AppCompatTextView = itemView.requireViewById(R.id.budgetHint)
    private val budget: AppCompatTextView = itemView.requireViewById(R.id.budget)
    private val progressContainer: LinearLayout = itemView.requireViewById(R.id.progressContainer)
    private val progressTitle: AppCompatTextView = itemView.requireViewById(R.id.progressTitle)
    private val progressPercent: AppCompatTextView = itemView.requireViewById(R.id.progressPercent)
    private val progress: SeekBar = itemView.requireViewById(R.id.progress)
    private val checklistContainer: LinearLayout = itemView.requireViewById(R.id.checklistContainer)
    private val checkListTitle: AppCompatTextView = itemView.requireViewById(R.id.checkListTitle)
    private val checkListPercent: AppCompatTextView = itemView.requireViewById(R.id.checkListPercent)
    private val checklistRecyclerView: RecyclerView = itemView.requireViewById(R.id.checklist)
    private val customFieldsContainer: LinearLayout =
        itemView.requireViewById(R.id.customFieldsContainer)
    private val customFieldLabel: AppCompatTextView = itemView.requireViewById(R.id.customFieldsHint)
    private val customFieldRecyclerView: RecyclerView = itemView.requireViewById(R.id.rcy_customField)
    private val dashLine1: AppCompatImageView = itemView.requireViewById(R.id.dashLine1)
    private val dashLine2: AppCompatImageView = itemView.requireViewById(R.id.dashLine2)
    private val divider1: View = itemView.requireViewById(R.id.divider1)
    /**
     * labelDescription and descriptionLabel look up the same id, R.id.txt_label_title_description,
     * so both names refer to one label view.
     */
    private val labelDescription: TextView = itemView.requireViewById(R.id.txt_label_title_description)

    /**
     * Click and long click are attached to the bubble, not to the whole item, and are handed to
     * MessageHolder's commonClick and commonLongClick; onConfigureViewHolder runs once, when the
     * holder is created.
     */
    init {
        messageBubble.setOnClickListener { commonClick(messageBubble) }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }
        onConfigureViewHolder()
    }

    override fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        // The unchecked cast throws ClassCastException if this holder is bound to a message whose
        // content is not a TaskContent.
        val model: TaskContent = message.content as TaskContent
        // Null and "" are treated alike: the project row and its label are hidden together, and
        // the bold typeface is set only when the row is shown.
        if (model._project_title.isNullOrEmpty()) {
            projectTitle.gone()
            projectTitleLabel.gone()
        } else {
            projectTitle.visible()
            projectTitleLabel.visible()
            projectTitle.text = model._project_title
            projectTitleLabel.typeface = Fonts.bold()
        }
        taskTitle.text = model._title
        taskTitleLabel.typeface = Fonts.bold()
        descriptionLabel.typeface = Fonts.bold()
        // An empty description hides the label, the text and the first dash line, so no separator
        // is left above an empty section.
        if (model._description.isNullOrEmpty()) {
            labelDescription.gone()
            description.gone()
            dashLine1.gone()
        } else {
            labelDescription.visible()
            description.visible()
            dashLine1.visible()
            description.text = model._description
        }

        // Each member id is resolved through ActorSDKMessenger.users(); memberList is null when
        // member_user_ids is null, and that case takes the same gone() branch as an empty list.
        val memberList = model.member_user_ids?.map {
            ActorSDKMessenger.users().get(it)
        }?.toMutableList()
        if (memberList.isNullOrEmpty().not()) {
            membersRecyclerView.visible()
            // The event callbacks are empty because the list is display only here; the false and
            // true flags passed to SelectableUsersAdapter set how it presents the members.
            val selectMembersAdapterEvents = object : SelectableUsersAdapter.SelectableUserEvents {
                override fun onAvatarClick(userVM: UserVM) {}
                override fun onRemoveClick(userVM: UserVM) {}
                override fun addMember() {}
            }
            val selectableUsersAdapter =
                SelectableUsersAdapter(memberList, selectMembersAdapterEvents, false, true)
            membersRecyclerView.layoutManager =
                FlexboxLayoutManager(membersRecyclerView.context)
            membersRecyclerView.adapter = selectableUsersAdapter
        } else {
            membersRecyclerView.gone()
        }

        // Tags are shown only when both the title list and the color list are non-null; titles and
        // colors are paired by index into TagModel entries.
        if ((model._tag_titles != null) && (model._tag_colors != null)) {
            tagsRecyclerView.visible()
            val tagList = mutableListOf<TagModel>()
            // Titles without a matching color at the same index are skipped
            model._tag_titles?.forEachIndexed { i, key ->
                if (i < model._tag_colors?.size!!) {
                    // Ids for each TagModel come from RandomUtils.nextRid() at bind time rather
                    // than from the content, so they are rebuilt on every bind. The trailing value
                    // is the constant 0L.
                    val tag = TagModel(
                        RandomUtils.nextRid().toInt(),
                        RandomUtils.nextRid(),
                        key,
                        model._tag_colors!![i],
                        0L
                    )
                    tagList.add(tag)
                }
            }
            val tagAdapterEvents = object : TaskTagAdapter.TagsEvents {}
            val tagAdapter =
                TaskTagAdapter(tagList, tagAdapterEvents, false)
            tagsRecyclerView.layoutManager = FlexboxLayoutManager(tagsRecyclerView.context)
            tagsRecyclerView.adapter = tagAdapter
        } else {
            tagsRecyclerView.gone()
        }

        // The second dash line is hidden only when there are no members and no tag titles. It
        // checks _tag_titles alone, so with titles present and colors null the tag list is gone
        // while this line stays visible.
        if (memberList.isNullOrEmpty() && model._tag_titles.isNullOrEmpty()) {
            dashLine2.gone()
        } else {
            dashLine2.visible()
        }

        projectTaskNumberLabel.typeface = Fonts.bold()
        // When num is set, the row shows "#" followed by LayoutUtil.formatNumber(num); for num 42
        // the text is "#" + formatNumber(42). A null num hides the whole number container.
        val taskNumber = model.num
        if (taskNumber != null) {
            taskNumberContainer.visible()
            projectTaskNoTV.text = "#" + LayoutUtil.formatNumber(taskNumber)
        } else {
            taskNumberContainer.gone()
        }

        val startDateValue = model._start_date
        // A start date of 0L is treated the same as null and hides the row; any other value is
        // shown in the OvalValueView together with its time.
        if (startDateValue != null && startDateValue != 0L) {
            // setEnabled(false) makes the date view display only inside the chat bubble.
            startDate.setEnabled(false)
            startDate.isTimeEnable = true
            startDate.date = startDateValue
            startDateHint.typeface = Fonts.bold()
            startDateContainer.visible()
        } else {
            startDateContainer.gone()
        }
        val dueDateValue = model._due_date
        // The due date follows the same rule as the start date: null or 0L hides the end date row.
        if (dueDateValue != null && dueDateValue != 0L) {
            endDate.setEnabled(false)
            endDate.isTimeEnable = true
            endDate.date = dueDateValue
            endDateHint.typeface = Fonts.bold()
            endDateContainer.visible()
        } else {
            endDateContainer.gone()
        }
        val estimatedTimeValue = model._estimated_time
        // Unlike the dates, zero is a valid estimated time, and only null hides the row. The value
        // is turned into a string before formatNumber, so 0 becomes formatNumber("0").
        if (estimatedTimeValue != null) {
            estimatedTime.text = LayoutUtil.formatNumber("$estimatedTimeValue")
            estimatedTimeHint.typeface = Fonts.bold()
            estimatedTimeContainer.visible()
        } else {
            estimatedTimeContainer.gone()
        }
        val spentTimeValue = model._spent_time
        // Spent time uses the same rule: only null hides the row, and the number goes through its
        // string form.
        if (spentTimeValue != null) {
            spentTime.text = LayoutUtil.formatNumber("$spentTimeValue")
            spentTimeHint.typeface = Fonts.bold()
            spentTimeContainer.visible()
        } else {
            spentTimeContainer.gone()
        }
        val weightValue = model._weight
        // Weight is hidden only on null, and it is formatted the same way as the time values.
        if (weightValue != null) {
            weight.text = LayoutUtil.formatNumber("$weightValue")
            weightHint.typeface = Fonts.bold()
            weightContainer.visible()
        } else {
            weightContainer.gone()
        }
        val budgetValue = model._budget
        // Budget goes through formatPrice instead of formatNumber, and only null hides it.
        if (budgetValue != null) {
            budget.text = LayoutUtil.formatPrice(budgetValue)
            budgetHint.typeface = Fonts.bold()
            budgetContainer.visible()
        } else {
            budgetContainer.gone()
        }
        val progressValue = model._progress
        // A progress of 0 hides the row, like null. For 40 the SeekBar is set to 40 and disabled,
        // and the label becomes formatNumber("%40"), with the percent sign placed before the
        // number.
        if (progressValue != null && progressValue != 0) {
            progress.setEnabled(false)
            progress.setProgress(progressValue)
            progressPercent.text = LayoutUtil.formatNumber("%$progressValue")
            progressTitle.typeface = Fonts.bold()
            progressContainer.visible()
        } else {
            progressContainer.gone()
        }

        val checklist = model._checklist
        // Null or empty checklists hide the container. Otherwise the adapter is built first, and
        // the percentage is computed from the adapter's own checklist, not from model._checklist
        // directly.
        if (checklist.isNullOrEmpty()) {
            checklistContainer.gone()
        } else {
            val checkList = model._checklist!!
            // The callbacks do nothing because the checklist is shown read only in the message;
            // the three boolean flags given to TaskChecklistAdapter select that mode.
            val adapterEvents = object : TaskChecklistAdapter.TaskChecklistEvents {
                override fun onAdded(model: ChecklistVM) {}
                override fun onChecked(model: ChecklistVM) {}
                override fun onRemoved(model: ChecklistVM) {}
            }
            val taskChecklistAdapter =
                TaskChecklistAdapter(checkList, false, false, true, adapterEvents)
            checklistRecyclerView.layoutManager =
                LinearLayoutManager(checklistRecyclerView.context)
            checklistRecyclerView.adapter = taskChecklistAdapter
            val progressCheckList = Formatter.getChecklistProgress(taskChecklistAdapter.checklist)
            checkListPercent.text = LayoutUtil.formatNumber("%$progressCheckList")
            checkListTitle.typeface = Fonts.bold()
            // The container is made visible only when the adapter reports at least one item. This
            // branch has no gone() call for the zero-item case.
            if (taskChecklistAdapter.itemCount > 0) {
                checklistContainer.visible()
            }
        }

        // Custom fields are shown only when the content has saved values; the schema is rebuilt
        // through load on every bind, and the container stays gone when the resulting adapter has
        // no items.
        customFieldLabel.typeface = Fonts.bold()
        if (model._custom_fields.isNullOrEmpty()) {
            customFieldsContainer.gone()
        } else {
            val schema = load(model)
            // EntryDetailsAdapter receives the peer, false, null and the filtered schema; no
            // layout manager is set on customFieldRecyclerView here.
            val adapter = EntryDetailsAdapter(peer, false, null, schema)
            customFieldRecyclerView.adapter = adapter
            if (adapter.itemCount > 0) {
                customFieldsContainer.visible()
            } else {
                customFieldsContainer.gone()
            }
        }

        // The shared MessageHolder steps run after all task rows are bound: delivery state from
        // readDate, time label, bubble and text colors, forward or reply header, and finally the
        // badge.
        updateState(stateIcon, readDate)
        setTimeAndReactionsAndEditedLabel(time, null)
        setBubbleColor()
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote)
        addBadge(badgeContainer, messageBadge, true)
    }

    /**
     * Builds the custom-field elements to display: mergeJson combines _schema_custom_field with
     * _custom_fields into one JSON root, FormBuilder turns that root into form elements, and only
     * elements whose forAdmin() equals false are kept, in their original order.
     */
    private fun load(model: TaskContent): MutableList<BaseFormElement<*>> {
        val schemaCustomField: MutableList<BaseFormElement<*>> = ArrayList<BaseFormElement<*>>()
        // The fully qualified form Formatter is used because the project Formatter imported above
        // has the same simple name.
        val root =
            im.actor.core.modules.form.util.Formatter.mergeJson(model._schema_custom_field, model._custom_fields)
        val list: List<BaseFormElement<*>> =
            FormBuilder.extractElementFromJson(root)
        for (element in list) {
            if (element.forAdmin() == false) {
                schemaCustomField.add(element)
            }
        }
        return schemaCustomField
    }

    /**
     * Highlights this bubble as the message being referenced, by delegating to MessageHolder with
     * messageBubble as the target view.
     */
    fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble)
    }

    /**
     * Clears the highlight by repainting the bubble and text colors from the current message
     * color.
     */
    fun removeMessageSelectedAsRef() {
        setBubbleColor()
    }

    /**
     * Paints the bubble in the message color, then picks a text palette for it: white text when
     * ActorStyle.isColorDark reports the color as dark, and material_night_dark_blue otherwise.
     */
    private fun setBubbleColor() {
        val messageColor = getMessageColor()
        setBubble(messageBubble, messageColor)
        // The three colors are resolved on every call. white_70_alpha is used for the time, quote
        // body and divider on dark bubbles, and dark_grey_dash is used for the same views on light
        // bubbles.
        val sentMessageQuoteColor = ContextCompat.getColor(context, R.color.material_primary)
        val receivedMessageQuoteColor = ContextCompat.getColor(context, R.color.white_70_alpha)
        val timeColorReceived = ContextCompat.getColor(context, R.color.dark_grey_dash)
        // Every label that bindData may show is recolored in both branches, so a recycled holder
        // never keeps the palette of a message with a different bubble color.
        if (ActorStyle.isColorDark(messageColor)) {
            projectTitleLabel.setTextColor(Color.WHITE)
            projectTitle.setTextColor(Color.WHITE)
            taskTitleLabel.setTextColor(Color.WHITE)
            taskTitle.setTextColor(Color.WHITE)
            descriptionLabel.setTextColor(Color.WHITE)
            description.setTextColor(Color.WHITE)
            projectTaskNoTV.setTextColor(Color.WHITE)
            projectTaskNumberLabel.setTextColor(Color.WHITE)
            startDateHint.setTextColor(Color.WHITE)
            endDateHint.setTextColor(Color.WHITE)
            estimatedTimeHint.setTextColor(Color.WHITE)
            estimatedTime.setTextColor(Color.WHITE)
            spentTimeHint.setTextColor(Color.WHITE)
            spentTime.setTextColor(Color.WHITE)
            weightHint.setTextColor(Color.WHITE)
            weight.setTextColor(Color.WHITE)
            budgetHint.setTextColor(Color.WHITE)
            budget.setTextColor(Color.WHITE)
            progressTitle.setTextColor(Color.WHITE)
            progressPercent.setTextColor(Color.WHITE)
            checkListTitle.setTextColor(Color.WHITE)
            checkListPercent.setTextColor(Color.WHITE)
            customFieldLabel.setTextColor(Color.WHITE)

            // The dash lines swap drawables instead of being tinted: dash_line_white on dark
            // bubbles and dash_line on light ones.
            dashLine1.setImageResource(R.drawable.dash_line_white)
            dashLine2.setImageResource(R.drawable.dash_line_white)
            divider1.setBackgroundColor(receivedMessageQuoteColor)

            time.setTextColor(receivedMessageQuoteColor)
            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(receivedMessageQuoteColor)
        } else {
            // Each label calls ContextCompat.getColor separately for the same resource, so
            // changing this palette means editing every line in this branch.
            projectTitleLabel.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            projectTitle.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            taskTitleLabel.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            taskTitle.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            descriptionLabel.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            description.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            projectTaskNoTV.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            projectTaskNumberLabel.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            startDateHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            endDateHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            estimatedTimeHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            estimatedTime.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            spentTimeHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            spentTime.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            weightHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            weight.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            budgetHint.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            budget.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            progressTitle.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            progressPercent.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            checkListTitle.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            checkListPercent.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))
            customFieldLabel.setTextColor(ContextCompat.getColor(context, R.color.material_night_dark_blue))

            dashLine1.setImageResource(R.drawable.dash_line)
            dashLine2.setImageResource(R.drawable.dash_line)
            divider1.setBackgroundColor(timeColorReceived)

            time.setTextColor(timeColorReceived)
            // On light bubbles the quote sender uses material_primary, while the quote body shares
            // the time color.
            quote.setSenderTextColor(sentMessageQuoteColor)
            quote.setBodyTextColor(timeColorReceived)
        }
    }


    /**
     * Opens the task behind the message; nothing happens when the fragment has no activity or peer
     * is null.
     */
    override fun onClick(currentMessage: Message) {
        val model: TaskContent = currentMessage.content as TaskContent
        val activity = adapter.messagesFragment.activity
        if (activity != null && peer != null) {
            // groupType stays OTHER unless the peer is a group that ActorSDKMessenger.groups() can
            // find by id; it is used only in the non-forwarded branch below.
            var groupType = GroupType.OTHER
            if (peer.peerType == PeerType.GROUP) {
                val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                if (group != null) {
                    groupType = group.groupType
                }
            }
            // For a forwarded message the task is read from rawJson. A non-zero list id opens it
            // as a forwarded project task for this peer, a list id of 0 opens it through
            // WorkgroupIntents with the message rid, and a null parse result or any exception
            // shows toast_unable_open_task.
            if (currentMessage.quote != null && currentMessage.quote!!.isForward) {
                try {
                    val newTask = JsonProcessor.parse(model.rawJson) as Task?
                    if (newTask != null) {
                        if (newTask.get_list_id() != 0L) {
                            activity.startActivity(
                                ProjectIntents.openForwardedTask(
                                    activity,
                                    model.rawJson,
                                    peer.peerId
                                )
                            )
                        } else {
                            activity.startActivity(
                                WorkgroupIntents.openTask(
                                    activity,
                                    currentMessage.rid,
                                    model.rawJson
                                )
                            )
                        }
                    } else {
                        Toast.makeText(
                            activity, R.string.toast_unable_open_task,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    Toast.makeText(activity, R.string.toast_unable_open_task, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // A message that is not forwarded opens by rid in ProjectIntents only when the
                // chat is a project group; every other chat, including a group that could not be
                // looked up, goes to WorkgroupIntents with the raw JSON.
                if (groupType == GroupType.PROJECT) {
                    activity.startActivity(ProjectIntents.openTask(activity, currentMessage.rid))
                } else {
                    activity.startActivity(
                        WorkgroupIntents.openTask(
                            activity,
                            currentMessage.rid,
                            model.rawJson
                        )
                    )
                }
            }
        }
    }

}
