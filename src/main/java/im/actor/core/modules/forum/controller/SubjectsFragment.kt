/*
 * Shows a forum's subjects and sections as a drag-sortable list, with an empty-state screen when
 * it has no items. The fragment's view setup builds a HomeAdapter, feeds it from a ForumViewModel
 * LiveData, and attaches it to a DragListView. Clicks open a subject or, for users who can edit
 * admins, the section editor. Drops compute a new sort_key from the neighbouring items and send
 * the item to the module's updateItem. Any item marked pending is ignored by clicks and cannot be
 * dragged.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.adapter.HomeAdapter
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumSubjectsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Date
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubjectsFragment :
    EntityFragment<ForumModule, ForumSubjectsFragmentBinding>(
        ActorSDKMessenger.messenger().forumModule,
        false
    ) {

    /**
     * Stays null until the view setup runs, so the drag callbacks must guard against null.
     */
    private var adapter: HomeAdapter? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ForumSubjectsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The empty-state image depends on the brand check.
        binding.emptyImage.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.ic_logo_empty_forum else R.drawable.ic_logo_forum
            )
        )

        binding.subjectsEmptyTV.text = getString(
            if (groupVM.isCanEditAdmins.get()) R.string.forum_subject_admin_empty else
                R.string.forum_subject_user_empty
        )
        // Turning off clipToPadding, together with the 80dp bottom padding below, lets the last
        // rows scroll up past that padding instead of being clipped.
        binding.subjectsItemsLV.recyclerView.clipToPadding = false
        binding.subjectsItemsLV.setCanDragHorizontally(false)
        changeElevationDuringScroll(binding.subjectsItemsLV.recyclerView)
        binding.subjectsItemsLV.recyclerView.setPadding(0, 0, 0, Screen.dp(80f))
        // The first lambda handles clicks and does nothing for pending items. The second marks an
        // item pending before passing it to updateItem, so the item is locked until fresh data
        // replaces it.
        adapter = HomeAdapter(peer, { item ->
            if (!item.pending) {
                when (item.type) {
                    "subject" -> {
                        val activity = requireActivity()
                        activity.startActivity(ForumIntents.openSubject(activity, item.randomId))
                    }
                    "section" -> {
                        // For users who cannot edit admins, a section click does nothing.
                        if (groupVM.isCanEditAdmins.get()) {
                            val activity = requireActivity()
                            activity.startActivity(
                                ForumIntents.openEditItem(
                                    activity, ForumConstants.ForumItemType.SECTION.ordinal,
                                    item.randomId
                                )
                            )
                        }
                    }
                }
            }
        }, { item ->
            item.pending = true
            module.updateItem(peer, item)
        })

        // The ViewModel is scoped to this fragment, and the observer is bound to the view
        // lifecycle, so list updates stop once the view is destroyed.
        val model = ViewModelProvider(this)[ForumViewModel::class.java]
        model.getItemsLive(peer).observe(viewLifecycleOwner) { items ->
            adapter?.setAllItems(items)
            // The item count is read after setAllItems, so it reflects the list that just arrived.
            // The empty text is chosen again on each update from the current permission value.
            if (adapter?.itemCount == 0) {
                binding.subjectsEmptyTV.text = getString(
                    if (groupVM.isCanEditAdmins.get()) R.string.forum_subject_admin_empty else
                        R.string.forum_subject_user_empty
                )
                visible(binding.emptyScreen)
                gone(binding.subjectsItemsLV)
            } else {
                gone(binding.emptyScreen)
                visible(binding.subjectsItemsLV)
            }
        }

        binding.subjectsItemsLV.setAdapter(adapter, false)
        binding.subjectsItemsLV.setLayoutManager(LinearLayoutManager(requireContext()))

        // Dragging is enabled on both the list and the adapter only while the user can edit
        // admins.
        bind(groupVM.isCanEditAdmins) {
            binding.subjectsItemsLV.setDragEnabled(it)
            adapter?.setDragEnabled(it)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (it) {
                    gone(binding.subjectsRegisterTV)
                } else {
                    if (!it) {
                        gone(binding.subjectsRegisterTV)
                    } else {
                        visible(binding.subjectsRegisterTV)
                    }
                }
            }
        }

        binding.subjectsItemsLV.setDragListListener(object : DragListView.DragListListener {

            override fun onItemDragStarted(position: Int) {
            }

            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (fromPosition != toPosition) {
                    if (adapter != null) {
                        // The dropped item is read at toPosition, which assumes the adapter has
                        // already moved the item to its new place.
                        val item = adapter!!.getItem(toPosition)
                        val prevItem: ItemModel? = if (toPosition > 0) adapter!!.getItem(
                            toPosition - 1
                        ) else null
                        // An item dropped last has no next neighbour, so the upper bound becomes
                        // the current time in milliseconds.
                        val nextItem: ItemModel? = if (toPosition < adapter!!.itemCount - 1) adapter!!.getItem(
                            toPosition + 1
                        ) else null
                        // New sort key lies halfway between the neighbours
                        val value =
                            ((prevItem?.sort_key ?: 0L) + (nextItem?.sort_key ?: Date().time)) / 2
                        // Example: neighbours with keys 100 and 300 give 200. Dropping first,
                        // before a key of 300, gives (0 + 300) / 2 = 150. If the computed key
                        // equals the current one, nothing is sent.
                        if (item.sort_key != value) {
                            item.sort_key = value
                            // Setting pending blocks further drags and clicks on this item until
                            // refreshed data arrives.
                            item.pending = true
                            module.updateItem(peer, item)
                        }
                    }
                }
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
        })

        binding.subjectsItemsLV.setDragListCallback(
            object : DragListView.DragListCallbackAdapter() {
                override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                    val item = adapter?.getItem(dragPosition)
                    // A position with no item counts as pending, so it is not draggable either.
                    return !(item?.pending ?: true)
                }
            }
        )
    }

    /**
     * Smoothly scrolls the list back to its first row.
     */
    fun onReselect() {
        binding.subjectsItemsLV.recyclerView.smoothScrollToPosition(0)
    }
}
