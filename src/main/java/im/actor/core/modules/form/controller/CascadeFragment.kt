/*
 * Lets the user pick one entry per cascade level for a single form element, then returns the
 * picked ids to the calling activity. onCreate finds the element whose tag matches PARAM_1, parses
 * its levels from JSON, and starts a coroutine that loads the cascade on the IO dispatcher and
 * restores earlier picks from PARAM_2. onViewCreated waits for that job, builds one row per level,
 * and opens a searchable dialog when a row is tapped. Level zero lists the cascade's top entries,
 * and each later level lists the entries under the previous level's pick. The "next" menu item
 * returns the ids only when every level has a pick.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.FormCascadeItemBinding
import im.actor.sdk.databinding.FormCascadePickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.searchablespinner.SpinnerDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CascadeFragment : EntityFragment<FormModule,
    FormCascadePickerBinding>(ActorSDKMessenger.messenger().formModule, true) {
    /**
     * Set to the schema element whose tag equals PARAM_1. `first` throws if no element matches.
     */
    private lateinit var model: BaseFormElement<*>
    /**
     * One row is built per entry, in list order, and index i of selections belongs to entry i.
     */
    lateinit var levels: List<CascadeLevel>
    private lateinit var cascadeViewModel: CascadeViewModel
    private var cascadeModel: CascadeModel? = null
    /**
     * A null entry means that level has no pick yet. The list starts with one slot per level, but
     * restoring from PARAM_2 can give it a different length.
     */
    var selections = ArrayList<CascadeData?>()
    /**
     * Joined in onViewCreated, so rows are only built after the cascade has loaded and earlier
     * picks have been restored.
     */
    private var loadJob: Job? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        val tag = requireActivity().intent.getStringExtra("PARAM_1")!!
        model = FormBuilder.extractElementFromJson(module.getSchema(peer)).first { it.tag == tag }

        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)
        // The element's ext must hold "cascadeLevels" as a JSON array string, or the `!!` or the
        // cast throws. The TypeToken passes the generic List type to Gson.
        levels = Gson().fromJson(model.ext["cascadeLevels"]!! as String,
            object :
                TypeToken<List<CascadeLevel>>() {
            }.type)
        repeat(levels.size) { selections.add(null) }
        // The cascade is loaded off the main thread. Until it arrives, cascadeModel is null and
        // the pickers are not built yet.
        loadJob = lifecycleScope.launch {
            cascadeModel = withContext(Dispatchers.IO) { cascadeViewModel.getCascade(peer, tag) }
            requireActivity().intent.getStringExtra("PARAM_2").apply {
                if (!this.isNullOrBlank()) {
                    // PARAM_2 uses the same form that save() writes, a bracketed id list such as
                    // "[3, 17, 42]". Spaces are removed, entries equal to "-" leave their level
                    // without a choice, and every other entry is parsed as a Long.
                    removeSurrounding("[", "]").split(",").map { it.replace(" ", "") }
                        .map { if (it == "-") null else it.toLong() }
                        .apply {
                            // The list is replaced rather than filled, so its size matches the
                            // PARAM_2 entry count. For example, "[3, -]" gives two slots, and the
                            // second is null.
                            selections = ArrayList()
                            forEachIndexed { i, id ->
                                selections.add(i, id?.let { cascadeModel?.getById(it) })
                            }
                        }
                }
            }
        }
        setTitle(im.actor.sdk.R.string.picker_map_activity_title)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormCascadePickerBinding.inflate(inflater, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope, so the wait and the row building are cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
        loadJob?.join()
        val items = ArrayList<FormCascadeItemBinding>()
        levels.forEachIndexed { i, cascadeData ->

            val item = FormCascadeItemBinding.inflate(layoutInflater, binding.formCascadeLL, false)
            // The size guard is needed because restored selections may be shorter than levels. A
            // picked row shows the pick's name and is enabled. Any other row shows the level name
            // and is disabled.
            if (selections.size > i && selections[i] != null)
                selections[i]!!.also {
                    item.formCascadeValueTV.setEnableStatus(true)
                    item.formCascadeValueTV.text = it.name
                }
            else {
                item.formCascadeValueTV.setEnableStatus(false)
                item.formCascadeValueTV.text = cascadeData.name
            }
            binding.formCascadeLL.addView(item.root)
            items.add(item)
        }
        // The first row is always enabled, because level zero needs no earlier pick.
        if (items.size > 0)
            items[0].formCascadeValueTV.setEnableStatus(true)
        items.forEachIndexed { i, item ->
            item.formCascadeValueTV.setOnClickListener {
                // If the cascade is still null, the dialog opens with an empty list.
                SpinnerDialog(requireActivity(),
                    if (i == 0) cascadeModel?.levelZeroEntries
                        ?: emptyList() else cascadeModel?.getNextLevelEntries(
                        selections[i.minus(1)]
                    ) ?: emptyList(),
                    levels[i].name,
                    false,
                    true,
                    doSelected = { arrayList ->
                        if (selections.size <= i || selections[i] != arrayList) {
                            // Only a changed pick gets here. Missing slots are padded with null,
                            // so index i exists before it is assigned.
                            while (selections.size <= i) selections.add(null)
                            selections[i] = arrayList
                            item.formCascadeValueTV.text = arrayList.name
                            for (index in i + 1 until selections.size) {
                                selections[index] = null
                                items[index].formCascadeValueTV.apply {
                                    text = levels[index].name
                                    setEnableStatus(false)
                                }//clear others
                            }
                            if (i + 1 < levels.size)
                                items[i + 1].formCascadeValueTV.setEnableStatus(true)//enable next options if i < items lastIndex position
                        }
                    }
                ).showSpinnerDialog()
            }
        }
        }
    }

    /**
     * Keeps the enabled state and the text colour in step: primary colour when enabled, secondary
     * when disabled.
     */
    fun AppCompatTextView.setEnableStatus(status: Boolean) {
        isEnabled = status
        setTextColor(
            if (status) ActorStyle.getTextPrimaryColor(
                context
            ) else ActorStyle.getTextSecondaryColor(context)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The shared entity_form menu is inflated with delete and edit hidden before it is handed
        // to super.
        super.onCreateOptionsMenu(menu, inflater.apply {
            inflate(im.actor.sdk.R.menu.entity_form, menu)
            menu.findItem(im.actor.sdk.R.id.delete).isVisible = false
            menu.findItem(im.actor.sdk.R.id.edit).isVisible = false
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == im.actor.sdk.R.id.next) {
            save()
            return true
        }


        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Both checks must pass. With three levels and picks [a, null, c], the loop stops at index
        // 1, shows form_invalid and returns nothing.
        if (selections.size != levels.size) {
            toast(im.actor.sdk.R.string.form_invalid)
            return
        }
        levels.forEachIndexed { i, _ ->
            if (selections[i] == null) {
                toast(im.actor.sdk.R.string.form_invalid)
                return
            }
        }
        val intent = Intent()
        // The checks above leave no null here. List.toString gives text such as "[3, 17, 42]",
        // which is the same form that onCreate reads back from PARAM_2.
        intent.putExtra(
            "selected",
            selections.map { it!!.id }.toString()
        )
        // The result is set before the activity finishes, so the caller receives RESULT_OK
        // together with the extra.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }
}
