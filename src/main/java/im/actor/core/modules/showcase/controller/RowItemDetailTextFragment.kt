/*
 * Shows the text of one row item. The item id comes from the activity intent extra "PARAM_1", and
 * the current showcase peer must be set.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseRowItemDetailTextBinding

class RowItemDetailTextFragment :
    BaseShowcaseFragment<ShowcaseRowItemDetailTextBinding>(true) {
    init {
        setTitle(R.string.showcase_detail_text)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ShowcaseRowItemDetailTextBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the extra is missing, the id is 0, and that value is passed on to getRowItemById.
        val rowItemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        viewModel.getRowItemById(requirePeer(), rowItemId)
            .observe(viewLifecycleOwner) { item: RowItemModel ->
                binding.showcaseItemDetailTextTV.text = item.text
            }
    }

}
