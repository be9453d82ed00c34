/*
 * Shows a group's form entries and drafts in one list, with a floating button for starting a new
 * entry. On view creation, init sets up the empty-screen image, the button, a FormViewModel and an
 * EntryAndDraftAdapter, then subscribes to the unfiltered list through getEntriesAndDraft. Each
 * emission passes through the shared observer into updateList, which fills the adapter, updates
 * the count and switches between the list and the empty screen. onResume works out isDisabled and
 * button visibility from group state and form settings, and the button's click handler reads that
 * result. Editor results come back through activityLauncher, which shows a toast and scrolls to
 * the top.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.EntryAndDraftAdapter
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EntriesAndDraftsFragment : EntityFragment<FormModule, FormEntriesBinding>(
    ActorSDKMessenger.messenger().formModule, false
) {

    /**
     * Stays null until the first bind in onResume runs; the button's click check treats null like
     * false and opens the editor.
     */
    private var isDisabled: Boolean? = null
    /**
     * Last visibility applied to the button; null means nothing has been applied to the current
     * view yet.
     */
    private var showFab: Boolean? = null

    private var entriesLive: LiveData<List<AbstractEntry>>? = null
    /**
     * A single observer instance lets getEntriesAndDraft detach it from the previous LiveData
     * before attaching it to a new one.
     */
    private val observer: Observer<List<AbstractEntry>> = Observer { list ->
        updateList(list)
    }

    private var viewModel: FormViewModel? = null
    private var entryAndDraftAdapter:  EntryAndDraftAdapter? = null

    /**
     * Set by getEntriesAndDraft and cleared after the first non-empty list, so the layout
     * animation plays at most once per request.
     */
    private var needCollectionAnimation = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormEntriesBinding {
        return FormEntriesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        // Reset so the first bind in onResume applies button state and empty text to the newly
        // inflated views.
        showFab = null
        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                if (Brand.isOfficial()) {
                    R.drawable.official_empty_form
                } else {
                    R.drawable.ic_logo_form
                }
            )
        )

        with(binding.newFAB){
            rippleColor = style.getPressedAccentColor(context)
            setOnClickListener {
                if (isDisabled == true) {
                    toast(R.string.form_is_disabled)
                } else {
                    // Going through activityLauncher means a RESULT_OK from the editor triggers
                    // the saved toast; draft clicks use startActivity and get no result back.
                    activityLauncher.launch(FormIntents.openEntryPagesEditor(requireActivity()))
                }
            }
        }

        viewModel = ViewModelProvider(this)[FormViewModel::class.java]

        // isAdmin is read once here, so later changes to isCanEditAdmins do not reach the adapter.
        entryAndDraftAdapter =  EntryAndDraftAdapter(
            peer = peer,
            isAdmin = groupVM.isCanEditAdmins.get(),
            myUid = ActorSDKMessenger.messenger().myUid(),
            listener = object :  EntryAndDraftAdapter.EventListener {
                override fun onEntryClick(model: EntryModel, isPending: Boolean) {
                    // Admins can always read the timeline; others only if the form settings allow it
                    val canReadTimeline = groupVM.isCanEditAdmins.get() ||
                            module.getSettings(peer).can_read_timeline
                    startActivity(
                        FormIntents.openEntry(
                            activity = activity,
                            randomId = model.randomId,
                            isPending = isPending,
                            canReadTimeline = canReadTimeline,
                            participantId = model.senderId
                        )
                    )
                }

                override fun onDraftClick(model: DraftModel) {
                    startActivity(
                        FormIntents.openEntryPagesEditor(
                            activity = requireActivity(),
                            draftId = model.id)
                    )
                }
            }
        )

        with(binding.formEntryCollectionRV){
            layoutManager = LinearLayoutManager(requireContext())
            adapter = entryAndDraftAdapter
            changeElevationDuringScroll(this, binding.divider)
        }

        binding.count.typeface = Fonts.medium()

        // Passes the default empty keyword, which loads the unfiltered list and requests the entry
        // animation.
        getEntriesAndDraft(needAnimate = true)
    }

    override fun onResume() {
        super.onResume()
        bind(groupVM.ext, groupVM.isCanEditAdmins, groupVM.isGuest) { _, _, isCanEditAdmins, _, isGuest, _ ->
            isDisabled =
                !isCanEditAdmins && module.getSettings(peer).disabled
            // Example: an admin who is not a guest, on a form with no schema, gets isDisabled
            // false but showFab false, so the button hides and the empty screen shows the disabled
            // text.
            val showFab = (!isDisabled!! &&  !isGuest) && module.hasSchema(peer)

            // showFab is reset to null for each new view, so the first bind after it always applies
            // the FAB state and empty-screen text; later resumes touch the views only when the value changes.
            if(this@EntriesAndDraftsFragment.showFab != showFab) {
                this@EntriesAndDraftsFragment.showFab = showFab
                with(binding.newFAB) {
                    if(showFab) show() else hide()
                }

                // The text follows showFab alone, so guest status or a missing schema also shows
                // form_is_disabled.
                binding.entryEmptyTextTV.text =  getString(
                    if (showFab) R.string.form_empty_list_text
                    else R.string.form_is_disabled)
            }
        }
    }

    /**
     * Public, and also called after the editor returns RESULT_OK.
     */
    fun active(){
        binding.formEntryCollectionRV.scrollToPosition(0)
    }

    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                toast(R.string.form_toast_draft_saved)
                active()
            }
        }

    /**
     * An empty keyword selects the unfiltered query and any other value selects the keyword query;
     * the old subscription is removed first so a previous search's updates cannot overwrite the
     * new list.
     */
    fun getEntriesAndDraft(
        searchKeyword : String = "",
        needAnimate: Boolean = false
    ) {
        needCollectionAnimation = needAnimate
        entriesLive?.removeObserver(observer)
        entriesLive = null

        // Before init has created viewModel, nothing is observed and entriesLive stays null.
        viewModel?.apply {
            entriesLive = if(searchKeyword.isEmpty()) {
                getEntriesAndDrafts(peer)
            } else {
                getEntriesAndDraftsWithKeyword(peer, searchKeyword)
            }

            // Observation is tied to the view's lifecycle, so it stops when the view is destroyed.
            entriesLive!!.observe(viewLifecycleOwner,observer)
        }
    }

    private fun updateList(entries: List<AbstractEntry>) {
        entryAndDraftAdapter?.submitList(entries)

        binding.count.text = getString(R.string.count, entries.size)

        if (entries.isEmpty()) {
            gone(binding.formEntryCollectionRV)
            visible(binding.entryEmptyScreenLL)
        } else {
            visible(binding.formEntryCollectionRV)
            gone(binding.entryEmptyScreenLL)

            // While results are empty the flag stays set, so the first non-empty list is the one
            // that animates.
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.formEntryCollectionRV.scheduleLayoutAnimation()
            }
        }
    }
}
