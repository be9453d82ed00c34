/*
 * Shows one of several conversation lists (home, organs, one organ, a network, a share picker or
 * signal groups) and, for home, network and share, adds a strip of filters and a header of pinned
 * conversations. onCreateView asks the messenger for a BindedDisplayList that matches the source,
 * passing the pinned peer ids of the current filter. onViewCreated sets the empty-state visuals
 * and builds the pinned header and the FiltersAdapter. When a filter is picked, the adapter calls
 * back into changeDisplayList, which swaps the list and then refreshes the header, the footer and
 * the empty state. Filter edit mode is tracked by three flags that survive through the instance
 * bundle. Leaving edit mode saves the filters and the pruned pins in one promise chain, and
 * isFriezed holds back reloads until that chain settles.
 */
package im.actor.sdk.controllers.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.events.SettingsChanged
import im.actor.core.util.JavaUtil
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.dialogs.filter.FilterVM
import im.actor.sdk.controllers.dialogs.filter.FiltersAdapter
import im.actor.sdk.controllers.dialogs.filter.FiltersCallBack
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.controllers.dialogs.view.DialogHolder
import im.actor.sdk.controllers.dialogs.view.DialogsAdapter
import im.actor.sdk.controllers.dialogs.view.PinnedDialogsView
import im.actor.sdk.databinding.FragmentDialogsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener

abstract class BaseDialogFragment : DisplayListFragment<Dialog, DialogHolder>, BusSubscriber {
    /**
     * Zero means no network. It is read from the intent only for the Network source, and it
     * chooses between the network-wide and global branches in changeDisplayList and
     * savePinnedDialog. It is also passed to the filters adapter, the pinned view and the
     * filter-edit intents.
     */
    private var networkId = 0
    /**
     * Read from the hosting activity's intent only when the source is Organ, and used only to
     * query that organ's list.
     */
    private var organId = 0
    /**
     * Set to true while an edit-mode save chain is running. generatePinnedDialogsList,
     * reloadFilters and reloadCurrentList return early while it is set, so a reload cannot
     * overwrite the pruned pins or the filter state before the save settles.
     */
    private var isFriezed = false
    /**
     * Pins for every filter, held in memory. Each model carries a peer unique id, a sort key and
     * its parent filter id. Updates throughout follow removeAll-equal-then-add, so an entry equal
     * to the new model is replaced rather than duplicated.
     */
    private var pinnedDialogModels = ArrayList<PinnedDialogModel>()
    /**
     * Created lazily by addOrUpdatePinnedDialogsView, once an activity exists, and unbound in
     * onDestroyView.
     */
    private var pinnedDialogsView: PinnedDialogsView? = null
    /**
     * The list currently bound to the collection. changeDisplayList replaces it on every filter
     * change, after detaching this fragment as its listener.
     */
    private var thisDisplayList: BindedDisplayList<Dialog>? = null

    // Filters related fields

    private var _binding: FragmentDialogsBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may fire after the view
     * is gone use _binding?. instead of this accessor.
     */
    private val binding get() = _binding!!

    /**
     * Created only by showFilters, which runs for the Home, Network and Share sources. When it is
     * null, the current-filter getters fall back to the ALL defaults.
     */
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * True while the filter strip is editable. It is restored from the bundle in onCreate, and
     * showFilters rebuilds the strip in that mode.
     */
    private var isInFiltersEditMode = false
    /**
     * JSON of the adapter's item list, restored from the bundle. showFilters reads it once, only
     * in edit mode, to bring back unsaved filter edits.
     */
    private var filtersRawJson = ""
    /**
     * Records that an unsaved edit exists in edit mode. It decides whether leaving edit mode saves
     * or just exits, and whether back press asks to save.
     */
    private var filterHasChanged = false
    /**
     * Set when a custom filter's list is recreated during edit mode. If the user discards changes
     * on back press, canGoBack uses it to switch back to the ALL filter.
     */
    private var listHasChanged = false

