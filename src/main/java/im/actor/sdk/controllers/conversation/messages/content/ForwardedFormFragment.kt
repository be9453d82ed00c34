/*
 * Shows a forwarded form entry as a read-only list, with an optional sender header above it.
 * onCreate rebuilds the form content from a byte array in the hosting activity's intent.
 * onViewCreated then calls init, which merges the form's schema with its data and turns the result
 * into form elements. load fills the sender header and filters those elements before init hands
 * them to the adapter.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ForwardedFormFragment : BaseViewBindingFragment<FormEntryDetailsBinding>() {

    private lateinit var adapter: ForwardedFormDetailsAdapter
    private lateinit var forwardedFormContent: ForwardedFormContent
    /**
     * Stays null until init extracts the elements, and load dereferences it with !!, so load must
     * run only after that assignment.
     */
    private var fields: List<BaseFormElement<*>>?= null

    init {
        setTitle(R.string.form_entry_details)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val byteArray = requireActivity().intent.getByteArrayExtra("PARAM_1")
        // The cast assumes the bytes parse to a ForwardedFormContent and throws if they parse to
        // any other content type.
        forwardedFormContent = AbsContent.parse(byteArray) as ForwardedFormContent
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormEntryDetailsBinding {
        return FormEntryDetailsBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {

        binding.date.typeface = Fonts.light()
        val schema = forwardedFormContent.schema
        val data = forwardedFormContent.formData
        val merged = Formatter.mergeJson(schema, data)

        // This assignment has to come before the adapter is built, because the load call in the
        // constructor arguments reads fields.
        fields = FormBuilder.extractElementFromJson(merged)
        adapter = ForwardedFormDetailsAdapter(
            this.forwardedFormContent,
            this.load())
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)
        activity?.invalidateOptionsMenu()
        setTitle(R.string.form_entry_details)
    }

    private fun load(): List<BaseFormElement<*>> {

        // A null senderId hides the whole sender header; otherwise it is filled with the sender's
        // name, avatar and date.
        forwardedFormContent.senderId?.let { senderId ->

            binding.formEntrySenderInfoLL.visible()
            val user = ActorSDKMessenger.users().get(senderId)

            binding.owner.setTextColor(ActorStyle.getAccentColor(requireContext()))
            binding.owner.text = user.completeName.get()
            binding.avatar.init(Screen.dp(40f), 18f)
            binding.avatar.bind(user)
            // Tapping the avatar opens the sender's profile.
            binding.avatar.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(context, senderId)
            }

            binding.date.typeface = Fonts.light()
            // Without a date the text is set to empty rather than left as it was.
            forwardedFormContent.date?.let {
                binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(it)
            } ?: run {
                binding.date.text = ""
            }

        } ?: run {
            binding.formEntrySenderInfoLL.gone()
        }

        val list = ArrayList<BaseFormElement<*>>()
        // Elements whose forAdmin() is true are dropped, so five fields with two admin-only ones
        // give three rows.
        fields!!.forEach {
            if (!it.forAdmin()) {
                list.add(it)
            }
        }
        return list
    }
}
