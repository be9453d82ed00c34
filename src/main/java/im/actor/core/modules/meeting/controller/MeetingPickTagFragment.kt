/*
 * Shows a bottom sheet where the user picks tags for a meeting peer and, if they are an admin,
 * creates new tags or opens tag settings. The chosen tag ids come in through the fragment
 * arguments, or from saved state after re-creation. Each emission of the peer's tag list rebuilds
 * the adapter but keeps the current selection. On done, the selected tag models go to the parent
 * fragment through OnTagPicked. A new tag is sent to MeetingModule with a randomly chosen palette
 * colour, and the form then resets.
 */
package im.actor.core.modules.meeting.controller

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
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.MeetingPickTagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.PickTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date
import java.util.Random

class MeetingPickTagFragment : FullBottomSheetFragment<PickTagFragmentBinding>() {

    companion object {
        /**
         * Stores the peer's unique id instead of the Peer, so the arguments survive re-creation.
         * onCreate reads all three values back under the same keys and rebuilds the Peer with
         * Peer.fromUniqueId.
         */
        fun create(
            peer: Peer,
            isAdmin: Boolean,
            selectedTagIds: List<Long>
        ): MeetingPickTagFragment {
            return MeetingPickTagFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer.uniqueId)
                    putBoolean("isAdmin", isAdmin)
                    putLongArray("selectedTagIds", selectedTagIds.toLongArray())
                }
            }
        }
    }

    /**
     * Resolved once when the fragment is constructed; only addTag uses it.
     */
    private val module: MeetingModule = ActorSDKMessenger.messenger().meetingModule

    private lateinit var peer: Peer
    /**
     * Seeds only the first adapter. After that, the adapter's own selectedTags set holds the live
     * selection.
     */
    private lateinit var selectedTags: LongArray
    private var isAdmin: Boolean = false
    private var tagAdapter: MeetingPickTagAdapter? = null
    private lateinit var viewModel: MeetingViewModel
    private lateinit var allColors: IntArray
    /**
     * Stays -1 until onViewCreated picks a colour from allColors.
     */
    private var tagColor: Int = -1

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(MeetingViewModel::class.java)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        isAdmin = requireArguments().getBoolean("isAdmin", false)
        // Saved state wins over the arguments, so picks made before a rotation are kept. The !!
        // relies on create() always putting the array into the arguments.
        selectedTags = if (savedInstanceState != null
            && savedInstanceState.containsKey("selectedTagIds")
        ) {
            savedInstanceState.getLongArray("selectedTagIds")!!
        } else {
            requireArguments().getLongArray("selectedTagIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before the first tag list arrives, and onCreate then falls back to the
        // argument ids.
        tagAdapter?.let {
            outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray())
        }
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

        // Each non-null emission builds a new adapter. It passes the previous adapter's
        // selectedTags set along, so a refreshed list keeps the user's checks. The first emission
        // gets a mutable copy of the seed ids.
        viewModel.getAllTagsLive(peer).observe(viewLifecycleOwner) { tags ->
            if (tags != null) {
                val selectedTagIds = if (tagAdapter != null) {
                    tagAdapter!!.selectedTags
                } else {
                    selectedTags.toMutableSet()
                }
                tagAdapter = MeetingPickTagAdapter(tags, selectedTagIds)
                binding.tagRV.adapter = tagAdapter
            }
        }

        binding.tagCancelTopBT.setOnClickListener { forceHide() }
        binding.tagCancelBT.setOnClickListener { forceHide() }

        // parentFragment must implement OnTagPicked, or the cast throws. If no tag list has
        // arrived yet, an empty list is reported.
        binding.tagDoneTopBT.setOnClickListener {
            val picked = parentFragment as OnTagPicked
            picked.onTagPicked(tagAdapter?.selectedTagModels ?: emptyList())
            forceHide()
        }
        binding.tagDoneBT.setOnClickListener {
            val picked = parentFragment as OnTagPicked
            picked.onTagPicked(tagAdapter?.selectedTagModels ?: emptyList())
            forceHide()
        }

        val activeColorState = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.material_primary
            )
        )
        val inactiveColorState =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_border))

        binding.tagNameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The colour chip appears once any character is typed, but the add button is enabled
            // only for non-blank trimmed text. For example, "  " shows the chip while the button
            // stays grey and disabled.
            override fun afterTextChanged(s: Editable?) {
                binding.tagColorCV.visibility =
                    if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                val tint: ColorStateList
                val enabled: Boolean
                if (s?.toString()?.trim()?.isNotEmpty() == true) {
                    tint = activeColorState
                    enabled = true
                } else {
                    tint = inactiveColorState
                    enabled = false
                }
                ImageViewCompat.setImageTintList(binding.tagAddBT, tint)
                binding.tagAddBT.isEnabled = enabled
            }
        })

        // Only admins see the edit buttons; both open the tag settings screen.
        binding.tagEditTopBT.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.tagEditTopBT.setOnClickListener {
            val intent = MeetingIntents.openSettingsTags(requireActivity())
            startActivity(intent)
        }
        binding.tagEditBT.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.tagEditBT.setOnClickListener {
            val intent = MeetingIntents.openSettingsTags(requireActivity())
            startActivity(intent)
        }

        // The palette stays open until a colour is chosen. The colour listener then hides it
        // again.
        binding.tagColorCV.setOnClickListener { binding.tagColorPaletteHolderCV.visible() }

        // Starts disabled and grey, matching what the text watcher sets for an empty field.
        binding.tagAddBT.apply {
            isEnabled = false
            setOnClickListener { addTag() }
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border))
            )
        }

        // nextInt needs a positive bound, so tag_colors must not be empty. The chip and the
        // palette are set to the same random colour, so they agree from the start.
        allColors = resources.getIntArray(R.array.tag_colors)
        tagColor = Random(System.currentTimeMillis()).run {
            allColors[this.nextInt(allColors.size)]
        }
        binding.tagColorCV.setCardBackgroundColor(tagColor)
        binding.tagColorPalette.apply {
            setColors(allColors)
            setSelectedColor(tagColor)
            setOnColorSelectedListener { color ->
                tagColor = color
                binding.tagColorCV.setCardBackgroundColor(color)
                binding.tagColorPaletteHolderCV.gone()
            }
        }
    }

    /**
     * Blank text is checked first, then the connection. Each failure shows a snackbar and returns
     * with the typed text left in place.
     */
    private fun addTag() {
        val text = binding.tagNameET.text.toString().trim()
        if (text.isBlank()) {
            Snackbar.make(requireView(), R.string.entity_req_title, Snackbar.LENGTH_LONG).show()
            return
        } else if (GlobalUtils.isConnecting()) {
            Snackbar.make(requireView(), R.string.error_connection, Snackbar.LENGTH_LONG).show()
            return
        }
        // The colour is written as hex with alpha first: an opaque 0xFF2196F3 becomes "#ff2196f3".
        // The creation time is in epoch milliseconds. The form resets right after the call,
        // without waiting for any result.
        module.addTag(peer, Tag(text, "#${Integer.toHexString(tagColor)}", Date().time))
        // Clearing the text runs the watcher, which hides the colour chip and disables the add
        // button again.
        binding.tagNameET.setText("")
        // Picks a fresh random colour for the next tag, which may repeat the last one. The chip,
        // the palette selection and the hidden palette are then reset to match it.
        tagColor = Random(System.currentTimeMillis()).run {
            allColors[this.nextInt(allColors.size)]
        }
        binding.tagColorCV.setCardBackgroundColor(
            tagColor
        )
        binding.tagColorPalette.setSelectedColor(tagColor)
        binding.tagColorPaletteHolderCV.gone()
    }

}
