/*
 * Shows a form for creating or editing one finance transaction in the current group peer, and
 * saves or deletes it through the finance module. When the view is created, initialData reads the
 * intent and any stored transaction and works out the edit permissions. bindViews then fills the
 * widgets on the main thread and invalidates the menu. The form itself holds the working state:
 * the date as millis in the date view's tag, the type in the type field and the members in
 * memberAdapter. next() reads all of these back, then either updates the existing model and marks
 * it pending or adds a new Transaction.
 */
package im.actor.core.modules.finance.controller

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.content.system.TransactionContent.Type
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.adapter.CategoryDropDownAdapter
import im.actor.core.modules.finance.view.adapter.SourceDropDownAdapter
import im.actor.core.modules.finance.view.adapter.TransactionMemberAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.utils.readOnlyTheme
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceTransFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TransactionFragment :
    EntityFragment<FinanceModule, FinanceTransFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ), OnDatePickerJobDone {

    /**
     * Null means a new transaction is being created; the menu, bindViews and next() all branch on
     * this.
     */
    var model: RichTransactionModel? = null
    /**
     * Stays null until assignTo gets a non-empty list; next() treats a null or empty adapter as
     * having no members.
     */
    private var memberAdapter: TransactionMemberAdapter? = null
    private var type: Type? = null
    private lateinit var viewModel: FinanceViewModel
    /**
     * Both permission flags are set once in initialData and then read by bindViews, the menu and
     * removeMember.
     */
    private var canEditMembers = false
    private var canEdit = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceTransFragmentBinding {
        return FinanceTransFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialData must finish before bindViews, because it initialises the lateinit viewModel
        // that bindCategory and bindSource use.
        lifecycleScope.launch {
            initialData()
            lifecycleScope.launch(Dispatchers.Main) {
                bindViews()
                // The menu may have been built before the data was read
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    private suspend fun initialData() {
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        type = Type.parse(requireActivity().intent.getIntExtra("PARAM_1", 0))
        val transId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // No transaction id means a new transaction is being created
        if (transId == 0L) {
            canEditMembers = true
            canEdit = true
            setTitle(R.string.finance_trans_new)
        } else {
            model = viewModel.getRichTransaction(peer, transId)
            if (model == null) {
                finishActivity()
                return
            }
            type = model!!.transaction.type
            val isSender = model!!.transaction.senderUserId == ActorSDKMessenger.myUid()
            val isAdmin = groupVM.isCanEditAdmins.get()
            val isMember = model!!.transaction.memberUserIds.contains(ActorSDKMessenger.myUid())
            // Only the sender or an admin may change members. For example, a plain member who is
            // not a guest can still edit the other fields but gets a disabled assign button.
            canEditMembers = isSender || isAdmin
            // Anyone who is not the sender, a member or an admin is read-only, and so is a guest
            // even if they are one of these.
            if (isSender || isMember || isAdmin) {
                canEdit = !groupVM.isGuest.get()
            } else {
                canEdit = false
            }
        }
    }

    fun bindViews() {
        if (!canEdit) {
            binding.root.readOnlyTheme()
        }
        binding.date.setOnClickListener { view: View? ->
            DatePickerFragment.create(
                view!!.tag as Long,
                true
            ).show(childFragmentManager, "DatePickerFragment")
        }
        // The spinner position is taken from type.value. Picking position 0 maps to IN and any
        // other position to OUT, and the categories are then reloaded because they depend on the
        // type.
        binding.type.setSelection(type!!.value)
        binding.type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                type = if (position == 0) Type.IN else Type.OUT
                bindCategory()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.amountTitle.hint = String.format(
            "%s (%s)",
            getString(R.string.finance_trans_amount),
            Formatter.getCurrencyTitle(module.getCurrency(peer))
        )
        binding.amount.setTypeface(Fonts.medium())
        binding.tags.peer = peer
        // In read-only mode the assign button is hidden; otherwise it is shown but only enabled
        // for those who may edit members.
        binding.assign.setVisibility(if (!canEdit) View.GONE else View.VISIBLE)
        binding.assign.setEnabled(canEditMembers)
        binding.assign.setOnClickListener { view: View? -> pickMember() }
        binding.members.setLayoutManager(LinearLayoutManager(context))
        if (model != null) {
            binding.date.setText(
                ActorSDKMessenger.messenger().formatter.formatDateFull(
                    model!!.transaction.transactionDate
                )
            )
            binding.date.setTag(model!!.transaction.transactionDate)
            binding.amount.setValue(BigDecimal.valueOf(model!!.transaction.amount))
            binding.description.setText(model!!.transaction.title)
            val memberIds = model!!.transaction.memberUserIds
            val members: MutableList<UserVM> = ArrayList()
            // Member ids that have no local user are dropped from the list shown.
            for (userId in memberIds) {
                val user = ActorSDKMessenger.users().getOrNull(userId.toLong())
                if (user != null) {
                    members.add(user)
                }
            }
            assignTo(members)
        } else {
            binding.date.setText(ActorSDKMessenger.messenger().formatter.now(true))
            // A new transaction defaults to the current time.
            binding.date.tag = Date().time
        }
        bindCategory()
        bindSource()
        bindTags()
    }

    private fun bindCategory() {
        lifecycleScope.launch {
            // Only categories of the kind that matches the current type are loaded.
            val categoryModels = viewModel.getAllCategoryWithType(peer, if (type == Type.IN) Tag.Type.CAT_IN else Tag.Type.CAT_OUT)
            lifecycleScope.launch(Dispatchers.Main) {
                val adapter = CategoryDropDownAdapter(
                    requireContext(),
                    ArrayList(categoryModels)
                )
                binding.category.setAdapter(adapter)
                if (model != null && model!!.categoryModel != null) {
                    // The stored category is matched by randomId, not by object identity. The
                    // spinner position is the list index plus one, so the first category in the
                    // list is selected at position 1.
                    val catIndex = categoryModels.indexOf(categoryModels.firstOrNull { it.randomId == model!!.categoryModel!!.randomId })
                    if (catIndex != -1) binding.category.setSelection(catIndex + 1)
                }
            }
        }
    }

    private fun bindSource() {
        lifecycleScope.launch {
            val sourceModels = viewModel.getAllSources(peer)
            lifecycleScope.launch(Dispatchers.Main) {
                // With no sources, no adapter is set, and the source spinner is left as it was.
                if (sourceModels.isEmpty()) return@launch

                val adapter = SourceDropDownAdapter(
                    requireContext(), true,
                    ArrayList(sourceModels)
                )
                binding.source.setAdapter(adapter)

                if (model != null && model!!.sourceModel != null) {
                    val sourceIndex = sourceModels.indexOf(
                        sourceModels.firstOrNull { it.randomId == model!!.sourceModel!!.randomId }
                    )
                    if (sourceIndex != -1) binding.source.setSelection(sourceIndex + 1)
                }
            }
        }
    }

    private fun bindTags() {
        binding.tags.bind(model?.tagModels ?: emptyList())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only for an existing transaction the user can edit. Save is offered
        // for a new one, or for an existing one that is editable and not pending.
        menu.findItem(R.id.delete).setVisible(model != null && canEdit)
        menu.findItem(R.id.next).setVisible(model == null || (!model!!.transaction.pending && canEdit))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The connection check applies only to edits; new transactions go to the module without
        // it.
        if (model != null && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val amount = binding.amount.getValue().toDouble()
        // A zero or negative amount, e.g. 0.0, flags the amount field as required and stops the
        // save.
        if (amount <= 0.0) {
            required(binding.amount, R.string.finance_req_amount)
            return
        }
        val date = binding.date.tag as Long
        // A blank description is stored as null.
        val title = binding.description.getText().toString().ifBlank { null }
        // The safe cast gives a null category when the selected item is not a CategoryModel.
        val category = binding.category.selectedItem as? CategoryModel
        val tags: List<TagModel> = binding.tags.tags
        // An empty member list is treated the same as none.
        val members = memberAdapter?.items?.takeIf { it.isNotEmpty() }
        val source = binding.source.selectedItem as SourceModel?
        if (model != null) {
            model!!.transaction.type = type!!
            model!!.transaction.transactionDate = date
            model!!.transaction.amount = amount
            model!!.transaction.title = title
            model!!.transaction.categoryId = if (category == null) null else category.randomId
            model!!.transaction.sourceId = if (source == null) null else source.randomId
            model!!.transaction.tagIds = tags.map(TagModel::randomId)
            model!!.transaction.memberUserIds = members?.map(UserVM::getId) ?: emptyList()
            // Marking the transaction pending hides the save action the next time it is opened,
            // through the check in onCreateOptionsMenu.
            model!!.transaction.pending = true
            // The activity closes only once the update call completes.
            execute(module.updateTransaction(peer, model!!.transaction))
                .then { finishActivity() }
        } else {
            // An empty tag list is passed as null, and no members is passed as null.
            val trans = Transaction(
                date, type!!, title, amount,
                if (category == null) null else category.randomId,
                if (source == null) null else source.randomId,
                null,
                tags.map(TagModel::randomId).takeIf { it.isNotEmpty() },
                members?.map(UserVM::getId)
            )
            // Unlike an edit, the activity closes right away without waiting for the add to
            // finish.
            module.addTransaction(peer, trans)
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_trans))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface?, which: Int ->
                module.deleteMessages(peer, longArrayOf(model!!.transaction.randomId))
                finishActivity()
            }.show()
    }

    /**
     * Each non-empty call replaces the adapter with a fresh one. An empty list hides the container
     * and leaves memberAdapter unchanged.
     */
    private fun assignTo(assigns: List<UserVM>) {
        if (assigns.isNotEmpty()) {
            val adapter = TransactionMemberAdapter(ArrayList(assigns), object : TransactionMemberAdapter.TaskMemberEvents {
                override fun onClick(userVM: UserVM) {
                    removeMember(userVM)
                }
            })
            memberAdapter = adapter
            binding.members.setAdapter(memberAdapter)
            binding.membersContainer.visible()
        } else {
            binding.membersContainer.gone()
        }
    }

    private fun removeMember(userVM: UserVM) {
        // Without member-edit rights, tapping a member does nothing.
        if (!canEditMembers) return
        AlertDialog.Builder(requireContext())
            .setMessage(
                LayoutUtil.addLangMarker(
                    getString(
                        R.string.project_alert_delete_assignee,
                        userVM.completeName.get()
                    )
                )
            )
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface?, which: Int ->
                memberAdapter!!.remove(userVM)
                // The adapter stays in place with no items, so next() still saves no members.
                if (memberAdapter!!.itemCount == 0) {
                    binding.membersContainer.gone()
                }
            }.show()
    }

    private fun pickMember() {
        // Members already assigned are excluded from the picker
        val blackList: ArrayList<Int> = ArrayList()
        // The ids of the members already assigned are gathered from the adapter position by
        // position.
        if (memberAdapter != null) {
            for (i in 0 until memberAdapter!!.itemCount) {
                blackList.add(memberAdapter!!.getMemberId(i))
            }
        }
        pickMemberLauncher.launch(FinanceIntents.openMemberPicker(requireActivity(), groupVM.id, false, blackList))
    }

    /**
     * The launcher is registered as a field initialiser, so it exists before the fragment starts,
     * as registerForActivityResult requires.
     */
    private val pickMemberLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uid = result.data!!.getIntExtra("PARAM_1", 0)
            // An id of 0 is the default for a missing extra and is ignored.
            if (uid != 0) {
                val assign: MutableList<UserVM> = ArrayList()
                // assignTo builds a new adapter holding the current members and this picked user.
                memberAdapter?.let { assign.addAll(it.items) }
                // The picked user is appended after the existing members, so the new adapter keeps
                // their order.
                assign.add(ActorSDKMessenger.users()[uid.toLong()])
                assignTo(assign)
            }
        }
    }

    /**
     * The chosen millis go into the tag, which next() reads as the transaction date.
     */
    override fun onDatePicked(dateInMillis: Long) {
        binding.date.setText(ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis))
        binding.date.tag = dateInMillis
    }

    /**
     * Dismissing the picker leaves the current date unchanged.
     */
    override fun onDismissed() {
    }
}
