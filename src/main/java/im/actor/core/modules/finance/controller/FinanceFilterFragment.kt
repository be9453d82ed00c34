/*
 * Bottom sheet that lets the user choose sources, categories and tags to filter a group's finance
 * data, then returns the chosen filter to its parent. It reads a peer id and an optional starting
 * filter from its arguments and shows each list in a flexbox-laid adapter. Tapping a list or its
 * checkbox opens a child selection sheet, which replies on the child fragment manager under
 * FILTER_REQUEST_KEY. The listener writes the reply into one shared model and rebinds all three
 * adapters. Done packs the adapters' items into a new model and posts it to the parent under
 * CURRENT_FILTER_KEY.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.controller.FinanceFilterSelectItemFragment.FinanceSelectFilterItemType
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.adapter.FinanceFilterAdapter
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFinanceFilterReportBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

class FinanceFilterFragment : FullBottomSheetFragment<FragmentFinanceFilterReportBinding>() {

    companion object {
        fun create(
            peer: Peer, filter: FinanceFilterModel? = null
        ): FinanceFilterFragment {
            val fragment = FinanceFilterFragment()
            val args = Bundle()
            args.putInt(PEER_KEY, peer.peerId)
            // copy() here resolves to the no-argument overload declared below, which clones each
            // list, so list edits made in this sheet do not reach the caller's model.
            filter?.let { args.putParcelable(CURRENT_FILTER_KEY, it.copy()) }
            fragment.arguments = args
            return fragment
        }

        //KEY
        const val PEER_KEY = "PEER_KEY"
        const val CURRENT_FILTER_KEY = "CURRENT_FILTER_KEY"
        const val FILTER_REQUEST_KEY = "FILTER_REQUEST_KEY"
    }

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    private lateinit var peer: Peer

    // adapters
    private val sourceAdapter = FinanceFilterAdapter<SourceModel> { chooseSources() }
    /**
     * The lambda given to each adapter opens the chooser for that same list.
     */
    private val categoryAdapter = FinanceFilterAdapter<CategoryModel> { chooseCategories() }
    private val tagAdapter = FinanceFilterAdapter<TagModel> { chooseTags() }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentFinanceFilterReportBinding {
        return FragmentFinanceFilterReportBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The peer is always rebuilt as a group from the stored id, whatever kind of peer create()
        // was given.
        peer = Peer.group(requireArguments().getInt(PEER_KEY))
        initView()
        // With no filter argument the sheet starts from an empty model. This one instance is
        // changed by the result listener below, so each reply replaces one list and keeps the
        // other two.
        val model = requireArguments().getParcelable<FinanceFilterModel>(CURRENT_FILTER_KEY) ?: FinanceFilterModel()
        bindView(model)
        // Selection sheets are shown on childFragmentManager, so their results arrive here; the
        // listener is tied to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener(
            FILTER_REQUEST_KEY, this
        ) { _, bundle ->
            val requestKey = bundle.getString("TYPE_KEY")!!
            // A missing TYPE_KEY fails at the !! above, and a name matching no enum constant makes
            // valueOf throw.
            val type = FinanceSelectFilterItemType.valueOf(requestKey)
            when (type) {
                FinanceSelectFilterItemType.CATEGORY -> {
                    model.categories =
                        bundle.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                }

                FinanceSelectFilterItemType.SOURCE -> {
                    model.sources =
                        bundle.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                }

                FinanceSelectFilterItemType.TAG -> {
                    model.tags =
                        bundle.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                }

                else -> {}
            }
            // Rebinding pushes all three lists of the updated model back into the adapters.
            bindView(model)
        }
    }

    //region init
    private fun initView() {
        binding.apply {
            financeFilterFragTopTitleTV.typeface = Fonts.bold()
            financeFilterFragTitleTV.typeface = Fonts.bold()
            // Both cancel buttons close the sheet without posting a result, so the parent keeps
            // whatever filter it had.
            financeFilterFragTopCancelBT.setOnClickListener { forceHide() }
            financeFilterFragCancelBT.setOnClickListener { forceHide() }
            financeFilterFragTopDoneBT.setOnClickListener { next() }
            financeFilterFragDoneBT.setOnClickListener { next() }
            // adapters
            financeFilterFragFilterBySourceRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = sourceAdapter
            }
            financeFilterFragFilterByCategoryRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = categoryAdapter
            }
            financeFilterFragFilterByTagRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = tagAdapter
            }
            // Each section checkbox opens the same chooser as tapping its list.
            financeFilterFragFilterBySourceCB.run {
                typeface = Fonts.bold()
                setOnClickListener { chooseSources() }
            }
            financeFilterFragFilterByCategoryCB.run {
                typeface = Fonts.bold()
                setOnClickListener { chooseCategories() }
            }
            financeFilterFragFilterByTagCB.run {
                typeface = Fonts.bold()
                setOnClickListener { chooseTags() }
            }
        }
    }
    //endregion

    //region for adapters
    private fun chooseSources() {
        // The sheet is expanded before the chooser is shown on top of it.
        expand()
        // The adapter's current items are passed as the preselection, so the chooser opens with
        // what this sheet shows now.
        FinanceFilterSelectItemFragment
            .create(peer, FinanceSelectFilterItemType.SOURCE, sourceAdapter.items)
            .show(childFragmentManager, "FinanceFilterSelectItemFragment")
    }

    private fun chooseCategories() {
        expand()
        FinanceFilterSelectItemFragment
            .create(peer, FinanceSelectFilterItemType.CATEGORY, categoryAdapter.items)
            .show(childFragmentManager, "FinanceFilterSelectItemFragment")
    }

    private fun chooseTags() {
        expand()
        FinanceFilterSelectItemFragment
            .create(peer, FinanceSelectFilterItemType.TAG, tagAdapter.items)
            .show(childFragmentManager, "FinanceFilterSelectItemFragment")
    }
    //endregion

    private fun bindView(filter: FinanceFilterModel) {
        // After this the adapters hold the current selection; next() and the chooser calls read
        // from them, not from the model.
        sourceAdapter.items = filter.sources
        categoryAdapter.items = filter.categories
        tagAdapter.items = filter.tags
    }

    private fun next() {
        // The result is built fresh from the adapters' items, not from the model kept by
        // onViewCreated.
        val currentFilter = FinanceFilterModel(
            sourceAdapter.items,
            categoryAdapter.items,
            tagAdapter.items
        )
        val result = Bundle()
        result.putParcelable(CURRENT_FILTER_KEY, currentFilter)
        // CURRENT_FILTER_KEY is both the request key and the bundle key, so the parent must listen
        // for it on its own fragment manager.
        parentFragmentManager.setFragmentResult(CURRENT_FILTER_KEY, result)
        forceHide()
    }

    data class FinanceFilterModel(
        var sources: ArrayList<SourceModel> = arrayListOf(),
        var categories: ArrayList<CategoryModel> = arrayListOf(),
        var tags: ArrayList<TagModel> = arrayListOf(),
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FinanceFilterModel> {
                // Reads in the order writeToParcel writes: a size, then that many items, for each
                // list. Sources go through readParcelable because writeParcelable stores a class
                // name; categories and tags were written bare, so their CREATORs read them
                // directly. For one source, no categories and two tags, the parcel holds 1, a
                // source, 0, 2, a tag, a tag.
                override fun createFromParcel(parcel: Parcel) = FinanceFilterModel(
                    ArrayList(List(parcel.readInt()) { parcel.readParcelable<SourceModel>(FinanceFilterModel::class.java.classLoader)!! }),
                    ArrayList(List(parcel.readInt()) { CategoryModel.CREATOR.createFromParcel(parcel) }),
                    ArrayList(List(parcel.readInt()) { TagModel.CREATOR.createFromParcel(parcel) }),
                )

                override fun newArray(size: Int) = arrayOfNulls<FinanceFilterModel?>(size)
            }
        }

        /**
         * ArrayList.clone is shallow: the new model owns separate lists, but the items in them are
         * shared with this one.
         */
        fun copy() = FinanceFilterModel(
            sources.clone() as ArrayList<SourceModel>,
            categories.clone() as ArrayList<CategoryModel>,
            tags.clone() as ArrayList<TagModel>
        )

        /**
         * True when any of the three lists has at least one item.
         */
        val hasActiveFilter: Boolean get() {
            return sources.isNotEmpty() || categories.isNotEmpty() || tags.isNotEmpty()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sources.size)
            sources.forEach { parcel.writeParcelable(it, flags) }

            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, flags) }
        }

        /**
         * Lists are compared with deepEqualToIgnoreOrder rather than ordinary list equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FinanceFilterModel
            return sources.deepEqualToIgnoreOrder(other.sources) && categories.deepEqualToIgnoreOrder(
                other.categories
            ) && tags.deepEqualToIgnoreOrder(other.tags)
        }

        override fun hashCode(): Int {
            // Hashing each list as a set keeps the result independent of order, so [a, b] and [b,
            // a] give the same hash; duplicates also collapse, so [a, a] hashes like [a].
            var result = sources.toSet().hashCode()
            result = 31 * result + categories.toSet().hashCode()
            result = 31 * result + tags.toSet().hashCode()
            return result
        }
    }
}
