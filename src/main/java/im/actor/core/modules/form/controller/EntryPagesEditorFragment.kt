/*
 * Edits one form entry across pages: a new entry, a stored entry to update, or a saved draft,
 * chosen from the launching intent's extras. The form schema is merged with stored data or
 * defaults into element objects kept in the module's shared tempBaseFormElementList, which the
 * pager adapter, the checks and the submit path all read. Page definitions come from the module's
 * page list. Next and Finish run the FormBuilder checks, then optional validation requests to a
 * page URL or the form's settings URL, before handing over to other fragment members. submit first
 * uploads local files found in document fields, rewrites those fields with the uploaded file ids,
 * and only then sends or updates the entry.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.JsonParser

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormPagerAdapter
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.controller.BaseEntryEditorFragment.FileData
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Runtime
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.databinding.EntryPagesEditorFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * root is handed to EntityFragment and also read by submit, where a non-root fragment sets
 * RESULT_OK on its activity through finishAfterSubmit.
 */
class EntryPagesEditorFragment(val root: Boolean = true) :
    EntityFragment<FormModule, EntryPagesEditorFragmentBinding>(ActorSDKMessenger.messenger().formModule, root) {

    /**
     * init runs before onCreate, which sets unbindOnPause to true, so false holds only until the
     * fragment is created.
     */
    init {
        unbindOnPause = false
    }

    /**
     * Entry id from the intent extra PARAM_1; 0 means a new entry, and any other value makes
     * isEdit true.
     */
    private var entryId: Long = 0
    /**
     * Draft id from PARAM_2; -1 means no draft. It is passed with entryId to
     * tempBaseFormElementList.setItems.
     */
    private var initialDraftId = -1
    /**
     * Schema the current form was built from; null until the first bind in onResume, which
     * compares it to skip rebuilding while the module's schema is unchanged.
     */
    private var currentSchema: String? = null
    private var isEdit = false
    private var isDraft = false
    /**
     * Exported fields of the entry as loaded, set by loadEntry; submit compares a fresh export
     * with it and skips the upload and the update when both strings are equal.
     */
    private var oldContentField = "[]"
    /**
     * null until the first settings bind, so that pass always applies a visibility, since null
     * differs from both true and false; later passes touch the views only when the value flips.
     */
    private var isDisabled: Boolean? = null

    /**
     * Set once the initial validation request for page 0 has been sent, so selecting page 0 again
     * does not resend it.
     */
    private var isInitialValidationExecuted = false
    /**
     * Set by initFormData; the page callback and the button handlers read it, so they rely on the
     * form having been built first.
     */
    private lateinit var pagerAdapter: FormPagerAdapter

    private var pages: ArrayList<Page> = ArrayList()
    /**
     * Prefill pairs of code and value from the formvalues parameter; null when absent or
     * unreadable, in which case a new entry gets only element defaults.
     */
    private var initialValues: ArrayList<Pair<String, String?>>? = null

    /**
     * Entry loaded for editing; cached so a later schema change rebuilds from it without fetching
     * again.
     */
    var model: EntryModel? = null

    /**
     * Draft loaded for resuming, cached in the same way as model.
     */
    var draftModel: DraftModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unbindOnPause = true
        // PARAM_1 and PARAM_2 pick the mode. If both are set, isEdit and isDraft are both true,
        // and each when below takes the edit branch first.
        entryId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        initialDraftId = requireActivity().intent.getIntExtra("PARAM_2", -1)
        isDraft = initialDraftId != -1
        isEdit = entryId != 0L

        // extra_params is parsed as a query string with a list of values per key; only the last
        // formvalues value is read, so when formvalues appears twice the second wins.
        val mapParams = JoinLinkUtil.parseQueryString(activity?.intent?.getStringExtra("extra_params"))
        val jsonPairs = mapParams?.get("formvalues")
        jsonPairs?.last()?.let {
            if (it.isNotEmpty()) {
                readInitialValues(it)
            }
        }
        // Clears elements left in the module's shared list by an earlier form before this one is
        // built.
        module.tempBaseFormElementList.removeAll()
        when {
            isEdit -> setTitle(R.string.form_entry_edit)
            isDraft -> setTitle(R.string.form_draft_edit)
            else -> setTitle(R.string.form_new_send)
        }
    }

    /**
     * Turns a JSON object into (key, string value) pairs in the object's order, e.g.
     * {"city":"x","age":3} gives (city, x) and (age, 3), since Gson reads the number as the string
     * 3.
     */
    private fun readInitialValues(jsonPairs: String) {
        try {
            val jsonObject = JsonParser.parseString(jsonPairs).asJsonObject
            initialValues = ArrayList()
            for (entry in jsonObject.entrySet()) {
                // asString throws for an object or JSON null value, which sends control to the
                // catch below and drops the pairs read so far as well.
                initialValues?.add(Pair(entry.key, entry.value?.asString))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure leaves no prefill at all.
            initialValues = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every change of groupVM.ext; the early return keeps a resume or an unrelated
        // group update from rebuilding the form, which would replace the elements in the shared
        // list and reset the pager.
        bind(groupVM.ext) {
            if (currentSchema != null && currentSchema == module.getSchema(peer)) return@bind
            currentSchema = module.getSchema(peer)
            // Cleared first, as in onCreate, so the old elements are gone while an entry or draft
            // is still loading.
            module.tempBaseFormElementList.removeAll()
            when {
                isEdit -> {
                    // The first pass fetches the entry in a coroutine; when the schema changes
                    // later, the cached model's data is merged with the new schema instead.
                    if (model == null) lifecycleScope.launch(Dispatchers.Main) { loadEntry(this@EntryPagesEditorFragment) }
                    else initFormData(model!!.data)
                }
                isDraft -> {
                    if (draftModel == null) lifecycleScope.launch(Dispatchers.Main) { loadDraft(this@EntryPagesEditorFragment) }
                    else initFormData(draftModel!!.data)
                }
                else -> initFormData(data = null, fillWithDefault = true)
            }
        }

        // Reruns when the group or the admin flag changes: no schema shows the empty screen,
        // otherwise the screen switches between the content and the disabled message.
        bind(groupVM.ext, groupVM.isCanEditAdmins) { group, isAdmin ->
            if (!module.hasSchema(peer)) {
                binding.entryPagesEditorEmptyScreenLL.visible()
                binding.entryPagesEditorContentLL.gone()
            } else {
                // The empty screen doubles as the disabled notice, so its text is set here;
                // without a schema the layout's own text stays.
                binding.entryPagesEditorEmptyTextTV.text = getString(R.string.form_is_disabled)
                // An admin is never blocked, on a new entry as on an edit. For everyone else a
                // draft stays editable even when the form is disabled.
                val newDisabled = if (isAdmin) false else (module.getSettings(peer).disabled && !isDraft)
                if (isDisabled != newDisabled) {
                    isDisabled = newDisabled
                    if (isDisabled == true) {
                        binding.entryPagesEditorEmptyScreenLL.visible()
                        binding.entryPagesEditorContentLL.gone()
                    } else {
                        binding.entryPagesEditorEmptyScreenLL.gone()
                        binding.entryPagesEditorContentLL.visible()
                    }
                }
            }
        }
    }

    /**
     * Merges currentSchema with data, turns the result into elements, optionally fills them,
     * stores them in the shared list and attaches a new pager adapter over the module's pages.
     */
    private fun initFormData(data: String?, fillWithDefault: Boolean = false) {
        val mergedData = Formatter.mergeJson(currentSchema, data)
        val elements: MutableList<BaseFormElement<*>> = FormBuilder.extractElementFromJson(mergedData)
        if (fillWithDefault) {
            for (elem in elements) {
                // With fillWithDefault, an element whose non-empty code matches a prefill key
                // takes that value, a null value becoming an empty string; any other element takes
                // defaultValue. E.g. the pair (city, x) sets the element coded city to x, while an
                // element with an empty code gets its default.
                elem.value = if (elem.code.isNotEmpty() && initialValues?.find { it.first == elem.code } != null) {
                    initialValues?.find { it.first == elem.code }?.second ?: ""
                } else elem.defaultValue
            }
        }
        module.tempBaseFormElementList.setItems(peer, entryId, initialDraftId, elements)
        pages = ArrayList(FormBuilder.extractPagesFromJson(module.getPages(peer)))
        // With no pages defined the form still gets one page, with an empty tag and no validation
        // URL, so the pager and the counter (1/1) have something to show.
        if (pages.isEmpty()) pages.add(Page("", null, null))
        // A fresh adapter replaces the old one on every rebuild.
        pagerAdapter = FormPagerAdapter(this, pages)
        binding.entryPagesEditorVP.adapter = pagerAdapter
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): EntryPagesEditorFragmentBinding {
        return EntryPagesEditorFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty screen's image depends on whether the brand is the official one.
        binding.entryPagesEditorEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_form else R.drawable.ic_logo_form
            )
        )
        // Swiping is turned off, so pages change only through the Next and Previous buttons, and
        // Next runs the page checks first.
        binding.entryPagesEditorVP.isUserInputEnabled = false
        binding.entryPagesEditorVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val pagesCount = pages.size
                // Counter of the selected page, e.g. the second of five pages shows 2/5, each
                // number formatted by LayoutUtil.formatNumber.
                binding.entryPagesEditorPageNumberTV.text =
                    "${LayoutUtil.formatNumber(position + 1)}/${LayoutUtil.formatNumber(pagesCount)}"

                // First page shows Next while Previous is hidden but keeps its space; middle pages
                // show Next and Previous; the last shows Finish and Previous. With a single page
                // the buttons are left to validateSinglePage.
                when {
                    pagesCount == 1 -> {
                        lifecycleScope.launch(Dispatchers.Main) { validateSinglePage(this@EntryPagesEditorFragment) }
                    }
                    position == 0 -> {
                        binding.entryPagesEditorNextPageBT.visible()
                        binding.entryPagesEditorFinishBT.gone()
                        binding.entryPagesEditorPreviousPageBT.invisible()
                    }

                    position == pagesCount - 1 -> {
                        binding.entryPagesEditorNextPageBT.gone()
                        binding.entryPagesEditorFinishBT.visible()
                        binding.entryPagesEditorPreviousPageBT.visible()
                    }
                    else -> {
                        binding.entryPagesEditorNextPageBT.visible()
                        binding.entryPagesEditorFinishBT.gone()
                        binding.entryPagesEditorPreviousPageBT.visible()
                    }
                }

                //Validate initial page
                val settings = module.getSettings(peer)
                // The form-level validation request is sent once, on the first selection of page
                // 0, and only when the settings define a validation URL. With no current form
                // builder an error toast is shown and the flag stays false, so the next selection
                // of page 0 tries again.
                if (position == 0 && !isInitialValidationExecuted && settings.validation_url.isNotEmpty()) {
                    pagerAdapter.currentFormBuilder?.let { formBuilder ->
                        isInitialValidationExecuted = true
                        module.sendValidationRequest(
                            requireContext(),
                            settings.validation_url,
                            settings.validation_headers,
                            formBuilder,
                            null,
                            isAdminAndIsEdit(),
                        )?.failure {
                            // A failure whose message is HAS_NOT_VALID keeps the screen open; any
                            // other failure closes the activity, posted to the main thread.
                            if (it.message != "HAS_NOT_VALID") {
                                Runtime.postToMainThread { finishActivity() }
                            }
                        }
                    } ?: toast(R.string.error)
                }
            }
        })
        binding.entryPagesEditorNextPageBT.setTypeface(Fonts.bold())
        binding.entryPagesEditorPreviousPageBT.setTypeface(Fonts.bold())
        binding.entryPagesEditorFinishBT.setTypeface(Fonts.bold())
        // The finish button reads as an update when editing and as a submit otherwise.
        if (isEdit) binding.entryPagesEditorFinishBT.text = getString(R.string.form_update)
        else binding.entryPagesEditorFinishBT.text = getString(R.string.form_submit)

        // Next checks only the current page's elements, by its tag, against six rules: required
        // but blank, not valid, document type, document size, video length and document count.
        binding.entryPagesEditorNextPageBT.setOnClickListener {
            val elements = module.tempBaseFormElementList.items
            val currentPageIndex = binding.entryPagesEditorVP.currentItem
            val currentPage = pagerAdapter.pages[currentPageIndex]
            val blankElements: MutableList<BaseFormElement<*>> =
                FormBuilder.getEmptyRequiredElements(elements, currentPage.tag, isAdminAndIsEdit())
            val notValidElements: MutableList<BaseFormElement<*>> =
                FormBuilder.getNotValidElements(elements, currentPage.tag, isAdminAndIsEdit())
            val documentTypeNotAllowed: MutableList<BaseFormElement<*>> =
                FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(elements, currentPage.tag, isAdminAndIsEdit())
            val documentSizeNotAllowed: MutableList<BaseFormElement<*>> =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(elements, currentPage.tag, isAdminAndIsEdit())
            val videoSecTooLong: MutableList<BaseFormElement<*>> =
                FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(elements, currentPage.tag, isAdminAndIsEdit())
            val documentCountLimitExceeded: MutableList<BaseFormElement<*>> =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(elements, currentPage.tag, isAdminAndIsEdit())
            // All checks passed: without a page validation URL the page advances through
            // validateAndSubmitPage; with one, the request carries the page tag and on success
            // finishAfterValidation runs on the main thread. A null request promise leaves the
            // page as it is.
            if (blankElements.isEmpty() && notValidElements.isEmpty() && documentTypeNotAllowed.isEmpty() && documentSizeNotAllowed.isEmpty() && videoSecTooLong.isEmpty() && documentCountLimitExceeded.isEmpty()) {
                if (currentPage.validationUrl.isNullOrEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) { validateAndSubmitPage(this@EntryPagesEditorFragment) }
                } else {
                    pagerAdapter.currentFormBuilder?.let { formBuilder ->
                        module.sendValidationRequest(
                            requireContext(),
                            currentPage.validationUrl!!,
                            currentPage.validationHeaders,
                            formBuilder,
                            currentPage.tag,
                            isAdminAndIsEdit(),
                            R.string.dialog_cancel,
                        )?.then {
                            lifecycleScope.launch(Dispatchers.Main) {
                                finishAfterValidation(this@EntryPagesEditorFragment)
                            }
                        }
                    } ?: lifecycleScope.launch(Dispatchers.Main) { toast(R.string.error) }
                }
            } else {
                // Any failed check shows all six groups in one dialog, and the page does not
                // change.
                FormErrorDialog.show(requireContext(), blankElements, notValidElements, documentTypeNotAllowed, documentSizeNotAllowed, videoSecTooLong, documentCountLimitExceeded)
            }
        }

        binding.entryPagesEditorPreviousPageBT.setOnClickListener {
            // Previous is invisible on page 0, so this button never moves below the first page.
            binding.entryPagesEditorVP.setCurrentItem(binding.entryPagesEditorVP.currentItem - 1);
        }

        // Finish gates, in order: a disabled form blocks anyone who cannot edit admins, an edit is
        // refused while the connection is being established, and a guest is refused; each stops
        // with a toast.
        binding.entryPagesEditorFinishBT.setOnClickListener {
            if (!groupVM.isCanEditAdmins.get()) {
                if (module.getSettings(peer).disabled) {
                    toast(R.string.form_is_disabled)
                    return@setOnClickListener
                }
            }
            if (isEdit && GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }
            if (groupVM.isGuest.get()) {
                toast(R.string.not_access)
                return@setOnClickListener
            }
            val elements: MutableList<BaseFormElement<*>> = module.tempBaseFormElementList.items
            // These checks pass no page tag, where Next passes the current page's tag.
            val blankElements: MutableList<BaseFormElement<*>> = FormBuilder.getEmptyRequiredElements(elements, validatePageTag = null, isAdminAndIsEdit())
            val notValidElements: MutableList<BaseFormElement<*>> = FormBuilder.getNotValidElements(elements, validatePageTag = null, isAdminAndIsEdit())
            val documentTypeNotAllowed: MutableList<BaseFormElement<*>> = FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(elements, validatePageTag = null, isAdminAndIsEdit())
            val documentSizeNotAllowed: MutableList<BaseFormElement<*>> = FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(elements, validatePageTag = null, isAdminAndIsEdit())
            val videoSecTooLong: MutableList<BaseFormElement<*>> = FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(elements, validatePageTag = null, isAdminAndIsEdit())
            val documentCountLimitExceeded: MutableList<BaseFormElement<*>> = FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(elements, validatePageTag = null, isAdminAndIsEdit())
            if (blankElements.isEmpty() && notValidElements.isEmpty() && documentTypeNotAllowed.isEmpty() && documentSizeNotAllowed.isEmpty() && videoSecTooLong.isEmpty() && documentCountLimitExceeded.isEmpty()) {
                // With the checks passed, the current page's validation URL decides the path:
                // without one, finishWithValidation applies the form-level URL; with one, its
                // success goes to submitAfterValidation.
                val currentPageIndex = binding.entryPagesEditorVP.currentItem
                val currentPage = pagerAdapter.pages[currentPageIndex]
                if (currentPage.validationUrl.isNullOrEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) { finishWithValidation(this@EntryPagesEditorFragment, elements = elements) }
                } else {
                    pagerAdapter.currentFormBuilder?.let { formBuilder ->
                        module.sendValidationRequest(
                            requireContext(),
                            currentPage.validationUrl!!,
                            currentPage.validationHeaders,
                            formBuilder,
                            null,
                            isAdminAndIsEdit(),
                            R.string.dialog_cancel,
                        )?.then {
                            lifecycleScope.launch(Dispatchers.Main) {
                                submitAfterValidation(this@EntryPagesEditorFragment, elements = elements)
                            }
                        }
                    } ?: lifecycleScope.launch(Dispatchers.Main) { toast(R.string.error) }
                }
            } else {
                // Same error dialog as Next, here for the checks without a page tag.
                FormErrorDialog.show(requireContext(), blankElements, notValidElements, documentTypeNotAllowed, documentSizeNotAllowed, videoSecTooLong, documentCountLimitExceeded)
            }
        }
    }

    /**
     * Sends the entry once attachments are uploaded. An edit updates the loaded entry under its
     * randomId, and only if the exported fields differ from oldContentField; a new entry gets a
     * fresh random id that is both the parent of its uploads and the id it is submitted with.
     */
    internal fun submit(elements: List<BaseFormElement<*>>) {
        if (isEdit) {
            // Exported with putEmptyValues false, the same call loadEntry uses for
            // oldContentField, so an untouched form gives an equal string and no request is made.
            val newContentField = FormContent.create(FormBuilder.exportToJson(elements, putEmptyValues = false)).fields.toString()
            if (newContentField != oldContentField) {
                // The content is exported again once the upload promise resolves; a rejected
                // upload, by cancel or size limit, skips this block, so nothing is sent.
                processAttachments(model!!.randomId).then {
                    try {
                        val content: FormContent = FormContent.create(FormBuilder.exportToJson(elements, false))
                        // A form with no exported fields is not sent; the toast explains and the
                        // screen stays open.
                        if (content.fields.length() == 0) {
                            toast(R.string.form_entry_error_empty)
                            return@then
                        }
                        //send
                        execute(
                            module.updateEntry(
                                peer,
                                content.rawJson,
                                model!!.randomId
                            )
                                .then {
                                    toast(R.string.form_entry_update)
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    finishActivity()
                                }
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Nothing changed: the same success toast and result are given without any upload
                // or request.
                toast(R.string.form_entry_update)
                requireActivity().setResult(Activity.RESULT_OK)
                finishActivity()
            }
        } else {
            // rid identifies the new entry and is the parentId of every document uploaded for it.
            val rid: Long = RandomUtils.nextRid()
            processAttachments(rid).then {
                try {
                    val content: FormContent = FormContent.create(FormBuilder.exportToJson(elements, false))
                    if (content.fields.length() == 0) {
                        toast(R.string.form_entry_error_empty)
                        return@then
                    }
                    //send
                    module.submit(peer, rid, content)
                    toast(R.string.form_submit_ok)
                    module.tempBaseFormElementList.deleteDraftIfNeeded()
                    // finishActivity runs whether or not the fragment is root. A non-root fragment
                    // also calls finishAfterSubmit first.
                    if (!root) {
                        finishAfterSubmit(this@EntryPagesEditorFragment)
                    }
                    finishActivity()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Delete shows only for drafts; the next item is always hidden here.
        inflater.inflate(R.menu.next_delete, menu)
        menu.findItem(R.id.delete).isVisible = isDraft
        menu.findItem(R.id.next).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                delete()
                return true
            }
            R.id.next -> {
                finishActivity()
                return true

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binds on groupVM made in onResume, whose callbacks write to the view
        // binding.
        binder.unbindAll()
    }

    override fun canGoBack(): Boolean {
        // For a new entry whose shared list holds a draft id, back closes the activity with
        // RESULT_OK and returns false instead of deferring to super; edits and entries without a
        // draft fall through to the parent.
        if (!isEdit && module.tempBaseFormElementList.draftId != -1) {
            requireActivity().setResult(Activity.RESULT_OK)
            finishActivity()
            return false
        }
        return super.canGoBack()
    }

    /**
     * True only when editing an existing entry as a user who can edit admins; every FormBuilder
     * check and validation request in this class receives it.
     */
    private fun isAdminAndIsEdit(): Boolean {
        return isEdit && groupVM.isCanEditAdmins.get()
    }

    /**
     * Asks before deleting the draft: confirming deletes it and closes the activity, cancel only
     * dismisses the dialog.
     */
    private fun delete() {
        val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_draft))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface, which: Int ->
                module.tempBaseFormElementList.deleteDraftIfNeeded()
                finishActivity()
            }
        dialog.showSafe()
    }

    /**
     * Uploads every local file found in document fields, in table rows and at the root, under
     * parentId, then writes the resulting file ids back into those fields. The returned promise
     * rejects on cancel or a size-limit error, which shows the size toast; in both outcomes the
     * progress dialog is dismissed.
     */
    private fun processAttachments(parentId: Long): Promise<Void> {
        val elements: MutableList<BaseFormElement<*>> = module.tempBaseFormElementList.items
        var progressDialog: im.actor.sdk.util.ProgressDialog? = null

        // Lista temporal para procesar archivos dentro de tablas
        val allFileDataInTables = mutableListOf<FileData>()
        // Lista temporal para procesar archivos en raíz (pre-elementos de documento en esquema raíz)
        val allFileDataInRoot = mutableListOf<FileData>()

        val promise = Promise<Void> { resolver ->
            val mapUploading = LinkedHashMap<Long, Float>()
            // Counts queued files across both passes, 1 for the first; uploadQueue uses the value
            // 1 to start a fresh shared count.
            var indexFile = 0
            progressDialog = im.actor.sdk.util.ProgressDialog(
                requireContext(),
                DialogInterface.OnCancelListener {
                    // Cancelling the dialog stops every queued upload and rejects the promise, so
                    // submit sends nothing.
                    for (rid in mapUploading.keys) {
                        ActorSDKMessenger.messenger().stopUpload(peer, rid)
                    }
                    resolver.tryError(Exception("Canceled"))
                },
            )
            lifecycleScope.launch(Dispatchers.Main) {
                // Shown through a main-thread coroutine; the queuing below does not wait for it.
                progressDialog?.show()
            }
            // Procesar elementos de tabla
            for (table in elements.filterIsInstance<FormElementTable>()) {
                // Blank or hidden tables are skipped; a table value is a JSON array with one entry
                // per row.
                if (table.value.isBlank() || table.isGone) continue
                val array = JSONArray(table.value)
                for (i in 0 until array.length()) {
                    val obj: Any = array[i]
                    // Each row is merged with the table's schema to get its elements, of which
                    // only document fields are checked.
                    for (element in FormBuilder.extractElementFromJson(Formatter.mergeJson(table.schema, obj.toString()))
                        .filter { it is BaseElementDocument }) {
                        // Empty or hidden document fields have nothing to upload.
                        if (element.value.isEmpty() || element.isGone) continue
                        // Only paths that exist as files on disk are uploaded; the others are
                        // passed over here.
                        val localFiles = FilesUtil.getLocalPaths(element.value)
                        for (file in localFiles) {
                            val uri: android.net.Uri = Uri.parse(file)
                            if (java.io.File(uri.path!!).exists()) {
                                // Each file gets its own random id, recorded at progress 0 before
                                // its callback is bound and the upload started.
                                val rid: Long = RandomUtils.nextRid()
                                mapUploading[rid] = 0f
                                indexFile++
                                ActorSDKMessenger.messenger().bindRawUploadFile(rid, processAttachmentCallback(
                                    mapUploading = mapUploading,
                                    rid = rid,
                                    indexFile = indexFile,
                                    fragment = this,
                                    progressDialog = progressDialog,
                                    allFileData = allFileDataInTables,
                                    element = element,
                                    recordIndex = i,
                                    table = table,
                                    resolver = resolver,
                                ))
                                // Every upload carries the metadata attachment=file.
                                val valueItems = mutableListOf<ApiMapValueItem>()
                                val apiStringValue: ApiRawValue = ApiStringValue("file")
                                valueItems.add(ApiMapValueItem("attachment", apiStringValue))
                                //send to backend
                                val sendFileResult = ActorSDKMessenger.messenger().sendDocument(
                                    peer,
                                    uri.path,
                                    rid,
                                    parentId,
                                    ApiMapValue(valueItems),
                                    null,
                                    null,
                                )
                                // A size-limit error rejects the promise and returns from the
                                // producer, so no further files are queued.
                                if (!sendFileResult.isSuccess && sendFileResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                                    return@Promise
                                }
                            }
                        }
                    }
                }
            }
            // Procesar elementos en raíz (pre-elementos de documento en esquema raíz)
            for (element in elements.filter { it is BaseElementDocument }) {
                if (element.value.isEmpty() || element.isGone) continue
                val localFiles = FilesUtil.getLocalPaths(element.value)
                for (file in localFiles) {
                    val uri: android.net.Uri = Uri.parse(file)
                    if (java.io.File(uri.path!!).exists()) {
                        val rid: Long = RandomUtils.nextRid()
                        mapUploading[rid] = 0f
                        indexFile++
                        ActorSDKMessenger.messenger().bindRawUploadFile(rid, processAttachmentRootCallback(
                            mapUploading = mapUploading,
                            rid = rid,
                            indexFile = indexFile,
                            fragment = this,
                            progressDialog = progressDialog,
                            allFileData = allFileDataInRoot,
                            element = element,
                            resolver = resolver,
                        ))
                        val valueItems = mutableListOf<ApiMapValueItem>()
                        val apiStringValue: ApiRawValue = ApiStringValue("file")
                        valueItems.add(ApiMapValueItem("attachment", apiStringValue))
                        //send to backend
                        val sendFileResult = ActorSDKMessenger.messenger().sendDocument(
                            peer,
                            uri.path,
                            rid,
                            parentId,
                            ApiMapValue(valueItems),
                            null,
                            null,
                        )
                        if (!sendFileResult.isSuccess && sendFileResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                            return@Promise
                        }
                    }
                }
            }
            // With nothing queued the promise resolves at once; otherwise resolving is left to the
            // upload callbacks that were given the resolver.
            if (mapUploading.isEmpty()) resolver.tryResult(null)
        }.then {
            // Aplicar archivos procesados a los campos de documento dentro de tablas
            for (tableElement in elements.filterIsInstance<FormElementTable>()) {
                if (tableElement.value.isBlank()) continue
                val array = JSONArray(tableElement.value)
                
                // Obtener archivos del tableTag para esta tabla
                val tableFiles = allFileDataInTables.filter { it.tableTag == tableElement.tag }
                
                // Agrupar por recordIndex
                val filesByRecord = tableFiles.groupBy { it.recordIndex }
                for ((_, recordFiles) in filesByRecord) {
                    // Every file in a group has the same recordIndex, so the first one names the
                    // row.
                    val recordIndex = recordFiles.firstOrNull()?.recordIndex ?: 0
                    val obj = JSONArray(array[recordIndex].toString())
                    
                    // Agrupar por elementTag dentro de este registro
                    val filesByElement = recordFiles.groupBy { it.elementTag }
                    
                    for (elementTag in filesByElement.keys) {
                        // Buscar el campo correspondiente por tag
                        val fieldResult = Formatter.findFieldByTagWithIndex(obj, elementTag)
                        val objField = fieldResult.first
                        val itemIndex = fieldResult.second
                        
                        // The limit comes from the table schema's element with this tag, read as a
                        // document element.
                        val maxFileCount = (FormBuilder.extractElementFromJson(tableElement.schema)
                            .find { it.tag == elementTag } as BaseElementDocument).maxFileCount
                        val value: String = objField.getString("value")
                        val listOldFileIds = FilesUtil.getRemoteFileIds(value)
                        val listFileIds = mutableListOf<Long>()
                        val filesForElement = filesByElement[elementTag]!!
                        // New ids come first, then the remote ids already in the value. E.g. a
                        // field holding remote id 7 with two new uploads r1 and r2 becomes r1, r2,
                        // 7.
                        listFileIds.addAll(filesForElement.map { it.rid })
                        listFileIds.addAll(listOldFileIds)
                        //set file
                        try {
                            // When convertFileIdToString throws with the message
                            // MAX_FILE_COUNT_ERROR, the field keeps its old value and the toast
                            // names the limit, or 1 when the limit is null.
                            objField.put("value", FilesUtil.convertFileIdToString(listFileIds, maxFileCount))
                        } catch (e: Exception) {
                            if (e.message == "MAX_FILE_COUNT_ERROR") {
                                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount ?: 1)))
                            }
                        }
                        //update tables
                        obj.put(itemIndex, objField)
                        array.put(recordIndex, obj)
                        tableElement.setValue(array.toString());
                    }
                }
            }
            
            // Aplicar archivos procesados a los pre-elementos de documento en esquema raíz
            for (rootElement in elements.filter { it is BaseElementDocument }) {
                // Root document fields: this field's new ids first, then its remote ids, with the
                // same limit handling as table fields.
                val maxFileCount = (rootElement as BaseElementDocument).maxFileCount
                val listOldFileIds = FilesUtil.getRemoteFileIds(rootElement.value)
                val listFileIds = mutableListOf<Long>()
                // Obtener archivos para este elemento
                val filesForElement = allFileDataInRoot.filter { it.elementTag == rootElement.tag }
                listFileIds.addAll(filesForElement.map { it.rid })
                listFileIds.addAll(listOldFileIds)
                //set file
                try {
                    rootElement.setValue(FilesUtil.convertFileIdToString(listFileIds, maxFileCount))
                } catch (e: Exception) {
                    if (e.message == "MAX_FILE_COUNT_ERROR") {
                        toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount ?: 1)))
                    }
                }
            }
            // Dismissed only after the ids are written into the fields.
            progressDialog?.dismiss()
        }.failure {
            // Only the size-limit rejection shows a message; a cancel just closes the dialog.
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
            progressDialog?.dismiss()
        }

        return promise
    }

    /**
     * The entry to edit, with its values as they stand: an update is sent only when they change.
     */
    private suspend fun loadEntry(fragment: EntryPagesEditorFragment) {
        // The fetched entry is cached in model; null means it is gone, and the screen closes with
        // an error toast.
        fragment.model = module.getEntry(peer, entryId)
        val entry = model
        if (entry == null) {
            toast(R.string.error)
            finishActivity()
            return
        }
        initFormData(entry.data)
        // Snapshot taken from the just-built elements with the export submit uses, so the
        // comparison there sees only the user's changes.
        oldContentField = FormContent.create(FormBuilder.exportToJson(module.tempBaseFormElementList.items, putEmptyValues = false)).fields.toString()
    }

    /**
     * The draft to resume; one deleted meanwhile closes the screen.
     */
    private suspend fun loadDraft(fragment: EntryPagesEditorFragment) {
        // Cached in draftModel so a schema change can rebuild without fetching again.
        fragment.draftModel = module.getDraft(peer, initialDraftId)
        val draft = draftModel
        if (draft == null) {
            toast(R.string.error)
            finishActivity()
            return
        }
        initFormData(draft.data)
    }

    /**
     * Called from the page callback when the form has a single page.
     */
    private fun validateSinglePage(fragment: EntryPagesEditorFragment) = fragment.updateEntryPageButtons()

    /**
     * Called by Next after all checks pass on a page without its own validation URL.
     */
    private fun validateAndSubmitPage(fragment: EntryPagesEditorFragment) = fragment.advanceEntryPage()

    /**
     * Called by Next after the page's validation request succeeds.
     */
    private fun finishAfterValidation(fragment: EntryPagesEditorFragment) = fragment.advanceNestedEntryPage()

    /**
     * The last page passed its own checks: the form's validation service (its settings), when
     * set, is asked about the whole entry before it is sent.
     */
    private fun finishWithValidation(fragment: EntryPagesEditorFragment, elements: List<BaseFormElement<*>>) {
        val settings = module.getSettings(peer)
        // Without a form-level validation URL the entry goes straight to submitEntryPages.
        if (settings.validation_url.isEmpty()) {
            fragment.submitEntryPages(elements)
            return
        }
        // The whole-form request carries no page tag; on success the submit runs on the main
        // thread, and with no current form builder an error toast is shown instead.
        pagerAdapter.currentFormBuilder?.let { formBuilder ->
            module.sendValidationRequest(
                requireContext(),
                settings.validation_url,
                settings.validation_headers,
                formBuilder,
                null,
                isAdminAndIsEdit(),
                R.string.dialog_cancel,
            ).then {
                lifecycleScope.launch(Dispatchers.Main) { submitAfterValidation(fragment, elements) }
            }
        } ?: toast(R.string.error)
    }

    /**
     * Runs after a successful validation request, from Finish or from finishWithValidation.
     */
    private fun submitAfterValidation(fragment: EntryPagesEditorFragment, elements: List<BaseFormElement<*>>) =
        fragment.submitNestedEntryPages(elements)

    /**
     * activity is null once the fragment is detached, and then no result is set.
     */
    private fun finishAfterSubmit(fragment: EntryPagesEditorFragment) {
        fragment.activity?.setResult(Activity.RESULT_OK)
    }

    /**
     * The upload callback of a file in row recordIndex of table; every callback of one pass shares
     * the count of files queued so far and the progress dialog.
     */
    private fun processAttachmentCallback(
        mapUploading: MutableMap<Long, Float>,
        rid: Long,
        indexFile: Int,
        fragment: EntryPagesEditorFragment,
        progressDialog: im.actor.sdk.util.ProgressDialog?,
        allFileData: MutableList<FileData>,
        element: BaseFormElement<*>,
        recordIndex: Int,
        table: FormElementTable,
        resolver: PromiseResolver<Void>,
    ): UploadFileCallback {
        // uploadQueue runs first so the callback receives the current pass's Ref objects; it gets
        // the shared count rather than indexFile, so it sees the final number of files queued.
        uploadQueue(indexFile, progressDialog)
        @Suppress("UNCHECKED_CAST")
        return ProcessAttachmentsTableUploadCallback(mapUploading, rid, uploadQueueSize, fragment, uploadProgressDialog,
            allFileData as ArrayList<FileData>, element, recordIndex, table, resolver as PromiseResolver<Void?>)
    }

    /**
     * Same as processAttachmentCallback for document fields at the form's root, with no row or
     * table.
     */
    private fun processAttachmentRootCallback(
        mapUploading: MutableMap<Long, Float>,
        rid: Long,
        indexFile: Int,
        fragment: EntryPagesEditorFragment,
        progressDialog: im.actor.sdk.util.ProgressDialog?,
        allFileData: MutableList<FileData>,
        element: BaseFormElement<*>,
        resolver: PromiseResolver<Void>,
    ): UploadFileCallback {
        uploadQueue(indexFile, progressDialog)
        @Suppress("UNCHECKED_CAST")
        return ProcessAttachmentsRootUploadCallback(mapUploading, rid, uploadQueueSize, fragment, uploadProgressDialog,
            allFileData as ArrayList<FileData>, element, resolver as PromiseResolver<Void?>)
    }

    /**
     * Shared by all upload callbacks of one pass and replaced by uploadQueue at its first file, so
     * callbacks of an earlier pass keep their own count and dialog.
     */
    private var uploadQueueSize = Ref.IntRef()
    private var uploadProgressDialog = Ref.ObjectRef<im.actor.sdk.util.ProgressDialog?>()

    /**
     * The first file of a pass starts a new count; later ones raise it.
     */
    private fun uploadQueue(indexFile: Int, progressDialog: im.actor.sdk.util.ProgressDialog?) {
        // indexFile 1 starts a new pass with new Ref objects. E.g. three files give 1, 2, 3: the
        // first call creates the refs, each call sets the count, so all three callbacks read 3
        // once queuing ends.
        if (indexFile == 1) {
            uploadQueueSize = Ref.IntRef()
            uploadProgressDialog = Ref.ObjectRef()
        }
        uploadQueueSize.element = indexFile
        uploadProgressDialog.element = progressDialog
    }
}

/**
 * The upload dialog shows the files done of those queued, while it is open.
 */
internal fun updateRootUploadProgress(
    fragment: EntryPagesEditorFragment,
    progressDialog: Ref.ObjectRef<im.actor.sdk.util.ProgressDialog?>,
    globalProgress: Ref.FloatRef,
    maxQueueSize: Ref.IntRef,
) {
    // No dialog, a dialog already closed, or a fragment no longer added leaves nothing to update.
    val dialog = progressDialog.element ?: return
    if (!dialog.isShowing || !fragment.isAdded) return
    // Progress is truncated to an int, e.g. 1.7 with 3 queued shows 1 of 3.
    dialog.setProgress(maxQueueSize.element, globalProgress.element.toInt(), fragment.getString(R.string.form_uploading_files))
}

/**
 * Table uploads report progress exactly as root uploads do.
 */
internal fun updateTableUploadProgress(
    fragment: EntryPagesEditorFragment,
    progressDialog: Ref.ObjectRef<im.actor.sdk.util.ProgressDialog?>,
    globalProgress: Ref.FloatRef,
    maxQueueSize: Ref.IntRef,
) = updateRootUploadProgress(fragment, progressDialog, globalProgress, maxQueueSize)
