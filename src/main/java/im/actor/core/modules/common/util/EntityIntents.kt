package im.actor.core.modules.common.util

import android.app.Activity
import android.content.Intent

/**
 * The base of a module's intents: a screen of the module opens on the same group as the
 * activity it is opened from.
 */
open class EntityIntents {

    /**
     * An intent for cls that carries the activity's "chat_peer".
     */
    fun createIntent(activity: Activity?, cls: Class<*>): Intent {
        val intent = Intent(activity, cls)
        activity?.intent?.let {
            intent.putExtra("chat_peer", it.getLongExtra("chat_peer", 0L))
        }
        return intent
    }
}
