/*
 * Hands out LiveData from the project storage's DAOs, each query narrowed to the peer's id.
 * Nothing is cached here: every call returns whatever LiveData the DAO gives.
 */
package im.actor.core.modules.project.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

/**
 * A project's stored task lists, tasks and tags as they change, in sort-key order.
 */
class ProjectViewModel : ViewModel() {

    /**
     * A getter, so the database is looked up at each access instead of being held by the view
     * model.
     */
    private val db get() = ProjectStorage.getDatabase()

    /**
     * archived defaults to false, so callers get the active lists unless they ask otherwise.
     */
    fun getTaskListsLive(peer: Peer, archived: Boolean = false): LiveData<List<TaskListModel>> =
        db.taskListDao().getAllLive(peer.peerId, archived)

    fun getListTasksLive(peer: Peer, listId: Long, archived: Boolean): LiveData<List<TaskModel>> =
        db.taskDao().getListTasksLive(peer.peerId, listId, archived)

    /**
     * The tasks whose list is gone.
     */
    fun getAllOrphanTasksLive(peer: Peer, archived: Boolean): LiveData<List<TaskModel>> =
        db.taskDao().getOrphanTasksLive(peer.peerId, archived)

    /**
     * The tasks not archived.
     */
    fun getAllTasksLive(peer: Peer): LiveData<List<TaskModel>> = db.taskDao().getAllLive(peer.peerId)

    fun getTagsLive(peer: Peer): LiveData<List<TagModel>> = db.tagDao().getAllLive(peer.peerId)
}
