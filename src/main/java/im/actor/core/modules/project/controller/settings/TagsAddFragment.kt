/*
 * Provides a form for creating or editing a single tag, made of a title and a color. When the view
 * is created, the tag id is read from the activity intent. A non-zero id switches the screen into
 * edit mode and loads the tag in a view-scoped coroutine, while a zero id leaves the form empty
 * with a grey default color. The `color` field holds the color as a hex string that the picker
 * writes to and the save path reads. The save menu item then updates the loaded model or adds a
 * new tag, and the delete item asks for confirmation before removing the tag.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagsAddFragment : EntityFragment<ProjectModule, ProjectSettingsTagAddFragmentBinding>(
    ActorSDKMessenger.messenger().getProjectModule(), true
) {
    /**
     * Only controls whether the delete menu item is shown; it is set from whether the intent
     * carried a non-zero id, not from whether a tag was actually found.
     */
    private var isEditMde = false

    var model: TagModel? = null

    /**
     * Holds the color as "#" plus hex digits and is sent as-is when saving; it is also parsed back
     * into the picker's selected color.
     */
    var color: String? = null

    init {
        setTitle(R.string.project_settings_tag_add)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectSettingsTagAddFragmentBinding {
        return ProjectSettingsTagAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.color.setColors(resources.getIntArray(R.array.tag_colors))
        binding.color.setOnColorSelectedListener {
            updateColor(it)
        }

        // A non-zero tag id means an existing tag is being edited
        val tagId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        isEditMde = tagId != 0L

        // The title and fields are filled only after the tag lookup; if no tag comes back, the
        // screen keeps the add title and uses the grey default.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if(tagId != 0L){
                model = module.getTag(peer, tagId)
            }

            setTitle(if(model != null) R.string.project_settings_tag_edit else R.string.project_settings_tag_add)
            if(model != null){
                binding.title.setText(model!!.title)
                color = model!!.color
            }else{
                updateColor(requireContext().getColorCompat(R.color.tag_color_grey))
            }

            // Both branches leave `color` as a string, so the picker is always set by parsing that
            // string.
            binding.color.selectedColor = LayoutUtil.parseColor(color)
        }
    }

    fun updateColor(colorInt: Int){
        // For example, opaque red 0xFFFF0000 gives "#ffff0000", keeping the alpha byte; leading
        // zeros are dropped, so 0x00FF0000 gives "#ff0000".
        color = "#" + Integer.toHexString(colorInt)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = isEditMde
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.next) {
            next()
            return true
        }
        if(item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next(){
        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }


        val title = binding.title.text.toString().trim()

        // The edit path changes the loaded model in place and sends it as an update; the screen is
        // closed from the `after` callback chained on that call.
        if (model != null) {
            model!!.title = title
            model!!.color = color
            execute(module.updateTag(peer, model!!))
                .failure {
                    // Only this exact failure message produces a specific toast; any other failure
                    // message gets no toast.
                    if (it.message == "Item was deleted") {
                        toast(R.string.error_deleted_item)
                    }
                }
                .after { _, _ -> finishActivity() }

        } else {
            // The add path does not wait for a result and closes the screen right away.
            module.addTag(peer, Tag(title, color))
            finishActivity()
        }
    }

    private fun delete(){
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.project_alert_delete_tag))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setPositiveButton
                }

                // Deletion removes the message whose random id belongs to the model; with no model
                // loaded, the dialog closes and nothing is deleted.
                val tag = model ?: return@setPositiveButton
                module.deleteMessages(
                    peer,
                    longArrayOf(tag.randomId)
                )
                finishActivity()
            }.show()
    }
}
