/*
 * Runs the home screen of a finance group. It shows the group's transactions from FinanceViewModel
 * in a ReportAdapter, opens new income or expense entries unless the user is a guest, and creates
 * default data when the activity was started for a new group. onResume binds group state so the
 * activity closes when the user leaves or the group is deleted, hides the toolbar for guests, and
 * opens a transaction from a message id passed in the intent. The options menu opens help, chat,
 * the period report dialog and search. Date picker callbacks go to the open report dialog.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.GroupType
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.controller.dialogs.FinanceReportSelectPeriodDialog
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.ReportAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.FinanceFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible

class HomeFragment : EntityFragment<FinanceModule, FinanceFragmentBinding>(ActorSDKMessenger.messenger().financeModule, false), OnDatePickerJobDone {

    private var reportAdapter: ReportAdapter? = null

    private var reportDialog: FinanceReportSelectPeriodDialog? = null
    private var viewModel: FinanceViewModel? = null
    private var toolbar: ConstraintLayout? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceFragmentBinding {
        return FinanceFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        toolbar = binding.toolbar

        // Tapping a transaction opens its editor by its randomId. A long click returns true, so
        // the event is consumed with no other action.
        reportAdapter = ReportAdapter(peer, true, R.string.finance_welcome, true, object : ReportAdapter.TransactionEventListener {
            override fun onTransactionClick(item: RichTransactionModel) {
                val intent = FinanceIntents.openEditTransaction(activity, item.transaction.randomId)
                startActivity(intent)
            }

            override fun onTransactionLongClick(item: RichTransactionModel): Boolean {
                return true
            }
        })

        binding.collection.layoutManager = LinearLayoutManager(binding.collection.context)
        binding.collection.adapter = reportAdapter

        // Each new list from the view model replaces the adapter's data set.
        viewModel!!.getAllRichTransactionsLive(peer).observe(viewLifecycleOwner) { items ->
            reportAdapter?.updateDataSet(items)
        }

        binding.btnNewIn.setOnClickListener {
            // Guests get a toast instead of the new-transaction screen, and the same check guards
            // the expense button.
            if (!groupVM.isGuest.get()) {
                startActivity(
                    FinanceIntents.openNewTransaction(
                        requireActivity(),
                        TransactionContent.Type.IN
                    )
                )
            } else toast(R.string.not_access)

        }

        binding.btnNewOut.setOnClickListener {
            if (!groupVM.isGuest.get()) {
                startActivity(
                    FinanceIntents.openNewTransaction(
                        requireActivity(),
                        TransactionContent.Type.OUT
                    )
                )
            } else toast(R.string.not_access)
        }

        // The "is_new_group" extra marks an activity started for a new group, and only then are
        // default entries created for the peer.
        val isNewFinance = requireActivity().intent.getBooleanExtra("is_new_group", false)

        if (isNewFinance) {
            module.createDefaults(requireContext(), peer)
        }

        // The settings tour is shown only to users who can edit admins.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(activity, "tour.finance.settings", null)
        }
    }

    override fun onResume() {
        super.onResume()

        // Closes the activity as soon as the user is no longer a member or the group is marked
        // deleted.
        bind(
            groupVM.isMember,
            groupVM.isDeleted
        ) { isMember: Boolean, _, isDeleted: Boolean, _ ->
            if (!isMember || isDeleted) {
                finishActivity()
            }
        }

        // The toolbar holding the new-transaction actions is hidden for guests and shown again
        // otherwise.
        bind(groupVM.isGuest) { value: Boolean ->
            if (value) {
                toolbar?.gone()
            } else toolbar?.visible()
        }



        // Any change to the group's ext value redraws the whole list.
        bind(groupVM.ext) { new, old -> reportAdapter?.notifyDataSetChanged() }

        // A value of 0 for "message_id_to_scroll" means there is nothing to open.
        if ((activity != null && requireActivity().intent != null) &&
            requireActivity().intent.getLongExtra("message_id_to_scroll", 0L) != 0L) {
            val id = requireActivity().intent.getLongExtra("message_id_to_scroll", 0L)
            // Resetting the extra to 0 stops a later onResume from opening the same transaction
            // again.
            requireActivity().intent.putExtra("message_id_to_scroll", 0L)

            // If the conversation engine has no message with this id, nothing is opened.
            val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationEngine(peer).getValue(id)

            // Opens the editor of the parent transaction, scrolled to this message, and the !!
            // throws if the message has no parentId.
            message?.let {msg ->
                startActivity(
                    FinanceIntents.openAndScrollEditTransaction(
                        activity,
                        msg.parentId!!,
                        msg.rid
                    )
                )
            }
        }

        if (activity != null) {
            // Invalidating the menu makes onPrepareOptionsMenu run again, so help visibility
            // follows the current brand.
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Some menus may not include the help item, so it is looked up first, and it is shown only
        // when the brand has help.
        if (menu.findItem(R.id.finance_help) != null) {
            menu.findItem(R.id.finance_help).isVisible = Brand.hasHelp()
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.finance_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.FINANCE.toString())
                HelpIntents.openSubSystemHelp(activity, GroupType.FINANCE)
                return true
            }
            R.id.finance_chat -> {
                startActivity(Intents.openChatDialog(peer, false, requireActivity()))
                return true
            }

            R.id.finance_report -> {
                // The dialog is kept in a field so the date picker callbacks below can reach it.
                reportDialog = FinanceReportSelectPeriodDialog(this).apply {
                    show()
                }

                return true
            }

            R.id.search -> {
                // The report screen is opened with null as its second argument.
                startActivity(FinanceIntents.openReport(requireActivity(), null))
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With no report dialog open, the picked date is ignored.
     */
    override fun onDatePicked(dateInMillis: Long) {
        reportDialog?.onDatePicked(dateInMillis)
    }

    override fun onDismissed() {
        reportDialog?.onDismissed()
    }
}
