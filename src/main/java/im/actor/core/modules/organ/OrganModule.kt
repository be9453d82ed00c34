/*
 * Reads and writes the organ's letter-ID settings as group ext values under the companion's keys.
 * Each getter casts the stored value to its Api type and falls back to a default when the key is
 * unset. Each setter replaces the value through addExt and returns its promise. The message,
 * service-action and deletion hooks do nothing, so organ messages change nothing in this module.
 * The module adds one group-info shortcut, which opens the ID-format settings.
 */
package im.actor.core.modules.organ

import android.app.Activity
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
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

/**
 * Organ group module: an organ is the parent of networks. Its letter-ID settings are group ext
 * values: the incoming and outgoing formats (with the placeholders ${in} and ${out}), the counts
 * the counters start from (1 when unset) and whether the counter is on (off when unset).
 */
class OrganModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.ORGAN, EntityStorage::class.java) {

    /**
     * These names are the ext keys stored on the group; renaming one would lose values already
     * saved under the old name.
     */
    companion object {
        const val IN_FORMAT = "organ_in_id_format"
        const val OUT_FORMAT = "organ_out_id_format"
        const val IN_COUNT = "organ_in_count"
        const val OUT_COUNT = "organ_out_count"
        const val COUNTER = "organ_counter"
    }

    /**
     * The shortcut's intent comes from OrganIntents.openIdFormat, built on the activity passed in.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> =
        arrayOf(Shortcut("ORGAN_ID_FORMAT", 0, R.string.organ_id_format, OrganIntents.openIdFormat(activity), "GROUP_INFO", true))

    /**
     * These overrides are intentionally empty: the organ keeps nothing from its messages or
     * service actions.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {}

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {}

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {}

    /**
     * Null when no format was set.
     */
    fun getInIdFormat(peer: Peer): String? = (getExt(peer, IN_FORMAT) as ApiStringValue?)?.text

    fun getOutIdFormat(peer: Peer): String? = (getExt(peer, OUT_FORMAT) as ApiStringValue?)?.text

    /**
     * For example, with IN_COUNT unset this returns 1, so incoming numbering starts at 1.
     */
    fun getCountIn(peer: Peer): Long = (getExt(peer, IN_COUNT) as ApiLongValue?)?.value ?: 1L

    fun getCountOut(peer: Peer): Long = (getExt(peer, OUT_COUNT) as ApiLongValue?)?.value ?: 1L

    /**
     * The counter stays off until it is set to true.
     */
    fun isCounterActive(peer: Peer): Boolean = (getExt(peer, COUNTER) as ApiBoolValue?)?.value() ?: false

    /**
     * Each setter overwrites the key's previous value, and the returned promise carries addExt's
     * result.
     */
    fun setInIdFormat(peer: Peer, format: String): Promise<Void> = addExt(peer, IN_FORMAT, ApiStringValue(format))

    fun setOutIdFormat(peer: Peer, format: String): Promise<Void> = addExt(peer, OUT_FORMAT, ApiStringValue(format))

    fun setCountIn(peer: Peer, count: Long): Promise<Void> = addExt(peer, IN_COUNT, ApiLongValue(count))

    fun setCountOut(peer: Peer, count: Long): Promise<Void> = addExt(peer, OUT_COUNT, ApiLongValue(count))

    fun setCounter(peer: Peer, active: Boolean): Promise<Void> = addExt(peer, COUNTER, ApiBoolValue(active))
}
