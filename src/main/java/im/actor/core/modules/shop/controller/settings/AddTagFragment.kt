/*
 * Shows a bottom sheet where the user names a new tag, picks its color and sets whether it is
 * filterable, then saves it through the shop module for one peer. onCreate reads the peer from the
 * arguments. onViewCreated wires the buttons and picks a random starting color. addTag turns the
 * form into a TagModel. The color field is shared by the palette listener and addTag, so the last
 * palette pick is the one saved.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.databinding.ShopAddTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import java.util.Random

class AddTagFragment :
    BottomSheetViewBindingDialogFragment<ShopAddTagFragmentBinding>() {
    private val module =
        ActorSDKMessenger.messenger().shopModule
    private lateinit var peer: Peer
    private var color: Int = -1
    private lateinit var allColors: IntArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, and a missing
        // "peerId" key reads as 0.
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):  ShopAddTagFragmentBinding {
        return ShopAddTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.projectTagColorCV.setOnClickListener {
            binding.projectTagColorPaletteHolderCV.visibility = View.VISIBLE
        }
        // The add and done buttons both go through addTag, so either one closes the sheet only
        // when the input passes its checks.
        binding.projectTagAddBT.setOnClickListener {
            addTag()
        }

        binding.projectTagDoneBT.setOnClickListener {
            addTag()
        }

        binding.projectTagCancelBT.setOnClickListener {
            dismiss()
        }

        // The tag_colors array must not be empty: nextInt(0) throws, so an empty array would crash
        // the sheet as it opens.
        allColors = resources.getIntArray(im.actor.sdk.R.array.tag_colors)
        color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]


        binding.projectTagColorCV.setCardBackgroundColor(color)
        binding.projectTagColorPalette.colors = allColors
        binding.projectTagColorPalette.selectedColor = color

        // A pick updates the saved color and the preview card, then hides the palette that a tap
        // on the card opened.
        binding.projectTagColorPalette.setOnColorSelectedListener {
            color = it
            binding.projectTagColorCV.setCardBackgroundColor(it)
            binding.projectTagColorPaletteHolderCV.visibility = View.GONE
        }
    }

    private fun addTag() {
        val title = binding.projectTagNameET.text.toString().trim()
        // A blank or whitespace-only title is rejected with a message and the sheet stays open,
        // and the same holds while the client is still connecting.
        if (title.isBlank()) {
            Snackbar.make(
                requireView(),
                im.actor.sdk.R.string.entity_req_title,
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            if (GlobalUtils.isConnecting()) {
                Snackbar.make(
                    requireView(),
                    im.actor.sdk.R.string.error_connection,
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                // Each tag gets a fresh random id, and its color is stored as hex text: opaque red
                // 0xFFFF0000 gives "#ffff0000", because toHexString reads the int as unsigned.
                module.addTag(
                    peer, TagModel(
                        peer.peerId,
                        RandomUtils.nextRid(),
                        title,
                        "#${Integer.toHexString(color)}",
                        JavaUtil.getSortKey(0),
                        binding.shopTagIsFilterableCB.isChecked,
                        true
                    )
                )
                // The sheet closes as soon as the request is made and does not wait for the module
                // to confirm the tag.
                dismiss()
            }
        }
    }
}
