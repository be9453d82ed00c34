package im.actor.core.modules.network.view.entity

import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem

/**
 * A present (check-in) of a member in a network: its message's rid, the member, when it started
 * (the message's date) and when it ended (null: not told).
 */
class PresentVM() : BserObject(), ListEngineItem {
    companion object {
        @JvmField
        val CREATOR = BserCreator<PresentVM> { PresentVM() }
    }

    var random_id: Long = 0L
    var uid: Int = 0
    var date: Long = 0L
    var exit: Long? = null

    constructor(random_id: Long, uid: Int, date: Long, exit: Long?) : this() {
        this.random_id = random_id
        this.uid = uid
        this.date = date
        this.exit = exit
    }

    override fun getEngineId(): Long = random_id

    override fun getEngineSort(): Long = date

    override fun getEngineSearch(): String = ""

    override fun parse(values: BserValues) {
        random_id = values.getLong(1)
        uid = values.getInt(2)
        date = values.getLong(3)
        exit = values.optLong(4)
    }

    override fun serialize(writer: BserWriter) {
        writer.writeLong(1, random_id)
        writer.writeInt(2, uid)
        writer.writeLong(3, date)
        exit?.let { writer.writeLong(4, it) }
    }
}
