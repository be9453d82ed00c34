/*
 * Lets the user edit a form's settings: once the view exists, it loads the settings for the
 * current peer and binds each checkbox and the validation URL field to that one object. Listeners
 * write changes straight into the object. Validation headers are edited through
 * FormRequestHeadersAdapter. The next menu item runs next(), which checks the URL and headers and
 * stores them on the same object. It then saves through the module and finishes the activity once
 * the save completes.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FormSettingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SettingsFragment :
    EntityFragment<FormModule, FormSettingsFragmentBinding>(messenger().formModule, true) {

    /**
     * Assigned in onViewCreated, so reading it earlier throws because it is lateinit.
     */
    lateinit var settings: FormSettings

    init {
        setTitle(R.string.form_settings)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormSettingsFragmentBinding =
        FormSettingsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before any listener is attached, because every listener below writes into this
        // object.
        settings = module.getSettings(peer)
        // The checkbox means "enabled", so it shows the inverse of disabled, and the listener
        // inverts it back.
        binding.formSettingDisabledCB.isChecked = !settings.disabled
        binding.formSettingDisabledCB.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.disabled = !isChecked
        }

        // Tapping the whole row toggles the checkbox, which then runs the checkbox listener above.
        binding.formDisabledContainerCL.setOnClickListener {
            binding.formSettingDisabledCB.toggle()
        }

        binding.formEditableByUsersCB.isChecked = settings.editable_by_users
        binding.formEditableByUsersCB.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.editable_by_users = isChecked
        }

        binding.formDeletableByUsersCB.isChecked = settings.deletable_by_users
        binding.formDeletableByUsersCB.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.deletable_by_users = isChecked
        }

        binding.formCanReadSelfEntryChat.isChecked = settings.can_read_timeline
        binding.formCanReadSelfEntryChat.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.can_read_timeline = isChecked
            // Writing needs reading, so unchecking read also unchecks write, whose listener then
            // sets can_write_timeline to false.
            if (!isChecked) binding.formCanWriteSelfEntryChat.isChecked = false
        }

        binding.formCanWriteSelfEntryChat.isChecked = settings.can_write_timeline
        binding.formCanWriteSelfEntryChat.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.can_write_timeline = isChecked
            // Checking write forces read on. The read listener only acts on uncheck and this one
            // only on check, so the two never loop.
            if (isChecked) binding.formCanReadSelfEntryChat.isChecked = true
        }

        // Attached before setText on the field, so the initial URL also decides whether the
        // headers container is shown.
        binding.formValidationUrlET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    binding.formValidationHeadersContainerCL.gone()
                } else {
                    binding.formValidationHeadersContainerCL.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.formValidationUrlET.setText(settings.validation_url)

        // The cast relies on the adapter set in the block below. Clicks can only arrive after
        // onViewCreated has finished.
        binding.formValidationHeadersAddIV.setOnClickListener {
            (binding.formValidationHeadersRV.adapter as FormRequestHeadersAdapter).addItem()
        }

        binding.formValidationHeadersRV.run {
            layoutManager = LinearLayoutManager(context)

            // The adapter starts from the stored headers. next() rebuilds the map from
            // adapter.items rather than reading settings back.
            adapter =
                FormRequestHeadersAdapter(settings.validation_headers)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Trimmed. An empty URL means no validation and is accepted.
        val validationUrl = binding.formValidationUrlET.text.toString().trim()
        if (validationUrl.isNotEmpty() && validationUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        settings.validation_url = validationUrl

        // Headers are only kept when a URL is set, otherwise null clears them. Rows blank on both
        // sides are dropped, and a row with only one side blank aborts. For example,
        // [("A","1"),("",""),("B","")] leaves 2 non-empty rows but 1 complete row, so the
        // empty-entry toast is shown.
        val validationHeaders = if (validationUrl.isNotEmpty()) {
            (binding.formValidationHeadersRV.adapter as FormRequestHeadersAdapter)
                .items
                .filter { it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty() }
                .let { nonEmpty ->
                    nonEmpty.filter { it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty() }
                        .also {
                            // This return leaves next() itself, skipping the save.
                            if (it.size != nonEmpty.size) {
                                toast(R.string.form_elm_validation_headers_empty_entry_error)
                                return
                            }
                        }
                }
                .let { complete ->
                    complete.distinctBy { it.first.trim() }
                        .also {
                            // Keys are compared after trimming, so "X" and " X " count as
                            // duplicates.
                            if (it.size != complete.size) {
                                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                                return
                            }
                        }
                }
                .associateTo(hashMapOf()) { it.first.trim() to it.second.trim() }
        } else null
        settings.validation_headers = validationHeaders

        // The activity finishes only after the save promise resolves.
        execute(module.setSettings(peer, settings).then { finishActivity() })
    }

}
