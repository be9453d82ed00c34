/*
 * Shows the form categories of the current peer in a vertical list that can be reordered by
 * dragging, and opens CreateFormCategoryFragment to add, rename or delete a category. The list is
 * filled only by the CategoryViewModel observer, which pushes each emitted list into the adapter.
 * Every change goes out through the module: adding, updating and deleting. A drag stores a new
 * sortKey computed from the keys of the two neighbouring rows.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.view.adapter.CategoryAdapter
import im.actor.core.modules.form.view.viewmodel.CategoryViewModel
import im.actor.core.util.RandomUtils
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFormCategoryBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen

import java.util.Date

class FormCategoryFragment : EntityFragment<FormModule, FragmentFormCategoryBinding>(
    ActorSDKMessenger.messenger().formModule,
    true
) {

    private lateinit var viewModel: CategoryViewModel
    private lateinit var categoryAdapter: CategoryAdapter

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFormCategoryBinding {
        return FragmentFormCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        setTitle(R.string.form_category)
        viewModel = ViewModelProvider(this)[CategoryViewModel::class.java]

        // initRcy must run before the observer is registered, because the observer writes into the
        // lateinit categoryAdapter that initRcy creates.
        initRcy()
        subscribeObserverCategories()

        binding.fabButton.setOnClickListener {
            CreateFormCategoryFragment.create(
                {
                    // Each new category gets a fresh random id, and nothing here touches the
                    // adapter directly.
                    module.addCategory(peer, Category(it), RandomUtils.nextRid())
                }
            ).show(childFragmentManager, "CreateFormCategoryFragment")
        }
    }

    private fun initRcy() {
        categoryAdapter = CategoryAdapter(requireContext()) { onItemClick(it) }

        binding.collection.apply {
            // An 80dp bottom padding with clipToPadding off lets the last rows scroll clear of the
            // bottom edge of the list.
            this.setPadding(0, 0, 0, Screen.dp(80f))
            this.clipToPadding = false
            this.setLayoutManager(LinearLayoutManager(requireContext()))
            this.setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {}

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

                // The dragged category is read from toPosition, so this relies on the adapter list
                // already showing the move when the callback fires.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition != toPosition) {
                        val category = categoryAdapter.getItem(toPosition) ?: return
                        val prevSortKey = if (toPosition > 0) {
                            categoryAdapter.getItem(toPosition - 1)?.sortKey
                        } else null
                        val nextSortKey = if (toPosition < categoryAdapter.itemCount - 1) {
                            categoryAdapter.getItem(toPosition + 1)?.sortKey
                        } else null
                        // New position gets the midpoint between its neighbours' sort keys
                        val newSortKey =
                            ((prevSortKey ?: 0L) + (nextSortKey ?: Date().time)) / 2L

                        // The module is called only when the key actually changes.
                        if (category.sortKey != newSortKey) {
                            category.sortKey = newSortKey

                            module.updateCategory(peer, category)
                        }
                    }

                }
            })

            this.setDragListCallback(object : DragListView.DragListCallback {
                override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                    // A null item counts as not pending, so it can be dragged unless the app is
                    // connecting.
                    val model = categoryAdapter.getItem(dragPosition)
                    return model?.isPending != true && !GlobalUtils.isConnecting()
                }

                override fun canDropItemAtPosition(dropPosition: Int): Boolean {
                    return true
                }
            })

            this.isDragEnabled = true
            this.setCanDragHorizontally(false)
            this.setAdapter(categoryAdapter, true)
        }
    }

    private fun onItemClick(model: CategoryModel) {
        // Tapping a row opens the same dialog filled with the current title, plus a delete action.
        CreateFormCategoryFragment.create(
            {
                // The new title is written onto the model before the update is sent.
                model.title = it
                updateCategory(model)
            },
            model.title,
            { deleteCategory(model) }
        ).show(childFragmentManager, "CreateFormCategoryFragment")
    }

    private fun updateCategory(model: CategoryModel) {
        execute(module.updateCategory(peer, model)).failure {
            // A toast appears only when the failure message is exactly this text, but every
            // failure is logged.
            if (it.message == "Item was deleted") {
                toast(R.string.error_deleted_item)
            }
            Log.d("FormCategoryFragment", "faile=${it.message}")
        }
    }

    private fun deleteCategory(model: CategoryModel) {
        // Deletion is keyed by randomId, and its result is not observed here.
        module.deleteCategory(peer, model.randomId)
    }


    private fun subscribeObserverCategories() {
        // Observing with viewLifecycleOwner ties the subscription to the view, and null emissions
        // are ignored.
        viewModel.getCategory(peer.peerId).observe(viewLifecycleOwner) {
            it?.let {
                categoryAdapter.setItemList(it)
            }
        }
    }
}
