/*
 * Shows one showcase row. It reads the row id from the activity intent extra "PARAM_1", then
 * observes the row for the title and optional description and the row's items for the list
 * adapter.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.showcase.view.adapter.ListAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseCategoryDetailBinding
import im.actor.sdk.util.gone

class ListDetailFragment :
    BaseShowcaseFragment<ShowcaseCategoryDetailBinding>(true) {
    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ShowcaseCategoryDetailBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the extra is missing, the row id is 0.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        viewModel.getRowLive(requirePeer(), rowId).observe(viewLifecycleOwner) {
            setTitle(it.title)
            binding.showcaseCategoryDescriptionTV.run {
                // The description view is shown only when desc is non-null; otherwise it is
                // hidden.
                it.desc?.run {
                    text = it.desc
                    visibility = View.VISIBLE
                } ?: gone()
            }
        }
        (viewModel.getRowItemsLive(requirePeer(), rowId)).observe(viewLifecycleOwner) {
            binding.showcaseCategoryItems.run {
                // Each emission replaces the adapter with a new one built over the whole item
                // list.
                adapter = ListAdapter(this@ListDetailFragment, it)
            }
        }
        // Scrolls to the top when the view is created, which happens before any data arrive.
        binding.showcaseCategorySV.smoothScrollTo(0, 0)
    }
}
