/*
 * Shows a bottom sheet where the user ticks items from one list of a group's categories, sources
 * or tags, and hands the ticked items back to the parent fragment. The peer id, list type and
 * preselected items go in through the arguments set by create(), so the fragment must be built
 * that way before its view is created. onViewCreated reads those arguments, gives the preselected
 * items to the adapter, picks the LiveData and title that match the type, and observes the list.
 * Done posts the type and the adapter's checked items as a fragment result and closes the sheet,
 * while cancel only closes it.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.view.adapter.FinanceFilterSelectableItemAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFinanceFilterSelectItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

class FinanceFilterSelectItemFragment<T: Parcelable> : FullBottomSheetFragment<FragmentFinanceFilterSelectItemBinding>() {

    companion object {
        const val SELECTED_ITEMS_KEY = "SELECTED_ITEMS_KEY"
        const val TYPE_KEY = "TYPE_KEY"
        const val PEER_ID = "PEER_ID"

        /**
         * Only the peer id is stored, and the preselected list is copied into a new ArrayList
         * before it goes into the bundle.
         */
        fun <T: Parcelable> create(peer: Peer, type: FinanceSelectFilterItemType, selectedItems: ArrayList<T>): FinanceFilterSelectItemFragment<T> {
            val fragment = FinanceFilterSelectItemFragment<T>()
            fragment.arguments = Bundle().apply {
                putInt(PEER_ID, peer.peerId)
                // The type travels as its enum name and is read back with valueOf, so the stored
                // name must match a constant of FinanceSelectFilterItemType.
                putString(TYPE_KEY, type.name)
                putParcelableArrayList(SELECTED_ITEMS_KEY, ArrayList(selectedItems))
            }

            return fragment
        }
    }

    enum class FinanceSelectFilterItemType {
        CATEGORY, SOURCE, TAG
    }

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFinanceFilterSelectItemBinding {
        return FragmentFinanceFilterSelectItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.financeFilterSelectItemFragTopTitleTV.typeface = Fonts.bold()
        binding.financeFilterSelectItemFragTitleTV.typeface = Fonts.bold()
        binding.financeFilterSelectItemFragEmptyTV.typeface = Fonts.bold()
        binding.financeFilterSelectItemFragTopCancelBT.setOnClickListener { forceHide() }
        binding.financeFilterSelectItemFragCancelBT.setOnClickListener { forceHide() }
        binding.financeFilterSelectItemFragTopDoneBT.setOnClickListener { next() }
        binding.financeFilterSelectItemFragDoneBT.setOnClickListener { next() }

        // Both valueOf and the !! throw if the fragment was not built through create(), since the
        // type name would be missing or wrong.
        type = FinanceSelectFilterItemType.valueOf(requireArguments().getString(TYPE_KEY)!!)
        // Only the id was stored, so the peer is always rebuilt as a group peer.
        val peer = Peer.group(requireArguments().getInt(PEER_ID))

        val checkedItems = requireArguments().getParcelableArrayList<T>(SELECTED_ITEMS_KEY)
        val financeViewModel = ViewModelProvider(this)[FinanceViewModel::class.java]
        // The adapter starts from the preselected items, and next() later returns its checkedItems
        // as the result.
        adapter = FinanceFilterSelectableItemAdapter<T>(checkedItems!!)
        // Each branch pairs the live list for that type with the title shown in both title views.
        val data = when(type) {
            FinanceSelectFilterItemType.CATEGORY -> financeViewModel.getAllCategoryLive(peer) to R.string.finance_filter_category
            FinanceSelectFilterItemType.SOURCE -> financeViewModel.getAllSourcesLive(peer) to R.string.finance_filter_source
            FinanceSelectFilterItemType.TAG -> financeViewModel.getAllTagsLive(peer) to R.string.finance_filter_tag
        }

        // The cast is unchecked, so T must match the element type of the chosen list, for example
        // the category model when the type is CATEGORY.
        @Suppress("UNCHECKED_CAST")
        (data.first as LiveData<List<T>>).observe(viewLifecycleOwner) {
            adapter.setItems(it)
            // An empty list shows the empty text and hides the list, and a non-empty one does the
            // reverse.
            binding.financeFilterSelectItemFragEmptyTV.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.financeFilterSelectItemFragCollectionRV.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }

        binding.financeFilterSelectItemFragCollectionRV.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = adapter
        }

        binding.financeFilterSelectItemFragTopTitleTV.text = getString(data.second)
        binding.financeFilterSelectItemFragTitleTV.text = getString(data.second)
    }

    private fun next() {
        // A listener on the parent fragment manager must use this same request key, and the type
        // is sent back so it can tell which filter the items belong to.
        parentFragmentManager.setFragmentResult("FILTER_REQUEST_KEY", Bundle().apply {
            putString(TYPE_KEY, type.name)
            putParcelableArrayList(SELECTED_ITEMS_KEY, adapter.checkedItems)
        })
        forceHide()
    }

    private lateinit var adapter: FinanceFilterSelectableItemAdapter<T>
    private lateinit var type: FinanceSelectFilterItemType

}
