/*
 * Keeps a local showcase database in step with JSON messages in showcase groups, and writes edits
 * back as JSON messages. updateMessage parses each incoming message and upserts it as a showcase,
 * row or row item; categories and slides are mapped onto rows and row items with negated sort
 * keys. deleteMessage removes the matching record by peer and random id. The editor methods
 * serialize models with JsonProcessor and send them through addJson or updateJson, and updates
 * flag the model pending; a later updateMessage clears the flag once the message is loaded from
 * history or on the server. The module also finds the showcase group among the dialogs, loads the
 * users that row items reference, and gets SSO tokens by asking a bot and caching its answer.
 */
package im.actor.core.modules.showcase

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiFileLocation
import im.actor.core.api.ApiJsonMessage
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.conductor.ConductorProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.messaging.router.RouterActor
import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.SSOModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.JsonProcessor
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.json.JSONObject
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.brand.Brand

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Entity module bound to groups of type SHOWCASE, storing its records in ShowcaseStorage rather
 * than the generic EntityStorage.
 */
class ShowcaseModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.SHOWCASE, EntityStorage::class.java) {

    /**
     * The edit shortcut is always offered at position 0; the raw chat view at position 1 is added
     * only when GlobalUtils reports a developer.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        val shortcuts = arrayListOf<Shortcut>()

        shortcuts.add(
            Shortcut(
                "SHOWCASE_SETTINGS_EDIT",
                0,
                R.string.showcase_edit_showcase,
                ShowcaseIntents.openEditShowcase(peer, activity),
                "GROUP_INFO",
                true
            )
        )
        if (GlobalUtils.isDeveloper()) {
            shortcuts.add(
                Shortcut(
                    "SHOWCASE_VIEW_CONTENT",
                    1,
                    R.string.dialogs_menu_show_content,
                    Intents.openChatDialog(peer, false, activity),
                    "GROUP_INFO",
                    true
                )
            )
        }
        return shortcuts.toTypedArray()
    }

    /**
     * Every DAO call in this module goes through this one database.
     */
    fun db() = ShowcaseStorage.database

