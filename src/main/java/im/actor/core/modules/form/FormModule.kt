/*
 * Runs the form group type. It mirrors form submissions and category JSON messages into a local
 * FormStorage database, keeps the form's schema, pages and settings as group extension values, and
 * stores drafts and cascade lists. Submissions arrive through updateMessage as pending or loaded
 * rows, and act later clears the pending flag on the row a service action points to. Cascade data
 * is downloaded over HTTP and tagged with a version header so it is fetched again only when that
 * header changes. Before submitting, sendValidationRequest posts the values in
 * tempBaseFormElementList to a service and writes the returned values, options and errors back
 * into a FormBuilder.
 */
package im.actor.core.modules.form

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.ServiceGroupAct
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.validation.CodeValue
import im.actor.core.modules.form.entity.validation.Error
import im.actor.core.modules.form.entity.validation.FieldResponse
import im.actor.core.modules.form.entity.validation.RowValue
import im.actor.core.modules.form.entity.validation.ValidationRequest
import im.actor.core.modules.form.entity.validation.ValidationResponse
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.entity.BaseFormElementEditListStorage
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.PageEditListStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.runtime.HTTP
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.runtime.intl.DateFormatting
import im.actor.runtime.json.JSONArray
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormValidationProgressIndeterminateBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FormModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.FORM, EntityStorage::class.java) {

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    var tempItemList: ElementEditListStorage = ElementEditListStorage()

    /**
     * Working list of form elements shared with sendValidationRequest: it is the source of the
     * request payload and of the lookup by code when an error is mapped back to a field, so it
     * must be filled before validation runs.
     */
    var tempBaseFormElementList: BaseFormElementEditListStorage = BaseFormElementEditListStorage()

    var tempTableItemList: ElementEditListStorage = ElementEditListStorage()

    var tempPageList: PageEditListStorage = PageEditListStorage()


    /**
     * Returns the group-info shortcuts in a fixed order, with ids 0, 1, 2, 4, 5 and 6. Most open
     * an intent from FormIntents; the clone shortcut instead runs a lambda that starts the clone
     * screen for this peer's id.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf(
                Shortcut(
                        "FORM_SETTINGS",
                        0,
                        R.string.form_settings,
                        FormIntents.openSettings(activity),
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_ENTRIES",
                        1,
                        R.string.form_submissions,
                        FormIntents.openEntries(activity),
                        "GROUP_INFO",
                        true,
                        true,
                        { contentConv ->
                            val message = contentConv.second
                            // Badge predicate for the submissions shortcut: true only for a form
                            // submission sent by another user that the current user has not yet
                            // seen; a null message gives false.
                            message != null && message.content is FormContent && message.senderId != myUid() && !message.isSeenByMe
                        }
                ),
                Shortcut(
                        "FORM_EDITOR",
                        2,
                        R.string.form_editor,
                        FormIntents.openEditor(activity),
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_SETTINGS_EXPORT",
                        4,
                        R.string.settings_export,
                        FormIntents.openSettingsExport(activity),
                        "GROUP_INFO",
                        false
                ),
                Shortcut(
                        "FORM_SETTINGS_CLONE",
                        5,
                        R.string.form_settings_clone,
                        { _ ->
                            activity.startActivity(FormIntents.openSettingsClone(activity, peer.peerId))
                            // Reports the click as handled after the activity has been started.
                            true
                        },
                        true,
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_SETTINGS_SURVEY_RESULTS",
                        6,
                        R.string.form_report,
                        FormIntents.openSettingsSurveyResults(activity),
                        "GROUP_INFO",
                        true
                )
        )
    }

    /**
     * Every table access in this module goes through this one database; the entry, category, draft
     * and cascade DAOs all come from it.
     */
    internal fun db() = FormStorage.getDatabase()

    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {
        // While history is loading, service actions are ignored, so pending flags change only for
        // live actions.
        if (isLoading) return
        when (content) {
            is ServiceGroupAct -> {
                // Marks the entry whose rid is carried in the action's where field as no longer
                // pending.
                db().entryDao().updatePending(peer.peerId, content.where, false)
            }
        }
    }

    override fun updateMessage(peer: Peer, message: Message, entityContent: EntityContent<out EntityContent<*>>, type: ChangeType) {
        super.updateMessage(peer, message, entityContent, type)
        // A row counts as loaded when it comes from a history load or the message is already on
        // the server; otherwise it is stored as pending, as in pending = !loaded below.
        val loaded = type == ChangeType.LOAD || message.isOnServer
        when (entityContent) {
            is FormContent -> {
                // Upserts the submission keyed by peer and rid; the fields are stored as their
                // JSON string, or null when the content has no fields.
                db().entryDao().insertOrUpdate(
                        EntryModel(
                                peerId = peer.peerId,
                                rid = message.rid,
                                senderUid = message.senderId,
                                rsJson = entityContent.fields?.toString(),
                                sendTime = message.date,
                                pending = !loaded
                        )
                )
            }
        }
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val loaded = type == ChangeType.LOAD || message.isOnServer
        // Only JSON that parses as a Category is stored; any other parsed model is ignored here.
        when (val model = JsonProcessor.parse(rawJson)) {
            is Category -> {
                db().categoryDao().insertOrUpdate(
                        CategoryModel.create(
                                peer.peerId,
                                message.rid,
                                message.senderId,
                                model,
                                !loaded
                        )
                )
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        when (JsonProcessor.parse(rawJson)) {
            is Category -> {
                // Removes the local category row only when the deleted JSON parses as a Category.
                db().categoryDao().delete(peer.peerId, rid)
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, entityContent: EntityContent<*>) {
        super.deleteMessage(peer, rid, entityContent)
        when (entityContent) {
            is FormContent -> {
                // Removes the local submission row with the same peer and rid after the parent has
                // handled the deletion.
                db().entryDao().delete(peer.peerId, rid)
            }
        }
    }

    override fun delete(peer: Peer?) {
        // A null peer deletes nothing.
        peer?.let {
            db().delete(it.peerId)
        }
    }

    fun submit(peer: Peer, rid: Long, content: AbsContent) {
        // Sends the content as a JSON message under the rid the caller supplies, so the caller
        // controls the id that later identifies the entry.
        context().getMessagesModule().sendJson(peer, content, rid, null, null, null)
    }

    fun addCategory(peer: Peer, model: Category, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    fun updateCategory(peer: Peer, model: CategoryModel): Promise<Void> {
        // The caller's model is marked pending before the update is sent, so it reads as pending
        // until a confirmed update arrives.
        model.pending = true
        // The Category is rebuilt from the stored model and the update is sent under the model's
        // randomId, so it replaces the original category message.
        return updateJson(
                peer,
                JsonProcessor.toJson(
                        Category.create(model)
                ),
                model.randomId
        )

    }

    fun deleteCategory(peer: Peer, rid: Long) {
        deleteMessages(peer, longArrayOf(rid))
    }

    fun setSchema(peer: Peer, schema: String): Promise<Void> {
        // Writes the extension only when the stored schema differs, as compared by
        // JavaUtil.equalsE; an unchanged schema resolves at once with null and nothing is sent.
        return if (!JavaUtil.equalsE(getSchema(peer), schema)) {
            addExt(peer, "meta-schema", ApiStringValue(schema))
        } else {
            Promise.success(null)
        }
    }

    fun getSchema(peer: Peer): String? {
        return (getExt(peer, "meta-schema") as ApiStringValue?)?.text
    }

    fun hasSchema(peer: Peer): Boolean {
        val schema = getSchema(peer)
        // A null, blank or literal "[]" schema counts as no schema, so an empty JSON array is
        // treated like a missing value.
        return !schema.isNullOrBlank() && schema != "[]"
    }

    fun setPages(peer: Peer, pages: String): Promise<Void> {
        return if (!JavaUtil.equalsE(getPages(peer), pages)) {
            addExt(peer, "meta-pages", ApiStringValue(pages))
        } else {
            Promise.success(null)
        }
    }

    fun getPages(peer: Peer): String? {
        return (getExt(peer, "meta-pages") as ApiStringValue?)?.text
    }

    fun hasPages(peer: Peer): Boolean {
        val pages = getPages(peer)
        // Same rule as hasSchema: null, blank and "[]" all count as no pages.
        return !pages.isNullOrBlank() && pages != "[]"
    }

    fun setSettings(peer: Peer, settings: FormSettings): Promise<Void> {
        // Settings are compared in serialized JSON form, so passing an object equal to the stored
        // one writes nothing.
        val str = Gson().toJson(settings)
        return if (!JavaUtil.equalsE(getSettingsString(peer), str)) {
            addExt(peer, "meta-settings", ApiStringValue(str))
        } else {
            Promise.success(null)
        }
    }

    private fun getSettingsString(peer: Peer): String? {
        return (getExt(peer, "meta-settings") as ApiStringValue?)?.text
    }

    fun getSettings(peer: Peer): FormSettings {
        // With no stored value the empty string is parsed; Gson returns null for empty input, so
        // the default FormSettings is returned instead of null.
        val str = getSettingsString(peer) ?: ""
        return Gson().fromJson(str, FormSettings::class.java) ?: FormSettings()
    }

    suspend fun getEntries(peer: Peer) = db().entryDao().getList(peer.peerId)

    /**
     * A bound of 0 means no bound. For example, start 0 with a non-zero end returns entries before
     * end. The bounds cover whole days: from the start of start's day to the end of end's day.
     */
    suspend fun getEntriesDateFilter(peer: Peer, start: Long, end: Long): List<EntryModel> {
        return when {
            // Each case picks a different DAO query so an unset bound adds no date condition; with
            // both set, the range runs from the start of start's day to the end of end's day.
            start != 0L && end != 0L -> db().entryDao().getListBetween(peer.peerId, DateUtils.getDay(start).startDate, DateUtils.getDay(end).endDate)
            start != 0L && end == 0L -> db().entryDao().getListAfter(peer.peerId, DateUtils.getDay(start).startDate)
            start == 0L && end != 0L -> db().entryDao().getListBefore(peer.peerId, DateUtils.getDay(end).endDate)
            else -> getEntries(peer)
        }

    }

    suspend fun getEntry(peer: Peer, id: Long) = db().entryDao().get(peer.peerId, id)

    fun updateEntry(peer: Peer, json: String, id: Long): Promise<Void> {
        return context().getMessagesModule().updateJson(peer, json, id, null)
    }

    suspend fun getDraft(peer: Peer, id: Int) = db().draftDao().get(peer.peerId, id)

    fun deleteDraft(peer: Peer, id: Int) {
        // Fire-and-forget: the delete runs in a global coroutine, so the caller cannot wait for it
        // or see a failure.
        GlobalScope.launch {
            db().draftDao().delete(peer.peerId, id)
        }
    }

    fun updateDraft(peer: Peer, json: String, id: Int) {
        GlobalScope.launch {
            // Upserts under the caller's id and sets the timestamp to now, so each save refreshes
            // the draft's time.
            db().draftDao().insertOrUpdate(DraftModel(
                id,
                peer.peerId,
                json,
                DateFormatting.now()
            ))
        }
    }

    suspend fun insertDraft(peer: Peer, json: String): Int {
        // The new draft is inserted with id 0 and the DAO's Long result is narrowed to Int before
        // being returned.
        return db().draftDao().insertOrUpdate(
                DraftModel(
                        0,
                        peer.peerId,
                        json,
                        DateFormatting.now()
                )
        ).toInt()
    }

    suspend fun getCascadeData(peer: Peer, tag: String): CascadeModel? {
        return db().cascadeDao().get(peer.peerId, tag)
    }

    fun fetchCascadeDataFromURL(
            peer: Peer,
            tag: String,
            url: String,
            headerVersionKey: String
    ): Promise<Boolean> {
        // Downloads the cascade list, checks that it parses as a list of CascadeData and stores
        // the raw text with the version taken from the response header. The promise fails on
        // network, parse or missing-header errors.
        return Promise { resolver ->
            try {
                var urlCopy = url
                if (!urlCopy.startsWith("http://", true) && !urlCopy.startsWith("https://", true)) {
                    urlCopy = "http://$urlCopy"
                }
                HTTP.getMethodNonePartial(urlCopy, 0, 0, 0).then { httpResponse ->
                    try {
                        val s = String((httpResponse.content), Charset.forName("UTF-8"))

                        // Parsing here only checks the shape of the data: the raw string s is
                        // stored, not the parsed list, and malformed JSON throws into the catch
                        // below and fails the promise.
                        val cascadeElements: ArrayList<CascadeData> = Gson().fromJson(s, object : TypeToken<ArrayList<CascadeData?>?>() {}.type)
                        Log.d("cascadeData", cascadeElements.toString())

                        val headers = httpResponse.headers
                        var versionTag: String? = null
                        // The version tag stays null unless the header map holds a non-empty value
                        // for headerVersionKey.
                        if (headers != null && headers.isNotEmpty()) {
                            val list = headers[headerVersionKey]
                            if (list != null && list.isNotEmpty()) {
                                versionTag = headers[headerVersionKey].toString()
                            }
                        }
                        // The insert runs in a separate coroutine, so the promise can settle
                        // before the row is written.
                        GlobalScope.launch {
                            db().cascadeDao().insertCascadeData(
                                    peer.peerId,
                                    tag,
                                    s,
                                    versionTag
                            )
                        }
                        // Without a version header the data is still stored, but the promise fails
                        // with a NullPointerException.
                        if (versionTag == null) resolver.tryError(NullPointerException("versionTag is null"))
                        else resolver.tryResult(true)
                    } catch (e: Exception) {
                        resolver.tryError(e)
                    }
                }.failure { resolver.tryError(it) }
            } catch (e: Exception) {
                resolver.tryError(e)
            }
        }
    }

    fun fetchCascadeDataFromURLIfRequired(
            peer: Peer,
            tag: String,
            url: String,
            headerVersionKey: String
    ): Promise<Boolean> {
        // Sends a HEAD request to read the current version header and downloads the full list only
        // when that version differs from the cached one.
        return Promise { resolver ->
            try {
                var urlCopy = url
                if (!urlCopy.startsWith("http://", true) && !urlCopy.startsWith("https://", true)) {
                    urlCopy = "http://$urlCopy"
                }
                // The prefixed urlCopy is used only for the HEAD request; the original url goes to
                // fetchCascadeDataFromURL, which adds the scheme again itself.
                HTTP.headMethod(urlCopy).then { httpResponse ->
                    try {
                        val headers = httpResponse.headers
                        Log.d("head http Response", headers?.toString())
                        var newVersionTag: String? = null
                        if (headers != null && headers.isNotEmpty()) {
                            val list = headers[headerVersionKey]
                            if (list != null && list.isNotEmpty()) {
                                newVersionTag = headers[headerVersionKey].toString()
                            }
                        }
                        // Runs on the main dispatcher because reading the cached row is a suspend
                        // call; the promise settles from inside this coroutine.
                        GlobalScope.launch(Dispatchers.Main) {
                            val currentCascadeModel = getCascadeData(peer, tag)
                            val currentVersionTag = currentCascadeModel?.versionTag
                            // re-download only when the server reports a different version
                            if (newVersionTag != currentVersionTag) {
                                // When neither side has a tag (null equals null) nothing is
                                // downloaded; a missing header with a cached tag present counts as
                                // a change and triggers a download.
                                fetchCascadeDataFromURL(
                                        peer,
                                        tag,
                                        url,
                                        headerVersionKey
                                ).then { resolver.tryResult(true) }
                                        .failure { resolver.tryResult(true) }
                            } else {
                                resolver.tryResult(true)
                            }
                        }
                    } catch (e: Exception) {
                        resolver.tryError(e)
                    }
                }.failure { resolver.tryError(it) }
            } catch (e: Exception) {
                resolver.tryError(e)
            }
        }
    }

    fun sendValidationRequest(
            context: Context,
            url: String,
            headers: Map<String, String>?,
            formBuilder: FormBuilder,
            showErrorForPageTag: String?,
            isAdmin: Boolean,
            cancelButtonTextId: Int = R.string.form_validation_loading_exit_form,
    ): Promise<Void> {
        // Shows a blocking progress dialog, posts the current values to url and applies the
        // per-field reply to formBuilder. It resolves with null when no visible errors remain, or
        // fails with HAS_NOT_VALID after showing them; on network or parse failure the dialog
        // offers retry or cancel.
        return Promise { resolver ->
            var b = AlertDialog.Builder(context).setCancelable(false)
            // Holder for the dialog, so callbacks created before it is shown can dismiss it; it is
            // filled only after the request has been started.
            val progressDialog = Ref.ObjectRef<AlertDialog?>()
            val dialogFormValidationProgressIndeterminateBinding = DialogFormValidationProgressIndeterminateBinding
                    .inflate(LayoutInflater.from(context), null, false)
            val cancelButton = dialogFormValidationProgressIndeterminateBinding.dialogFormValidationExitBTN
            cancelButton.text = context.getString(cancelButtonTextId)
            val tryAgainButton = dialogFormValidationProgressIndeterminateBinding.dialogFormValidationTryAgainBTN
            // Try again dismisses this dialog and runs the whole request again, piping its result
            // into the same resolver, so the first caller's promise settles with the retry's
            // outcome.
            tryAgainButton.setOnClickListener {
                progressDialog.element?.dismiss()
                sendValidationRequest(context, url, headers, formBuilder, showErrorForPageTag, isAdmin, cancelButtonTextId).pipeTo(resolver)
            }
            b.setView(dialogFormValidationProgressIndeterminateBinding.root)
            // The payload comes from tempBaseFormElementList, not from formBuilder, so that list
            // must match the form being validated.
            val list = convertToCodeValues(tempBaseFormElementList.items)
            val serviceCallingFormPayloadItem = ValidationRequest(ActorSDKMessenger.myUid(), 300, list)
            val body: String = Gson().toJson(serviceCallingFormPayloadItem)
            HTTP.postMethod(
                    url,
                    body,
                    object : HTTPCallback {
                        override fun onFailure(error: HTTPError) {
                            showValidationError(dialogFormValidationProgressIndeterminateBinding, context, resolver, progressDialog, "REQUEST_FAILED")
                        }

                        override fun onResponse(response: HTTPResponse) {
                            // Parsing and field updates are posted to the main thread because they
                            // change formBuilder and show dialogs.
                            Runtime.postToMainThread {
                                try {
                                    val list = ArrayList<Error>()
                                    val s = String(response.content, Charset.forName("UTF-8"))
                                    val serviceCallingFormPayloadItem = Gson().fromJson(s, ValidationResponse::class.java)
                                    serviceCallingFormPayloadItem?.let {
                                        it.data?.let { fieldResponses ->
                                            for (fieldResponse in fieldResponses) {
                                                // A server value replaces the field's value or
                                                // title, and a non-empty option list replaces its
                                                // options, whether or not the field also has an
                                                // error.
                                                if (fieldResponse.value != null) {
                                                    formBuilder.updateValueOrTitle(fieldResponse.code, fieldResponse.value)
                                                }
                                                if (!fieldResponse.options.isNullOrEmpty()) {
                                                    formBuilder.updateFieldOptions(fieldResponse.code, fieldResponse.options)
                                                }
                                                if (fieldResponse.has_error) {
                                                    // Blank messages are dropped, so an error may be
                                                    // reported with an empty message list.
                                                    val errorMessages = mutableListOf<String>()
                                                    fieldResponse.error_messages?.let {
                                                        for (message in it) {
                                                            if (!message.isBlank()) {
                                                                errorMessages.add(message)
                                                            }
                                                        }
                                                    }
                                                    // An error whose code matches no element in
                                                    // tempBaseFormElementList is ignored.
                                                    val errorBaseFormElement = tempBaseFormElementList.getItemAtCode(fieldResponse.code)

                                                    errorBaseFormElement?.let {
                                                        // Errors are kept for every page when no page tag is
                                                        // given, or for elements on that page or with no
                                                        // page tag. For example, with showErrorForPageTag
                                                        // p2, an error on a p1 field is dropped and one on
                                                        // an untagged field is kept.
                                                        if (showErrorForPageTag.isNullOrBlank() ||
                                                                showErrorForPageTag == errorBaseFormElement.pageTag ||
                                                                errorBaseFormElement.pageTag.isNullOrBlank())
                                                            // Hidden fields are skipped, and so are admin-only
                                                            // fields when the user is not an admin, so errors
                                                            // the user cannot see or fix never block.
                                                            if (!(errorBaseFormElement.isGone || errorBaseFormElement.forAdmin() && !isAdmin))
                                                                list.add(Error(fieldResponse.code, errorMessages))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    progressDialog.element?.dismiss()
                                    // Only the filtered errors decide the outcome: an empty list
                                    // resolves the promise even if the server flagged fields that
                                    // were filtered out.
                                    if (list.isEmpty()) {
                                        resolver.result(null)
                                    } else {
                                        FormErrorDialog.show(context, errors = list)
                                        resolver.error(Exception("HAS_NOT_VALID"))
                                    }
                                } catch (e: Exception) {
                                    // Any exception in this block, including one thrown by the
                                    // formBuilder updates, switches the dialog to the error state
                                    // with PARSE_FAILED.
                                    showValidationError(dialogFormValidationProgressIndeterminateBinding, context, resolver, progressDialog, "PARSE_FAILED")
                                }
                            }

                        }
                    },
                    headers
            )
            progressDialog.element = b.showSafe()
        }
    }

    /**
     * Turns the progress dialog into an error prompt and leaves the promise pending until the user
     * chooses. Cancel rejects with the given code and dismisses; Try again uses the listener set
     * in sendValidationRequest.
     */
    private fun showValidationError(dialogFormValidationProgressIndeterminateBinding: DialogFormValidationProgressIndeterminateBinding, context: Context, resolver: PromiseResolver<Void>, progressDialog: Ref.ObjectRef<AlertDialog?>, error:String) {
        Runtime.postToMainThread {
            dialogFormValidationProgressIndeterminateBinding.dialogFormValidationProgressPB.gone()
            dialogFormValidationProgressIndeterminateBinding.dialogFormValidationTitleTV.text = context.getString(R.string.error)
            val cancelButton = dialogFormValidationProgressIndeterminateBinding.dialogFormValidationExitBTN
            cancelButton.visible()
            cancelButton.setOnClickListener {
                resolver.error(Exception(error))
                progressDialog.element?.dismiss()
            }
            val tryAgainButton = dialogFormValidationProgressIndeterminateBinding.dialogFormValidationTryAgainBTN
            tryAgainButton.visible()
        }
    }

    /**
     * Flattens elements into code and value pairs for the request. Elements with a blank code or
     * value, hidden elements and unsupported types are skipped.
     */
    private fun convertToCodeValues(elements: List<BaseFormElement<*>>): List<CodeValue> {
        val list = mutableListOf<CodeValue>()
        for (element in elements) {
            element.code.let { code ->
                if (code.isBlank()) {
                    // Returning from the let skips just this element, like continue in the loop.
                    return@let
                }
                element.value.let { value ->
                    if (value.isBlank()) {
                        return@let
                    }
                    if (element.isGone) return@let
                    if (element.type in NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING) return@let
                    // nested form rows are sent as a JSON list of row values
                    val v = if (element.type == 20) {
                        try {
                            val listRowValue = mutableListOf<RowValue>()
                            // The value is a JSON array of rows. Each row is merged with the
                            // element's schema, turned back into elements and converted
                            // recursively, and the row index fl is kept. For example, with three
                            // rows where row 1 has only blank values, the result holds rows 0 and
                            // 2.
                            val listFormElements = JSONArray(element.value)
                            val jl = listFormElements.length()
                            for (fl in 0 until jl) {
                                val mergedJson = Formatter.mergeJson(element.schema, listFormElements.getString(fl))
                                val list2 = FormBuilder.extractElementFromJson(mergedJson)
                                val listCodeValue = convertToCodeValues(list2)
                                if (listCodeValue.isNotEmpty()) listRowValue.add(RowValue(fl, rows = listCodeValue))
                            }
                            if (listRowValue.isNotEmpty()) Gson().toJson(listRowValue)
                            else ""
                        } catch (e: Exception) {
                            // A malformed nested value becomes an empty string, so the element is
                            // left out of the payload instead of failing the request.
                            e.printStackTrace()
                            ""
                        }
                    } else element.value

                    // Also drops a nested element whose rows produced no values at all.
                    if (v.isBlank()) return@let
                    list.add(CodeValue(code = element.code!!, value = v))
                }
            }
        }
        return list
    }

    companion object {
        /**
         * Element type codes that convertToCodeValues leaves out of the validation payload.
         */
        val NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING = arrayOf(
                13, 14, 17,
                0, 15,
        )
    }

    private fun getResponse(): String {
        val s = listOf(
                RowValue(0, listOf(CodeValue("1", "value"), CodeValue("3", "6"))),
                RowValue(null, listOf(CodeValue("2", "value2"), CodeValue("3", "6666"))),
                RowValue(null, listOf())
        )
        val list = mutableListOf<FieldResponse>()
        list.add(
                FieldResponse(
                        "1",
                        null,
                        "value",
                        false,
                        null
                )
        )
        list.add(
                FieldResponse(
                        "3",
                        null,
                        "value",
                        true,
                        null
                )
        )
        list.add(
                FieldResponse(
                        "6",
                        null,
                        Gson().toJson(s),
                        false,
                        null
                )
        )
        return Gson().toJson(ValidationResponse(data = list))
    }


}
