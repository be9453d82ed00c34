/*
 * Builds the mailbox home screen: a floating button that opens the compose screen, and a tabbed
 * area with four mail-list tabs. onCreate loads the home view model for the fragment's peer and
 * reads a group id from the hosting activity's intent. onViewCreated styles and wires the button,
 * creates one list fragment per folder index from 0 to 3, and puts a TabsFragment holding them
 * into R.id.content.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.sdk.R
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.MailboxHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class HomeFragment() : EntityFragment<MailboxModule, MailboxHomeFragmentBinding>(ActorSDKMessenger.messenger().getMailboxModule(), false) {
    private var model: HomeVM? = null
    private var groupId = 0
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        model = module.getHome(peer)
        // groupId stays 0 when the intent carries no "group_id" extra.
        groupId = requireActivity().getIntent().getIntExtra("group_id", 0)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxHomeFragmentBinding {
        return MailboxHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fab.setRippleColor(style.getPressedAccentColor(context))
        // Each tap starts a blank compose activity. The reply and forward paths instead pass a
        // mail id and a type.
        binding.fab.setOnClickListener { view: View? -> startActivity(MailboxIntents.compose(activity)) }
        // One list tab per mailbox folder: received, sent, draft, archive
        val tabs = arrayOf(
                Tab(getString(R.string.mailbox_received), MailboxItemListTabFragment.create(0)),
                Tab(getString(R.string.mailbox_sent), MailboxItemListTabFragment.create(1)),
                Tab(getString(R.string.mailbox_draft), MailboxItemListTabFragment.create(2)),
                Tab(getString(R.string.mailbox_archive), MailboxItemListTabFragment.create(3))
        )
        // The adapter receives this fragment's childFragmentManager for the tab pages.
        val adapter = SimpleTabAdapter(childFragmentManager, tabs)
        val fragment = TabsFragment.create(false, true)
        fragment.setAdapter(adapter)
        // The TabsFragment is placed through the activity's fragment manager, not the child
        // manager. commit() is asynchronous, so the tabs appear only after the transaction runs.
        val transaction = requireActivity().getSupportFragmentManager().beginTransaction()
        transaction.replace(R.id.content, fragment)
        transaction.commit()
    }
}
