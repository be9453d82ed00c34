/*
 * Shows the meetings of the inherited peer in a list, with a horizontal row of status filters
 * above it and an add button. Three LiveData streams from MeetingViewModel feed the adapter: the
 * meeting list, and separately the tags and guest users used to draw each item. Every meeting
 * emission and every filter change goes through setDataWithFilterType, which filters the cached
 * full list and then lets bindEmpty choose between the empty image, the "no match" text and the
 * list.
 */
package im.actor.core.modules.meeting.controller

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.MeetingFilterAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MeetingsFragment : EntityFragment<MeetingModule, MeetingsFragmentBinding>(
    ActorSDKMessenger.messenger().meetingModule,
    false
) {
    /**
     * Status value of the selected filter; null means the "All" filter, matching the null id that
     * getFilterTypes gives that entry.
     */
    private var currentFilterId: Int? = null
    /**
     * Latest full list from the view model, kept so a filter change can re-filter locally without
     * querying again.
     */
    private var allMeetings: List<MeetingModel> = listOf()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingsFragmentBinding {
        return MeetingsFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model survives configuration changes but not the
        // fragment.
        val viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]

        val meetingAdapter = MeetingsAdapter({ meetingItem ->
            startActivity(MeetingIntents.openMeetingDetail(requireActivity(), meetingItem.randomId))
        })
        binding.meetingItems.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = meetingAdapter
        }

        binding.meetingEmptyImageIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_meeting else R.drawable.ic_logo_meeting
            )
        )

        // Each emission replaces the cache and reapplies the current filter, so the selected
        // filter stays in effect when meetings change.
        viewModel.getAllMeeting(peer).observe(viewLifecycleOwner) { data ->
            allMeetings = data
            setDataWithFilterType(meetingAdapter)

        }

        viewModel.getAllTagsLive(peer).observe(viewLifecycleOwner) {
            meetingAdapter.setAllTags(it)
        }
        viewModel.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
            meetingAdapter.setAllGuestUsers(it)
        }

        binding.meetingAdd.setOnClickListener {
            startActivity(MeetingIntents.newMeeting(requireActivity()))
        }

        binding.meetingFiltersRV.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = MeetingFilterAdapter(
                filterTypes = getFilterTypes(),
                callback = { filterId: Int? ->
                    if (currentFilterId == filterId) {
                        binding.meetingItems.smoothScrollToPosition(0)
                    } else {
                        currentFilterId = filterId
                        setDataWithFilterType(meetingAdapter)

                    }
                })
        }
    }

    /**
     * Order sets the chip order: "All" first with a null id, then the four statuses, each keyed by
     * its value so it can be compared with MeetingModel.status.
     */
    private fun getFilterTypes(): MutableList<MeetingFilterAdapter.FilterVM> =
        mutableListOf<MeetingFilterAdapter.FilterVM>().apply {
            add(MeetingFilterAdapter.FilterVM(getString(im.actor.sdk.R.string.all_tag), null))
            add(
                MeetingFilterAdapter.FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.NOT_STARTED),
                    Meeting.Status.NOT_STARTED.value
                )
            )
            add(
                MeetingFilterAdapter.FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.HOLDING),
                    Meeting.Status.HOLDING.value
                )
            )
            add(
                MeetingFilterAdapter.FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.HELD),
                    Meeting.Status.HELD.value
                )
            )
            add(
                MeetingFilterAdapter.FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.CANCELED),
                    Meeting.Status.CANCELED.value
                )
            )
        }

    private fun setDataWithFilterType(meetingsAdapter: MeetingsAdapter) {
        // With a filter of HELD, only items whose status equals HELD.value are passed on; a null
        // filter passes allMeetings unchanged.
        meetingsAdapter.setItems(currentFilterId?.let { filterID ->
            allMeetings.filter { item ->
                item.status == filterID
            }
        } ?: allMeetings)

        // Emptiness is read from the adapter after setItems, so it reflects the filtered list, not
        // the full one.
        bindEmpty(meetingsAdapter.itemCount == 0)
    }

    private fun bindEmpty(adapterEmpty: Boolean) {

        // No meetings at all: the filters are hidden, since there is nothing to filter, and only
        // the empty image shows, on the material background.
        if (allMeetings.isEmpty()) {
            binding.meetingFiltersRV.gone()
            binding.meetingEmptyTV.gone()
            binding.meetingEmptyImageIV.visible()
            binding.root.background =
                ColorDrawable(requireContext().getColorCompat(R.color.material_background))
        } else {
            binding.meetingFiltersRV.visible()
            binding.meetingEmptyImageIV.gone()
            binding.root.background =
                ColorDrawable(requireContext().getColorCompat(R.color.background_grey_with_night_support))
            // Meetings exist but none match the filter: for example five meetings, none HELD, with
            // HELD selected, zooms in the empty text and zooms out the list.
            if (adapterEmpty) {
                ViewUtils.zoomInView(binding.meetingEmptyTV)
                ViewUtils.zoomOutView(binding.meetingItems)
            } else {
                ViewUtils.zoomInView(binding.meetingItems)
                ViewUtils.zoomOutView(binding.meetingEmptyTV)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebound on every resume; the add button is visible only while isCanEditAdmins is true.
        bind(groupVM.isCanEditAdmins) { isAdmin ->
            if (isAdmin) binding.meetingAdd.visible()
            else binding.meetingAdd.gone()
        }
    }

}
