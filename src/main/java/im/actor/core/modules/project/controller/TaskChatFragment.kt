/*
 * On creation, binds a child-message display list for the task's thread and listens to it. It also
 * asks the conversation engine for the thread's messages so they can be marked seen, and loads the
 * task on the main dispatcher to set the title. Each later batch of changes is scanned for added
 * service messages, which are then removed from the child engine. The listener is detached in
 * onDestroy.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A task's thread: the messages under the task (extra parent_id), titled with the task. The task's
 * screens fill it without service messages before opening it, and those that come later are left
 * out too; its messages are reported seen when it opens.
 */
class TaskChatFragment :
    EntityChatFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true),
    DisplayList.AndroidChangeListener<Message> {
    private var displayList: BindedDisplayList<Message>? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The list is kept in a field so that onDestroy can remove this listener from the same
        // instance.
        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, parentId)
        displayList?.addAndroidListener(this)
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getChildren(parentId) { list: List<Message?>?, _, _ ->
                module.seenMessages(peer, list)
            }
        // The coroutine is tied to lifecycleScope, so the lookup is cancelled if the fragment is
        // destroyed. A null task leaves the title unchanged.
        lifecycleScope.launch(Dispatchers.Main) {
            module.getTask(peer, parentId)?.let { setTitle(it.title) }
        }
    }

    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        // Only ADD operations are scanned. For example, one ADD of three messages, one of them a
        // service message, plus a REMOVE yields exactly one rid to delete.
        val hidden = modification.getChanges()
            .filter { it.operationType == ChangeDescription.OperationType.ADD }
            .flatMap { change -> change.items.filter { it.content is ServiceContent } }
        if (hidden.isNotEmpty()) {
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, parentId)
                .removeItems(hidden.map { it.rid }.toLongArray())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        displayList?.removeAndroidListener(this)
    }
}
