/*
 * Hosts a user's education profile: it reads the user id from the activity intent, then builds a
 * chat-style toolbar and a LessonsFragment as child fragments for that user. onCreate decides
 * whether a peer exists, and onViewCreated relies on that result, adding children only when a peer
 * was found.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationProfileInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class EducationProfileInfoFragment :
    EntityFragment<EducationModule, EducationProfileInfoFragmentBinding>(
        ActorSDKMessenger.messenger().getEducationModule(),
        false
    ) {

    private var userPeer: Peer? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing PARAM_1 extra reads as 0. That value is treated the same as an explicit 0 and
        // closes the activity.
        val userId = requireActivity().intent.getIntExtra("PARAM_1", 0)
        if (userId == 0) {
            finishActivity()
        } else {
            // userPeer is set only on this branch, so a null value later always means the activity
            // was asked to finish.
            userPeer = Peer.user(userId)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): EducationProfileInfoFragmentBinding =
        EducationProfileInfoFragmentBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user the activity is closing: nothing is added.
        val userPeer = userPeer ?: return
        // Child fragments survive recreation in childFragmentManager. Checking the content slot
        // keeps the toolbar and lessons from being added twice, because both are added together in
        // the single transaction below.
        if (childFragmentManager.findFragmentById(R.id.eduProInfoContent) != null) return
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.eduProInfoToolbar,
                ChatToolbarFragment.create(
                    userPeer, R.menu.education_profile_info_menu
                )
            )
            .add(
                R.id.eduProInfoContent,
                LessonsFragment()
            )
            .commit()
    }

}
