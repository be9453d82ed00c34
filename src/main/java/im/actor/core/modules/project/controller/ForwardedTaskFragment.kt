/*
 * Displays a forwarded project task, read from JSON in the hosting activity's intent extras, as a
 * screen whose inputs are disabled. onCreate fills the model and peer fields, and the fragment
 * lifecycle runs it before onViewCreated, which calls init. init then runs the bind methods in
 * turn. Each one reads the shared model field and either fills and reveals its section or returns
 * early when the value is missing, so that section stays as the layout defines it. The
 * custom-field section also needs the peer, because it merges the task's schema with its values
 * through the form builder before listing them.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ForwardedTaskFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible

class ForwardedTaskFragment : BaseViewBindingFragment<ForwardedTaskFragmentBinding>() {

    /**
     * Null until onCreate parses a Task, and it stays null when the extras lack PARAM_1, so every
     * bind method reads it through safe calls.
     */
    private var model: Task? = null
    /**
     * Holds the last status parsed in bindStatus, which takes it from the raw status id.
     */
    private var statusModel: TaskStatus = TaskStatus.NOT_STARTED
    private lateinit var checklistAdapter: TaskChecklistAdapter
    private var peer: Peer? = null
    /**
     * Starts false and is passed to the status button and the checklist adapter, which makes both
     * read-only here.
     */
    private var canEdit: Boolean = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // With no extras, or no PARAM_1 key, nothing is parsed and the model and peer stay null.
        requireActivity().intent?.let {
            it.extras?.let { bundle ->
                if (bundle.containsKey("PARAM_1")) {
                    try {
                        // PARAM_1 carries the task as JSON and PARAM_2 the group id for the peer.
                        // A parse result that is not a Task finishes the activity. A thrown
                        // exception is caught here and also finishes the activity.
                        model = JsonProcessor.parse(bundle.getString("PARAM_1")!!) as? Task
                        peer = Peer.group(bundle.getInt("PARAM_2"))
                        if (model == null) {
                            finishActivity()
                        }
                    } catch (ex: Exception) {
                        finishActivity()
                    }
                }
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForwardedTaskFragmentBinding {
        return ForwardedTaskFragmentBinding.inflate(
            layoutInflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The order only sets the order in which sections are filled, since each bind method touches
     * its own views. A null model leaves most sections hidden, but a checklist adapter is still
     * built.
     */
    private fun init() {
        setTitle(model?.get_title())
        bindNo()
        bindTitle()
        bindDescription()
        bindMembers(model?.member_user_ids)
        bindStartDate()
        bindDueDate()
        bindEstimatedTime()
        bindSpentTime()
        bindWeight()
        bindBudget()
        bindProgress()
        bindCheckList()
        bindSpecialFields()
        // The status section is bound only when the task has a status. Its numeric value is passed
        // down and parsed back into a TaskStatus inside bindStatus.
        model?.get_status()?.let { bindStatus(statusId = it.value, model?.admin_accepted) }
    }

    private fun bindNo() {
        binding?.run {
            model?.num?.let { no ->
                projectTaskNoTV.visible()
                // For num 12 the text is "#" followed by LayoutUtil.formatNumber(12). A null num
                // hides the number view instead.
                projectTaskNoTV.text = "#" + LayoutUtil.formatNumber(no)
            } ?: projectTaskNoTV.gone()
        }
    }

    private fun bindTitle() {
        binding?.run {
            titleTV.text = model?.get_title()
            titleTV.typeface = Fonts.bold()
        }
    }

    /**
     * A null or empty description leaves its container as laid out, since visible() is only called
     * below.
     */
    private fun bindDescription() {
        if (model?.get_description().isNullOrEmpty()) {
            return
        }
        binding?.run {
            description.text = model?.get_description()
            description.typeface = Fonts.bold()
            description.makeTextViewResizable(5)
            descriptionContainer.visible()
        }
    }

    /**
     * A null or empty id array returns before any user lookup, so the members container is not
     * shown.
     */
    private fun bindMembers(member_user_ids: IntArray?) {
        if (member_user_ids == null || member_user_ids.isEmpty()) {
            return
        }
        // Every member must be a known user, or the lookup throws.
        val users = member_user_ids
            .map {
                ActorSDKMessenger.users().get(it)
            }
            .toMutableList()
        val adapter = SelectableUsersAdapter(
            users,
            object : SelectableUsersAdapter.SelectableUserEvents {
                // The remove and add callbacks do nothing on this screen, and only tapping an
                // avatar reacts.
                override fun onRemoveClick(userVM: UserVM) {

                }

                override fun addMember() {

                }

                override fun onAvatarClick(userVM: UserVM) {
                    ActorSDKLauncher.startProfileActivity(
                        activity,
                        userVM.id
                    )
                }
            },
            false,
            true
        )
        binding?.run {
            members.adapter = adapter
            // A flexbox layout flows the member chips across as many rows as they need.
            members.layoutManager = FlexboxLayoutManager(members.context)
            membersContainer.visible()
        }
    }

    /**
     * needUpdate defaults to false, as init passes it, so the connection check below is skipped
     * for the initial bind.
     */
    private fun bindStatus(statusId: Int, isAccepted: Boolean?, needUpdate: Boolean = false) {
        if (needUpdate && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        statusModel = TaskStatus.parse(statusId)
        binding?.projectStatusBT?.run {
            typeface = Fonts.bold()
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    Formatter.getTaskStatusTextColor(statusModel)
                )
            )
            text = Formatter.getTaskStatusTitle(statusModel)

            // The icon depends on both the status and whether an admin accepted it. A null
            // isAccepted is handed to Formatter as is.
            val icon = Formatter.getTaskStatusIcon(statusModel, isAccepted)

            // In RTL the icon goes on the left and in LTR on the right, so it always sits on the
            // trailing side of the text.
            if (LayoutUtil.isRTL()) {
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
            // In night mode every status gets the same blue tint. Only day mode uses the
            // status-specific background color.
            if (LayoutUtil.inNightMode(requireContext())) {
                ViewCompat.setBackgroundTintList(
                    this,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.material_night_light_blue)
                    )
                )
            } else {
                ViewCompat.setBackgroundTintList(
                    this,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            Formatter.getTaskStatusBackgroundColor(statusModel)
                        )
                    )
                )
            }

            // The button stays disabled because canEdit is false in this fragment.
            isEnabled = canEdit
        }
    }

    /**
     * A start date of 0 counts as unset, the same as null, and leaves the section hidden.
     */
    private fun bindStartDate() {
        if (model?.get_start_date() == null || model?.get_start_date() == 0L) {
            return
        }
        binding?.run {
            startDate.isEnabled = false
            startDate.isTimeEnable = true
            // model is a mutable property and cannot be smart-cast, so the elvis return satisfies
            // the compiler. The check above has already ruled out null, and because run is inline
            // this return would leave bindStartDate itself.
            startDate.date = model?.get_start_date() ?: return
            startDateHint.typeface = Fonts.bold()
            startDateContainer.visible()
        }
    }

    private fun bindDueDate() {
        // As with the start date, a due date of null or 0 leaves its container hidden.
        if (model?.get_due_date() == null || model?.get_due_date() == 0L) {
            return
        }
        binding?.run {
            dueDate.isEnabled = false
            dueDate.isTimeEnable = true
            dueDate.date = model?.get_due_date() ?: return
            dueDateHint.typeface = Fonts.bold()
            dueDateContainer.visible()
        }
    }

    private fun bindEstimatedTime() {
        if (model?.get_estimated_time() == null) {
            return
        }
        binding?.run {
            // The number is turned into a string by concatenating it with "" before formatting, so
            // an estimate of 3 is formatted from the string "3".
            estimatedTime.text =
                LayoutUtil.formatNumber("" + (model?.get_estimated_time() ?: return))
            estimatedTime.typeface = Fonts.bold()
            estimatedTimeHint.typeface = Fonts.bold()
            estimatedTimeContainer.visible()
        }
    }

    private fun bindSpentTime() {
        if (model?.get_spent_time() == null) {
            return
        }
        binding?.run {
            spentTime.text = LayoutUtil.formatNumber("" + (model?.get_spent_time() ?: return))
            spentTime.typeface = Fonts.bold()
            spentTimeHint.typeface = Fonts.bold()
            spentTimeContainer.visible()
        }
    }

    /**
     * Unlike progress, a weight of 0 is still shown, since only null is skipped.
     */
    private fun bindWeight() {
        if (model?.get_weight() == null) {
            return
        }
        binding?.run {
            weight.text = LayoutUtil.formatNumber("" + (model?.get_weight() ?: return))
            weight.typeface = Fonts.bold()
            weightHint.typeface = Fonts.bold()
            weightContainer.visible()
        }
    }

    private fun bindBudget() {
        if (model?.get_budget() == null) {
            return
        }
        binding?.run {
            // Budget goes through formatPrice rather than formatNumber, so it is formatted as an
            // amount.
            budget.text = LayoutUtil.formatPrice(model?.get_budget() ?: return)
            budget.typeface = Fonts.bold()
            budgetHint.typeface = Fonts.bold()
            budgetContainer.visible()
        }
    }

    /**
     * A progress of 0 is treated like a missing value, and the section stays hidden.
     */
    private fun bindProgress() {
        if (model?.get_progress() == null || model?.get_progress() == 0) {
            return
        }
        binding?.run {
            progress.isEnabled = false
            progress.progress = model?.get_progress() ?: return
            // Char plus String puts the percent sign first, so a progress of 40 builds "%40"
            // before formatNumber runs on it.
            progressPercent.text = LayoutUtil.formatNumber(
                '%' + "" + (model?.get_progress() ?: return)
            )
            progressTitle.typeface = Fonts.bold()
            progressContainer.visible()
        }
    }

    /**
     * A new adapter is assigned on every init, so the lateinit field always refers to the list
     * currently shown. Dragging is turned off below as well.
     */
    private fun bindCheckList() {
        checklistAdapter = TaskChecklistAdapter(
            model?.get_checklist(),
            false,
            canEdit,
            true,
            object : TaskChecklistAdapter.TaskChecklistEvents {
                override fun onAdded(model: ChecklistVM) {}
                override fun onChecked(model: ChecklistVM) {}
                override fun onRemoved(model: ChecklistVM) {}
            }
        )
        binding?.run {
            checklist.setCanDragHorizontally(false)
            checklist.setLayoutManager(LinearLayoutManager(requireContext()))
            checklist.isDragEnabled = false

            checklist.setAdapter(checklistAdapter, true)
            // The percentage is computed from the adapter's own list, and its text is set even
            // when the list is empty and the container stays hidden. A value of 50 gives "%50"
            // before formatting.
            val percent = Formatter.getChecklistProgress(checklistAdapter.checklist)
            checkListPercent.text = LayoutUtil.formatNumber("%$percent")
            checkListTitle.typeface = Fonts.bold()

            // The container is revealed only when the checklist has at least one item.
            if (checklistAdapter.itemCount > 0) {
                checklistContainer.visible()
            }
        }
    }

    private fun bindSpecialFields() {
        // The local copy shadows the field as a non-null Peer. Without a group peer from the
        // extras, no custom fields are shown.
        val peer = peer ?: return
        if (model?.get_schema_custom_field().isNullOrEmpty()) {
            return
        }
        binding?.apply {
            collection.visible()
            collectionDivider.visible()

            collection.adapter = EntryDetailsAdapter(
                peer,
                false,
                null,
                load()
            )
        }
    }

    /**
     * Builds the form elements shown in the custom-field section from the task's schema and its
     * stored values.
     */
    private fun load(): List<BaseFormElement<*>> {
        val list = arrayListOf<BaseFormElement<*>>()

        // The schema and the values are merged into one JSON, and FormBuilder turns that into
        // elements, which keep their order.
        FormBuilder.extractElementFromJson(
            im.actor.core.modules.form.util.Formatter.mergeJson(
                model?.get_schema_custom_field(),
                model?.get_custom_fields()
            )
        ).forEach {
            // Elements marked for admins are dropped, so only the remaining fields reach
            // EntryDetailsAdapter.
            if (!it.forAdmin()) {
                list.add(it)
            }
        }
        return list
    }
}
