/*
 * Shows a project's overall completion as a percentage bar and text, recomputed from the live task
 * list each time it changes. The task special fields fetched from the module (weight, progress,
 * checklist, preferedPercent) decide how each task contributes. A stored project setting chooses
 * whether done tasks or only confirmed tasks count. Users allowed to edit admins get a popup that
 * writes that setting through the module, after which the title is reset and the cached list
 * recomputed. The flag fields are refreshed in onCreate, onViewCreated and every computeProgress
 * run, and onResume compares fresh values against them to decide whether to redraw.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.runtime.promise.Promise
import im.actor.sdk.databinding.FragmentProjectProgressBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlin.math.roundToInt

/**
 * Hands the messenger's project module to EntityFragment, which exposes it here as module
 * alongside peer and groupVM.
 */
class ProjectProgressFragment : EntityFragment<ProjectModule, FragmentProjectProgressBinding>(
    ActorSDKMessenger.messenger().getProjectModule(), false
) {

    init {
        // Because the view is unbound on pause, every click handler and asynchronous callback
        // below checks isViewBounded before touching binding.
        setUnbindOnPause(true)
    }

    /**
     * Last list delivered by the LiveData observer, kept so a setting change or onResume can
     * recompute without waiting for a new emission; null until the first emission.
     */
    private var list: List<TaskModel>? = null
    private var hasWeight = false
    private var hasProgress = false
    private var hasCheckList = false
    /**
     * True when the special fields include preferedPercent, or when tasks have a progress field
     * but no checklist; it decides whether a task that is not done contributes its own progress
     * value or its checklist percent.
     */
    private var isProgressPreferred = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val taskFields = module.getSpecialFields(peer)
        hasWeight = taskFields.contains("weight")
        hasProgress = taskFields.contains("progress")
        hasCheckList =
            taskFields.contains("checklist")
        isProgressPreferred =
            taskFields.contains("preferedPercent") ||
                    (hasProgress && !hasCheckList)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentProjectProgressBinding {
        return FragmentProjectProgressBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val taskFields = module.getSpecialFields(peer)
        hasWeight = taskFields.contains("weight")
        hasProgress = taskFields.contains("progress")
        hasCheckList =
            taskFields.contains("checklist")
        isProgressPreferred =
            taskFields.contains("preferedPercent") ||
                    (hasProgress && !hasCheckList)


        // Only users for whom isCanEditAdmins is true see the settings button; when it turns false
        // the button is hidden again.
        bind(groupVM.isCanEditAdmins) { b ->
            if (isViewBounded()) {
                if (b) {
                    binding.progressSetting.visible()
                    binding.progressSetting.setOnClickListener {
                        if (!isViewBounded()) return@setOnClickListener
                        // Read on each click so the checked item matches the setting stored at
                        // that moment.
                        val progressSetting = module.getProjectProgressSetting(peer)
                        val popupMenu = PopupMenu(requireContext(), binding.progressSetting)
                        popupMenu.menuInflater.inflate(
                            im.actor.sdk.R.menu.project_progress_setting,
                            popupMenu.menu
                        )
                        // A null setting means progress by done tasks, because
                        // changeProgressSource stores DONE_KEY as null; any other non-null value
                        // that is not CONFIRMED_KEY leaves no item checked.
                        if (progressSetting == null) {
                            popupMenu.menu.findItem(im.actor.sdk.R.id.doneTasks).isChecked = true
                        } else if (progressSetting == CONFIRMED_KEY) {
                            popupMenu.menu.findItem(im.actor.sdk.R.id.confirmTasks).isChecked = true
                        }

                        popupMenu.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                im.actor.sdk.R.id.confirmTasks -> {
                                    item.isChecked = true
                                    changeProgressSource(CONFIRMED_KEY)
                                    true
                                }

                                im.actor.sdk.R.id.doneTasks -> {
                                    item.isChecked = true
                                    changeProgressSource(DONE_KEY)
                                    false
                                }

                                else -> false
                            }
                        }
                        popupMenu.show()
                    }
                } else {
                    binding.progressSetting.gone()
                    binding.projectProgress.setOnClickListener(null)
                }
            }
        }


        // The ViewModel is scoped to this fragment, while the observer is tied to the view
        // lifecycle so it stops when the view is destroyed.
        val model = ViewModelProvider(this)[ProjectViewModel::class.java]
        model.getAllTasksLive(peer).observe(viewLifecycleOwner) { list ->
            if (isViewBounded()) {
                this.list = list
                // An empty list shows the empty-state text and hides the whole progress container,
                // so showProgress never runs on it.
                if (list.isEmpty()) {
                    binding.projProgEmptyTv.visible()
                    binding.projectProgressContainer.gone()
                } else {
                    // Resets the bar to an indeterminate state and clears the text while the new
                    // value is computed.
                    binding.projectProgress.progress = 0
                    binding.projectProgress.isIndeterminate = true
                    binding.projectProgressText.text = ""
                    binding.projectProgressContainer.visible()
                    binding.projProgEmptyTv.gone()
                    showProgress(list)
                }
            }
        }

        // Picks the title wording: null gives the done-based text, CONFIRMED_KEY the confirm-based
        // text, and any other stored value a single space.
        val progressSetting: String? = module.getProjectProgressSetting(peer)
        val source: String = if (progressSetting == null) {
            resources.getString(im.actor.sdk.R.string.progress_by_done)
        } else if (progressSetting == CONFIRMED_KEY)
            resources.getString(im.actor.sdk.R.string.progress_by_confirm)
        else
            " "

        binding.projectProgressTitle.text = resources
            .getString(im.actor.sdk.R.string.project_progress_title, source)
    }

    /**
     * Runs computeProgress inside a Promise and applies the result in then; the view check is
     * repeated there because the binding may be gone by the time the result arrives.
     */
    private fun showProgress(taskList: List<TaskModel>) {
        binding.projectProgress.isIndeterminate = true
        Promise<Int> { resolver ->
            resolver.result(computeProgress(taskList))
        }.then {
            if (isViewBounded()) {
                binding.projectProgressContainer.visible()
                binding.projProgEmptyTv.gone()
                if (it >= 0) {
                    binding.projectProgress.isIndeterminate = false
                    binding.projectProgress.progress = it
                    // The text is a percent sign followed by LayoutUtil's formatted number, so a
                    // result of 67 shows as "%67".
                    binding.projectProgressText.text = String.format(
                        "%%%s", LayoutUtil.formatNumber(
                            it
                        )
                    )
                } else {
                    // A negative result puts the bar back into its indeterminate state with empty
                    // text.
                    binding.projectProgress.progress = 0
                    binding.projectProgress.isIndeterminate = true
                    binding.projectProgressText.text = ""
                }
            }
        }
    }

    /**
     * Computes a weighted average of per-task percentages: each counted task adds its weight w
     * (the task weight when hasWeight is set and the weight is non-null, else 1.0) to total, and w
     * times its percentage to acc. The result is round(acc / total). It returns 0 when total is 0,
     * for example when every task is canceled, and for any stored setting other than null or
     * CONFIRMED_KEY.
     */
    private fun computeProgress(taskList: List<TaskModel>): Int {
        val taskFields = module.getSpecialFields(peer)
        val progressSetting = module.getProjectProgressSetting(peer)

        // The flags are refreshed here as well, so the values that onResume compares against
        // reflect the latest computation.
        hasWeight = taskFields.contains("weight")
        hasProgress = taskFields.contains("progress")
        hasCheckList =
            taskFields.contains("checklist")
        isProgressPreferred =
            taskFields.contains("preferedPercent") ||
                    (hasProgress && !hasCheckList)

        if (progressSetting == null || progressSetting == CONFIRMED_KEY) {
            var total = 0.0
            var acc = 0.0
            var w: Double
            for (i in taskList.indices) {
                val task: TaskModel = taskList[i]

                // check task status
                val status = task.status
                // Canceled tasks are left out of both sums, so they neither raise nor lower the
                // result.
                if (status == TaskStatus.CANCELED.getValue()) {
                    continue
                }

                if (progressSetting == null) {
                    // In done mode a rejected task counts as 0 percent but still adds its weight
                    // to total.
                    if (status == TaskStatus.REJECTED.getValue()) {
                        if (hasWeight) {
                            w = if (task.weight != null) task.weight!! else 1.0
                        } else {
                            w = 1.0
                        }
                        total += w // weight
                    } else {
                        // A done task counts as 100 percent of its weight, for example weight 2
                        // adds 200 to acc and 2 to total.
                        if (status == TaskStatus.DONE.getValue()) {
                            if (hasWeight) {
                                w = if (task.getWeight() != null) task.getWeight()!! else 1.0
                                acc += 100.0 * w.toDouble()
                            } else {
                                acc += 100.0
                                w = 1.0
                            }
                            total += w
                        } else {
                            // Without progress or checklist fields, a task that is not done counts
                            // as 0 percent: only its weight reaches total.
                            if (!hasProgress && !hasCheckList) {
                                if (status == TaskStatus.DONE.getValue()) {
                                    if (hasWeight) {
                                        acc += (if (task.getWeight() != null) task.getWeight()!! else 1.0) * 100
                                        w = if (task.getWeight() != null) task.getWeight()!! else 1.0
                                    } else {
                                        acc += 100.toDouble()
                                        w = 1.0
                                    }
                                } else {
                                    if (hasWeight) {
                                        w = if (task.getWeight() != null) task.getWeight()!! else 1.0
                                    } else {
                                        w = 1.0
                                    }
                                }
                                total += w
                            } else if (isProgressPreferred) {
                                // Adds weight times the task's progress; a null progress adds only
                                // the weight, i.e. 0 percent. For example, weight 2 and progress
                                // 40 add 80 to acc and 2 to total.
                                if (hasWeight) {
                                    if (task.getProgress() != null) {
                                        acc += (if (task.getWeight() != null) task.getWeight()!! else 1.0) * task.getProgress()!!
                                    }
                                    w =
                                        if (task.getWeight() != null) task.getWeight()!! else 1.0
                                    total += w
                                } else {
                                    if (task.getProgress() != null) {
                                        acc += task.getProgress()!!
                                    }
                                    total += 1.0
                                }
                            } else {

                                // progress is not preferred: use the checklist percent
                                val checkListProgress =
                                    Formatter.getChecklistProgress(task.getChecklist())
                                // Same weighting as the progress branch, but the percentage comes
                                // from Formatter's reading of the task checklist.
                                if (hasWeight) {
                                    acc += (if (task.getWeight() != null) task.getWeight()!! else 1.0) * checkListProgress
                                    w =
                                        if (task.getWeight() != null) task.getWeight()!! else 1.0
                                    total += w
                                } else {
                                    acc += checkListProgress.toDouble()
                                    w = 1.0
                                    total += w
                                }
                            }
                        }
                    }
                } else if (progressSetting == CONFIRMED_KEY) {
                    // In confirmed mode only a DONE task whose accepted flag is true counts as 100
                    // percent; every other non-canceled task, rejected or done but unaccepted
                    // included, adds its weight at 0 percent. For example, three unweighted tasks
                    // (one done and accepted, one done and not accepted, one open) give round(100
                    // / 3) = 33.
                    if (status == TaskStatus.DONE.getValue() && task.getAccepted() != null && task.getAccepted()!!) {
                        if (hasWeight) {
                            acc += 100.0 * if (task.getWeight() != null) task.getWeight()!! else 1.0
                            w = if (task.getWeight() != null) task.getWeight()!! else 1.0
                        } else {
                            acc += 100.0
                            w = 1.0
                        }
                    } else {
                        if (hasWeight) {
                            w = if (task.getWeight() != null) task.getWeight()!! else 1.0
                        } else {
                            w = 1.0
                        }
                    }
                    total += w
                }
            }

            var result = 0
            if (total != 0.0) {
                // acc / (total * 100) * 100 reduces to acc / total. roundToInt rounds to the
                // nearest integer with halves going up, so 200 / 3 = 66.67 becomes 67.
                result = (acc / (total * 100) * 100).roundToInt()
            }
            return result
        }

        return 0
    }

    /**
     * Refuses to act while GlobalUtils.isConnecting() is true and shows a connection-error toast
     * instead. Otherwise it stores the setting through the module and, once the call succeeds,
     * rewrites the title and recomputes from the cached list. Any source other than the two keys
     * does nothing.
     */
    private fun changeProgressSource(source: String) {
        if (source == CONFIRMED_KEY) {
            if (GlobalUtils.isConnecting()) {
                toast(
                    im.actor.sdk.R.string.error_connection
                )
                return
            }

            // CONFIRMED_KEY is stored as is; the then callback runs only after the module call
            // succeeds.
            execute(module.setProjectProgressSetting(peer, CONFIRMED_KEY))
                .then { v: im.actor.runtime.actors.messages.Void? ->
                    if (isViewBounded()) {
                        val progressSetting: String =
                            resources.getString(im.actor.sdk.R.string.progress_by_confirm)
                        binding.projectProgressTitle.text = resources
                            .getString(
                                im.actor.sdk.R.string.project_progress_title,
                                progressSetting
                            )
                        // Recomputation is skipped when no list has arrived yet or it is empty,
                        // since the empty state is shown in that case.
                        if ((list != null) && !list!!.isEmpty())
                            showProgress(list!!)
                    }
                }
        } else if (source == DONE_KEY) {
            if (GlobalUtils.isConnecting()) {
                toast(im.actor.sdk.R.string.error_connection)
                return
            }
            // Done mode is stored as null, which is the value that computeProgress and the title
            // code read as done-based progress.
            execute(module.setProjectProgressSetting(peer, null))
                .then { v: im.actor.runtime.actors.messages.Void? ->
                    if (isViewBounded()) {
                        val progressSetting: String =
                            resources.getString(im.actor.sdk.R.string.progress_by_done)
                        binding.projectProgressTitle.text = resources
                            .getString(
                                im.actor.sdk.R.string.project_progress_title,
                                progressSetting
                            )
                        if ((list != null) && !list!!.isEmpty())
                            showProgress(list!!)
                    }
                }

        }
    }

    /**
     * Recomputes only when the freshly read special fields differ from the cached flags, for
     * example when task fields changed while the fragment was paused. The locals shadow the
     * fields, which are themselves updated inside computeProgress.
     */
    override fun onResume() {
        super.onResume()
        val taskFields = module.getSpecialFields(peer)
        val hasWeight = taskFields.contains("weight")
        val hasProgress = taskFields.contains("progress")
        val hasCheckList =
            taskFields.contains("checklist")

        val isProgressPreferred =
            taskFields.contains("preferedPercent") ||
                    (hasProgress && !hasCheckList)

        if (hasWeight != this.hasWeight || hasProgress != this.hasProgress || hasCheckList != this.hasCheckList || isProgressPreferred != this.isProgressPreferred) {
            if (list != null)
                showProgress(list!!)
        }
    }

    companion object {
        /**
         * DONE_KEY only selects a branch in changeProgressSource and is persisted as null;
         * CONFIRMED_KEY is the value actually stored and compared against.
         */
        private const val DONE_KEY: String = "projectProgressByCompletedTask"
        private const val CONFIRMED_KEY: String = "projectProgressByConfirmedTask"
    }
}
