/*
 * Stores one member's performance in a list engine as a Bser object, with one row per uid, ordered
 * by the start of the member's last present. Fields 1 to 3 hold uid, count and lastDate, and parse
 * and serialize use the same numbers.
 */
package im.actor.core.modules.network.view.entity

import im.actor.core.viewmodel.UserVM
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A member's performance in a network: how many presents the member has and when the last began.
 */
class PerformanceVM() : BserObject(), ListEngineItem {
    companion object {
        /**
         * CREATOR makes an empty instance for parse to fill.
         */
        @JvmField
        val CREATOR = BserCreator<PerformanceVM> { PerformanceVM() }
    }

    var uid: Int = 0
    var count: Int = 0
    var lastDate: Long = 0L

    constructor(uid: Int, count: Int, lastDate: Long) : this() {
        this.uid = uid
        this.count = count
        this.lastDate = lastDate
    }

    /**
     * Fetched from the messenger's users on each read; it is neither stored nor serialized.
     */
    val user: UserVM
        get() = ActorSDKMessenger.users()[uid.toLong()]

    /**
     * Because the id is the uid, addOrUpdateItems replaces the member's earlier row instead of
     * adding a second one.
     */
    override fun getEngineId(): Long = uid.toLong()

    override fun getEngineSort(): Long = lastDate

    override fun getEngineSearch(): String = ""

    override fun parse(values: BserValues) {
        uid = values.getInt(1)
        count = values.getInt(2)
        lastDate = values.getLong(3)
    }

    override fun serialize(writer: BserWriter) {
        writer.writeInt(1, uid)
        writer.writeInt(2, count)
        writer.writeLong(3, lastDate)
    }
}
