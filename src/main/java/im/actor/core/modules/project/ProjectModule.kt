package im.actor.core.modules.project

import android.app.Activity
import com.google.gson.Gson
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Project group module. Tasks, task lists and tags are the group's JSON messages
 * {"dataType":DATA_TYPE,"data":…} (the entities' DATA_TYPEs), kept in ProjectStorage per peer id;
 * each row is pending until the server has its message, archived while its message is. A task's
 * thread is its child messages. The project's settings are group ext values; the board's filters
 * and its simple-card choice are this device's own.
 */
class ProjectModule(context: ModuleContext) :
    EntityModule<EntityStorage>(context, GroupType.PROJECT, EntityStorage::class.java) {

    private val gson = Gson()

    private val db get() = ProjectStorage.getDatabase()

    /**
     * The boards' filters while the app runs, one per project.
     */
    val tempProjectsFilters = ArrayList<ProjectFilter>()

    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("PROJECT_TASK_LISTS", 0, R.string.project_task_lists, ProjectIntents.openSettingsTaskLists(activity), "GROUP_INFO", true),
            Shortcut("PROJECT_TAGS", 1, R.string.project_tags, ProjectIntents.openSettingsTags(activity), "GROUP_INFO", true)
        )
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        val data = json.get("data")?.takeIf { it.isJsonObject } ?: return
        // a message on its way to the server is pending until it comes back
        val pending = !(type == ChangeType.LOAD || message.isOnServer)
        val peerId = peer.peerId
        val rid = message.rid
        when (json.get("dataType")?.asString) {
            Task.DATA_TYPE -> {
                val t = gson.fromJson(data, Task::class.java)
                db.taskDao().insertOrUpdate(TaskModel(peerId, rid, t._title ?: "", t._description, t._status.value,
                    t._list_id, t.member_user_ids?.joinToString(", "), t._tags?.toList() ?: emptyList(), t._sort_key,
                    t.admin_accepted, t._start_date, t._due_date, t._estimated_time, t._spent_time, t._weight, t._budget,
                    t._progress, t._checklist, t._custom_fields, t.num, message.senderId, message.date, message.isArchive,
                    if (pending) 1 else 0))
            }
            TaskList.DATA_TYPE -> {
                val l = gson.fromJson(data, TaskList::class.java)
                db.taskListDao().insertOrUpdate(TaskListModel(peerId, rid, l.title ?: "", l.sort_key, pending, message.isArchive))
            }
            Tag.DATA_TYPE -> {
                val t = gson.fromJson(data, Tag::class.java)
                db.tagDao().insertOrUpdate(TagModel(peerId, rid, t.title ?: "", t.color, message.date).apply { isPending = pending })
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        db.delete(peer.peerId, rid)
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId)
        }
    }

    // Tasks

    /**
     * Sends the new task, numbered after the project's last task.
     */
    fun addTask(peer: Peer, task: Task): Promise<Void> {
        task.num = (onDb { db.taskDao().maxNum(peer.peerId) } ?: 0) + 1
        return addJson(peer, wrapJson(Task.DATA_TYPE, task))
    }

    /**
     * Sends the stored task's changes, with its tags, the project's title and the custom-field
     * schema.
     */
    fun updateTask(peer: Peer, task: TaskModel, tags: List<TagModel>?, projectTitle: String?, schema: String?): Promise<Void> =
        updateJson(peer, wrapJson(Task.DATA_TYPE, Task.create(task, tags, projectTitle, schema)), task.randomId)

    /**
     * Marks the stored task as waiting for the server (as while it is being deleted or archived).
     */
    fun updateTaskPending(peer: Peer, rid: Long, pending: Boolean) =
        onDb { db.taskDao().setPending(peer.peerId, rid, if (pending) 1 else 0) }

    suspend fun getTask(peer: Peer, rid: Long): TaskModel? = withContext(Dispatchers.IO) {
        db.taskDao().get(peer.peerId, rid)
    }

    suspend fun getTasksByTitleAndDesc(peer: Peer, query: String): List<TaskModel> = withContext(Dispatchers.IO) {
        db.taskDao().search(peer.peerId, query)
    }

    /**
     * As getTasksByTitleAndDesc, and the task whose number the query is.
     */
    suspend fun getTasksByTitleAndDescAndTaskNumber(peer: Peer, query: String): List<TaskModel> =
        withContext(Dispatchers.IO) {
            db.taskDao().searchWithNumber(peer.peerId, query, query.trim().toIntOrNull())
        }

    /**
     * The user has seen the task's message.
     */
    fun seen(peer: Peer, rid: Long) {
        val message = context().messagesModule.getConversationEngine(peer).getValue(rid)
        if (message != null && !message.isSeenByMe) {
            seenMessage(peer, message)
        }
    }

    /**
     * Marks the messages I have not seen yet as seen.
     */
    fun seenMessages(peer: Peer, messages: List<Message?>?) {
        messages?.filterNotNull()?.filter { !it.isSeenByMe }?.forEach { seenMessage(peer, it) }
    }

    // Task lists

    fun addTaskList(peer: Peer, list: TaskList): Promise<Void> = addJson(peer, wrapJson(TaskList.DATA_TYPE, list))

    fun updateTaskList(peer: Peer, list: TaskListModel): Promise<Void> =
        updateJson(peer, wrapJson(TaskList.DATA_TYPE, TaskList(list.title, list.sortKey)), list.randomId)

    suspend fun getTaskList(peer: Peer, rid: Long): TaskListModel? = withContext(Dispatchers.IO) {
        db.taskListDao().get(peer.peerId, rid)
    }

    suspend fun getAllTaskList(peer: Peer, archived: Boolean = false): List<TaskListModel> = withContext(Dispatchers.IO) {
        db.taskListDao().getAll(peer.peerId, archived)
    }

    // Tags

    fun addTag(peer: Peer, tag: Tag): Promise<Void> = addJson(peer, wrapJson(Tag.DATA_TYPE, tag))

    fun updateTag(peer: Peer, tag: TagModel): Promise<Void> =
        updateJson(peer, wrapJson(Tag.DATA_TYPE, Tag(tag.title, tag.color)), tag.randomId)

    suspend fun getTag(peer: Peer, rid: Long): TagModel? = withContext(Dispatchers.IO) {
        db.tagDao().get(peer.peerId, rid)
    }

    suspend fun getTags(peer: Peer): List<TagModel> = withContext(Dispatchers.IO) {
        db.tagDao().getAll(peer.peerId)
    }

    // Task fields

    /**
     * The task fields the project uses beside the plain ones ("startDate", "dueDate", "weight",
     * "budget", "estimatedTime", "spentTime", "progress", "checklist", "taskListShow", "taskNum",
     * "preferedPercent").
     */
    fun getSpecialFields(peer: Peer): List<String> {
        val text = (getExt(peer, EXT_SPECIAL_FIELDS) as ApiStringValue?)?.text ?: return emptyList()
        return gson.fromJson(text, Array<String>::class.java).toList()
    }

    fun setSpecialFields(peer: Peer, fields: List<String>): Promise<Void> =
        addExt(peer, EXT_SPECIAL_FIELDS, ApiStringValue(gson.toJson(fields)))

    /**
     * The custom fields' schema (a FormBuilder JSON array), empty when there is none.
     */
    fun getCustomFields(peer: Peer): String = (getExt(peer, EXT_CUSTOM_FIELDS) as ApiStringValue?)?.text ?: ""

    fun setCustomFields(peer: Peer, schema: String): Promise<Void> =
        addExt(peer, EXT_CUSTOM_FIELDS, ApiStringValue(schema))

    // Permissions

    private fun getFlag(peer: Peer, key: String, default: Boolean) = (getExt(peer, key) as ApiBoolValue?)?.value() ?: default

    private fun setFlag(peer: Peer, key: String, value: Boolean) = addExt(peer, key, ApiBoolValue(value))

    fun getJustAdminCanReorderTask(peer: Peer) = getFlag(peer, EXT_ADMIN_REORDERS, false)

    fun setJustAdminCanReorderTask(peer: Peer, value: Boolean) = setFlag(peer, EXT_ADMIN_REORDERS, value)

    fun getJustAdminCanCreateTask(peer: Peer) = !getMembersCanCreateTask(peer)

    fun setJustAdminCanCreateTask(peer: Peer, value: Boolean) = setFlag(peer, EXT_MEMBERS_CREATE, !value)

    fun getMembersCanCreateTask(peer: Peer) = getFlag(peer, EXT_MEMBERS_CREATE, true)

    fun getMembersCanChangeTaskList(peer: Peer) = getFlag(peer, EXT_MEMBERS_MOVE, true)

    fun setMembersCanChangeTaskList(peer: Peer, value: Boolean) = setFlag(peer, EXT_MEMBERS_MOVE, value)

    fun getMembersCanChangeStatus(peer: Peer) = getFlag(peer, EXT_MEMBERS_STATUS, true)

    fun setMembersCanChangeStatus(peer: Peer, value: Boolean) = setFlag(peer, EXT_MEMBERS_STATUS, value)

    // This device's board

    fun getShowSimpleCard(peer: Peer) = context().preferences.getBool(PREF_SIMPLE_CARD + peer.peerId, false)

    fun setShowSimpleCard(peer: Peer, value: Boolean) = context().preferences.putBool(PREF_SIMPLE_CARD + peer.peerId, value)

    // The project

    /**
     * Which tasks count as done in the project's progress; null for the default.
     */
    fun getProjectProgressSetting(peer: Peer): String? = (getExt(peer, EXT_PROGRESS) as ApiStringValue?)?.text

    fun setProjectProgressSetting(peer: Peer, setting: String?): Promise<Void> =
        if (setting == null) removeExt(peer, EXT_PROGRESS) else addExt(peer, EXT_PROGRESS, ApiStringValue(setting))

    /**
     * The project's start date; now when none is set.
     */
    fun getStartDate(peer: Peer): Long = (getExt(peer, EXT_START_DATE) as ApiLongValue?)?.value ?: System.currentTimeMillis()

    fun setStartDate(peer: Peer, date: Long): Promise<Void> = addExt(peer, EXT_START_DATE, ApiLongValue(date))

    /**
     * The project's due date; now when none is set.
     */
    fun getDueDate(peer: Peer): Long = (getExt(peer, EXT_DUE_DATE) as ApiLongValue?)?.value ?: System.currentTimeMillis()

    fun setDueDate(peer: Peer, date: Long): Promise<Void> = addExt(peer, EXT_DUE_DATE, ApiLongValue(date))

    fun getStatus(peer: Peer): ProjectStatus =
        (getExt(peer, EXT_STATUS) as ApiStringValue?)?.text?.let { ProjectStatus.valueOf(it) } ?: ProjectStatus.NotStarted

    fun setStatus(peer: Peer, status: ProjectStatus): Promise<Void> = addExt(peer, EXT_STATUS, ApiStringValue(status.name))

    /**
     * What a project's board shows: tasks with one of these tags, statuses and assignees (none
     * chosen: all), created and due within these ranges (0 to 0: any), only expired ones, only
     * those with changes I haven't seen.
     */
    class ProjectFilter(private val projectPeerId: Int) {
        private val filteredTags = ArrayList<TagModel>()
        private val filteredStatus = ArrayList<Int>()
        private val filteredAssignees = ArrayList<Int>()
        private var filterCreateDate = Pair(0L, 0L)
        private var filterDueDate = Pair(0L, 0L)
        private var onlyShowExpiredTask = false
        private var filterNewChanges = false

        fun getProjectPeerId() = projectPeerId

        fun getFilteredTags() = filteredTags

        fun getFilteredStatus() = filteredStatus

        fun getFilteredAssignees() = filteredAssignees

        fun getFilterCreateDate() = filterCreateDate

        fun setFilterCreateDate(range: Pair<Long, Long>) {
            filterCreateDate = range
        }

        fun getFilterDueDate() = filterDueDate

        fun setFilterDueDate(range: Pair<Long, Long>) {
            filterDueDate = range
        }

        fun getOnlyShowExpiredTask() = onlyShowExpiredTask

        fun setOnlyShowExpiredTask(value: Boolean) {
            onlyShowExpiredTask = value
        }

        fun getFilterNewChanges() = filterNewChanges

        fun setFilterNewChanges(value: Boolean) {
            filterNewChanges = value
        }
    }

    companion object {
        private const val EXT_SPECIAL_FIELDS = "meta-special-fields"
        private const val EXT_CUSTOM_FIELDS = "meta-schema"
        private const val EXT_ADMIN_REORDERS = "meta-admin-reorders"
        private const val EXT_MEMBERS_CREATE = "meta-project-member-can-create-task"
        private const val EXT_MEMBERS_MOVE = "meta-members-move"
        private const val EXT_MEMBERS_STATUS = "meta-members-status"
        private const val EXT_PROGRESS = "meta-progress"
        private const val EXT_START_DATE = "meta-start-date"
        private const val EXT_DUE_DATE = "meta-due-date"
        private const val EXT_STATUS = "meta-status"
        private const val PREF_SIMPLE_CARD = "project_simple_card_"
    }
}
