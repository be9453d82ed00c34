/*
 * Edits the information-page schema of the current peer in the exam module. onCreate reads the
 * stored form elements, copies each into an editable FormElement row and adds it to a
 * BuilderAdapter; onViewCreated later attaches that adapter to a draggable list. Rows are added,
 * changed or removed through an ElementEdit dialog, which also sets the changed flag that
 * canGoBack checks before leaving. save rebuilds typed form elements from the rows in list order
 * and sends them back as a JSON array.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonArray

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSettingInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

class EditInformationFragment :
    EntityFragment<ExamModule, ExamSettingInfoFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {
    /**
     * Set to true only by the editor's save or delete buttons and never reset. Loading does not
     * set it, so leaving an untouched page shows no prompt.
     */
    private var changed = false
    private lateinit var adapter: BuilderAdapter
    /**
     * Used only by load; after that the adapter's rows are what save reads, not this list.
     */
    private var fields: List<BaseFormElement<*>?>? = null

    init {
        setTitle(R.string.exam_settings_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // module and peer are force-unwrapped, so both must already be set when onCreate runs.
        fields = module!!.getInfoPageSchema(peer!!)

        // The adapter is created before load so that addItem has a target. Clicking a row opens
        // the editor on that row's own FormElement, so edits change the row in place.
        adapter = BuilderAdapter(context, false) { model -> openEditor(false, model as FormElement) }

        load()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingInfoFragmentBinding {
        return ExamSettingInfoFragmentBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.examInformationSaveBT.setOnClickListener { save() }
        val examInformationDLV = binding.examInformationDLV
        val layoutManager = LinearLayoutManager(requireContext())
        examInformationDLV.setLayoutManager(layoutManager)
        // The list is attached here, after load has already filled the adapter in onCreate, so the
        // rows appear at once.
        examInformationDLV.setAdapter(adapter, false)
        examInformationDLV.setCanDragHorizontally(false)
        changeElevationDuringScroll(examInformationDLV.recyclerView)
    }

    private fun save() {
        // Checked first, so nothing is validated or sent while the connection is still being set
        // up.
        if (GlobalUtils.isConnecting()) {
            toast(im.actor.sdk.R.string.error_connection)
            return
        }

        // An empty list clears the schema by sending null rather than an empty array, and the
        // screen closes once the request completes.
        if (adapter.itemCount == 0) {
            execute(module!!.setInfoPageSchema(peer!!, null)).then { finishActivity() }
            return
        }

        val array = JsonArray()
        var element: BaseFormElement<*>?
        var options: Array<String>?

        for (i in 0 until adapter.itemCount) {
            // Rows are read in adapter order, so the saved array keeps whatever order the user
            // left after dragging.
            val model: FormElement = adapter.getItem(i)
            // The first row without a title stops the whole save. Nothing is sent, including valid
            // rows before it.
            if (StringUtil.isNullOrEmpty(model.title)) {
                toast(im.actor.sdk.R.string.form_title_required)
                return
            }
            // Reset for each row, so a type code not matched below stays null and the row is left
            // out without any message.
            element = null

            when (model.type) {
                // header
                0 -> element =
                    FormHeader.createInstance(model.title)
                        .setCode(model.code)
                        .setForAdmin(model.forAdmin)
                        .setJustShowForNonAdmin(model.justShowForNonAdmin)
                // single line text
                1 -> element =
                    FormElementTextSingleLine.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setExt(model.ext as MutableMap<String?, *>?)
                // multi line text
                2 -> element =
                    FormElementTextMultiLine.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setExt(model.ext as MutableMap<String?, *>?)
                // number
                3 -> element =
                    FormElementTextNumber.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setIsPrice(model.isPrice)
                        .setExt(model.ext as MutableMap<String?, *>?)
                // date
                7 -> element =
                    FormElementPickerDate.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setExt(model.ext as MutableMap<String?, *>?)
                // time
                8 -> element =
                    FormElementPickerTime.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setExt(model.ext as MutableMap<String?, *>?)
                // single choice picker
                9 -> {
                    // Both picker types need at least one option. Options are saved without
                    // duplicates, keeping the first occurrence: ["Red", "Blue", "Red"] is stored
                    // as ["Red", "Blue"].
                    options = model.options
                    if (options == null || options.isEmpty()) {
                        toast(im.actor.sdk.R.string.form_options_required)
                        return
                    }
                    element = FormElementPickerSingle.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setPickerTitle(getString(im.actor.sdk.R.string.form_single_pick))
                        .setOptions(ArrayList(model.options!!.distinct()))
                        .setExt(model.ext as MutableMap<String?, *>?)
                }
                // multiple choice picker
                10 -> {
                    options = model.options
                    if (options == null || options.isEmpty()) {
                        toast(im.actor.sdk.R.string.form_options_required)
                        return
                    }
                    element = FormElementPickerMulti.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setPickerTitle(getString(im.actor.sdk.R.string.form_multi_pick))
                        .setPositiveText(getString(im.actor.sdk.R.string.dialog_yes))
                        .setNegativeText(getString(im.actor.sdk.R.string.dialog_no))
                        .setOptions(ArrayList(model.options!!.distinct()))
                        .setExt(model.ext as MutableMap<String?, *>?)
                }
                // switch
                11 -> element =
                    FormElementSwitch.createInstance()
                        .setTag(model.tag)
                        .setTitle(model.title)
                        .setHint(model.hint)
                        .setCode(model.code)
                        .setValue(model.value)
                        .setRequired(model.required)
                        .setInSummary(model.inSummary)
                        .setSwitchTexts(
                            getString(R.string.dialog_yes),
                            getString(R.string.dialog_no)
                        )
                        .setExt(model.ext as MutableMap<String?, *>?)
                // photo, note and video: the editor's copy holds all they keep
                14, 15, 17 -> element = model.toBaseFormElement(context)
            }

            // An element that fails to serialize is logged and skipped, while the remaining rows
            // are still saved.
            if (element != null) {
                try {
                    array.add(element.toGsonJson(true))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // finishActivity is called only from the request's then callback, so the screen stays open
        // until the schema call completes.
        execute(module!!.setInfoPageSchema(peer!!, array)).then { finishActivity() }
    }

    private fun load() {
        try {
            var holder: FormElement
            // fields is force-unwrapped inside the try, so a null schema is caught below and the
            // page starts empty. An exception on any field ends the loop, but rows added before it
            // stay.
            for (field in fields!!) {
                holder = FormElement()
                // A null entry also throws here and stops loading the remaining fields.
                holder.type = field!!.type
                holder.tag = field.tag
                holder.title = field.title
                holder.hint = field.hint
                holder.code = field.code
                holder.value = field.value
                holder.required = field.isRequired
                holder.inSummary = field.inSummary()
                holder.schema = field.schema
                holder.ext = field.ext

                // Copies the properties that only some element classes have. Each cast follows the
                // type code, so a field whose class does not match its code throws and ends
                // loading.
                when (field.type) {
                    // header
                    0 -> holder.justShowForNonAdmin =
                        (field as FormHeader?)!!.justShowForNonAdmin

                    // number
                    3 -> holder.isPrice =
                        (field as FormElementTextNumber?)!!.isPrice

                    // single choice picker
                    9 -> if ((field as FormElementPickerSingle?)!!.options != null) {
                        // Options are deduplicated on load as well, so the editor never shows
                        // repeats that save would drop.
                        holder.options = field.options!!.distinct().toTypedArray()
                    }

                    // multiple choice picker
                    10 -> if ((field as FormElementPickerMulti?)!!.options != null) {
                        holder.options = field.options!!.distinct().toTypedArray()
                    }

                    // photo
                    14 -> holder.canChooseFromGallery =
                        (field as FormElementPhoto?)!!.canChooseFromGallery()

                    // note
                    15 -> holder.justShowForNonAdmin =
                        (field as FormNote?)!!.justShowForNonAdmin

                    // video
                    17 -> holder.canChooseFromGallery =
                        (field as FormElementVideo?)!!.canChooseFromGallery()
                }

                // Goes through addItem rather than the adapter, so a stored field without a tag
                // gets a fresh unique one.
                addItem(holder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * create is true for the menu's add action and false for a row click. model is the object the
     * dialog edits and, for new elements, the one added on save.
     */
    private fun openEditor(create: Boolean, model: FormElement) {
        val builder = AlertDialog.Builder(requireContext())
        val edit = ElementEdit(context)
        // These three options are hidden on this page. Save still writes forAdmin for headers from
        // whatever the model holds.
        edit.hideInSummaryOption()
        edit.hideForAdminOption()
        edit.hideReadOnlyForNonAdminsOption()
        edit.bind(model)

        builder.setView(edit)
        builder.setTitle(if (create) getString(R.string.form_elm_new) else getString(
            R.string.form_elm_edit,
            Formatter.getElementTypeNameOldList(
                requireContext(),
                model.type,
                false
            )
        ))

        val dialog = builder.create()
        // Captured before the user edits anything. On save, an existing row whose type was changed
        // is given a new tag, so it does not keep the tag of its earlier type.
        val oldType = model.type
        edit.findViewById<View>(R.id.save)!!.setOnClickListener { v: View? ->
            changed = true
            dialog.dismiss()
            if (create) {
                // A new element joins the list only on save, so cancelling the dialog discards it.
                addItem(model)
            } else if (model.type != oldType) {
                model.tag = uniqueTag()
            }
            // A full refresh is used, since the edited row's type, title or tag may all have
            // changed.
            adapter.notifyDataSetChanged()
        }

        val delete = edit.findViewById<View>(R.id.delete)!!
        if (create) {
            // A new element is not in the list yet, so there is nothing to delete.
            delete.visibility = View.GONE
        }
        delete.setOnClickListener { v: View? ->
            changed = true
            // Removal is immediate, with no confirmation, and is only written out by a later save.
            adapter.removeItem(model)
            dialog.dismiss()
        }
        edit.findViewById<View>(im.actor.sdk.R.id.cancel)!!
            .setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Draws "f" plus RandomUtils.randomId(9999) until no row has that tag, scanning every row on
     * each draw. For example, if the draw gives "f42" and a row already uses "f42", it draws
     * again.
     */
    private fun uniqueTag(): String {
        while (true) {
            val tag = "f" + RandomUtils.randomId(9999)
            var found = false
            for (i in 0 until adapter.itemCount) {
                // Tags are compared with JavaUtil.equalsE, so rows whose tag is null take part in
                // the check.
                if (JavaUtil.equalsE(adapter.getItem(i).tag, tag)) {
                    found = true
                    break
                }
            }
            if (!found) {
                return tag
            }
        }
    }

    private fun addItem(model: FormElement) {
        // An existing tag is kept. Only a null or empty tag is replaced, so loaded fields keep the
        // tags already stored.
        if (StringUtil.isNullOrEmpty(model.tag)) {
            model.tag = uniqueTag()
        }
        adapter.addItem(model)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inflated menu supplies the R.id.add item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // Starts from a blank FormElement; its tag is assigned by addItem when the dialog is
            // saved.
            openEditor(true, FormElement())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun canGoBack(): Boolean {
        // Any add, edit or delete blocks navigation and returns false while the dialog asks. "No"
        // closes and discards the changes. "Yes" runs save, which can still stop on a missing
        // title, missing options or a connecting state, leaving the user on the page with a toast.
        if (changed) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { dialog: DialogInterface, which: Int -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { dialog: DialogInterface?, which: Int ->
                    save()
                }
                .show()
            return false
        }
        // With no editor changes, navigation goes ahead at once without saving.
        return true
    }
}
