/*
 * Shows one tab of a mailbox: a scrolling list of mails picked from a shared home view model by a
 * numeric type passed in through the fragment's arguments. onCreate fetches that model for the
 * current peer and reads the type, and onViewCreated then builds the adapter that binds the chosen
 * display list to the list view. Tapping opens either the composer or the viewer, and a long press
 * offers actions that depend on the mail's state. Archive and restore flip a flag on the view
 * model and send it through the module, while draft deletion asks for confirmation first.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.adapter.MailboxItemListAdapter
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxMailListBinding
import im.actor.sdk.util.ActorSDKMessenger

class MailboxItemListTabFragment : EntityFragment<MailboxModule, MailboxMailListBinding>(ActorSDKMessenger.messenger().getMailboxModule(), false) {

    private var model: HomeVM? = null
    private var displayList: BindedDisplayList<MailVM>? = null
    private var adapter: MailboxItemListAdapter? = null
    /**
     * Read from arguments in onCreate; any value outside 0 to 3 leaves displayList null when load
     * runs.
     */
    private var type: Int = 0

    companion object {
        /**
         * The type travels in the arguments bundle rather than a constructor parameter, so Android
         * can restore it when it recreates the fragment.
         */
        fun create(type: Int): MailboxItemListTabFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val res = MailboxItemListTabFragment()
            res.arguments = bundle
            return res
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs peer to be set by the base class before this point, and must run before load,
        // which dereferences model.
        model = module.getHome(peer!!)
        type = requireArguments().getInt("type")
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): MailboxMailListBinding {
        return MailboxMailListBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collection.layoutManager = LinearLayoutManager(context)

        // The layout manager is set before load attaches the adapter.
        load()
    }

    private fun load() {
        // Tab type: 0 received, 1 sent, 2 drafts, 3 archive
        when (type) {
            0 -> displayList = model!!.receivedMails
            1 -> displayList = model!!.sentMails
            2 -> displayList = model!!.draftMails
            3 -> displayList = model!!.archiveMails
        }

        // Drafts reopen in the composer by random_id, and every other mail opens in the viewer.
        adapter = MailboxItemListAdapter(context, displayList, object : MailboxItemListAdapter.EventListener{
            override fun onClick(model: MailVM) {
                if(model.draft)
                    startActivity(MailboxIntents.compose(activity, model.random_id))
                else
                    startActivity(MailboxIntents.openViewer(activity, model.random_id, false))
            }

            // Only one menu is shown, chosen in this order: archived mails offer restore, then
            // drafts offer delete, then the rest offer reply, forward and archive. Returning true
            // consumes the long press so it does not also count as a click.
            override fun OnLongClick(vm: MailVM): Boolean {


                if(vm.archive){
                    AlertDialog.Builder(activity!!).setItems(arrayOf(getString(R.string.mailbox_restore))
                    ) { dialog, which ->
                        if(which == 0){
                            restore(vm)
                        }
                    }.show()
                }
                else if(vm.draft){
                    AlertDialog.Builder(activity!!).setItems(arrayOf(getString(R.string.dialog_delete))
                    ) { dialog, which ->
                        if(which == 0){
                            delete(vm)
                        }
                    }.show()
                }
                else{

                    // Reply is offered only when the mail has a sender uid.
                    if(vm.from_uid != null){
                        AlertDialog.Builder(activity!!).setItems(arrayOf(getString(R.string.mailbox_reply),
                                getString(R.string.mailbox_forward),
                                getString(R.string.mailbox_archive))) { dialog, which ->
                            when (which) {
                                0 -> reply(vm)
                                1 -> forward(vm)
                                2 -> archive(vm)
                            }
                        }
                        .show()
                    }
                    else
                    {
                        // Without reply the item indices shift, so forward is 0 and archive is 1
                        // here, not 1 and 2.
                        AlertDialog.Builder(activity!!).setItems(arrayOf(getString(R.string.mailbox_forward),
                                getString(R.string.mailbox_archive))) { dialog, which ->
                            when (which) {
                                0 -> forward(vm)
                                1 -> archive(vm)
                            }
                        }
                        .show()

                    }
                }

                return true;
            }

        })

        binding.collection.adapter = adapter
    }

    fun reply(model: MailVM){
        startActivity(MailboxIntents.compose(activity, model.random_id, Mail.Type.REPLY))
    }
    fun forward(model: MailVM){
        startActivity(MailboxIntents.compose(activity, model.random_id, Mail.Type.FORWARD))
    }
    fun archive(model: MailVM){
        // The flag is changed on the shared view model before the update is sent, and nothing here
        // resets it if the update fails.
        model.archive = true
        execute(module.update(this.peer, model))
    }
    fun restore(model: MailVM){
        model.archive = false
        execute(module.update(this.peer, model))
    }

    fun delete(model: MailVM){

        // Deletion runs only from the positive button, and removes the message by its random_id in
        // the current peer.
        AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.mailbox_alert_delete_draft))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ -> module.deleteMessages(peer, longArrayOf(model.random_id)) }
                .show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.compose, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // adapter is created in onViewCreated, so these lifecycle calls assume the view was built;
        // resume and pause bracket the adapter's activity.
        adapter!!.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter!!.dispose()
        // Both the adapter and the home model are released here.
        model!!.dispose()
    }
}
