/*
 * Shows the paged list of submitted form entries for one group peer and lets the user filter,
 * search, select, delete and forward them. init registers the fragment on the peer's message
 * display list, creates the FormViewModel, builds the UI and the RecyclerView, then starts the
 * view model's first load and subscribes to its LiveData and paging flow. Filter taps, search text
 * and picked senders go to the view model, whose paging data feeds FormEntriesPagingAdapter, and
 * load states switch between list, spinner and empty screen. Selection lives in the adapter's
 * selection set and isInSelectionMode flag, and the two menu lists are swapped together whenever
 * selection mode is entered or left. A long press can instead turn an entry into a
 * ForwardedFormContent and hand it to the child ForwardFragment.
 */
package im.actor.core.modules.form.controller

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.FormEntriesPagingAdapter
import im.actor.core.modules.form.view.viewmodel.FormFilterType
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Screen for one group's form entries; module is the form module, and peer, groupVM and binding
 * come from EntityFragment.
 */
class EntriesFragment :
    EntityFragment<FormModule, FormEntriesBinding>(ActorSDKMessenger.messenger().formModule, true), DisplayList.Listener,
    OnMemberPicked {
    /**
     * Sets the title before any view exists; initUi sets it again once the view is built.
     */
    init {
        setTitle(R.string.form_submissions)
    }

    /**
     * Registered in init and unregistered in onDestroyView; its change callbacks reach
     * onCollectionChanged, which refreshes the paging data.
     */
    private var displayList: DisplayList<Message>? = null
    /**
     * Assigned in initRcy, so canGoBack and the menu handlers that use it assume the view has
     * already been created.
     */
    lateinit var formEntriesPagingAdapter: FormEntriesPagingAdapter
    private lateinit var viewModel: FormViewModel
    /**
     * Delete and select-all items, shown only while selection mode is on; defaultMenu is always
     * shown in the opposite state.
     */
    private val selectionMenu = arrayListOf<MenuItem>()
    private val defaultMenu = arrayListOf<MenuItem>()

    /**
     * Child fragment hosted in the forwardSheet container; long-press forwarding sends built
     * content through it.
     */
    lateinit var forwardFragment: ForwardFragment

    /**
     * Sender ids reported by the view model's allSenderIds, passed to the sender picker as the
     * users it may offer.
     */
    private val userIdListHaveEntryModel = arrayListOf<Int>()
    /**
     * Senders chosen last time in the picker, passed back so the picker opens with them
     * preselected and kept in step by onPicked.
     */
    private val userIdSelected = arrayListOf<Int>()

    /**
     * Set in init and cleared by the first settled, non-empty load state, so the list's layout
     * animation runs once per view creation.
     */
    private var needCollectionAnimation = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FormEntriesBinding {
        return FormEntriesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters: the adapter from initRcy must exist before subscribeObserverEntryModels
     * collects paging data into it, and the view model must exist before initialLoad and the
     * observers use it.
     */
    private fun init() {
        displayList = messenger().getMessageDisplayList(peer)
        displayList!!.addListener(this)
        viewModel = ViewModelProvider(this@EntriesFragment).get(FormViewModel::class.java)
        needCollectionAnimation = true
        initUi()
        initRcy()
        // Starts loading for this peer before the observers attach; the paging flow and LiveData
        // deliver the results once they subscribe.
        viewModel.initialLoad(peer)
        subscribeObserverEntryModels()
        subscribeObserverNotChangeFilter()
        subscribeObserverAllSenderIds()
    }

    /**
     * Sets the empty-screen image by brand, wires the forward sheet and the ALL/NEW filter tabs;
     * ALL is styled as the default.
     */
    private fun initUi() {
        setTitle(R.string.form_submissions)

        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) {
                    R.drawable.official_empty_form
                } else {
                    R.drawable.ic_logo_form
                }))
        binding.entryEmptyTextTV.gone()
        binding.count.typeface = Fonts.medium()

        // Reuses a ForwardFragment already in the container, for example after the view is
        // recreated, instead of stacking a second one; a new one is told it is forwarding a form.
        forwardFragment = (childFragmentManager.findFragmentById(R.id.forwardSheet) as? ForwardFragment) ?: ForwardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isForwardingForm", true)
            }
        }
        binding.forwardSheet.gone()
        // commitNow adds the child synchronously so forwardFragment is attached before any forward
        // can run; the sheet itself stays hidden until a forward starts.
        if (!forwardFragment.isAdded) childFragmentManager.beginTransaction().add(R.id.forwardSheet, forwardFragment).commitNowAllowingStateLoss()
        binding.formEntryFilterContainerLL.visible()
        updateFilterTextStyle(FormFilterType.ALL)
        binding.formEntryFilterAllTV.setOnClickListener {
            updateFilterTextStyle(FormFilterType.ALL)
            viewModel.filterByAll()
        }
        binding.formEntryFilterNewTV.setOnClickListener {
            updateFilterTextStyle(FormFilterType.NEW)
            viewModel.filterByNew()
        }
    }

    /**
     * Builds the adapter with the admin-edit flag read once here; the double-bang throws if the
     * observable holds null.
     */
    private fun initRcy() {
        val isCanEditAdmins = groupVM.isCanEditAdmins.get()!!
        formEntriesPagingAdapter = FormEntriesPagingAdapter(peer, isCanEditAdmins, object : FormEntriesPagingAdapter.EventListener {
            override fun onClick(model: EntryModel, isPending: Boolean) {
                // Opens the entry screen; the permission flag is true for users who can edit
                // admins and otherwise follows the group's can_read_timeline setting.
                startActivity(FormIntents.openEntry(
                    activity,
                    model.randomId,
                    isPending,
                    if (groupVM.isCanEditAdmins.get()) true
                    else module.getSettings(peer).can_read_timeline,
                    model.senderId,
                ))
            }

            override fun onLongClick(model: EntryModel): Boolean {
                return onLongClickEntryItem(model)
            }

            override fun onSelectionChanged() {
                updateSelectedCount()
            }
        })

        binding.formEntryCollectionRV.layoutManager = LinearLayoutManager(binding.formEntryCollectionRV.context)
        binding.formEntryCollectionRV.adapter = formEntriesPagingAdapter
        changeElevationDuringScroll(binding.formEntryCollectionRV, binding.divider)
    }

    /**
     * Returns true once the bottom sheet is shown, so the long press is consumed. Menu indexes: 0
     * forwards with sender info, 1 forwards without it, 2 toggles selection.
     */
    private fun onLongClickEntryItem(model: EntryModel): Boolean {
        // Do not open context menu for pending entries or if doesn't have cached entry data
        if (model.isPending) return false
        if (model.data == null) return false
        val schema = module.getSchema(peer)
        if (schema.isNullOrBlank()) return false
        val menu = ContextMenu(context, R.color.md_black_1000)
        menu.addItem(R.string.form_forward_with_sender_info, R.drawable.ic_forward)
        menu.addItem(R.string.form_forward_without_sender_info, R.drawable.ic_forward)
        if (formEntriesPagingAdapter.selection.contains(model)) {
            menu.addItem(R.string.form_deselect, R.drawable.ic_check)
        } else {
            menu.addItem(R.string.form_select, R.drawable.ic_check)
        }
        menu.showBottomSheet { _, _, index, _ ->
            menu.btmSheetDlg.dismiss()
            when (index) {
                0, 1 -> {
                    // Only index 0 keeps sender id and date; for index 1 both are null, so the
                    // forwarded content carries no sender information.
                    val senderId = if(index == 0) model.senderId else null
                    val sentTime = if(index == 0) model.date else null
                    // Fetches child messages of the entry and keeps those whose ext attachment is
                    // the string file and whose content is a document, mapped by engineId; on
                    // repeated engineIds associateBy keeps the last one.
                    messenger().moduleContext.messagesModule.getConversationEngine(peer)
                            .getChildren(model.randomId) { childMessages, _, _ ->

                                // Sub-entries must have "attachment": "file"
                                val subentriesFileContents = childMessages
                                        .filter { GlobalUtils.getExtValue(it.ext, "attachment")?.let { v ->
                                            v as ApiStringValue
                                            v.text == "file"
                                        } ?: false }
                                        .filter { it.content is DocumentContent }
                                        .map { Pair(it.engineId, it.content as DocumentContent) }
                                        .associateBy ( { it.first }, {it.second} )

                                // Schema is read again inside the callback, which runs after the
                                // long press has returned.
                                val schema = module.getSchema(peer)!!

                                // for cascade, division, etc.
                                val mergedData = Formatter.mergeJson(schema, model.data ?: "")
                                // Elements parsed from the merged JSON; their values are rewritten
                                // in place below before being exported again.
                                val elementList =
                                    FormBuilder.extractElementFromJson(mergedData)
                                // Runs on the main thread of the current view lifecycle; if the
                                // view is gone when the callback arrives, the value is null and
                                // nothing is forwarded.
                                viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                                    for (element in elementList) {
                                        val elementType : Int = element.type
                                        when (elementType) {
                                            // division element: replace ids with division names
                                            21 -> {
                                                // Blank values are left unchanged; otherwise the
                                                // stored value is handed to the division lookup and
                                                // replaced by the names it returns, joined with
                                                // commas.
                                                if (!element.value.isBlank()) {
                                                    val divisions = DivisionsStorage.getDatabase().getDivisionsNonPromise(element.value)
                                                    val names = divisions.joinToString(", ") { division -> division.name }
                                                    element.value = names
                                                }
                                            }
                                            // cascading element: replace ids with cascade item names
                                            22 -> {
                                                // Blank cascade values stay as they are; the cascade
                                                // is looked up by group id and element tag.
                                                if (!element.value.isBlank()) {
                                                    val cascade = FormStorage.getDatabase().cascadeDao()
                                                        .get(peer.peerId, element.tag)
                                                    // Parses a list string: "[3, -, 7]" becomes "3, -,
                                                    // 7", then ["3", "-", "7"], then ids 3 and 7; tokens
                                                    // other than "-" must be numbers for toLong.
                                                    val ids = element.value.removeSurrounding("[", "]")
                                                        .split(", ")
                                                        .filter { it != "-"}
                                                        .map { it.toLong() }
                                                    // Ids with no matching cascade item, or all ids when
                                                    // no cascade is stored, are dropped by mapNotNull
                                                    // before joining names.
                                                    element.value = ids.mapNotNull { cascade?.getById(it)?.name }.joinToString(", ")
                                                }
                                            }
                                        }
                                    }
                                    val formatedData = FormBuilder.exportToJson(elementList, false).toString()
                                    // Content carries the group's current name, the rewritten
                                    // data, the schema, optional sender and time, and the
                                    // sub-entry files.
                                    val formContent = ForwardedFormContent.create(
                                        ActorSDKMessenger.groups().get(peer.peerId).name.get(),
                                        formatedData,
                                        schema,
                                        senderId,
                                        sentTime,
                                        subentriesFileContents,
                                    )
                                    // The sheet becomes visible here and the hideListener hides it
                                    // again when the forward fragment closes.
                                    binding.forwardSheet.visible()
                                    forwardFragment.hideListener = {
                                        binding.forwardSheet.gone()
                                    }
                                    // A throwaway Message with zero ids, current time, own uid and
                                    // SENT state only carries the content into the forward flow.
                                    forwardFragment.onForwardMessage(
                                        arrayOf(Message(0, 0, System.currentTimeMillis(), messenger().myUid(), MessageState.SENT, null, null, formContent, null)),
                                        null,
                                        peer,
                                    )
                                }
                            }
                }
                else -> {
                    // Index 2: enters selection mode, toggles this entry, swaps the visible menus
                    // and redraws every row so check marks match.
                    formEntriesPagingAdapter.isInSelectionMode = true
                    selectionMenu.forEach { menu -> menu.isVisible = true }
                    defaultMenu.forEach { menu -> menu.isVisible = false }

                    if (formEntriesPagingAdapter.selection.contains(model)) {
                        formEntriesPagingAdapter.selection.remove(model)
                    } else {
                        formEntriesPagingAdapter.selection.add(model)
                    }
                    binding.selectedCount.visible()
                    formEntriesPagingAdapter.notifyDataSetChanged()
                    updateSelectedCount()
                }
            }
        }
        // Consumes the long press, because the menu has been shown.
        return true
    }

    /**
     * Three menus are merged into one; save and duplicate from the builder menu are hidden because
     * they do not apply to entries.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        inflater.inflate(R.menu.form_builder, menu)
        inflater.inflate(R.menu.form_builder_multiselect, menu)
        menu.findItem(R.id.formMenuSaveIT).isVisible = false
        menu.findItem(R.id.duplicate).isVisible = false
        // Both lists are cleared first because this can run again when the menu is rebuilt, and
        // old MenuItem objects would stay in them.
        selectionMenu.clear()
        selectionMenu.apply {
            add(menu.findItem(R.id.delete))
            add(menu.findItem(R.id.select_all))
        }
        selectionMenu.forEach { item ->
            item.isVisible = false
        }
        defaultMenu.clear()
        val searchItem = menu.findItem(R.id.search_item)
        defaultMenu.apply {
            add(searchItem)
            add(menu.findItem(R.id.filter_senders))
        }
        defaultMenu.forEach { item ->
            item.isVisible = true
        }

        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra; every text change already filters through the view
            // model.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke replaces the query filter, including an empty string when the
                // field is cleared.
                viewModel.filterByQuery(newText)
                return true
            }

        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for the three handled items and defers everything else to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.filter_senders -> {
                pickMember()
            }
            item.itemId == R.id.delete -> {
                // With nothing selected only a toast is shown and no dialog opens.
                if (formEntriesPagingAdapter.selection.isEmpty()) {
                    toast(R.string.toast_form_entries_selected_empty)
                } else AlertDialog.Builder(
                    requireContext()
                ).apply {
                    setMessage(R.string.dialog_are_you_sure)
                    // On confirmation deletes the selected entries by randomId, then leaves
                    // selection mode with the same reset canGoBack performs.
                    setPositiveButton(R.string.dialog_yes) { _, _ ->
                        module.deleteMessages(peer, formEntriesPagingAdapter.selection.map { it.randomId }.toLongArray())
                        formEntriesPagingAdapter.isInSelectionMode = false
                        formEntriesPagingAdapter.selection.clear()
                        formEntriesPagingAdapter.notifyDataSetChanged()
                        selectionMenu.forEach { menu -> menu.isVisible = false }
                        defaultMenu.forEach { menu -> menu.isVisible = true }
                        binding.selectedCount.gone()
                    }
                    setNegativeButton(R.string.dialog_no) { _, _ -> }
                }.show()
            }
            item.itemId == R.id.select_all -> {
                // Toggles over the whole filtered set, not just loaded pages: with 5 filtered
                // entries and 3 selected it adds all 5; when all 5 are already in the selection it
                // removes them. Loading runs on IO.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val allEntries = withContext(Dispatchers.IO) { viewModel.getAllFilteredEntries() }
                    if (formEntriesPagingAdapter.selection.containsAll(allEntries)) {
                        formEntriesPagingAdapter.selection.removeAll(allEntries)
                    } else {
                        formEntriesPagingAdapter.selection.addAll(allEntries)
                    }
                    launch(Dispatchers.Main) {
                        // Redraws all rows and the counter after the selection set has changed.
                        formEntriesPagingAdapter.notifyDataSetChanged()
                        updateSelectedCount()
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The active tab gets the primary text colour and medium font, the other gray and light; any
     * type other than ALL styles NEW as active.
     */
    private fun updateFilterTextStyle(filterType: FormFilterType) {
        if (filterType == FormFilterType.ALL) {
            binding.formEntryFilterAllTV.setTextColor(ActorStyle.getTextPrimaryColor(binding.formEntryFilterAllTV.context))
            binding.formEntryFilterAllTV.typeface = Fonts.medium()
            binding.formEntryFilterNewTV.setTextColor(Color.GRAY)
            binding.formEntryFilterNewTV.typeface = Fonts.light()
        } else {
            binding.formEntryFilterNewTV.setTextColor(ActorStyle.getTextPrimaryColor(binding.formEntryFilterNewTV.context))
            binding.formEntryFilterNewTV.typeface = Fonts.medium()
            binding.formEntryFilterAllTV.setTextColor(Color.GRAY)
            binding.formEntryFilterAllTV.typeface = Fonts.light()
        }
    }

    /**
     * Shows the current size of the adapter's selection set.
     */
    fun updateSelectedCount(){
        binding.selectedCount.text = getString(R.string.selected_count, formEntriesPagingAdapter.selection.size)
    }

    /**
     * Returns false after consuming back to leave selection mode, clearing the selection and
     * restoring the default menu; true lets the normal back handling run.
     */
    override fun canGoBack(): Boolean {
        if (formEntriesPagingAdapter.isInSelectionMode) {
            formEntriesPagingAdapter.isInSelectionMode = false
            formEntriesPagingAdapter.selection.clear()
            formEntriesPagingAdapter.notifyDataSetChanged()
            selectionMenu.forEach { menu -> menu.isVisible = false }
            defaultMenu.forEach { menu -> menu.isVisible = true }
            binding.selectedCount.gone()
            return false
        }
        return true
    }

    /**
     * Refreshes only while the fragment is visible; changes that arrive while it is hidden do not
     * trigger a refresh from here.
     */
    override fun onCollectionChanged() {
        if (isVisible) {
            viewModel.refresh()
        }
    }

    private fun subscribeObserverEntryModels() {
        viewModel.apply {
            // Count text follows the view model's entryCount for the life of the view.
            entryCount.observe(viewLifecycleOwner) {
                binding.count.text = getString(R.string.count, it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest hands each new PagingData to the adapter, dropping any earlier one
                // still being submitted.
                pagingDataFlow.collectLatest { pagingData ->
                    formEntriesPagingAdapter.submitData(pagingData)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                formEntriesPagingAdapter.loadStateFlow.collectLatest { loadStates ->
                    val isListEmpty = loadStates.refresh is LoadState.NotLoading && formEntriesPagingAdapter.itemCount == 0
                    // Loading is read from the source refresh state, so the spinner shows over the
                    // list while the source reloads.
                    val isLoading = loadStates.source.refresh is LoadState.Loading
                    if (isListEmpty) {
                        binding.formEntryCollectionRV.gone()
                        binding.entryLoadingPB.gone()
                        binding.entryEmptyScreenLL.visible()
                    } else if (isLoading) {
                        binding.formEntryCollectionRV.visible()
                        binding.entryEmptyScreenLL.gone()
                        binding.entryLoadingPB.visible()
                    } else {
                        binding.formEntryCollectionRV.visible()
                        binding.entryEmptyScreenLL.gone()
                        binding.entryLoadingPB.gone()
                        // Plays the layout animation on the first settled load only, then clears
                        // the flag.
                        if (needCollectionAnimation) {
                            needCollectionAnimation = false
                            binding.formEntryCollectionRV.scheduleLayoutAnimation()
                        }
                    }
                }
            }
        }
    }

    private fun subscribeObserverNotChangeFilter() {
        // Any emission, whatever its value, scrolls the list back to the top.
        viewModel.notChangeFilter.observe(viewLifecycleOwner) {
            binding.formEntryCollectionRV.scrollToPosition(0)
        }
    }

    private fun subscribeObserverAllSenderIds() {
        // Replaces the candidate sender list with each new value.
        viewModel.allSenderIds.observe(viewLifecycleOwner) {
            userIdListHaveEntryModel.clear()
            userIdListHaveEntryModel.addAll(it)
        }
    }

    /**
     * Hides the keyboard, then opens the picker with the group id, the current sender filter and
     * the senders that have entries.
     */
    private fun pickMember() {
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)
        PickSenderMemberFragment.create(
            groupVM.id,
            userIdSelected,
            userIdListHaveEntryModel,
        ).show(childFragmentManager, "PickGroupMembersFragment")
    }

    /**
     * A null result leaves the filter and stored selection untouched; any list, even an empty one,
     * becomes the new sender filter and is remembered for the next pick.
     */
    override fun onPicked(selectedUser: List<Int>?) {
        selectedUser?.let {
            viewModel.filterBySenderId(selectedUser)
            userIdSelected.clear()
            userIdSelected.addAll(selectedUser)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips removal when init never assigned the display list.
        displayList?.removeListener(this)
    }
}
