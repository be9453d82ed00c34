/*
 * Shows a meeting's decisions in a vertical list, with a horizontal row of status filter chips
 * above it. Each live update from the view model replaces allDecisions. Each update or chip tap
 * then filters that list into the adapter and picks which empty state to show. Tapping a decision
 * opens an edit dialog for it. Guest users are passed to the adapter from a separate live source.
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
import androidx.recyclerview.widget.OrientationHelper
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingFilterAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingDecisionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MeetingsDecisionsFragment :
    EntityFragment<MeetingModule, MeetingDecisionsFragmentBinding>(ActorSDKMessenger.messenger().meetingModule, false) {

    /**
     * Latest unfiltered data. Filtering always starts from this list, so switching chips never
     * loses items hidden by the previous filter.
     */
    private var allDecisions = listOf<DecisionModel>()

    /**
     * Status value of the selected chip, where null means no filter. It starts as null, which
     * matches the "all" chip.
     */
    private var currentFilterId: Int? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingDecisionsFragmentBinding {
        return MeetingDecisionsFragmentBinding.inflate(inflater, root, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on a row opens the edit dialog as a child fragment for that decision's randomId.
        val adapter = DecisionsAdapter(peer, false, true) { model ->
            MeetingEditDecisionFragment.create(peer, model.randomId, false)
                .show(childFragmentManager, "MeetingEditDecisionFragment")
        }

        binding.meetingDecisionCollectionRV.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        binding.meetingDecisionEmptyImageIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_meeting else R.drawable.ic_logo_meeting
            )
        )

        ViewModelProvider(this)[MeetingViewModel::class.java].also {

            // Every emission replaces the whole list and reapplies the current filter. A decision
            // whose status changes therefore enters or leaves the filtered view without another
            // tap.
            it.getAllDecisionsLive(peer).observe(viewLifecycleOwner) { data ->
                allDecisions = data
                setDataWithFilterType(adapter)
            }

            it.getGuestUsersLive(peer).observe(viewLifecycleOwner) { guestsList ->
                adapter.setAllGuestUsers(guestsList)
            }
        }

        binding.meetingDecisionsFiltersRV.also {
            it.layoutManager = LinearLayoutManager(requireContext(), OrientationHelper.HORIZONTAL, false)
            val filterData = getFilterTypes()
            // Tapping the chip that is already selected only scrolls the list back to the top. Any
            // other chip stores its id and refilters.
            val onFilterClick: (Int?) -> Unit = { filterId ->
                if (currentFilterId == filterId) {
                    binding.meetingDecisionCollectionRV.smoothScrollToPosition(0)
                } else {
                    currentFilterId = filterId
                    setDataWithFilterType(adapter)
                }
            }
            it.adapter = MeetingFilterAdapter(filterData, onFilterClick)
        }
    }

    private fun getFilterTypes(): List<MeetingFilterAdapter.FilterVM> {
        val list = mutableListOf<MeetingFilterAdapter.FilterVM>()
        // "All" comes first with a null id, which setDataWithFilterType treats as no filter. The
        // three statuses follow in a fixed order, so any other status value shows up only under
        // "All".
        list.add(MeetingFilterAdapter.FilterVM(getString(R.string.all_tag), null))

        Decision.Status.NOT_STARTED.also {
            list.add(MeetingFilterAdapter.FilterVM(Decision.Status.getTitle(requireContext(), it), it.value))
        }

        Decision.Status.DONE.also {
            list.add(MeetingFilterAdapter.FilterVM(Decision.Status.getTitle(requireContext(), it), it.value))
        }

        Decision.Status.CANCELED.also {
            list.add(MeetingFilterAdapter.FilterVM(Decision.Status.getTitle(requireContext(), it), it.value))
        }
        return list
    }

    private fun setDataWithFilterType(adapter: DecisionsAdapter) {
        val filteredData = if (currentFilterId == null) {
            allDecisions
        } else {
            // Keeps only the decisions whose status equals the chip's value. For example, choosing
            // the DONE chip keeps only items whose status equals Decision.Status.DONE.value.
            allDecisions.filter { it.status == currentFilterId }
        }
        adapter.setItemList(filteredData)
        // Passes whether the filtered result is empty. bindEmpty separately checks whether there
        // is no data at all.
        bindEmpty(adapter.itemCount == 0)
    }

    private fun bindEmpty(isEmpty: Boolean) {
        // There are two kinds of emptiness. With no decisions at all, the filters and the "no
        // match" text are hidden and the branded image shows on the plain background. When
        // decisions exist but none match the chip, the filters stay and the text is zoomed in over
        // the list.
        if (allDecisions.isEmpty()) {
            binding.meetingDecisionsFiltersRV.gone()
            binding.meetingDecisionEmptyTV.gone()
            binding.meetingDecisionEmptyImageIV.visible()
            binding.root.background = ColorDrawable(requireContext().getColorCompat(R.color.material_background))
        } else {
            binding.meetingDecisionsFiltersRV.visible()
            binding.meetingDecisionEmptyImageIV.gone()
            binding.root.background =
                ColorDrawable(requireContext().getColorCompat(R.color.background_grey_with_night_support))
            if (isEmpty) {
                ViewUtils.zoomInView(binding.meetingDecisionEmptyTV)
                ViewUtils.zoomOutView(binding.meetingDecisionCollectionRV)
            } else {
                ViewUtils.zoomInView(binding.meetingDecisionCollectionRV)
                ViewUtils.zoomOutView(binding.meetingDecisionEmptyTV)
            }
        }
    }
}
