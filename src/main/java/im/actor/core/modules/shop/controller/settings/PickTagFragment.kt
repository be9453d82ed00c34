/*
 * Shows a bottom sheet for choosing several shop tags for a product. The chosen tag ids live in
 * the adapter's selectedTags set, seeded from saved state or arguments, one of which must hold
 * selectedTagIds. Each emission of the peer's tags builds a new adapter over the non-pending tags
 * but carries over the previous adapter's set, so choices survive list updates such as a tag added
 * through the child AddTagFragment. Done passes the chosen tag models to the parent
 * EditProductFragment.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.view.adapter.TagPickAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopPickTagFragmentBinding
import im.actor.sdk.view.FullBottomSheetFragment

class PickTagFragment : FullBottomSheetFragment<ShopPickTagFragmentBinding>() {

    private var tagAdapter: TagPickAdapter? = null
    /**
     * Initial selection only; once an adapter exists, its set is what holds the selection.
     */
    private lateinit var selectedTags: LongArray
    private lateinit var peer: Peer

    private lateinit var viewModel: ShopViewModel

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        selectedTags = if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds")) {
            savedInstanceState.getLongArray("selectedTagIds")!!
        } else {
            // Throws if the argument is missing, so callers must always pass an array, even an
            // empty one.
            requireArguments().getLongArray("selectedTagIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before the first tag list arrives there is no adapter and nothing is saved, so a restore
        // falls back to the argument ids.
        if (tagAdapter != null) {
            outState.putLongArray("selectedTagIds", tagAdapter!!.selectedTags.toLongArray())
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopPickTagFragmentBinding {
        return ShopPickTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)
        viewModel.getAllTagsLive(peer).observe(viewLifecycleOwner) { tagList ->
            if (tagList != null) {
                val activeTags = tagList.filterNot { it.pending }
                tagAdapter = TagPickAdapter(
                    requireActivity(),
                    activeTags,
                    tagAdapter?.selectedTags ?: selectedTags.toMutableSet()
                )
                binding.shopTagRV.adapter = tagAdapter
            }
        }
        binding.shopTagCancelBT.setOnClickListener { dismiss() }
        binding.shopTopTagCancelBT.setOnClickListener { dismiss() }
        binding.shopTagDoneBT.setOnClickListener {
            (parentFragment as EditProductFragment).bindTag(tagAdapter?.selectedTagModels)
            dismiss()
        }
        binding.shopTopTagDoneBT.setOnClickListener {
            (parentFragment as EditProductFragment).bindTag(tagAdapter?.selectedTagModels)
            dismiss()
        }
        binding.shopTagAddBT.setOnClickListener {
            // The add sheet is shown as a child and only receives the peer id.
            AddTagFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer.uniqueId)
                }
            }.show(childFragmentManager, "TagEditor")
        }
        binding.shopTopTagAddBT.setOnClickListener {
            AddTagFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer.uniqueId)
                }
            }.show(childFragmentManager, "TagEditor")
        }
    }
}
