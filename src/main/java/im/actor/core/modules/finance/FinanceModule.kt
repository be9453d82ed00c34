/*
 * Keeps a local finance database in step with JSON messages posted in finance-type groups, and
 * turns local edits back into such messages. Incoming updates and deletions are parsed by
 * JsonProcessor and routed by payload kind to the transaction, source, category or tag table,
 * keyed by the group's peer id and the message random id. The add and update methods go the other
 * way: they serialize an entity to JSON and pass it to the inherited addJson or updateJson rather
 * than writing to the tables themselves. Per-group settings such as currency and chart decimals
 * are kept as group extension values instead of table rows.
 */
package im.actor.core.modules.finance

import android.app.Activity
import android.content.Context

import im.actor.core.api.ApiLongValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.storage.TransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

class FinanceModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.FINANCE, EntityStorage::class.java) {

    /**
     * Fetched from FinanceStorage.getDatabase() on every access rather than being held in a field.
     */
    private val db: FinanceStorage
        get() = FinanceStorage.getDatabase()

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?,
                     isLoading: Boolean) {
    }

    override fun changes(peer: Peer?, changeType: EntityModule.ChangeType?, message: Message?) {

    }

    /**
     * Five settings screens, all attached to "GROUP_INFO"; the numeric argument runs 0 to 4 in the
     * same order as the array.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(Shortcut("FINANCE_SETTINGS", 0, R.string.finance_settings, FinanceIntents.openSettings(activity), "GROUP_INFO", true),
                Shortcut("FINANCE_SETTINGS_CATEGORIES", 1, R.string.finance_settings_categories, FinanceIntents.openSettingsCategories(activity), "GROUP_INFO", true),
                Shortcut("FINANCE_SETTINGS_SOURCES", 2, R.string.finance_settings_sources, FinanceIntents.openSettingsSources(activity), "GROUP_INFO", true),
                Shortcut("FINANCE_SETTINGS_TAGS", 3, R.string.finance_settings_tags, FinanceIntents.openSettingsTags(activity), "GROUP_INFO", true),
                Shortcut("FINANCE_SETTINGS_EXPORT", 4, R.string.settings_export, FinanceIntents.openSettingsExport(activity), "GROUP_INFO", true))
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: EntityModule.ChangeType) {
        // A row counts as loaded when it comes from a LOAD pass or its message is already on the
        // server; each model stores the negation, so a locally sent, unconfirmed message is saved
        // as pending.
        val isLoaded = type == EntityModule.ChangeType.LOAD || message.isOnServer
        val financeData = JsonProcessor.parse(rawJson)
        // A payload that parses to none of the three kinds falls through every branch and is
        // ignored.
        if (financeData is Transaction) {
            val model = TransactionModel.create(peer.peerId, message.rid, message.date, message.senderId, financeData, isLoaded.not())
            db.transactionDao().insertOrUpdate(model)
        } else if (financeData is Source) {
            val model = SourceModel.create(peer.peerId, message.rid, financeData, isLoaded.not())
            db.sourceDao().insertOrUpdate(model)
        } else if (financeData is Tag) {
            // A Tag of type CAT_IN or CAT_OUT is a category and goes to the category table; any
            // other tag type goes to the tag table.
            if (financeData.type in listOf(Tag.Type.CAT_IN, Tag.Type.CAT_OUT)) {
                val model = CategoryModel.create(peer.peerId, message.rid, financeData, isLoaded.not())
                db.categoryDao().insertOrUpdate(model)
            } else {
                val model = TagModel.create(peer.peerId, message.rid, financeData, isLoaded.not())
                db.tagDao().insertOrUpdate(model)
            }
        }
    }

    /**
     * rawJson is parsed only to pick the table, using the same routing as updateMessage; the row
     * itself is found by peer id and rid.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val financeData = JsonProcessor.parse(rawJson)
        if (financeData is Transaction) {
            db.transactionDao().delete(peer.peerId, rid)
        } else if (financeData is Source) {
            db.sourceDao().delete(peer.peerId, rid)
        } else if (financeData is Tag) {
            if (financeData.type in listOf(Tag.Type.CAT_IN, Tag.Type.CAT_OUT)) {
                db.categoryDao().delete(peer.peerId, rid)
            } else {
                db.tagDao().delete(peer.peerId, rid)
            }
        }
    }

    /**
     * A null peer is a no-op; otherwise every finance row for that peer id is removed.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId)
        }
    }

    fun addTransaction(peer: Peer, transaction: Transaction) {
        addJson(peer, JsonProcessor.toJson(transaction))
    }

    /**
     * Rebuilds the entity from the stored model and reuses its randomId, so updateJson targets the
     * message that produced the row.
     */
    fun updateTransaction(peer: Peer, transactionModel: TransactionModel): Promise<Void?> {
        val financeData = Transaction.create(transactionModel)
        return updateJson(peer, JsonProcessor.toJson(financeData), transactionModel.randomId)
    }

    fun addSource(peer: Peer, source: Source) {
        addJson(peer, JsonProcessor.toJson(source))
    }

    fun updateSource(peer: Peer, sourceModel: SourceModel): Promise<Void?> {
        val financeData = Source.create(sourceModel)
        return updateJson(peer, JsonProcessor.toJson(financeData), sourceModel.randomId)
    }

    fun addTag(peer: Peer, tag: Tag) {
        addJson(peer, JsonProcessor.toJson(tag))
    }

    fun updateTag(peer: Peer, tagModel: TagModel): Promise<Void?> {
        val financeData = Tag.create(tagModel)
        return updateJson(peer, JsonProcessor.toJson(financeData), tagModel.randomId)
    }

    /**
     * Categories travel as Tag JSON; their CAT_IN or CAT_OUT type is what files them in the
     * category table in updateMessage.
     */
    fun addCategory(peer: Peer, category: Tag) {
        addJson(peer, JsonProcessor.toJson(category))
    }

    fun updateCategory(peer: Peer, categoryModel: CategoryModel): Promise<Void?> {
        val financeData = Tag.create(categoryModel)
        return updateJson(peer, JsonProcessor.toJson(financeData), categoryModel.randomId)
    }

    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun getTagByPeer(peer: Peer): List<TagModel> = db.tagDao().getAll(peer.peerId)

    fun getCurrency(peer: Peer): Currency {
        // When the extension value is present, it must be an ApiLongValue, or the cast below
        // throws; when absent, the currency falls back to IRT.
        val data = getExt(peer, "meta-currency")
        return if (data != null) Currency.parse((data as ApiLongValue).value.toInt()) else Currency.IRT
    }

    fun setCurrency(peer: Peer, currency: Currency): Promise<Void?> {
        // Compares by identity and writes only on a change; otherwise it returns a promise that
        // has already succeeded.
        if (getCurrency(peer) !== currency) {
            return addExt(peer, "meta-currency", ApiLongValue(currency.value.toLong()))
        }
        return Promise.success(null)
    }

    fun getChartPercentageDecimals(peer: Peer): Int {
        val data = getExt(peer, "meta-chart-percentage-decimals")
        // When no value is stored, the result is 0 decimals.
        return if (data != null) (data as ApiLongValue).value.toInt() else 0
    }

    fun setChartPercentageDecimals(peer: Peer, chartPercentageDecimals: Int): Promise<Void?> {
        if (getChartPercentageDecimals(peer) != chartPercentageDecimals) {
            return addExt(peer, "meta-chart-percentage-decimals",
                ApiLongValue(chartPercentageDecimals.toLong()))
        }
        return Promise.success(null)
    }

    /**
     * Posts one CAT_IN category per string in finance_default_in_tags, then one CAT_OUT category
     * per string in finance_default_out_tags. Nothing here checks for existing categories, so each
     * call adds the full set again.
     */
    fun createDefaults(context: Context, peer: Peer) {
        for (name in context.resources.getStringArray(R.array.finance_default_in_tags)) {
            addCategory(peer, Tag(name, null, Tag.Type.CAT_IN, JavaUtil.getSortKey(null)))
        }
        for (name in context.resources.getStringArray(R.array.finance_default_out_tags)) {
            addCategory(peer, Tag(name, null, Tag.Type.CAT_OUT, JavaUtil.getSortKey(null)))
        }
    }

}
