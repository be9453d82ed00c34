/*
 * Shows the home screen of the meeting module, with two tabs: meetings, and agendas and decisions.
 * When the view is created it may show a settings tour to users who can edit admins. It then opens
 * a meeting named in the launching intent and installs a TabsFragment into R.id.content. On each
 * resume it checks the intent for a message to scroll to and opens that meeting's detail screen.
 * Both intent extras are overwritten with 0 once read, so each is acted on only once.
 */
package im.actor.core.modules.meeting.controller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.MeetingHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour

/**
 * The meeting module is passed to the base class; the false flag's meaning is defined there.
 */
class HomeFragment :
    EntityFragment<MeetingModule, MeetingHomeFragmentBinding>(ActorSDKMessenger.messenger()
        .getMeetingModule(), false) {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingHomeFragmentBinding {
        return MeetingHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The tour is shown only when the group view model reports admin-editing rights.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(requireActivity(), "tour.meeting.settings", null)
        }
        // Runs on every view creation; the extra is reset once read, so a recreated view does not
        // open the meeting again.
        autoOpen()

        val fragment = TabsFragment.create(false, true)
        fragment.setWithBadge(true)
        // The array is filled at both indices before the cast below, so no null reaches the
        // adapter.
        val tabs: Array<Tab?> = kotlin.arrayOfNulls<Tab>(2)

        tabs[0] = Tab(
            getString(R.string.meetings),
            R.drawable.ic_meeting,
            MeetingsFragment()
        )

        tabs[1] = Tab(
            getString(R.string.meeting_agendas_decisions),
            R.drawable.ic_longpost,
            MeetingsDecisionsFragment()
        )

        fragment.setAdapter(SimpleTabAdapter(childFragmentManager, tabs as Array<Tab>))
        fragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Replacing rather than adding keeps a single tabs fragment in the container when the view
        // is recreated.
        childFragmentManager.beginTransaction().replace(
            R.id.content, fragment
        ).commit()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The help item is hidden when the brand has no help, and nothing changes if the menu
        // lacks it.
        menu.findItem(R.id.meeting_help)?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.meeting_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.MEETING.name)
            HelpIntents.openSubSystemHelp(
                activity,
                GroupType.MEETING
            )
        }
        // Returns true for every item, including ones other than help.
        return true
    }

    override fun onResume() {
        super.onResume()
        val intent: Intent? = getActivity()?.getIntent()
        if (intent != null) {
            // A value of 0 means no message was requested.
            val messageId = intent.getLongExtra("message_id_to_scroll", 0)
            if (messageId != 0L) {
                // Resetting the extra to 0 stops the same scroll from firing again on the next
                // resume.
                intent.putExtra("message_id_to_scroll", 0L)
                // The message is looked up in the conversation engine for this peer; its parentId
                // identifies the meeting and its rid the target message.
                val message: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationEngine(peer).getValue(messageId)
                if (message != null) {
                    // The activity check guards against the fragment being detached after the
                    // lookup.
                    if (getActivity() != null) startActivity(
                        MeetingIntents.openMeetingDetailAndScroll(
                            requireActivity(),
                            message.parentId,
                            message.getRid()
                        )
                    )
                }
            }
        }
        // Rebuilds the menu so onPrepareOptionsMenu re-applies the help visibility.
        getActivity()?.invalidateOptionsMenu()
    }

    private fun autoOpen() {
        val meetingId = requireActivity().intent.getLongExtra("AUTO_OPEN_MEETING_ID", 0)
        if (meetingId != 0L) {
            requireActivity().intent.putExtra("AUTO_OPEN_MEETING_ID", 0L)
            requireActivity().startActivity(MeetingIntents.openMeetingDetail(requireActivity(), meetingId))
        }
    }

}
