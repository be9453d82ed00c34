package im.actor.core.modules.form.view.entity

import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The elements of the entry being filled in, across all its pages. While a new entry (not an
 * edit) is filled in, each changed value is kept as a draft: the first change inserts it, later
 * ones update it (FormPagerAdapter hands value changes here).
 */
class BaseFormElementEditListStorage : ReloadListener {

    var items: MutableList<BaseFormElement<*>> = mutableListOf()
        private set
    @Volatile
    var draftId: Int = -1
        private set
    private var peer: Peer? = null
    private var entryId: Long = 0
    private var inserting = false
    private var discarded = false

    fun setItems(peer: Peer, entryId: Long, draftId: Int, elements: MutableList<BaseFormElement<*>>) {
        this.peer = peer
        this.entryId = entryId
        this.draftId = draftId
        items = elements
    }

    fun getItemAtCode(code: String): BaseFormElement<*>? = items.firstOrNull { it.code == code }

    fun removeAll() {
        items = mutableListOf()
        draftId = -1
        peer = null
        entryId = 0
    }

    override fun updateValue(tag: String, value: String) {
        val peer = peer ?: return
        if (entryId != 0L) return
        val json = FormBuilder.exportToJson(items, false).toString()
        val module = ActorSDKMessenger.messenger().formModule
        synchronized(this) {
            if (draftId != -1) {
                module.updateDraft(peer, json, draftId)
            } else if (!inserting) {
                inserting = true
                discarded = false
                GlobalScope.launch {
                    val id = module.insertDraft(peer, json)
                    val keep = synchronized(this@BaseFormElementEditListStorage) {
                        inserting = false
                        if (!discarded) draftId = id
                        !discarded
                    }
                    // Values changed while the row was being inserted are written now.
                    if (keep) module.updateDraft(peer, FormBuilder.exportToJson(items, false).toString(), id)
                    else module.deleteDraft(peer, id)
                }
            }
        }
    }

    fun deleteDraftIfNeeded() {
        val peer = peer ?: return
        synchronized(this) {
            if (inserting) discarded = true
            if (draftId != -1) {
                ActorSDKMessenger.messenger().formModule.deleteDraft(peer, draftId)
                draftId = -1
            }
        }
    }
}
