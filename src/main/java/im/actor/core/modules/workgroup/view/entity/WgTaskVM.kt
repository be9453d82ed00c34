package im.actor.core.modules.workgroup.view.entity

import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem

/**
 * A task (or, as WgTransVM, a transaction) posted in a work group: its message's rid, sender and
 * date, and its JSON.
 */
class WgTaskVM() : BserObject(), ListEngineItem {
    companion object {
        @JvmField
        val CREATOR = BserCreator<WgTaskVM> { WgTaskVM() }
    }

    var rid: Long = 0L
    var senderId: Int = 0
    var date: Long = 0L
    var rawJson: String = ""

    constructor(rid: Long, senderId: Int, date: Long, rawJson: String) : this() {
        this.rid = rid
        this.senderId = senderId
        this.date = date
        this.rawJson = rawJson
    }

    override fun getEngineId(): Long = rid

    /**
     * Latest first, by the message's date.
     */
    override fun getEngineSort(): Long = date

    override fun getEngineSearch(): String = rawJson

    override fun parse(values: BserValues) {
        rid = values.getLong(1)
        senderId = values.getInt(2)
        date = values.getLong(3)
        rawJson = values.getString(4)
    }

    override fun serialize(writer: BserWriter) {
        writer.writeLong(1, rid)
        writer.writeInt(2, senderId)
        writer.writeLong(3, date)
        writer.writeString(4, rawJson)
    }
}