    /**
     * Decides which display list, empty-state art and filter UI are used. Only the second
     * constructor sets it.
     */
    private var source: DialogsSource? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the activity-result API requires. The filter-subset
     * editor returns the edited FilterVM as JSON under "custom_filter_vm". That FilterVM is parsed
     * and replaces the matching item in the adapter. A parse failure is swallowed, so the adapter
     * keeps its previous item.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data?.extras != null) {
                val serialized = it.data?.getStringExtra("custom_filter_vm")
                if (!serialized.isNullOrEmpty() && filtersAdapter != null) {
                    try {
                        val filterVM = Gson().fromJson(serialized, FilterVM::class.java)
                        filtersAdapter?.changeItem(filterVM, true)
                    } catch (e: Exception) {
                    }
                }
            }
        }

    /**
     * This constructor is used when the system recreates the fragment. retainInstance keeps this
     * instance, and its fields, across configuration changes.
     */
    constructor() : super() {
        retainInstance = true
    }

    /**
     * Unlike the no-argument constructor, this one leaves retainInstance at its default.
     */
    constructor(source: DialogsSource?) : super() {
        this.source = source
    }

    /**
     * Brings back the edit-mode flags and the serialized filter list that onSaveInstanceState
     * wrote. showFilters later turns the list back into adapter items.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (saveInstance != null) {
            isInFiltersEditMode = saveInstance.getBoolean(IS_IN_FILTER_EDIT_MODE, false)
            filtersRawJson = saveInstance.getString(FILTERS_LIST, "")
            filterHasChanged = saveInstance.getBoolean(FILTER_HAS_CHANGED, false)
            listHasChanged = saveInstance.getBoolean(LIST_HAS_CHANGED, false)
        }
    }

    /**
     * Writes the filter keys only while edit mode is active with a live adapter. Otherwise it
     * removes them, so a restored fragment starts outside edit mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isInFiltersEditMode && filtersAdapter != null) {
            outState.putBoolean(IS_IN_FILTER_EDIT_MODE, true)
            outState.putBoolean(FILTER_HAS_CHANGED, filterHasChanged)
            outState.putBoolean(LIST_HAS_CHANGED, listHasChanged)
            try {
                val json = Gson().toJson(filtersAdapter!!.itemList)
                outState.putString(FILTERS_LIST, json)
            } catch (e: Exception) {
                outState.remove(IS_IN_FILTER_EDIT_MODE)
                outState.remove(FILTERS_LIST)
                e.printStackTrace()
            }
        } else {
            outState.remove(IS_IN_FILTER_EDIT_MODE)
            outState.remove(FILTER_HAS_CHANGED)
            outState.remove(LIST_HAS_CHANGED)
            outState.remove(FILTERS_LIST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The when must assign thisDisplayList before the listProcessor check below dereferences
        // it with !!.
        when (source) {
            DialogsSource.Home -> {
                // Pins must be loaded before the list query, because the query receives the pinned
                // peer ids for the current filter. On first creation filtersAdapter is still null,
                // so getCurrentFilterId gives the default ALL id.
                generatePinnedDialogsList()

                thisDisplayList = messenger().getHomeDialogsDisplayList(pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId()))
                // Only the Home source listens for FiltersChanged. onDestroyView unsubscribes.
                messenger().events.subscribe(this, FiltersChanged.EVENT)
            }
            DialogsSource.Organs -> {
                thisDisplayList = messenger().getOrgansDialogsDisplayList()
            }
            DialogsSource.Organ -> {
                // The organ id comes from the hosting activity's intent under "group_id" and is 0
                // when absent. The Network branch reads the same key into networkId.
                organId = requireActivity().intent.getIntExtra("group_id", 0)
                thisDisplayList = messenger().getOrganDialogsDisplayList(organId)
            }
            DialogsSource.Network -> {
                networkId = requireActivity().intent.getIntExtra("group_id", 0)

                generatePinnedDialogsList()
                thisDisplayList = messenger().getNetworkDialogsDisplayList(networkId, pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId()))
            }
            DialogsSource.Share -> {
                generatePinnedDialogsList()

                // The share picker always pins the user's own chat under both the ALL and CHAT
                // default filters, with sort key 0. This is done in memory only, and no save is
                // made here.
                val myPeer = Peer.user(ActorSDKMessenger.myUid())
                val chatsModel = PinnedDialogModel(myPeer.getUniqueId(), 0, FilterVM.getDefaultFiltersId(FilterType.ALL))
                val privateModel = PinnedDialogModel(myPeer.getUniqueId(), 0, FilterVM.getDefaultFiltersId(FilterType.CHAT))

                // Any equal entries are removed first, so each of the two models appears once even
                // if the stored pins already held them.
                pinnedDialogModels.removeAll { it == chatsModel || it == privateModel }
                pinnedDialogModels.add(chatsModel)
                pinnedDialogModels.add(privateModel)

                thisDisplayList = messenger().getShareDialogsDisplayList(pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId()))
            }
            DialogsSource.Signal -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(GroupType.SIGNAL, 0, null)
            }
            else -> {}
        }
        // The processor is installed only when the list has none, so a processor already set on
        // this list is kept.
        if (thisDisplayList!!.listProcessor == null) {
            thisDisplayList!!.setListProcessor { items, _ ->
                // Preload the senders of the dialogs
                for (item in items as List<Dialog>) {
                    // A senderId of 0 is skipped. Each other sender is requested from the users
                    // store so that it is loaded by the time the holders draw it. The processor
                    // then returns null.
                    if (item.senderId != 0) {
                        ActorSDKMessenger.users().get(item.senderId)
                    }
                }
                null
            }
        }

        // inflate, from DisplayListFragment, binds thisDisplayList to the collection and returns
        // the root. The generated binding then wraps that root.
        _binding = FragmentDialogsBinding.bind(
            inflate(
                inflater,
                container,
                R.layout.fragment_dialogs,
                thisDisplayList
            )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (source) {
            DialogsSource.Home -> {
                // The official brand gets its own empty-state image with the caption hidden. Other
                // brands keep the layout's caption and use the generic home image.
                if (Brand.isOfficial()) {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.official_empty_home
                        )
                    )
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_home)
                }
                // Only Home always offers the filter edit button. Network offers it conditionally
                // below, and every other source hides it.
                binding.filtersSettingContainer.visible()
                binding.filtersSetting.visible()
            }
            DialogsSource.Organs -> {
                context?.let { context ->
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            if (Brand.isOfficial()) R.drawable.official_empty_organ else R.drawable.ic_logo_network
                        )
                    )
                }
                binding.emptyText.gone()
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Organ -> {
                context?.let { context ->
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            if (Brand.isOfficial()) R.drawable.official_empty_organ else R.drawable.ic_logo_network
                        )
                    )
                }
                binding.emptyText.gone()
                binding.emptyText.setText(R.string.networks_text)
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Network -> {
                if (Brand.isOfficial()) {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.official_empty_network
                        )
                    )
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_logo_network
                        )
                    )
                    binding.emptyText.setText(R.string.network_text)
                }

                // For a network, the filter edit button appears only when the group is known and
                // isCanEditAdmins is true. An unknown group hides the button.
                val groupVM = ActorSDKMessenger.groups().getOrNull(networkId.toLong())

                if (groupVM != null) {
                    if (groupVM.isCanEditAdmins.get()) {
                        binding.filtersSettingContainer.visible()
                        binding.filtersSetting.visible()
                    } else {
                        binding.filtersSettingContainer.gone()
                        binding.filtersSetting.gone()
                    }
                } else {
                    binding.filtersSettingContainer.gone()
                    binding.filtersSetting.gone()

                }
            }
            DialogsSource.Share -> {
                if (Brand.isOfficial()) {
                    context?.let { context ->
                        binding.emptyImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.official_empty_home
                            )
                        )
                    }
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_home)
                }
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Signal -> {
                if (Brand.isOfficial()) {
                    context?.let { context ->
                        binding.emptyImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.official_empty_signal
                            )
                        )
                    }
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_signal)
                    binding.emptyText.setText(R.string.signal_text)
                }
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            else -> {}
        }

        // The listeners are attached for every source. Where the button is hidden, they simply
        // never fire.
        binding.filtersSetting.setOnClickListener {
            onFiltersSettingClicked()
        }
        binding.addFilter.setOnClickListener {
            onAddFilterClicked()
        }

        // Reapplies the flag restored in onCreate so that it matches the current state.
        setFilterHasChanged(filterHasChanged)

        // The pinned header is built first, while filtersAdapter may still be null, so it binds
        // with the default ALL filter. showFilters then creates the adapter, which drives later
        // rebinds through changeDisplayList.
        when (source) {
            DialogsSource.Home, DialogsSource.Network -> {
                addOrUpdatePinnedDialogsView()
                showFilters()
            }
            DialogsSource.Share -> {
                addOrUpdatePinnedDialogsView()
                showFilters(true)
            }
            else -> {}
        }

        // Lets the divider's elevation follow the collection's scroll position.
        changeElevationDuringScroll(collection, binding.divider)
    }

    /**
     * Builds the FiltersAdapter and syncs the strip's edit UI. isShare is true only for the Share
     * source.
     */
    private fun showFilters(isShare: Boolean = false) {
        changeFiltersVisibility(true)

        // Restored items are used only when edit mode was restored with a non-empty list. In every
        // other case types stays null.
        val types = if (isInFiltersEditMode && filtersRawJson.isNotEmpty()) {
            try {
                val filterVmType = object : TypeToken<ArrayList<FilterVM>>() {}.type
                Gson().fromJson<ArrayList<FilterVM>>(filtersRawJson, filterVmType)
            } catch (e: Exception) {
                // A list that will not parse also cancels edit mode, so the strip below is built
                // in normal mode.
                isInFiltersEditMode = false
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        filtersAdapter = FiltersAdapter(
            requireContext(),
            object : FiltersCallBack {
                override fun changeDisplayList(
                    filterId: Long,
                    filter: FilterType,
                    peerIds: Array<Long>?,
                    needRecreateList: Boolean
                ) {
                    // Each callback forwards to a method of this fragment. This is how filter taps
                    // reach changeDisplayList and how edits set filterHasChanged.
                    this@BaseDialogFragment.changeDisplayList(filterId, filter, peerIds, needRecreateList)
                }

                override fun changeFiltersVisibility(show: Boolean) {
                    this@BaseDialogFragment.changeFiltersVisibility(show)
                }

                override fun onFiltersChanged() {
                    setFilterHasChanged(true)
                }

                override fun scrollFilterToPosition(adapterPosition: Int) {
                    // _binding?. is used because the adapter may call back after the view has been
                    // destroyed.
                    _binding?.filters?.recyclerView?.smoothScrollToPosition(adapterPosition)
                }

                override fun scrollListToPosition(position: Int) {
                    collection?.smoothScrollToPosition(position)
                }

                override fun openEditFilterSubset(filterVM: FilterVM) {
                    activity?.let {
                        // The helper may return null. In that case nothing is launched.
                        val intent = DialogFilterIntent.editCustomFilterSubset(it, filterVM, networkId)

                        if (intent != null) {
                            activityLauncher.launch(intent)
                        }
                    }
                }

                override fun onRemoveCustomFilter(filterId: Long) {
                    setFilterHasChanged(true)
                }
            },
            networkId,
            isShare,
            isInFiltersEditMode,
            true,
            true,
            types,
        )

        // The adapter serves as both the drag listener and the drag callback of the strip.
        binding.filters.setDragListListener(filtersAdapter)
        binding.filters.setDragListCallback(filtersAdapter)

        // Mirrors goToFiltersEditMode and exitFromFiltersEditMode but leaves the change flags
        // alone, so restored values of filterHasChanged and listHasChanged survive a recreation.
        if (isInFiltersEditMode) {
            binding.filtersSetting.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_check
                )
            )
            binding.addFilter.visible()
            binding.editFilterBackground.bringToFront()
            binding.editFilterBackground.visible()

            // A parent fragment that implements the callback takes precedence, so the activity is
            // notified only when there is no such parent.
            when {
                parentFragment is FiltersEditModeCallBack -> {
                    (parentFragment as FiltersEditModeCallBack).onGoToEditMode()
                }
                activity is FiltersEditModeCallBack -> {
                    (activity as FiltersEditModeCallBack).onGoToEditMode()
                }
            }
        } else {
            binding.filtersSetting.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit
                )
            )
            binding.addFilter.gone()
            binding.editFilterBackground.gone()

            when {
                parentFragment is FiltersEditModeCallBack -> {
                    (parentFragment as FiltersEditModeCallBack).onExitFromEditMode()
                }
                activity is FiltersEditModeCallBack -> {
                    (activity as FiltersEditModeCallBack).onExitFromEditMode()
                }
            }
        }

        // Items can be dragged only in edit mode, and vertical dragging is switched off for the
        // strip.
        binding.filters.isDragEnabled = isInFiltersEditMode
        binding.filters.setAdapter(filtersAdapter, false)
        binding.filters.setCanDragVertically(false)
    }

    /**
     * Does nothing once the view is gone, because this is also reached from adapter callbacks and
     * from onCollectionChanged.
     */
    private fun changeFiltersVisibility(show: Boolean) {
        if (_binding?.filtersContainer != null) {
            if (show) {
                binding.filtersContainer.visible()
            } else {
                binding.filtersContainer.gone()
            }
        }
    };

    /**
     * Opens a single-line title prompt. The IME Go action and the positive button run the same add
     * logic. The Go path dismisses the dialog itself, while the positive button closes it as
     * AlertDialog buttons do. Nothing happens when filtersAdapter is null.
     */
    private fun onAddFilterClicked() {
        if (filtersAdapter != null) {
            var dialog: AlertDialog? = null
            val inflater = LayoutInflater.from(requireContext())
            val rootView = inflater.inflate(R.layout.dialog_with_edit_text, null, false)
            val editTitle = rootView.findViewById<TextInputEditText>(R.id.dialogTitle)!!
            editTitle.setSingleLine()
            // Titles longer than MAX_CUSTOM_FILTER_TITLE_LENGTH (24) characters are cut off as the
            // user types.
            editTitle.setFilters(arrayOf<InputFilter?>(InputFilter.LengthFilter(MAX_CUSTOM_FILTER_TITLE_LENGTH)))
            editTitle.imeOptions = EditorInfo.IME_ACTION_GO
            editTitle.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (filtersAdapter != null) {
                        val text = editTitle.text
                        // A null text asks the user to try again, and a blank text reports an
                        // empty title. Otherwise the title is trimmed, so "  Work " becomes
                        // "Work".
                        if (text == null) {
                            toast(R.string.dialog_try_again)
                        } else if (text.toString().trim().isEmpty()) {
                            toast(R.string.title_is_empty)
                        } else {
                            val filterVM: FilterVM? =
                                filtersAdapter!!.addCustomFilter(text.toString().trim())
                            // If the adapter returns null, no change is recorded and the dialog
                            // stays open on the Go path.
                            if (filterVM != null) {
                                KeyboardHelper.setImeVisibility(view, false)
                                // dialog is assigned only after showSafe returns, and the lambda
                                // reads it later, at the time Go is pressed.
                                if (dialog != null) {
                                    dialog!!.dismiss()
                                }
                                // Marks the edit so that the check button saves, then opens the
                                // subset editor for the new filter. Its result comes back through
                                // activityLauncher.
                                setFilterHasChanged(true)
                                activity?.let {
                                    val intent = DialogFilterIntent.editCustomFilterSubset(
                                        it,
                                        filterVM,
                                        networkId
                                    )
                                    if (intent != null) {
                                        activityLauncher.launch(intent)
                                    }
                                }
                            }
                        }
                    } else {
                        toast(R.string.dialog_try_again)
                    }
                    // Returns true to consume Go. Any other action returns false and keeps default
                    // handling.
                    true
                } else {
                    false
                }
            }

            val alertDialog = AlertDialog.Builder(requireContext())
                .setPositiveButton(
                    R.string.dialog_accept
                ) { dialog: DialogInterface?, which: Int ->
                    if (filtersAdapter != null) {
                        val text = editTitle.text
                        if (text == null) {
                            toast(R.string.dialog_try_again)
                        } else if (text.toString().trim().isEmpty()) {
                            toast(R.string.title_is_empty)
                        } else {
                            val filterVM: FilterVM? =
                                filtersAdapter!!.addCustomFilter(text.toString().trim())
                            if (filterVM != null) {
                                KeyboardHelper.setImeVisibility(view, false)
                                setFilterHasChanged(true)
                                activity?.let {
                                    val intent = DialogFilterIntent.editCustomFilterSubset(
                                        it,
                                        filterVM,
                                        networkId
                                    )
                                    if (intent != null) {
                                        activityLauncher.launch(intent)
                                    }
                                }
                            }
                        }
                    } else {
                        toast(R.string.dialog_try_again)
                    }
                }.setNegativeButton(
                    R.string.dialog_cancel,
                    null
                )
                .setView(rootView).setOnDismissListener { dialog: DialogInterface? ->
                    KeyboardHelper.setImeVisibility(
                        view,
                        false
                    )
                }
            // Shows the dialog and opens the keyboard on the title field. The dismiss listener
            // closes the keyboard on every exit path.
            dialog = alertDialog.showSafe()
            KeyboardHelper.setImeVisibility(editTitle, true)
        }
    }

    /**
     * The edit button toggles edit mode. When nothing has changed, leaving is immediate. When
     * something has changed, it refuses to save while connecting, and otherwise saves the filters
     * and then, if some pins became orphaned, saves the pruned pin list too.
     */
    private fun onFiltersSettingClicked() {
        if (isInFiltersEditMode) {
            if (!filterHasChanged) {
                exitFromFiltersEditMode()
                return
            }

            if (filtersAdapter != null) {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return
                }

                var savePromise = filtersAdapter!!.saveChanges()
                val customFilterVMs = filtersAdapter!!.itemList
                    .filter {
                        it.type == FilterType.CUSTOM
                    }
                val customFilterIds = customFilterVMs
                    .map {
                        it.id
                    }
                val defaultFilterIds = FilterVM.getDefaultFilterIds()

                // Keeps a pin if its parent filter is a default filter. A pin under a custom
                // filter is kept only if that filter still exists and still contains the pinned
                // peer, and any other pin is dropped. Example: a pin for peer 5 under custom
                // filter 77 survives if 77's peerIds are [5, 9], and is dropped if 77 was deleted
                // or 5 was removed from it.
                val cleanPinnedDialogModels = pinnedDialogModels.filter {
                    when {
                        defaultFilterIds.contains(it.parentFilterId) -> {
                            true
                        }
                        customFilterIds.contains(it.parentFilterId) -> {
                            val peerIds = customFilterVMs.find { vm ->
                                vm.id == it.parentFilterId
                            }?.peerIds
                            peerIds != null && peerIds.contains(it.peerUniqueId)
                        }
                        else -> {
                            false
                        }
                    }
                }

                // Pins are saved only when pruning actually dropped one. The pin save runs after
                // saveChanges resolves, through chain.
                if (cleanPinnedDialogModels.size != pinnedDialogModels.size) {
                    pinnedDialogModels = ArrayList(cleanPinnedDialogModels)
                    savePromise = savePromise.chain {
                        savePinnedDialog()
                    }
                }

                // Reloads are held back until the chain settles. On success, the fragment leaves
                // edit mode only if it is still visible. On failure it stays in edit mode with the
                // edits intact, so the user can retry.
                isFriezed = true
                execute(savePromise)
                    .then {
                        if (isVisible) {
                            exitFromFiltersEditMode()
                        }
                        isFriezed = false
                    }
                    .failure {
                        toast(R.string.dialog_try_again)
                        isFriezed = false
                    }
            }
        } else {
            goToFiltersEditMode()
        }
    }

    /**
     * Requires a live filtersAdapter. Both change flags are reset on entry, so only edits made
     * from here on count as unsaved.
     */
    private fun goToFiltersEditMode() {
        isInFiltersEditMode = true

        filtersAdapter!!.setFiltersInEditMode(true)
        binding.filtersSetting.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_check
            )
        )
        showView(binding.addFilter)
        binding.editFilterBackground.bringToFront()
        showView(binding.editFilterBackground)
        binding.filters.isDragEnabled = true
        setFilterHasChanged(false)
        listHasChanged = false

        when {
            parentFragment is FiltersEditModeCallBack -> {
                (parentFragment as FiltersEditModeCallBack).onGoToEditMode()
            }
            activity is FiltersEditModeCallBack -> {
                (activity as FiltersEditModeCallBack).onGoToEditMode()
            }
        }
    }

    /**
     * Also resets both change flags, so edits that were not saved are no longer tracked once the
     * fragment leaves edit mode.
     */
    private fun exitFromFiltersEditMode() {
        isInFiltersEditMode = false

        filtersAdapter!!.setFiltersInEditMode(false)
        binding.filtersSetting.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_edit
            )
        )
        goneView(binding.addFilter)
        goneView(binding.editFilterBackground)
        binding.filters.isDragEnabled = false
        setFilterHasChanged(false)
        listHasChanged = false

        when {
            parentFragment is FiltersEditModeCallBack -> {
                (parentFragment as FiltersEditModeCallBack).onExitFromEditMode()
            }
            activity is FiltersEditModeCallBack -> {
                (activity as FiltersEditModeCallBack).onExitFromEditMode()
            }
        }
    }

    private fun setFilterHasChanged(filterHasChanged: Boolean) {
        this.filterHasChanged = filterHasChanged
    }

    /**
     * Despite its name, isEmpty ends up true when there is something to show, and true hides the
     * empty view. A footer, any pinned id for the current filter, or a non-empty list each make it
     * true. Example: an empty ALL list with one pinned peer keeps the empty view hidden.
     */
    protected fun checkEmpty() {
        var isEmpty = hasFooter()

        val pinned = pinnedDialogModels.mapPinnedDialogModelToLongArray(getCurrentFilterId())
            ?.filter {
                // With a custom filter, only pinned peers that are still in that filter's peer set
                // count.
                if (getCurrentFilterType() == FilterType.CUSTOM) {
                    getCurrentCustomFilterPeerIds()?.contains(it) == true
                } else {
                    true
                }
            }

        // A null from the mapping adds nothing.
        if (pinned != null) {
            isEmpty = isEmpty || pinned.isNotEmpty()
        }

        if (thisDisplayList != null) {
            isEmpty = if (isEmpty) true else thisDisplayList!!.size > 0
        }

        if (_binding?.empty != null) {
            if (isEmpty) {
                binding.empty.gone()
            } else {
                binding.empty.visible()
            }
        }
    }

    /**
     * Sends taps and long presses to the overridable onItemClick and onItemLongClick hooks. The
     * source is passed to the adapter as well.
     */
    override fun onCreateAdapter(displayList: BindedDisplayList<Dialog>, activity: Activity): BindedListAdapter<Dialog, DialogHolder> {
        return DialogsAdapter(
            displayList,
            object : OnItemClickedListener<Dialog> {
                override fun onClicked(item: Dialog) {
                    onItemClick(item)
                }

                override fun onLongClicked(item: Dialog): Boolean {
                    return onItemLongClick(item)
                }
            },
            activity,
            source
        )
    }

    /**
     * In edit mode, back press never leaves the screen and instead ends edit mode. With unsaved
     * changes it asks first: "no" discards them, moving back to ALL if a custom list was
     * recreated, and "yes" runs the same save path as the check button. Outside edit mode the base
     * class decides.
     */
    override fun canGoBack(): Boolean {
        if (isInFiltersEditMode && context != null) {
            val context = requireContext()
            if (filterHasChanged) {
                AlertDialog.Builder(context)
                    .setMessage(R.string.alert_save_changes)
                    .setNegativeButton(
                        R.string.dialog_no
                    ) { dialog: DialogInterface?, which: Int ->
                        val adapter: FiltersAdapter? = this.filtersAdapter
                        if (adapter != null) {
                            if (this.listHasChanged) {
                                adapter.setCurrentFilter(
                                    FilterType.ALL,
                                    FilterVM.getDefaultFiltersId(FilterType.ALL),
                                    null,
                                    false
                                )
                            }
                            this.exitFromFiltersEditMode()
                        }
                    }
                    .setPositiveButton(
                        R.string.dialog_yes
                    ) { dialog: DialogInterface?, which: Int ->
                        if (this.filtersAdapter != null) {
                            this.onFiltersSettingClicked()
                        }
                    }
                    .showSafe()
            } else {
                exitFromFiltersEditMode()
            }
            return false
        }
        return super.canGoBack()
    }

    //
    // Lifecycle
    //

    override fun onResume() {
        super.onResume()
        // Tells the messenger the dialog list is showing, then refreshes the sync and empty states
        // in case the data changed while the fragment was paused.
        messenger().onDialogsOpen()
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        messenger().onDialogsClosed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding is cleared first. Callbacks that arrive afterwards see a null _binding and
        // skip their view work.
        _binding = null

        pinnedDialogsView?.unbind()
        filtersAdapter?.unbind()
        // This runs for every source, although only Home subscribed in onCreateView.
        messenger().events.unsubscribe(this)
    }

    //
    // Data binding
    //

    override fun onCollectionChanged() {
        super.onCollectionChanged()
        // Only Home shows sync progress. Until the app state reports the dialogs as loaded, the
        // spinner is shown and the filter strip is hidden.
        if (source == DialogsSource.Home) {
            val appState = messenger().getAppStateVM()
            if (appState.isDialogsLoaded()) {
                if (_binding?.syncInProgress != null) {
                    binding.syncInProgress.gone()
                }
                changeFiltersVisibility(true)
            } else {
                if (_binding?.syncInProgress != null) {
                    binding.syncInProgress.visible()
                }
                changeFiltersVisibility(false)
            }
        }
        // The empty state is rechecked for every source.
        checkEmpty()
    }

    /**
     * Rebuilds the list for a newly selected filter and is reached through the adapter callback.
     * Each branch passes the pinned ids of the new filterId. Nothing happens while the fragment is
     * not visible.
     */
    private fun changeDisplayList(
        filterId: Long,
        filter: FilterType,
        peerIds: Array<Long>?,
        needRecreateList: Boolean
    ) {
        if (!isVisible) {
            return
        }

        // The fragment is detached from the old list first, so only the new list notifies it.
        // updateListener attaches it again below.
        thisDisplayList?.removeListener(this)

        when (filter) {
            FilterType.ALL -> {
                if (source == DialogsSource.Share) {
                    thisDisplayList = messenger().getShareDialogsDisplayList(
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                } else {
                    // ALL uses the share list for Share. Otherwise it uses the home list when
                    // networkId is 0 and the network list when it is not.
                    if (networkId == 0) {
                        thisDisplayList = messenger().getHomeDialogsDisplayList(
                            pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                        )
                    } else {
                        thisDisplayList = messenger().getNetworkDialogsDisplayList(
                            networkId, pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                        )
                    }
                }
            }
            // UNREAD passes networkId as is, including 0, while NETWORK and CHAT take no network
            // id at all.
            FilterType.UNREAD -> {
                thisDisplayList =
                    messenger().getUnreadDialogsDisplayList(
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(
                            filterId
                        )
                    )
            }
            FilterType.NETWORK -> {
                thisDisplayList =
                    messenger().getNetworksDialogsDisplayList(pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId))
            }
            FilterType.CHAT -> {
                thisDisplayList =
                    messenger().getPrivateDialogsDisplayList(pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId))
            }
            FilterType.GROUP -> {
                // GROUP, CHANNEL and WORKGROUP have separate share-picker queries. The other group
                // types always use the regular query.
                if (source == DialogsSource.Share) {
                    thisDisplayList = messenger().getSharedGroupsDialogsDisplayList(
                        GroupType.GROUP,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                } else {
                    thisDisplayList = messenger().getGroupsDialogsDisplayList(
                        GroupType.GROUP,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                }
            }
            FilterType.CHANNEL -> {
                if (source == DialogsSource.Share) {
                    thisDisplayList = messenger().getSharedGroupsDialogsDisplayList(
                        GroupType.CHANNEL,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                } else {
                    thisDisplayList = messenger().getGroupsDialogsDisplayList(
                        GroupType.CHANNEL,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                }
            }
            FilterType.PROJECT -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.PROJECT,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.MEETING_BOX -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.MEETING,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.WORKGROUP -> {
                if (source == DialogsSource.Share) {
                    thisDisplayList = messenger().getSharedGroupsDialogsDisplayList(
                        GroupType.WORKGROUP,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                } else {
                    thisDisplayList = messenger().getGroupsDialogsDisplayList(
                        GroupType.WORKGROUP,
                        networkId,
                        pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                    )
                }
            }
            FilterType.LEDGER -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.FINANCE,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.EDUCATION_CHANNEL -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.EDUCATION,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.TEST_CHANNEL -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.EXAM,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.SURVEY_CHANNEL -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.SURVEY,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.FORM -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.FORM,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.SHOP -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.SHOP,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.FORUM -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.FORUM,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.WEB_CHANNEL -> {
                thisDisplayList = messenger().getGroupsDialogsDisplayList(
                    GroupType.WEBCHANNEL,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
                )
            }
            FilterType.CUSTOM -> {
                // A recreated custom list is recorded so that discarding edits in canGoBack can
                // switch back to ALL.
                if (needRecreateList) {
                    listHasChanged = true
                }
                thisDisplayList = messenger().getCustomFiltersDialogsDisplayList(
                    filterId,
                    peerIds,
                    networkId,
                    pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId),
                    needRecreateList,
                )
            }
        }

        // The view may already be gone. In that case the new list is stored but not bound.
        view?.let {
            afterViewInflate(it, thisDisplayList)
        }
        updateListener()

        // Header, footer and empty state are refreshed in that order. checkEmpty runs last so that
        // it sees the new list and the rebound pins.
        updateHeader()
        updateFooter()
        checkEmpty()
    }

    /**
     * An empty hook that subclasses override to refresh their footer after the list changes.
     */
    open fun updateFooter() {

    }

    /**
     * The pinned header exists only for the Home, Network and Share sources. Subclasses may extend
     * this.
     */
    protected open fun updateHeader() {
        if (source == DialogsSource.Home || source == DialogsSource.Network || source == DialogsSource.Share) {
            addOrUpdatePinnedDialogsView()
        }
    }

    /**
     * Loads the stored pins for networkId, where 0 means the global set. It is skipped during a
     * save, so the pruned in-memory list is not overwritten.
     */
    protected fun generatePinnedDialogsList() {
        if (isFriezed) {
            return
        }

        pinnedDialogModels = messenger().getPinnedDialogs(networkId)
    }

    /**
     * Creates the pinned header the first time, which needs an activity, and then adds it as a
     * header and rebinds it every time. Tapping a pin opens it, "more" reuses the long-press hook,
     * and a reorder replaces the equal model and saves immediately.
     */
    private fun addOrUpdatePinnedDialogsView() {
        if (pinnedDialogsView == null) {
            if (activity == null) {
                return
            }
            pinnedDialogsView = PinnedDialogsView(requireActivity())
            pinnedDialogsView!!.setCallBack(object : PinnedDialogsView.CallBack {
                override fun onDialogClick(dialog: Dialog) {
                    onItemClick(dialog)
                }

                override fun onMoreClick(dialog: Dialog) {
                    onItemLongClick(dialog)
                }

                override fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel) {
                    pinnedDialogModels.removeAll { it == pinnedDialogModel }
                    pinnedDialogModels.add(pinnedDialogModel)
                    execute(savePinnedDialog())
                }
            })
        }

        addHeaderView(pinnedDialogsView)
        updatePinnedDialogsView()
    }

    /**
     * Only Home, and a network whose group allows editing admins, let the header offer to add
     * pins. Every other case passes false. The flag before it is false only for the Share source.
     */
    private fun updatePinnedDialogsView() {
        if (pinnedDialogsView != null) {
            val canAddToPins = when {
                source === DialogsSource.Home -> {
                    true
                }

                source === DialogsSource.Network && networkId != 0 -> {
                    val groupVM = ActorSDKMessenger.groups().getOrNull(networkId.toLong())
                    groupVM?.isCanEditAdmins?.get() ?: false
                }

                else -> {
                    false
                }
            }
            // source is dereferenced with !!, so this path expects a source to have been set.
            pinnedDialogsView!!.bind(networkId, pinnedDialogModels, getCurrentFilterId(), getCurrentFilterType(), getCurrentCustomFilterPeerIds(), source!!, source!! != DialogsSource.Share, canAddToPins)
        }
    }

    /**
     * Falls back to ALL before the filters adapter exists or for sources that never create one.
     */
    protected fun getCurrentFilterType(): FilterType {
        return if (filtersAdapter != null) filtersAdapter!!.currentFilterType else FilterType.ALL
    }

    private fun getCurrentFilterId(): Long {
        return if (filtersAdapter != null) filtersAdapter!!.currentFilterId else FilterVM.getDefaultFiltersId(
            FilterType.ALL
        )
    }

    /**
     * Null when there is no adapter, which callers treat as having no custom peer set.
     */
    private fun getCurrentCustomFilterPeerIds(): Array<Long>? {
        return filtersAdapter?.currentCustomFilterPeerIds
    }

    /**
     * Builds a lookup model with sort key 0 and the current filter id, and relies on
     * PinnedDialogModel equality to find a match in the list.
     */
    protected fun isDialogPinned(dialog: Dialog): Boolean {
        val model = PinnedDialogModel(dialog.peer.uniqueId, 0, getCurrentFilterId())
        return pinnedDialogModels.contains(model)
    }

    /**
     * Refuses while connecting. Otherwise it replaces any equal pin, saves, and once the save
     * resolves re-applies the current filter so that the list and the header show the new pin.
     */
    protected fun pinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // The sort key comes from JavaUtil.getSortKey(0).
        val model = PinnedDialogModel(
            dialog.peer.uniqueId,
            JavaUtil.getSortKey(0),
            getCurrentFilterId()
        )
        pinnedDialogModels.removeAll { it == model }
        pinnedDialogModels.add(model)
        execute(savePinnedDialog())
            .then { _aVoid: Void? ->
                reloadCurrentList()
            }
    }

    /**
     * Also refuses while connecting. Otherwise it removes the equal pin, saves, and reloads the
     * list once the save resolves.
     */
    protected fun unpinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val model = PinnedDialogModel(dialog.peer.uniqueId, 0, getCurrentFilterId())
        pinnedDialogModels.removeAll { it == model }

        execute(savePinnedDialog())
            .then { _aVoid: Void? ->
                reloadCurrentList()
            }
    }

    /**
     * Stores the pins as JSON, either per network or globally. An empty list stores the empty
     * string. A non-empty list that fails to serialize yields a failed promise and nothing is
     * written.
     */
    private fun savePinnedDialog(): Promise<Void?> {
        val isEmpty = pinnedDialogModels.isEmpty()
        var newRawJson = ""
        val promise: Promise<Void?>

        if (!isEmpty) {
            try {
                newRawJson = Gson().toJson(pinnedDialogModels)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        promise = if (isEmpty || newRawJson.isNotEmpty()) {
            if (networkId != 0) {
                val rawJson = messenger().getNetworkPinnedDialogsRawJson(networkId)
                // The write is skipped when the stored JSON is non-empty and equal to the new
                // JSON. Example: stored [A, B] and new [A, B] resolves at once, while an empty
                // stored value is always overwritten.
                if (rawJson.isNullOrEmpty() || rawJson != newRawJson) {
                    messenger().setNetworkPinnedDialogsRawJson(networkId, newRawJson)
                } else {
                    Promise.success(null)
                }
            } else {
                Promise { resolver: PromiseResolver<Void?> ->
                    val rawJson = messenger().getPinnedDialogsRawJson()
                    if (rawJson.isNullOrEmpty() || rawJson != newRawJson) {
                        // A global write is reported through a SettingsChanged event. The
                        // subscription is made before the setter, so an event raised during the
                        // write is not missed, and the promise resolves on the first such event.
                        messenger().events.subscribe(object : BusSubscriber {
                            override fun onBusEvent(event: Event) {
                                if (event is SettingsChanged) {
                                    // The subscriber removes itself on the main thread one second
                                    // after that event. Errors from unsubscribing, or from
                                    // resolving the promise again, are swallowed.
                                    im.actor.runtime.Runtime.postDelayedToMainThread(Runnable {
                                        try {
                                            messenger().events.unsubscribe(this)
                                        } catch (ignored: Exception) {
                                        }
                                    }, 1000L)

                                    try {
                                        resolver.result(null)
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }, "settings_changed")
                        messenger().setPinnedDialogsRawJson(newRawJson)
                    } else {
                        resolver.result(null)
                    }
                }
            }
        } else {
            Promise.failure(RuntimeException())
        }

        return promise
    }

    /**
     * Posts the work to the main thread, so the adapter and list are touched there whatever thread
     * delivered the event. It rebuilds the filter items, then re-applies the current filter.
     * Nothing happens during a save.
     */
    protected fun reloadFilters() {
        if (isFriezed) return
        im.actor.runtime.Runtime.postToMainThread {
            if (filtersAdapter != null) {
                filtersAdapter!!.initList(true, false)
            }
            reloadCurrentList()
        }
    }

    /**
     * Re-applies the current filter through the adapter, which leads back into changeDisplayList,
     * then rebinds the pinned header. Nothing happens during a save.
     */
    protected fun reloadCurrentList() {
        if (isFriezed) return
        if (filtersAdapter != null) {
            filtersAdapter!!.setCurrentFilter(
                getCurrentFilterType(),
                getCurrentFilterId(),
                getCurrentCustomFilterPeerIds(),
                false,
            )
        }
        updatePinnedDialogsView()
    }

    override fun onBusEvent(event: Event) {
        // Only FiltersChanged is handled, and only the Home source subscribes to it.
        if (event is FiltersChanged) {
            reloadFilters()
        }
    }

    /**
     * An empty default. Subclasses open the dialog. It is used by the list and by the pinned
     * header.
     */
    protected open fun onItemClick(dialog: Dialog) {

    }

    /**
     * The default returns false, which reports the long press as not handled. The pinned header's
     * "more" button also calls this hook.
     */
    protected open fun onItemLongClick(dialog: Dialog): Boolean {
        return false
    }

    /**
     * Posting this event makes a Home fragment reload its filters and the current list.
     */
    class FiltersChanged : Event() {

        companion object {
            /**
             * The same string is the bus key passed to subscribe in onCreateView.
             */
            const val EVENT = "filters_has_changed"
        }

        override fun getType(): String {
            return EVENT
        }
    }

    companion object {
        private const val MAX_CUSTOM_FILTER_TITLE_LENGTH = 24
        /**
         * Bundle keys for the edit-mode state written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val IS_IN_FILTER_EDIT_MODE = "IS_IN_FILTER_EDIT_MODE"
        private const val FILTERS_LIST = "FILTERS_LIST"
        private const val FILTER_HAS_CHANGED = "FILTER_HAS_CHANGED"
        private const val LIST_HAS_CHANGED = "LIST_HAS_CHANGED"
    }
}
