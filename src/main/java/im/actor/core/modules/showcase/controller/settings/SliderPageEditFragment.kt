/*
 * Edits a single slider row: it loads the row for the current peer by the id in the "PARAM_1"
 * intent extra, fills the title field, and shows the row's pages in a drag-reorderable list
 * through EditSliderPageAdapter. The row and adapter are filled in by a coroutine, so the menu and
 * resume handlers check for null before using them. Tapping "next" writes the title back into the
 * row, sends it through module.updateRow, and closes the activity once that call continues with
 * then.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page.EditSliderPageAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseSliderPageEditFragmentBinding

class SliderPageEditFragment : BaseShowcaseFragment<ShowcaseSliderPageEditFragmentBinding>(true) {

    /**
     * Both fields stay null until the loading coroutine in onViewCreated finishes.
     */
    var adapter: EditSliderPageAdapter? = null
    var rowModel: RowModel? = null

    init {
        setTitle(R.string.showcase_edit_slide)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ShowcaseSliderPageEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to row id 0 when the extra is missing.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // Scoped to the view lifecycle, so loading is cancelled if the view is destroyed before
        // getRow returns.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rowModel = viewModel.getRow(requirePeer(), rowId)
            binding.showcaseTitleET.setText(rowModel!!.title)
            val slider = Slider(rowModel!!)
            adapter = EditSliderPageAdapter(this@SliderPageEditFragment, slider)
            binding.showcaseEditSliderPageDragLV.setLayoutManager(LinearLayoutManager(binding.root.context))
            binding.showcaseEditSliderPageDragLV.setAdapter(adapter, false)
            binding.showcaseEditSliderPageDragLV.setCanNotDragBelowBottomItem(true)
            binding.showcaseEditSliderPageDragLV.setCanDragHorizontally(false)
            // The adapter both supplies the items and receives the list's drag callbacks.
            binding.showcaseEditSliderPageDragLV.setDragListListener(adapter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                // A tap on "next" before the row has loaded does nothing.
                if (rowModel != null) {
                    rowModel!!.title =
                        if ((binding.showcaseTitleET.text.toString()).isBlank()) null else binding.showcaseTitleET.text.toString()
                    // finishActivity sits in the then continuation, so the screen stays open until
                    // the update result arrives.
                    execute(module.updateRow(requirePeer(), rowModel!!))
                        .then {
                            finishActivity()
                        }
                }
            }
        }
        // Returns the superclass result even after handling "next".
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every list item on each resume; before the row has loaded the adapter is null
        // and the call is skipped.
        adapter?.notifyDataSetChanged()
    }
}
