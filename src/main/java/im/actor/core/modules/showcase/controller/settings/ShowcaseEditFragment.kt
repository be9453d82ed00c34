/*
 * A settings screen that loads a peer's showcase and lets the user reorder its rows in a drag
 * list. onViewCreated asks the module to load the showcase for an optional parent item id taken
 * from the activity intent. On completion, either the nested showcase of that parent or the root
 * showcase is bound to an EditRowAdapter. For the root, leftover slides and categories first hide
 * the list behind a removal button, and removeRows waits until both are gone before rebuilding. A
 * cancelled load finishes the activity, and a failed one shows an error and then finishes it.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseEditFragmentBinding
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowcaseEditFragment : BaseShowcaseFragment<ShowcaseEditFragmentBinding>(true) {
    init {
        setTitle(R.string.showcase_edit_showcase)
    }

    /**
     * Null selects the root showcase. It is set only when the intent carries PARAM_1.
     */
    var parentItemId: Long? = null
    var showcaseModel: ShowcaseModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The hasExtra check keeps "no parent" (null) distinct from the default of 0 that
        // getLongExtra returns for a missing extra.
        if (requireActivity().intent.hasExtra("PARAM_1")) {
            parentItemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        }
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ShowcaseEditFragmentBinding {
        return ShowcaseEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each callback below first runs the base behaviour, then continues in lifecycleScope so
        // the follow-up is tied to this fragment's lifecycle.
        module.loadShowcase(parentItemId, object : ShowcaseDefaultLoadCallback(
                requireContext(),
                cancelled = null,
                isAutoHide = true,
                callback = showcaseLoadedAction(this)
        ) {
            override fun onComplete() {
                super.onComplete()
                lifecycleScope.launch {
                    handleComplete(this@ShowcaseEditFragment)
                }
            }

            override fun onCancelled() {
                super.onCancelled()
                lifecycleScope.launch(Dispatchers.Main) {
                    handleCancelled(this@ShowcaseEditFragment)
                }
            }

            override fun onFailed() {
                super.onFailed()
                lifecycleScope.launch(Dispatchers.Main) {
                    handleFailed(this@ShowcaseEditFragment)
                }
            }
        })
    }

    fun initView(parentItemId: Long) {
        lifecycleScope.launch {
            // If no showcase exists for the parent, nothing is bound and the drag list stays
            // hidden.
            viewModel.getShowcaseByParent(requirePeer(), parentItemId)?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    showcaseModelOnMain(this@ShowcaseEditFragment, it)
                }
            }
        }
    }

    fun initView() {
        lifecycleScope.launch {
            // Slides under row item id 1 and categories under row id 0 count as old data. Any of
            // them blocks editing until they are removed.
            val oldSlides = viewModel.getRowItems(requirePeer(), 1L)
            val oldCategories = viewModel.getRows(requirePeer(), 0L)

            lifecycleScope.launch(Dispatchers.Main) {
                if (oldSlides.isEmpty() && oldCategories.isEmpty()) {
                    binding.showcaseMustRemoveOldLL.gone()

                    // Each emission that holds a non-pending showcase rebuilds the adapter through
                    // initDragLV. Pending entries are skipped, so a showcase is edited only once
                    // it is no longer pending.
                    viewModel.getRootShowcasesLive(requirePeer()).observe(viewLifecycleOwner) {
                        if (it.isNotEmpty()) {
                            if (it.any { !it.isPending() }) {
                                showcaseModel = it.first { !it.isPending() }
                                initDragLV()
                            }
                        } else {
                            // With no root showcase yet, an empty one is added under a fresh
                            // random id. This observer handles it on a later emission.
                            module.addShowcase(requirePeer(), Showcase(null, null), RandomUtils.nextRid())
                        }
                    }
                } else {
                    binding.showcaseMustRemoveOldLL.visible()
                    binding.showcaseRemoveOldBT.setOnClickListener {
                        // Deletion is refused with a toast while the connection is still being
                        // established.
                        if (GlobalUtils.isConnecting()) {
                            toast(R.string.error_connection)
                        } else {
                            showRemoveOldDialog(oldSlides, oldCategories)
                        }
                    }
                }
            }
        }
    }

    fun showRemoveOldDialog(
            oldSlides: List<RowItemModel>,
            oldCategories: List<RowModel>
    ) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.showcase_remove_old_alert)
        dialog.setPositiveButton(R.string.dialog_yes) { _, _ ->
            lifecycleScope.launch {
                removeOldItems(oldCategories, oldSlides, this@ShowcaseEditFragment)
            }
        }
        dialog.setNegativeButton(R.string.dialog_no) { _, _ -> }
        dialog.show()
    }

    /**
     * Deletes nothing itself. It resolves a promise once the remaining counts for both rowIds and
     * itemIds have reached zero, then reruns initView. Example: the row count hits 0, so the set
     * becomes {1}; the item count hits 0, so it becomes {1, 2}, and the promise resolves.
     */
    fun removeRows(rowIds: List<Long>, itemIds: List<Long>) {
        execute(Promise<Unit>() { resolver ->
            val data = MutableLiveData<MutableSet<Int>>()
            data.value = mutableSetOf()

            data.observe(viewLifecycleOwner) {
                // Both markers are required, so the order in which the two counts reach zero does
                // not matter.
                if (it != null && it.contains(1) && it.contains(2)) {
                    try {
                        // Any exception thrown while resolving is ignored.
                        resolver.result(null)
                    } catch (ex: Exception) {

                    }
                }
            }

            viewModel.getRowRemainingCount(requirePeer(), rowIds.toLongArray())
                    .observe(viewLifecycleOwner) {
                        if (it != null && it == 0) {
                            data.value?.add(1)
                            // Adding to the set alone does not notify observers. Reassigning the
                            // same set makes the LiveData emit so the check above runs again.
                            data.value = data.value
                        }
                    }

            viewModel.getRowItemRemainingCount(requirePeer(), itemIds.toLongArray())
                    .observe(viewLifecycleOwner) {
                        if (it != null && it == 0) {
                            data.value?.add(2)
                            data.value = data.value
                        }
                    }
        }).then {
            // initView repeats the old-data check, which should now find nothing and show the edit
            // list.
            initView()
        }
    }

    fun initDragLV() {
        // Needs showcaseModel to be set first; the !! throws if it is null. The adapter also
        // serves as the drag listener below.
        val adapter = EditRowAdapter(this, showcaseModel!!)
        binding.showcaseEditDragLV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.showcaseEditDragLV.setAdapter(adapter, false)
        // Items cannot be dropped past the last item, and dragging is vertical only.
        binding.showcaseEditDragLV.setCanNotDragBelowBottomItem(true)
        binding.showcaseEditDragLV.setCanDragHorizontally(false)
        binding.showcaseEditDragLV.setDragListListener(adapter)
        binding.showcaseEditDragLV.visible()

    }

    /**
     * Shown once the showcase has loaded (the layout keeps the screen hidden before).
     */
    private fun showcaseLoadedAction(fragment: ShowcaseEditFragment): () -> Unit = {
        fragment.view?.visible()
    }

    /**
     * The nested showcase of parentItemId, or the root one, is edited once loaded.
     */
    private fun handleComplete(fragment: ShowcaseEditFragment) {
        // The coroutine can run after the view is destroyed, so binding is skipped then.
        if (fragment.view == null) return
        val parentId = fragment.parentItemId
        // Only the root path checks for old data; the nested path goes straight to the list.
        if (parentId != null) fragment.initView(parentId) else fragment.initView()
    }

    private fun handleCancelled(fragment: ShowcaseEditFragment) {
        // A cancelled load leaves nothing to edit, so the screen closes.
        fragment.finishActivity()
    }

    private fun handleFailed(fragment: ShowcaseEditFragment) {
        fragment.toast(R.string.error_connection)
        fragment.finishActivity()
    }

    private fun showcaseModelOnMain(fragment: ShowcaseEditFragment, model: ShowcaseModel) {
        if (fragment.view == null) return
        fragment.showcaseModel = model
        // The old-data banner is hidden here because the nested path never runs that check.
        fragment.binding.showcaseMustRemoveOldLL.gone()
        fragment.initDragLV()
    }

    /**
     * Deletes the old categories and slides, then rebuilds the screen once they are gone.
     */
    private fun removeOldItems(oldCategories: List<RowModel>, oldSlides: List<RowItemModel>, fragment: ShowcaseEditFragment) {
        val rowIds = oldCategories.map { it.randomId }
        val itemIds = oldSlides.map { it.randomId }
        // Row and item messages are deleted in a single call, keyed by each model's randomId.
        // removeRows then waits for the stored counts to drop to zero.
        fragment.module.deleteMessages(fragment.requirePeer(), (rowIds + itemIds).toLongArray())
        fragment.removeRows(rowIds, itemIds)
    }
}
