package im.actor.core.modules.workspace

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.WorkspaceStorage
import im.actor.core.modules.workspace.util.CalendarSynchronizer
import im.actor.runtime.android.AndroidContext

/**
 * The workspace's events and the device calendar: turning the sync setting on copies the stored
 * events into the device calendar, turning it off clears the app's calendars there.
 */
class WorkspaceModule(context: ModuleContext) {

    private val synchronizer by lazy { CalendarSynchronizer(AndroidContext.getContext()) }

    fun onSyncEnabled() {
        val events = WorkspaceStorage.getDatabase().eventDao().getAllLive()
        Handler(Looper.getMainLooper()).post {
            events.observeForever(object : Observer<List<EventModel>> {
                override fun onChanged(value: List<EventModel>) {
                    events.removeObserver(this)
                    Thread { value.forEach { synchronizer.addOrUpdateEvent(it) } }.start()
                }
            })
        }
    }

    fun onSyncDisabled() {
        synchronizer.removeAllEvents()
    }
}
