/*
 * Keeps a stored copy of the brand configuration in step with server pushes. Update routing
 * accepts only UpdateBrandConfigsChanged, whose JSON handleUpdate parses into a BrandConfig and
 * passes to updateBrandConfig, which writes it in the background through the BrandConfigStorage
 * DAO. Reads through brandConfig come from the context configuration, not from that table. The
 * message, change and shortcut hooks do nothing here.
 */
package im.actor.core.modules.config

import android.app.Activity
import im.actor.core.api.updates.UpdateBrandConfigsChanged
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.config.storage.BrandConfigModel
import im.actor.core.modules.config.storage.BrandConfigStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.network.parser.Update
import im.actor.core.viewmodel.BrandConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BrandConfigModule(context: ModuleContext) : EntityModule<EntityStorage?>(context, null, EntityStorage::class.java) {
    private fun db(): BrandConfigStorage {
        return BrandConfigStorage.database
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    override fun isSupportedUpdate(update: Update?): Boolean {
        return update is UpdateBrandConfigsChanged
    }

    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)
        val jsConfig = (update as UpdateBrandConfigsChanged).jsConfig
        // The parsed result may be null; updateBrandConfig then skips the write, so the stored row
        // is left as it was.
        val brandConfig = BrandConfig.fromJson(jsConfig)
        updateBrandConfig(brandConfig)
    }

    fun updateBrandConfig(config: BrandConfig?) {
        // The write runs on a GlobalScope coroutine on the IO dispatcher, so this returns before
        // the row is saved.
        GlobalScope.launch(Dispatchers.IO) {
            if (config != null) {
                // create always sets id to 1, so each insertOrUpdate overwrites the same single
                // row.
                db().brandConfigDao().insertOrUpdate(BrandConfigModel.create(config))
            }
        }
    }

    val brandConfig: BrandConfigModel? get() {
        // A new model is built on every access, and it is null when the configuration has no brand
        // config.
        val brandConfig = context().getConfiguration().getBrandConfig()

        if (brandConfig != null) {
            return BrandConfigModel.create(brandConfig)
        }

        return null
    }

    override fun delete(peer: Peer?) {
        // The peer argument is ignored, and the whole table is cleared on the calling thread.
        db().brandConfigDao().delete()
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
    }

    override fun getGroupShortcuts(activity: Activity?, peer: Peer?): Array<Shortcut?> {
        // A zero-length array, so no group shortcuts come from this module.
        return arrayOfNulls(0)
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {

    }
}
