/*
 * Edits one forum section or subject and saves it through ForumModule. onCreate reads the type and
 * item id from the activity's intent and loads the stored item. onViewCreated fills the title and
 * description and, for a subject only, a section spinner whose first entry means no section.
 * Saving checks the title, then either changes the loaded model and calls updateItem or calls
 * addItem. The activity closes once the promise completes, and the delete entry shows only for a
 * loaded item.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants.ForumItemType
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumItemEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone

/**
 * The editor of a section or subject (PARAM_2, a ForumItemType ordinal): a new one, or the item
 * PARAM_1. A subject is placed in a section picked from the forum's sections, or at the root.
 */
class ItemEditFragment : EntityFragment<ForumModule, ForumItemEditFragmentBinding>(
    ActorSDKMessenger.messenger().forumModule, true) {

    private var model: ItemModel? = null
    private var type = ForumItemType.SECTION
    private var sections: List<ItemModel> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        // The extra is used as an ordinal with 0 as fallback, so a missing extra opens a section
        // editor; an out-of-range value throws.
        type = ForumItemType.values()[requireActivity().intent.getIntExtra("PARAM_2", 0)]
        val itemId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // An id of 0 means a new item; a nonzero id that storage does not have also leaves model
        // null, so the editor acts as for a new item.
        model = if (itemId != 0L) module.getItem(peer, itemId) else null
        setTitle(if (type == ForumItemType.SECTION) R.string.forum_section else R.string.forum_subject)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ForumItemEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model?.let {
            binding.title.setText(it.title)
            binding.description.setText(it.description)
        }
        if (type == ForumItemType.SECTION) {
            binding.section.gone()
            return
        }
        sections = module.getSections(peer)
        val names = listOf(getString(R.string.forum_no_section)) + sections.map { it.title }
        binding.section.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        // indexOfFirst gives -1 for a new item, a root subject or a section that is no longer
        // listed, so adding 1 selects position 0, the no-section entry; section k of the list sits
        // at position k+1.
        binding.section.setSelection(sections.indexOfFirst { it.randomId == model?.sectionId } + 1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = model != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> next()
            R.id.delete -> execute(module.deleteMessages(peer, longArrayOf(model!!.randomId))).then { finishActivity() }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun next() {
        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }
        val title = binding.title.text.toString().trim()
        val desc = binding.description.text.toString().trim().ifEmpty { null }
        // Undoes the +1 offset of the spinner: position 0 gives index -1, getOrNull returns null
        // and the subject goes to the root.
        val sectionId = if (type == ForumItemType.SUBJECT) sections.getOrNull(binding.section.selectedItemPosition - 1)?.randomId else null
        val edited = model
        val promise = if (edited != null) {
            edited.title = title
            edited.description = desc
            edited.sectionId = sectionId
            module.updateItem(peer, edited)
        } else {
            // SECTION and SUBJECT become "section" and "subject", the dataType values
            // ForumModule.updateMessage keeps.
            module.addItem(peer, type.name.lowercase(), title, desc, sectionId)
        }
        execute(promise).then { finishActivity() }
    }
}
