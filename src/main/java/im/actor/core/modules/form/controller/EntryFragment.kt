/*
 * Shows one submitted form entry and the actions on it. The entry arrives through FormViewModel
 * LiveData. Each emission merges the group's schema with the entry data into form elements, drops
 * admin-only fields for non-admins, and installs a new adapter. It then rebuilds the options menu,
 * because edit and delete visibility depend on the loaded sender. Forwarding rebuilds the elements
 * with readable values, collects file attachments from child messages, and hands a synthetic
 * message to an embedded ForwardFragment shown in a sheet that is otherwise hidden.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EntryFragment : EntityFragment<FormModule, FormEntryDetailsBinding>(ActorSDKMessenger.messenger().formModule, true) {

    /**
     * Read once in onCreate and may be null. It is merged with each emitted entry's data to build
     * the displayed fields.
     */
    private var schema: String? = null
    private lateinit var formSettings: FormSettings
    /**
     * Taken from intent extra PARAM_2, defaulting to 0. It is the lookup key for the view model,
     * for the conversation engine in onActive, and for the PDF file name.
     */
    private var entryId: Long = 0
    private var isPending: Boolean = false
    /**
     * Null until the LiveData first emits. The menu code tolerates null, but load, edit, delete
     * and forward dereference it with !!, so they need a loaded entry.
     */
    private var model: EntryModel? = null
    private var fields: List<BaseFormElement<*>>? = null
    private var adapter: EntryDetailsAdapter? = null
    /**
     * Assigned in onViewCreated. forward() relies on it being initialised before the menu item can
     * be tapped.
     */
    private lateinit var forwardFragment: ForwardFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schema = module.getSchema(peer)
        formSettings = module.getSettings(peer)
        entryId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        // Taken from intent extra PARAM_3. A pending entry never shows the edit action.
        isPending = requireActivity().intent.getBooleanExtra("PARAM_3", false)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEntryDetailsBinding {
        return FormEntryDetailsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avatar.init(Screen.dp(40f), 18f)
        binding.owner.setTextColor(ActorStyle.getAccentColor(requireContext()))
        binding.date.typeface = Fonts.light()
        // Scoped to this fragment, so the view model survives configuration changes along with it.
        var viewModel: FormViewModel = ViewModelProvider(this).get(FormViewModel::class.java)
        val entry = viewModel.getEntry(peer, entryId)
        entry.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                model = it
                // Must be assigned before load() runs below, because load() iterates fields with
                // !!.
                fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model?.data))
                adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), it, load())
                binding.collection.adapter = adapter
                // Edit and delete visibility read model.senderId, so the menu is recomputed after
                // every emission.
                activity?.invalidateOptionsMenu()
            } else {
                // A null emission, such as after the entry is removed, closes the screen.
                finishActivity()
            }
        })
        // Reuses a ForwardFragment restored in the container after recreation, so a second one is
        // not added. A new one is flagged with isForwardingForm.
        forwardFragment = (childFragmentManager.findFragmentById(R.id.forwardSheet) as? ForwardFragment) ?: ForwardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isForwardingForm", true)
            }
        }
        binding.forwardSheet.gone()
        // Commits synchronously so the fragment is attached before forward() can call into it.
        if (!forwardFragment.isAdded) childFragmentManager.beginTransaction().add(R.id.forwardSheet, forwardFragment).commitNowAllowingStateLoss()
    }

    /**
     * Also binds the header (sender name, avatar, date) as a side effect. Example: a non-admin
     * with fields [name, note(forAdmin)] gets [name].
     */
    private fun load(): MutableList<BaseFormElement<*>> {
        val vm = ActorSDKMessenger.users()[model!!.senderId]
        binding.owner.text = vm.completeName.get()
        binding.avatar.bind(vm)
        binding.avatar.setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, model!!.senderId)
        }
        binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model!!.date)
        val newList = mutableListOf<BaseFormElement<*>>()
        for (item in fields!!) {
            if (!groupVM.isCanEditAdmins.get() && item.forAdmin()) {
                continue
            }
            newList.add(item)
        }
        return newList
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        val pdf = menu.findItem(R.id.pdf)
        pdf.isVisible = true
        val forward = menu.findItem(R.id.forward)
        forward.isVisible = true
        val next = menu.findItem(R.id.next)
        next.isVisible = false
        val edit = menu.findItem(R.id.edit)
        // Edit needs a schema, a non-pending entry, and not being a guest, plus either admin
        // rights or own entry with editable_by_users. With no model yet, senderId falls back to 0,
        // so the ownership test fails for any real uid.
        edit.isVisible = module.hasSchema(peer) && !isPending && ((formSettings.editable_by_users && ActorSDKMessenger.myUid() == (model?.senderId ?: 0)) || (groupVM.isCanEditAdmins.get()))  && !groupVM.isGuest.get()
        val delete = menu.findItem(R.id.delete)
        // Same ownership/admin rule as edit, but it does not require a schema or a non-pending
        // entry.
        delete.isVisible = ((formSettings.deletable_by_users && ActorSDKMessenger.myUid() == (model?.senderId ?: 0)) || (groupVM.isCanEditAdmins.get())) && !groupVM.isGuest.get()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                // Admins skip the disabled check. Settings are re-read here instead of using the
                // cached formSettings.
                if (!groupVM.isCanEditAdmins.get()) {
                    if (module.getSettings(peer).disabled)
                    {
                        toast(R.string.form_is_disabled)
                        return false
                    }
                }
                // The editor is keyed by the entry's randomId, not by entryId.
                startActivity(FormIntents.openEntryPagesEditor(requireActivity(), model!!.randomId))
                return true
            }
            R.id.delete -> {
                delete()
                return true
            }
            R.id.forward -> {
                // Forward and pdf fall through to super, unlike edit and delete, which return
                // true.
                forward()
            }
            R.id.pdf -> {
                // The file name is the English app name, the group name and entryId joined by
                // underscores, for example App_Team_42.
                LayoutUtil.makePdf(this@EntryFragment.requireView().findViewById<View>(R.id.formEntityContentLL)!!,
                    LayoutUtil.getEnglishString(context, R.string.app_name) +
                        '_' + ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get() + '_' +
                        entryId)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Deletion by randomId happens only after the user confirms, then the screen closes.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_submission))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                module.deleteMessages(peer, longArrayOf(model!!.randomId))
                finishActivity()
            }.show()

    }

    private fun forward() {
        // Two choices. Position 0 forwards with sender info, position 1 without.
        val menu = ContextMenu(context, R.color.md_black_1000)
        menu.addItem(R.string.form_forward_with_sender_info, R.drawable.ic_forward)
        menu.addItem(R.string.form_forward_without_sender_info, R.drawable.ic_forward)
        menu.showBottomSheet { _, _, position, _ ->
            menu.btmSheetDlg.dismiss()
            val conversationEngine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            var senderId: Int? = null
            var date: Long? = null
            // Only position 0 fills senderId and date. Otherwise both stay null in the forwarded
            // content.
            if (position == 0) {
                senderId = model!!.senderId
                date = model!!.date
            }
            // Child messages of the entry are scanned for attachments. Only those whose ext marks
            // attachment as "file" and whose content is a DocumentContent are kept, keyed by
            // engineId.
            conversationEngine.getChildren(model!!.randomId) { list, start, count ->
                val attachments = hashMapOf<Long, DocumentContent>()
                for (item in list) {
                    val isAttachment = GlobalUtils.getExtValue(item.ext, "attachment")
                    if (isAttachment != null && "file" == (isAttachment as ApiStringValue).text && item.content != null && item.content is DocumentContent) {
                        attachments[item.engineId] = item.content as DocumentContent
                    }
                }
                // Re-read at forward time and asserted non-null, unlike the nullable field used
                // for display.
                val schema = module.getSchema(peer)!!
                // Null entry data is merged as an empty string.
                val data = model!!.data ?: ""
                // A fresh element list, so rewriting values below does not change what the screen
                // shows.
                val fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, data))
                // Runs on the main dispatcher, so the storage lookups below run on that thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    for (element in fields) {
                        when (element.type) {
                            // Division list: replace stored ids with division names
                            21 -> {
                                if (element.value.isNotBlank()) {
                                    val db = DivisionsStorage.getDatabase()
                                    // Stored ids are resolved and their names joined, for example
                                    // two divisions become "North, South".
                                    val divisions = db.getDivisionsNonPromise(element.value)
                                    val valAsString = divisions.joinToString(separator = ", ") {
                                        it.name
                                    }
                                    element.setValue(valAsString)
                                }
                            }
                            // Cascade selection: replace stored ids with cascade item names
                            22 -> {
                                if (element.value.isNotBlank()) {
                                    val database = FormStorage.getDatabase()
                                    val cascade = database.cascadeDao().get(peer.peerId, element.tag)
                                    // Parses a list string such as "[3, -, 7]" into [3, 7]. Ids
                                    // missing from the cascade are dropped by mapNotNull, giving
                                    // for example "Alpha, Gamma".
                                    val valArray = element.value.removeSurrounding("[", "]").split(", ").filterNot {
                                        it == "-"
                                    }.map {
                                        it.toLong()
                                    }
                                    val valAsString = valArray.mapNotNull {
                                        cascade?.getById(it)?.name
                                    }.joinToString(separator = ", ")
                                    element.setValue(valAsString)
                                }
                            }
                        }
                    }
                    // The resolved values, not the raw ids, go into the forwarded JSON.
                    val forwardedJson = FormBuilder.exportToJson(fields, false).toString()
                    // Bundles the group name, JSON, schema, optional sender and date, and the
                    // collected attachments.
                    val forwardContent = ForwardedFormContent.create(ActorSDKMessenger.groups()[peer.peerId].name.get(), forwardedJson, schema, senderId, date, attachments)
                    binding.forwardSheet.visible()
                    forwardFragment.apply {
                        // When the forward UI is dismissed, the sheet is hidden again.
                        hideListener = {
                            binding.forwardSheet.gone()
                        }
                    }
                    // A synthetic message with ids 0, the current time, the own uid and SENT state
                    // wraps the content for the forward fragment.
                    forwardFragment.onForwardMessage(arrayOf(Message(0L, 0L, System.currentTimeMillis(), ActorSDKMessenger.messenger().myUid(), MessageState.SENT, null, null, forwardContent, null)), null, peer)

                }
            }
        }

    }

    /**
     * Marks the entry as seen, using entryId as the conversation key. This applies only to someone
     * else's message that is not yet seen by the current user.
     */
    fun onActive() {
        val message: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(entryId)
        if (message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe)
            module.seenMessage(peer, message)
    }
}
