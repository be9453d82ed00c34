/*
 * Keeps the working selection in the adapter, seeded from saved state or the arguments, and
 * rebuilds the adapter whenever the project's tag list changes. A name field drives the add button
 * and the color chip. Adding sends a new tag with the chosen palette color to the module, and the
 * live tag list then brings it into the sheet. Done hands the adapter's selected models to the
 * parent and hides the sheet, while cancel only hides it.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TagPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.PickTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Random

/**
 * Bottom sheet choosing a task's tags among the project's (arguments peerId, taskId, isAdmin,
 * selectedTagIds); admins can also add a tag inline and open the tag settings. The choice goes to
 * the parent fragment as OnTagPicked.
 */
class TaskPickTagFragment : FullBottomSheetFragment<PickTagFragmentBinding>() {

    private val module: ProjectModule = ActorSDKMessenger.messenger().projectModule

    private lateinit var peer: Peer
    /**
     * These are the ids picked at the start. Once the adapter exists, its own set is the live
     * selection, and this array serves only as a seed.
     */
    private lateinit var selectedTags: LongArray
    private var isAdmin = false
    private var tagAdapter: TagPickAdapter? = null
    private lateinit var allColors: IntArray
    /**
     * Holds the tag color as an ARGB int. It is -1 only until pickRandomColor runs in
     * onViewCreated.
     */
    private var color = -1

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        isAdmin = requireArguments().getBoolean("isAdmin", false)
        // Saved state wins over the arguments, so picks made before recreation survive. With
        // neither, nothing starts selected.
        selectedTags = savedInstanceState?.getLongArray("selectedTagIds")
            ?: requireArguments().getLongArray("selectedTagIds") ?: longArrayOf()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written before the adapter exists, so a restore then falls back to the
        // arguments.
        tagAdapter?.let { outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray()) }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PickTagFragmentBinding {
        return PickTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tagAddLL.visibility = if (isAdmin) View.VISIBLE else View.GONE

        // A new tag list keeps the picks made so far in this sheet.
        ViewModelProvider(this)[ProjectViewModel::class.java].getTagsLive(peer)
            .observe(viewLifecycleOwner) { tags ->
                if (tags != null) {
                    // The same mutable set is carried into the new adapter, so a tag list update,
                    // such as after adding a tag, keeps the picks made in this sheet.
                    val selected = tagAdapter?.selectedTags ?: selectedTags.toMutableSet()
                    tagAdapter = TagPickAdapter(requireActivity(), tags, selected)
                    binding.tagRV.adapter = tagAdapter
                }
            }

        binding.tagCancelTopBT.setOnClickListener { forceHide() }
        binding.tagCancelBT.setOnClickListener { forceHide() }
        binding.tagDoneTopBT.setOnClickListener { done() }
        binding.tagDoneBT.setOnClickListener { done() }

        val active = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_primary))
        val inactive = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_border))
        binding.tagNameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The color chip shows for any text, even blanks, but the button enables only for
                // text that is non-empty after trimming. For a name of two spaces, the chip
                // appears but adding stays off.
                binding.tagColorCV.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                val enabled = s?.toString()?.trim()?.isNotEmpty() == true
                ImageViewCompat.setImageTintList(binding.tagAddBT, if (enabled) active else inactive)
                binding.tagAddBT.isEnabled = enabled
            }
        })

        binding.tagEditTopBT.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.tagEditTopBT.setOnClickListener { startActivity(ProjectIntents.openSettingsTags(requireActivity())) }
        binding.tagEditBT.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.tagEditBT.setOnClickListener { startActivity(ProjectIntents.openSettingsTags(requireActivity())) }

        binding.tagColorCV.setOnClickListener { binding.tagColorPaletteHolderCV.visible() }
        binding.tagAddBT.apply {
            // The button starts disabled and grey, to match the empty name field.
            isEnabled = false
            setOnClickListener { addTag() }
            ImageViewCompat.setImageTintList(this, inactive)
        }

        allColors = resources.getIntArray(R.array.tag_colors)
        // This must come after allColors is read, because pickRandomColor indexes into it and
        // paints the chip and palette through the binding.
        pickRandomColor()
        binding.tagColorPalette.apply {
            setColors(allColors)
            setSelectedColor(color)
            // Picking a color stores it, repaints the chip and closes the palette.
            setOnColorSelectedListener { picked ->
                color = picked
                binding.tagColorCV.setCardBackgroundColor(picked)
                binding.tagColorPaletteHolderCV.gone()
            }
        }
    }

    private fun done() {
        (parentFragment as OnTagPicked).onTagPicked(tagAdapter?.selectedTagModels ?: emptyList())
        forceHide()
    }

    private fun pickRandomColor() {
        // A new Random is seeded from the clock on each call, so any entry of tag_colors can come
        // out, repeats included.
        color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]
        binding.tagColorCV.setCardBackgroundColor(color)
        binding.tagColorPalette.setSelectedColor(color)
    }

    private fun addTag() {
        val text = binding.tagNameET.text.toString().trim()
        // The trimmed name is checked again here, even though the watcher already disables the
        // button for blank names.
        if (text.isBlank()) {
            Snackbar.make(requireView(), R.string.entity_req_title, Snackbar.LENGTH_LONG).show()
            return
        } else if (GlobalUtils.isConnecting()) {
            Snackbar.make(requireView(), R.string.error_connection, Snackbar.LENGTH_LONG).show()
            return
        }
        // The color is written as # followed by the int's hex digits. For an opaque color such as
        // 0xFF2196F3, that is eight digits with alpha first, giving "#ff2196f3".
        module.addTag(peer, Tag(text, "#${Integer.toHexString(color)}"))
        // Clearing the field fires the watcher, which hides the chip and disables the button. A
        // fresh random color is then picked for the next tag.
        binding.tagNameET.setText("")
        pickRandomColor()
        binding.tagColorPaletteHolderCV.gone()
    }
}
