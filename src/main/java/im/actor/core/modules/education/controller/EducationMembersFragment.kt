/*
 * Lists the education members of the current peer in a paged list and shows an empty-state text
 * instead when there are none. The EducationViewModel supplies the paged profiles as observable
 * data, and each emission switches visibility and is handed to the adapter. A tap on a row opens
 * that user's profile screen. The hosting screen can call onReselect to scroll the list back to
 * the top.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.EducationMembersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.EducationMembersFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EducationMembersFragment :
    EntityFragment<EducationModule, EducationMembersFragmentBinding>(
        ActorSDKMessenger.messenger().getEducationModule(),
        false
    ) {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): EducationMembersFragmentBinding =
        EducationMembersFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is given click callbacks that are bound to this fragment, plus the same view
        // model that is used below. ViewModelProvider returns one shared instance for the same
        // owner and class.
        val adapter = EducationMembersAdapter(
            peer = peer,
            onProfileClick = ::onClick,
            onProfileLongClick = ::onLongClick,
            viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        )

        val peerVM = ViewModelProvider(this)[EducationViewModel::class.java]
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed,
        // even if the fragment itself is kept.
        peerVM.getPagedProfiles(peer).observe(viewLifecycleOwner) { pagedProfile ->
            if (pagedProfile.isEmpty()) {
                binding.profilesEmptyTV.visible()
                binding.profilesMemberList.gone()
            } else {
                binding.profilesEmptyTV.gone()
                binding.profilesMemberList.visible()
            }
            adapter.submitList(pagedProfile)
        }

        // The adapter is attached after the observer is registered. Data that arrives before
        // attachment is still held by the adapter through submitList.
        binding.profilesMemberList.adapter = adapter
    }

    fun onReselect() {
        // The guard keeps the call from touching binding when no view is bound, for example when
        // the tab is reselected before the view exists.
        if (isViewBounded) {
            binding.profilesMemberList.smoothScrollToPosition(0)
        }
    }

    private fun onClick(userId: Int) {
        startActivity(
            EducationIntents.openProfileInfo(
                requireActivity(),
                userId
            )
        )
    }

    private fun onLongClick(user: UserVM, profile: ProfileInfoModel): Boolean {
        return true
    }

}
