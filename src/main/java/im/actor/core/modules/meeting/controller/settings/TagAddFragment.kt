/*
 * Shows a form that creates or edits one meeting tag, made of a title and a color picked from a
 * fixed palette. The item id read in onCreate sets the mode. Zero means add. Any other value loads
 * the stored tag through MeetingViewModel into the title field and color picker, and shows the
 * delete menu item. The color is kept as a "#"-prefixed hex string, updated by the picker listener
 * and put into the Tag built on save. Saving either updates the loaded record, keeping its sort
 * key, or adds a new tag, and both paths then close the activity.
 */
package im.actor.core.modules.meeting.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagAddFragment : EntityFragment<MeetingModule, MeetingSettingsTagAddFragmentBinding>(
    ActorSDKMessenger.messenger().meetingModule, true) {

    /**
     * Read from the activity's "PARAM_1" extra; the default of zero puts the form in add mode.
     */
    var itemId: Long = 0
    /**
     * Stays null until the async load finds the tag, so next treats the form as an add and delete
     * does nothing while it is null.
     */
    private var model: TagModel? = null
    private var title: TextView? = null
    /**
     * Holds the string built by updateColor; it starts empty and is set to the grey default in
     * onViewCreated before anything parses it.
     */
    private var color = ""

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        setTitle(if (itemId != 0L) R.string.meeting_settings_tag_edit else R.string.meeting_settings_tag_add)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingSettingsTagAddFragmentBinding {
        return MeetingSettingsTagAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = getBinding().title
        getBinding().apply {
            color.setColors(resources.getIntArray(R.array.tag_colors))
            color.setOnColorSelectedListener { newColor -> updateColor(newColor) }
            // Runs before the picker's selection is set, so the next line parses the grey default
            // rather than the empty initial string.
            updateColor(ContextCompat.getColor(requireContext(), R.color.tag_color_grey))
            color.selectedColor = LayoutUtil.parseColor(this@TagAddFragment.color)
        }
        if (itemId != 0L) {
            // Runs on the main dispatcher within the view's lifecycle scope, so it is cancelled if
            // the view is destroyed. If no tag is found, the grey default stays and model stays
            // null.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val result = ViewModelProvider(this@TagAddFragment).get(MeetingViewModel::class.java)
                    .getTag(peer, itemId)
                if (result != null) {
                    model = result
                    title?.text = model!!.title

                    color = model!!.color
                    updateColor(LayoutUtil.parseColor(color))
                    getBinding().color.selectedColor = (LayoutUtil.parseColor(color))
                }
            }
        }
    }

    private fun updateColor(newColor: Int) {
        // Integer.toHexString prints the int as unsigned hex without padding, so opaque red
        // 0xFFFF0000 becomes "#ffff0000".
        color = "#" + Integer.toHexString(newColor)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only an already stored tag can be deleted.
        menu.findItem(R.id.delete).isVisible = itemId != 0L
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Saving is refused while the connection is being established, and only a toast is shown.
        val isConnecting = GlobalUtils.isConnecting()
        if (isConnecting) {
            toast(R.string.error_connection)
            return
        }

        // If validation of the title field fails, nothing is saved and the screen stays open.
        val valid = validate(title, R.string.entity_req_title)
        if (!valid) {
            return
        } else {
            // The title is trimmed, and the current time in milliseconds is stored with the tag.
            val tag = Tag(title?.text.toString().trim(), color, Date().time)
            if (model != null) {
                // Carries over the stored sort key so that an edited tag keeps its position.
                tag.sort_key = model?.getSortKey()!!
                // Updates the record named by the loaded model's random id, and the activity
                // finishes only in the then callback.
                execute(module.updateTag(peer, tag, model?.getRandomId()!!))
                    .then { finishActivity() }
            } else {
                // Adding does not wait for a result before closing the screen.
                module.addTag(peer, tag)
                finishActivity()
            }
        }
    }

    private fun delete() {
        // Asks for confirmation first. On confirm, the tag is removed through deleteMessages by
        // its random id, and if the model never loaded, the button just dismisses the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_tag))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                val randomId = model?.getRandomId() ?: return@setPositiveButton
                module.deleteMessages(peer, longArrayOf(randomId))
                finishActivity()
            }
            .show()
    }

}
