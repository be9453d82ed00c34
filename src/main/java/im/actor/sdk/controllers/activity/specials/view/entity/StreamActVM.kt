/*
 * A stream record with seven fields that can be written and read as Bser and kept in a list
 * engine. parse and serialize use matching tags 1 to 7. For the engine, the id is id, the sort key
 * is when, and the search text is what. The other ListEngineItem hooks return null. Instances come
 * from the full constructor, from create with a StreamActModel, or from fromBytes.
 */
package im.actor.sdk.controllers.activity.specials.view.entity

import im.actor.runtime.bser.Bser
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem
import im.actor.sdk.controllers.activity.specials.storage.StreamActModel

class StreamActVM : BserObject, ListEngineItem {
    companion object {
        /**
         * Bser uses CREATOR to get empty instances to fill.
         */
        val CREATOR = BserCreator<StreamActVM> { StreamActVM() }
    }

    @get:JvmName(name = "getId")
    var id: Long = 0L

    @get:JvmName(name = "getWho")
    var who: Int = 0

    @get:JvmName(name = "getWhat")
    var what: String? = null

    @get:JvmName(name = "getBefore")
    var before: String? = null

    @get:JvmName(name = "getAfter")
    var after: String? = null

    @get:JvmName(name = "getWhere")
    var where: Long = 0L

    @get:JvmName(name = "getWhen")
    var `when`: Long = 0L


    constructor(
        id: Long,
        who: Int,
        what: String?,
        before: String?,
        after: String?,
        where: Long,
        `when`: Long
    ) {
        this.id = id
        this.who = who
        this.what = what
        this.before = before
        this.after = after
        this.where = where
        this.`when` = `when`
    }

    /**
     * The no-argument constructor leaves every field at its default. CREATOR and fromBytes rely on
     * it.
     */
    constructor()

    fun fromBytes(data: ByteArray): StreamActVM {
        // The receiver is not used: a new instance is filled from data and returned.
        return Bser.parse(StreamActVM(), data)
    }

    fun create(model: StreamActModel?): StreamActVM? {
        // A null model gives null, not an empty record.
        return if (model != null)
            StreamActVM(model.id, model.who, model.what, model.before, model.after, model.where, model.`when`)
        else
            null
    }

    override fun getEngineId(): Long {
        return id
    }

    override fun getEngineSort(): Long {
        // List order follows the when timestamp.
        return `when`
    }

    override fun getEngineSearch(): String? {
        return what
    }

    override fun getJsonType(): String? {
        return null
    }

    override fun getForcePublic(): Boolean? {
        return null
    }

    override fun getParentId(): Long? {
        return null
    }

    override fun getQuoteId(): Long? {
        return null
    }

    /**
     * Tags 3 to 5 are read with optString because serialize skips them when they are null. For
     * example, a record saved with a null after has no tag 5 when read back.
     */
    override fun parse(values: BserValues) {
        id = values.getLong(1)
        who = values.getInt(2)
        what = values.optString(3)
        before = values.optString(4)
        after = values.optString(5)
        where = values.getLong(6)
        `when` = values.getLong(7)
    }

    /**
     * what, before and after are written only when non-null.
     */
    override fun serialize(writer: BserWriter) {
        // Tags and types here must match parse, or stored records read back wrong.
        writer.writeLong(1, id)
        writer.writeInt(2, who)
        what?.let { writer.writeString(3, it) }
        before?.let { writer.writeString(4, it) }
        after?.let { writer.writeString(5, it) }
        writer.writeLong(6, where)
        writer.writeLong(7, `when`)
    }
}