    /**
     * Records are upserted by peer and message rid, so an edited or repeated message replaces its
     * earlier record. Content that parses to none of the handled types is ignored.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // Loaded from history or already stored on server means the entry is no longer pending
        val isSynced = if (type == ChangeType.LOAD || message.isOnServer) true else false
        // The runtime type of the parsed object picks the branch below, and so the table the
        // record goes to.
        val content = JsonProcessor.parse(rawJson)
        if (content is Row) {
            // The pending flag is the inverse of isSynced, so a locally sent row stays pending
            // until it comes back loaded or marked as on the server.
            val rm = RowModel(peer.peerId, message.rid, content, !isSynced)
            db().rowDao().insertOrUpdate(rm)
        } else if (content is RowItem) {
            val ril = RowItemModel(peer.peerId, message.rid, content, !isSynced)
            db().rowItemDao().insertOrUpdate(ril)
            // Fetches the referenced user so the item can show it; the result is not awaited.
            content.uid?.let {
                context().updatesModule.loadRequiredPeers(arrayOf(it))
            }
            // Media is turned into a document or video message in the same conversation, keyed for
            // lookup by the file id.
            content.media?.let { media ->
                media.file_info.let { fiInfo ->
                    val existingMessage = ActorSDKMessenger.messenger().getModuleContext().messagesModule.getConversationEngine(peer).getValue(fiInfo.id)
                    // Attach the media as a document message once, if it is not in the conversation yet
                    if (existingMessage == null) {
                        // Audio and plain files both become remote documents; video also carries
                        // width, height, duration and an optional fast thumbnail from the media.
                        val content = when (media.type) {
                            MediaType.audio, MediaType.file -> DocumentContent.createRemoteDocument(
                                FileReference(ApiFileLocation(fiInfo.id, fiInfo.access_hash), fiInfo.name, fiInfo.size),
                                null,
                                null
                            )
                            MediaType.video -> VideoContent.createRemoteVideo(
                                FileReference(ApiFileLocation(fiInfo.id, fiInfo.access_hash), fiInfo.name, fiInfo.size),
                                media.w!!,
                                media.h!!,
                                media.duration!!,
                                media.thumb?.toFastThumb(),
                                null,
                                null
                            )
                        }
                        // The check above looks the message up by fiInfo.id, and the same id is
                        // passed here together with the row item's rid.
                        addDocMessage(peer, content, message.rid, fiInfo.id)
                    }
                }
            }

        } else if (content is Showcase) {
            val sc = ShowcaseModel(peer.peerId, message.rid, content, !isSynced)
            db().showcaseDao().insertOrUpdate(sc)
        } else if (content is Category) {
            // A category is stored as a list-type row whose sort key is negated. For example,
            // sort_key 5 is stored as -5, which reverses the order an ascending sort would give.
            val category = Row(
                0,
                ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name,
                content.title,
                content.description,
                null,
                true,
                -content.sort_key
            )
            val rm = RowModel(peer.peerId, message.rid, category, !isSynced)
            db().rowDao().insertOrUpdate(rm)
        } else if (content is CategoryItem) {
            // A category item becomes a row item under its category_id that carries only the uid
            // and the negated sort key.
            val rowItem = RowItem(
                content.category_id,
                null,
                null,
                null,
                null,
                content.uid,
                null,
                null,
                null,
                null,
                null,
                arrayListOf(),
                null,
                -content.sort_key
            )

            val ril = RowItemModel(peer.peerId, message.rid, rowItem, !isSynced)
            db().rowItemDao().insertOrUpdate(ril)
        } else if (content is Slide) {
            // A slide becomes a row item that carries its banner_id, uid and url, with the sort
            // key negated in the same way as categories.
            val rowItem = RowItem(
                1,
                content.banner_id,
                null,
                null,
                null,
                content.uid,
                content.url,
                null,
                null,
                null,
                null,
                arrayListOf(),
                null,
                -content.sort_key
            )
            val ril = RowItemModel(peer.peerId, message.rid, rowItem, !isSynced)
            db().rowItemDao().insertOrUpdate(ril)
        }
    }

    /**
     * Dispatches on the same parsed types as updateMessage. Categories are deleted from the row
     * table, and category items and slides from the row item table. The peer must be non-null
     * whenever the JSON parses to one of these types.
     */
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        val content = JsonProcessor.parse(rawJson)
        if (content is Row) {
            db().rowDao().delete(peer!!.peerId, rid)
        } else if (content is RowItem) {
            db().rowItemDao().delete(peer!!.peerId, rid)
        } else if (content is Showcase) {
            // The showcase DAO takes the peer id as a Long, unlike the row and row item DAOs.
            db().showcaseDao().delete(peer!!.peerId.toLong(), rid)
        } else if (content is Category) {
            db().rowDao().delete(peer!!.peerId, rid)
        } else if (content is CategoryItem) {
            db().rowItemDao().delete(peer!!.peerId, rid)
        } else if (content is Slide) {
            db().rowItemDao().delete(peer!!.peerId, rid)
        }


    }

    /**
     * Drops all of this peer's showcase data in one call; a null peer does nothing.
     */
    override fun delete(peer: Peer?) {
        peer?.let {
            db().delete(it.peerId.toLong())
        }
    }


    /**
     * Requests history from the showcase group, filtered on the "admin_showcase" tag and on
     * parentId, with a null parentId sent as 0. Nothing is loaded and the callback is never called
     * when there is no showcase peer.
     */
    fun loadShowcase(parentId: Long?, callBack: ShowcaseLoadCallback) {
        showcasePeer?.let { peer ->
            val filter = LoadFilterModel(
                null,
                false, listOf(parentId ?: 0L), listOf("admin_showcase"), null, false, null
            )
            // Completion goes through LoadCompletionCallBack, so the referenced users are loaded
            // before callBack.onComplete fires.
            ActorSDKMessenger.messenger().loadHistory(peer, filter, null, true, true, LoadCompletionCallBack(callBack, this))
        }
    }


    /**
     * Recomputed on every access by scanning the dialogs. It returns the first dialog whose group
     * is of type SHOWCASE, or null when the brand lacks the "showcase" feature, no such dialog
     * exists, or the group is not cached.
     */
    val showcasePeer: Peer?
        get() {
            if (Brand.isSupportFeature("showcase")) {
                return context().messagesModule.dialogsEngine.items
                    .find { context().groups.getValue(it.peer.peerId.toLong())?.groupType == GroupType.SHOWCASE }
                    ?.peer
            } else {
                return null
            }
        }

    /**
     * Null when there is no showcase peer or the groups store has no entry for its id.
     */
    fun getShowcaseGroupVM(): GroupVM? {
        return showcasePeer?.let {
            ActorSDKMessenger.groups()
                .getOrNull(it.peerId.toLong())
        }
    }

    /**
     * Sends a top-level showcase; addInternalShowcase below differs only in passing a parentId to
     * addJson.
     */
    fun addShowcase(peer: Peer, model: Showcase, rid: Long) {
        val s = JsonProcessor.toJson(model)
        addJson(peer, s, rid)
    }

    fun addInternalShowcase(peer: Peer, model: Showcase, rid: Long, parentId: Long) {
        val s = JsonProcessor.toJson(model)
        addJson(peer, s, rid, parentId)
    }

    /**
     * The row is sent under its showcase_id. For banner-setting rows, the grid's empty items are
     * created at once from a pending RowModel built with the same rid, so they point at the new
     * row.
     */
    fun addRow(peer: Peer, row: Row, rid: Long, isTypeSettingBanner: Boolean) {
        val s = JsonProcessor.toJson(row)
        addJson(peer, s, rid, row.showcase_id)
        if (isTypeSettingBanner) {
            initRow(peer, RowModel(peer.peerId, rid, row, true))
        }
    }

    /**
     * Mutates the caller's model by setting pending before sending, so the UI can show it as
     * unsynced while updateJson is in flight.
     */
    fun updateShowcase(peer: Peer, model: ShowcaseModel): Promise<Void> {
        model.pending = true
        val s = JsonProcessor.toJson(Showcase(model))
        return updateJson(peer, s, model.randomId)
    }

    fun updateRow(peer: Peer, model: RowModel): Promise<Void> {
        model.pending = true
        val s = JsonProcessor.toJson(Row(model))
        return updateJson(peer, s, model.randomId)
    }

    fun addRowItem(peer: Peer, model: RowItem, rid: Long) {
        val s = JsonProcessor.toJson(model)
        addJson(peer, s, rid, model.row_id)
    }

    fun updateRowItem(peer: Peer, model: RowItemModel): Promise<Void> {
        model.pending = true
        val s = JsonProcessor.toJson(RowItem(model))
        return updateJson(peer, s, model.randomId)
    }

    /**
     * The promise resolves or rejects with the result of updatesModule.loadRequiredPeers for every
     * uid found in the peer's stored row items.
     */
    fun loadRequiredPeers(peer: Peer): Promise<Void> {
        return Promise<Void> { resolver ->
            GlobalScope.launch {
                // The DAO read runs on a background coroutine. Null uids are filtered out before
                // the non-null assertion.
                val items = db().rowItemDao().getAllThatHaveUid(peer.peerId.toLong())
                    .filter { it.uid != null }
                    .map { it.uid!! }.toTypedArray()
                // The peer load is started on the main dispatcher, and its outcome is piped
                // straight into the outer promise.
                GlobalScope.launch(Dispatchers.Main) {
                    context().updatesModule.loadRequiredPeers(items).pipeTo(resolver)
                }
            }
        }
    }

    // Creates one empty item per cell of the row's banner grid
    private fun initRow(peer: Peer, rowModel: RowModel) {
        // Cell ratios come from the BannerGridType named by gridType. A missing name or one that
        // valueOf rejects gives an empty list, and then no items are created.
        val ratios = rowModel.gridType?.let { gridType ->
            try {
                ShowcaseConstants.Companion.BannerGridType.valueOf(gridType).ratios
            } catch (e: Exception) {
                emptyList<Double>()
            } ?: emptyList<Double>()
        } ?: emptyList<Double>()
        // Sort keys are spaced 100 apart from getSortKey(0): a three-cell grid gets base, base+100
        // and base+200, each under a fresh rid.
        for (i in ratios.indices) {
            addRowItem(peer, RowItem(
                rowModel.randomId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                arrayListOf(),
                null,
                JavaUtil.getSortKey(0) + (i * 100)
            ), RandomUtils.nextRid())
        }
    }


    /**
     * Returns a cached, unexpired token for the url. Otherwise it makes sure the configured SSO
     * bot user is known, sends it an auth request, and resolves when the bot's reply for this url
     * arrives.
     */
    fun getSSOToken(url: String): Promise<String> {
        return Promise<String> { resolver ->
            GlobalScope.launch {
                val savedSSOToken = db().ssoDao().get(url)
                if (savedSSOToken != null && !savedSSOToken.isExpired) {
                    resolver.result(savedSSOToken.token)
                } else {
                    val ssoBot = ActorSDKMessenger.messenger()
                        .getModuleContext()
                        .configuration
                        .getSsoBotId()
                    // Without a configured bot id, the promise fails with SSO_BOT_NOT_FOUND.
                    if (ssoBot == null) {
                        resolver.error(Exception("SSO_BOT_NOT_FOUND"))
                    } else if (ActorSDKMessenger.messenger().getUsers()
                            ?.getOrNull(ssoBot.toLong()) == null
                    ) {
                        // SSO bot is not known yet: load it first, then retry
                        GlobalScope.launch(Dispatchers.Main) {
                            // A failed peer load rejects the promise. After a successful load,
                            // getSSOToken calls itself again, and this time the bot is found in
                            // the users store.
                            ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(
                                arrayOf(ssoBot.toLong())
                            ).failure { e ->
                                resolver.error(e)
                            }.flatMap {
                                getSSOToken(url).pipeTo(resolver)
                            }
                        }
                    } else {
                        // Request body: {"dataType":"auth","data":{"url":url}}; a JSON error
                        // rejects the promise and stops the coroutine.
                        val json = JSONObject()
                        try {
                            json.put("dataType", "auth")
                            val data = JSONObject()
                            data.put("url", url)
                            json.put("data", data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            resolver.error(e)
                            return@launch
                        }
                        val ssoPeer = Peer.user(ssoBot)
                        // Waits for the bot's answer carrying the token for this url
                        context().conductor.addProcessor(object : ConductorProcessor {
                            override fun conductorProcess(peer: Peer, obj: Any) {
                                if (peer != ssoPeer) {
                                    return
                                }

                                if (obj is RouterActor.ConductorSSOMessageReceive) {
                                    if (obj.url == url) {
                                        context().conductor.removeProcessor(this)

                                        // An empty or null token, or a missing expiry time,
                                        // rejects with AUTHENTICATION_FAILED. Otherwise the token
                                        // is cached under the url and then returned.
                                        if (obj.token.isNullOrEmpty() || obj.expiredTime == null) {
                                            resolver.error(Exception("AUTHENTICATION_FAILED"))
                                        } else {
                                            db().ssoDao().insertOrUpdate(SSOModel(obj.url, obj.token!!, obj.expiredTime!!))
                                            resolver.result(obj.token)
                                        }
                                    }
                                }
                            }

                        })
                        // The request is sent only after the processor is registered, so the bot's
                        // answer finds a listener waiting for it.
                        context().messagesModule.sendJson(ssoPeer, AbsContent.fromMessage(ApiJsonMessage(json.toString())), null, null, null, true)
                    }
                }

            }

        }
    }

    /**
     * Roles are kept as a string extension named "admin__user_roles" on the showcase group. The
     * value is cast to ApiStringValue.
     */
    private fun getRolesString(): String? {
        return showcasePeer?.let {
            getExt(it, "admin__user_roles")?.let { ext ->
                (ext as ApiStringValue).text
            }
        }
    }

    /**
     * Parses the roles JSON with Gson into a list of RoleModel; a parse exception is logged and
     * gives an empty list.
     */
    fun getRoles(): ArrayList<RoleModel> {
        val json = getRolesString() ?: ""
        return try {
            val type = object : TypeToken<ArrayList<RoleModel>>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    override fun act(
        peer: Peer,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent?,
        isLoading: Boolean
    ) {

    }

    override fun changes(peer: Peer, changeType: EntityModule.ChangeType?, message: Message?) {

    }

    // The showcase editor's members

    /**
     * Adds a page to a slider: one empty item per cell of its grid, after its present items.
     */
    fun addSliderPage(peer: Peer, rowModel: RowModel) = initRow(peer, rowModel)

    /**
     * Removes from the peer's conversation the uploaded media (document messages kept under the
     * row item itemRid) that the item does not use, keeping keptFileId.
     */
    fun removeUnusedMedia(peer: Peer, itemRid: Long, keptFileId: Long?) {
        // Removal happens inside the getChildren callback. With keptFileId null every child rid
        // differs from it, so all children are removed; no removal call is made when nothing
        // qualifies.
        val engine = context().messagesModule.getConversationEngine(peer)
        engine.getChildren(itemRid) { items, _, _ ->
            val unused = items.filter { it.rid != keptFileId }.map { it.rid }
            if (unused.isNotEmpty()) engine.removeItems(unused.toLongArray())
        }
    }
}
