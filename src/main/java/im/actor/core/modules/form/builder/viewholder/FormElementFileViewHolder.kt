/*
 * Shows a file-attachment form field and starts the file picker through PickListener, using limits
 * kept by the base document holder. bind fills in the title and hint, hands display of the current
 * files to bindValue, and sends taps on the title or add button to pickFile. pickFile works out
 * how many more files may be chosen from maxFileCount and the files already selected, both remote
 * and local. It then either shows a toast when none remain or passes the limits to the picker in a
 * Bundle.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementFileBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementFileViewHolder(v: View,
                                private val pickListener: PickListener?,
                                reloadListener: ReloadListener?,
                                validateListener: ValidateListener?)
    : BaseDocumentViewHolder(v, reloadListener, validateListener) {
    //
    // Content
    //
    val binding = FormElementFileBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        binding.formElementTitle.also {
            it.text = formElement.title
            it.setFocusableInTouchMode(false)
        }

        binding.formElementHint.also {
            if (formElement.hint.isEmpty()) {
                it.gone()
            } else {
                it.text = formElement.hint
                it.visible()
            }
        }

        bindValue(context, formElement, isEnable)


        binding.formElementAdd.setFocusableInTouchMode(false)

        binding.formElementTitle.setOnClickListener {
            pickFile(context, formElement)
        }
        binding.formElementAdd.setOnClickListener {
            pickFile(context, formElement)
        }
    }

    private fun pickFile(context: Context, formElement: BaseFormElement<*>) {
        // Without a listener, a tap does nothing at all, not even the toast.
        if (pickListener == null) {
            return
        }

        // a max file count of 0 means no limit
        val actualMaxFileCount = when {
            // Example: a maxFileCount of 3 with one remote and one local file selected leaves 1. A
            // null maxFileCount counts as 1, so one selected file leaves 0.
            maxFileCount == 0 -> {
                Int.MAX_VALUE
            }
            else -> {
                (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
            }
        }

        when {
            // The count can go below zero when more files are already selected than the limit
            // allows. The toast shows the limit itself, or 1 when it is null.
            actualMaxFileCount <= 0 -> {

                Toast.makeText(context, context.getString(R.string.picker_file_error_max_count,
                        LayoutUtil.formatNumber(maxFileCount ?: 1)), Toast.LENGTH_SHORT).show()
            }
            else -> {
                val bundle = Bundle()
                // The size limit is added only when it is set; otherwise the key is absent.
                fileSizeLimit?.let { bundle.putInt("fileSizeLimit", it) }
                // The value sent is the remaining count, not the limit, and it is Int.MAX_VALUE
                // for a limit of 0. The key is written only when maxFileCount is non-null.
                if (maxFileCount != null) {
                    bundle.putInt("maxFileCount", actualMaxFileCount)
                }
                pickListener.pick(PickType.FILE, formElement.tag, bundle)
            }
        }
    }
}
