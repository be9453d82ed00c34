/*
 * Shows a photo or video element and starts a pick for it. bind sets the title and hint and calls
 * the inherited bindValue. It wires both the add button and the title to pick. pick counts how
 * many more files may be added and stops with a toast when none are left. Otherwise it hands the
 * pick listener the remaining count and limits, either straight to the camera or through a camera
 * or gallery dialog.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPhotoBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Photos (type 14) or videos (type 17), taken with the camera or, when the element allows it,
 * chosen from the gallery.
 */
class FormElementPhotoViewHolder(
    v: View,
    private val pickListener: PickListener?,
    reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseDocumentViewHolder(v, reloadListener, validateListener) {
    private val binding = FormElementPhotoBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementAdd.setImageResource(R.drawable.ic_camera)
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        if (formElement.hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.visible()
        }
        bindValue(context, formElement, isEnable)
        if (isEnable) binding.formElementAdd.visible() else binding.formElementAdd.gone()
        binding.formElementAdd.setOnClickListener { if (isEnable) pick(context, formElement) }
        binding.formElementTitle.setOnClickListener { if (isEnable) pick(context, formElement) }
    }

    private fun pick(context: Context, formElement: BaseFormElement<*>) {
        // Without a pick listener the click does nothing.
        val listener = pickListener ?: return
        // A maxFileCount of 0 means no limit, and null counts as 1. For example, a limit of 3 with
        // one remote file and one local path already selected leaves 1.
        val left = if (maxFileCount == 0) Int.MAX_VALUE
        else (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
        // The toast states the limit itself, not the remaining count. A null limit is shown as 1.
        if (left <= 0) {
            Toast.makeText(
                context,
                context.getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount ?: 1)),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val video = formElement.type == 17
        val bundle = Bundle()
        bundle.putInt("maxFileCount", left)
        fileSizeLimit?.let { bundle.putInt("fileSizeLimit", it) }
        // Type 17 elements are read as FormElementVideo. The duration limit is added only when it
        // is set.
        if (video) (formElement as FormElementVideo).durationLimit?.let { bundle.putInt("durationLimit", it) }
        val camera = if (video) PickType.CAMERA_VIDEO else PickType.CAMERA
        val gallery = if (video) PickType.GALLERY_VIDEO else PickType.GALLERY
        // When the gallery is not allowed, the camera opens directly with no dialog.
        if (!formElement.canChooseFromGallery()) {
            listener.pick(camera, formElement.tag, bundle)
            return
        }
        // Item 0 is the camera and item 1 the gallery, in the order of the array. The same bundle
        // goes with either choice.
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.form_take_with_camera), context.getString(R.string.form_pick_from_gallery))) { _, which ->
                listener.pick(if (which == 0) camera else gallery, formElement.tag, bundle)
            }
            .show()
    }
}
