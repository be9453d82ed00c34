/*
 * Feeds one column of a drag-and-drop board. setTasks keeps the full task list, and reFilterTasks
 * replaces itemList with the tasks that pass the current filters. The project's tags load once in
 * a coroutine, and every card is rebound when they arrive. The setters for the filters and the
 * unread set only store the new value, so callers must call reFilterTasks before a new filter
 * shows. Each ViewHolder reads the simple-card setting and the hide-images preference at every
 * bind, and a tap on a card opens its task.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A column of the task board: the list's tasks that pass the board's filters, as cards (a simple
 * card shows the title alone) that open the task. The column keeps all its tasks and shows the
 * filtered ones in itemList; filters and the unread set are the board's (null: none).
 */
class ItemAdapter(
    private val peer: Peer,
    private val activity: Activity,
    private var projectFilters: ProjectModule.ProjectFilter?,
    private var unreadSet: Set<Long>?,
    private val isOrphan: Boolean
) : DragItemAdapter<TaskModel, ItemAdapter.ViewHolder>() {

    /**
     * The project module gives the tags and the per-peer simple-card setting.
     */
    private val module = ActorSDKMessenger.messenger().projectModule
    /**
     * Every task of the list as last passed to setTasks, unfiltered; itemList is derived from it,
     * so a filter can change without reloading the tasks.
     */
    private var allTasks: List<TaskModel> = emptyList()

    /**
     * The project's tags, which the cards show by the ids their tasks hold.
     */
    private var tagsById: Map<Long, TagModel> = emptyMap()

    init {
        // Ids come from getUniqueItemId, the task's randomId, so each card keeps the same id while
        // rows move or get refiltered.
        setHasStableIds(true)
        // Starts with an empty list, so counting and getItem work before setTasks is first called.
        itemList = ArrayList()
        // Until this coroutine finishes, tagsById is empty and the cards show no tag chips;
        // notifyDataSetChanged then rebinds every visible card so the chips appear.
        GlobalScope.launch(Dispatchers.Main) {
            // Keyed by randomId, the id that TaskModel.tags holds; if two tags share a randomId,
            // the last one wins.
            tagsById = module.getTags(peer).associateBy { it.randomId }
            notifyDataSetChanged()
        }
    }

    fun isOrphanList() = isOrphan

    /**
     * mItemList is the filtered list, so positions follow itemList, not allTasks.
     */
    fun getItem(position: Int): TaskModel = mItemList[position]

    /**
     * The list's tasks as stored; the column shows those that pass the filters.
     */
    fun setTasks(tasks: List<TaskModel>) {
        allTasks = tasks
        reFilterTasks()
    }

    /**
     * Only stores the filter; the column changes after the next reFilterTasks.
     */
    fun setProjectFilters(filters: ProjectModule.ProjectFilter?) {
        projectFilters = filters
    }

    fun setUnreadSet(unreadSet: Set<Long>?) {
        this.unreadSet = unreadSet
    }

    fun reFilterTasks() {
        // Builds a new ArrayList on each call; with null filters every task passes.
        itemList = ArrayList(allTasks.filter { passes(it) })
    }

    /**
     * A task passes when it meets every filter set: any of the chosen tags, statuses and
     * assignees, a thread message not seen ("new changes"), a due date passed ("only expired"),
     * and its creation and due dates within the chosen ranges (0: an open bound).
     */
    private fun passes(task: TaskModel): Boolean {
        val f = projectFilters ?: return true
        // A task with null tags never passes a non-empty tag filter.
        if (f.getFilteredTags().isNotEmpty() &&
            f.getFilteredTags().none { tag -> task.tags?.contains(tag.randomId) == true }) return false
        if (f.getFilteredStatus().isNotEmpty() && !f.getFilteredStatus().contains(task.status)) return false
        // Assignees come from memberIds, so a task with no parsable assignee fails a non-empty
        // assignee filter.
        if (f.getFilteredAssignees().isNotEmpty() &&
            task.memberIds().none { f.getFilteredAssignees().contains(it) }) return false
        // With a null unread set, "new changes" excludes every task.
        if (f.getFilterNewChanges() && unreadSet?.contains(task.randomId) != true) return false
        // A missing due date becomes 0, which every check below treats as having no due date.
        val due = task.due_date ?: 0L
        // Example: a task due tomorrow, or one with no due date, is dropped when only expired
        // tasks are wanted.
        if (f.getOnlyShowExpiredTask() && (due == 0L || due > System.currentTimeMillis())) return false
        // A due-date range of (0, 0) disables that filter. Any other range drops tasks with no due
        // date, even when one bound is open: (0, T) keeps a task due at T−1 but not an undated
        // one.
        return inRange(task.date, f.getFilterCreateDate()) &&
                (f.getFilterDueDate() == Pair(0L, 0L) || (due != 0L && inRange(due, f.getFilterDueDate())))
    }

    /**
     * Both bounds are inclusive, and a 0 bound is open; (0, 100) accepts 50 and 100 but not 101.
     */
    private fun inRange(value: Long, range: Pair<Long, Long>) =
        (range.first == 0L || value >= range.first) && (range.second == 0L || value <= range.second)

    /**
     * Taken from the filtered list, matching getItem at the same position.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.project_board_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base drag adapter binds first; after that the card's content is filled.
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

    /**
     * The card container is the drag handle, and the true flag starts a drag on long press.
     */
    inner class ViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.projectItemCardLL, true) {
        private val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        private val unread: View = itemView.findViewById<View>(R.id.projectItemUnreadV)!!
        private val status: TextView = itemView.findViewById<TextView>(R.id.projectItemStatusTV)!!
        private val tags: FlexboxLayout = itemView.findViewById<FlexboxLayout>(R.id.projectItemTagsFBL)!!
        private val details: TextView = itemView.findViewById<TextView>(R.id.projectItemDetailsTV)!!
        private val members: LinearLayout = itemView.findViewById<LinearLayout>(R.id.projectItemMembersLL)!!
        /**
         * Holds the task last bound, so a click on a reused holder opens the task it now shows.
         */
        private var task: TaskModel? = null

        fun bind(task: TaskModel) {
            this.task = task
            title.text = task.title
            // A pending task is drawn at half opacity.
            itemView.alpha = if (task.pending == 1) 0.5f else 1f
            unread.visibility = if (unreadSet?.contains(task.randomId) == true) View.VISIBLE else View.GONE
            // Read at each bind, so a changed setting shows as cards are rebound.
            val simple = module.getShowSimpleCard(peer)
            val full = if (simple) View.GONE else View.VISIBLE
            status.visibility = full
            tags.visibility = full
            details.visibility = full
            members.visibility = full
            // A simple card stops here, after the title, opacity and unread dot.
            if (simple) return

            val taskStatus = TaskStatus.parse(task.status)
            status.text = Formatter.getTaskStatusTitle(taskStatus)
            status.setTextColor(ContextCompat.getColor(itemView.context, Formatter.getTaskStatusTextColor(taskStatus)))
            status.setBackgroundColor(ContextCompat.getColor(itemView.context, Formatter.getTaskStatusBackgroundColor(taskStatus)))
            status.setCompoundDrawablesRelativeWithIntrinsicBounds(Formatter.getTaskStatusIcon(taskStatus, task.accepted), 0, 0, 0)

            // Chips are rebuilt at each bind because holders are reused; tag ids with no loaded
            // tag are skipped.
            tags.removeAllViews()
            task.tags?.mapNotNull { tagsById[it] }?.forEach { t ->
                val tag = TextView(itemView.context)
                tag.text = t.title
                val color = LayoutUtil.parseColor(t.color)
                tag.background = ActorStyle.getRectangle2dp(itemView.context, color)
                tag.setTextColor(if (ActorStyle.isColorDark(color)) -0x1 else -0x1000000)
                tag.setPadding(Screen.dp(6f), Screen.dp(1f), Screen.dp(6f), Screen.dp(1f))
                val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, Screen.dp(4f), Screen.dp(4f))
                tags.addView(tag, params)
            }
            // Hidden when none of the task's tag ids match a loaded tag.
            tags.visibility = if (tags.childCount > 0) View.VISIBLE else View.GONE

            // The number, due date and checklist progress are joined with two spaces; a task with
            // a number and a due date but no checklist shows two parts.
            val parts = ArrayList<String>()
            task.num?.let { parts.add("#" + LayoutUtil.formatNumber(it)) }
            // A zero due date counts as none, as it does in the filter.
            task.due_date?.takeIf { it != 0L }?.let { parts.add(ActorSDKMessenger.messenger().formatter.formatDate(it)) }
            if (!task.checklist.isNullOrBlank()) parts.add(LayoutUtil.formatNumber("%" + Formatter.getChecklistProgress(task.checklist)))
            details.text = parts.joinToString("  ")
            details.visibility = if (parts.isEmpty()) View.GONE else View.VISIBLE

            // The members' pictures, unless the board hides images.
            members.removeAllViews()
            // The preference is kept per peer id and defaults to showing images.
            val hidden = ActorSDKMessenger.messenger().preferences.getBool(
                "project_settings_no_image_" + peer.peerId + "_android", false)
            if (!hidden) {
                // At most five avatars are shown, in the order of member_user_ids.
                task.memberIds().take(5).forEach { uid ->
                    val avatar = AvatarView(itemView.context)
                    avatar.init(Screen.dp(24f), 12f)
                    avatar.bind(ActorSDKMessenger.users()[uid.toLong()])
                    members.addView(avatar, LinearLayout.LayoutParams(Screen.dp(24f), Screen.dp(24f)))
                }
            }
            // Hidden when images are turned off or the task has no assignees.
            members.visibility = if (members.childCount > 0) View.VISIBLE else View.GONE
        }

        override fun onItemClicked(view: View) {
            // Does nothing if the holder has not been bound yet.
            task?.let { activity.startActivity(ProjectIntents.openTask(activity, it.randomId)) }
        }
    }
}

/**
 * The task's assignees' user ids, kept as a ", "-separated string.
 */
internal fun TaskModel.memberIds(): List<Int> =
    member_user_ids?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
