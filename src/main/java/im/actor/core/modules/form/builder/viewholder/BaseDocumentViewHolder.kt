/*
 * Shows a form element that holds files, with its limits and its current files. bind copies the
 * element's count, size and type limits into fields and builds a hint from whichever limits are
 * set. bindValue splits the element's value string into remote file ids and local paths, lists
 * them through FormFileAdapter, and writes a merged value back through reloadListener when the
 * user removes an item. The two selection lists are shared: bindValue clears and refills them, and
 * the removal callback edits them. The callback reads maxFileCount, which bind sets.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.view.adapter.FormFileAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The item layout must contain formElementValueRV and formElementLimitationHint, because both are
 * looked up with !! and a missing view throws.
 */
abstract class BaseDocumentViewHolder(
    itemView: View,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(itemView, validateListener) {


    /**
     * Null means no count limit. A value of 1 or less adds no hint line, and the value is passed
     * to mergeRemoteAndLocal on every removal.
     */
    protected var maxFileCount: Int? = null
    protected var fileSizeLimit: Int? = null
    private var allowedTypes: String? = null
    private val valuesContainer: RecyclerView = itemView.findViewById(R.id.formElementValueRV)!!

    /**
     * Each entry pairs a remote id with its resolved content. The adapter shows the content, and
     * the merged value is built from the ids.
     */
    protected val selectedRemoteFileIds = arrayListOf<Pair<Long, DocumentContent>>()
    protected val selectedLocalPath = arrayListOf<String>()

    @CallSuper
    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        // Runs the base binding before the document-specific fields are read.
        super.bind(position, formElement, context, isEnable)
        // Casts the element, so any element that is not a BaseElementDocument throws
        // ClassCastException here.
        formElement as BaseElementDocument
        maxFileCount = formElement.maxFileCount
        fileSizeLimit = formElement.fileSizeLimit
        allowedTypes = formElement.allowedTypes
        // Uses !!, so a layout without this view fails on bind.
        val limitationHintText = itemView.findViewById<AppCompatTextView>(R.id.formElementLimitationHint)!!
        // Type 17 is the video element, which may carry a duration limit
        if ((maxFileCount == null || maxFileCount!! <= 1)
            && fileSizeLimit == null
            && (allowedTypes.isNullOrBlank())
            && (formElement.type != 17
                    || (formElement as FormElementVideo).durationLimit == null)
        ) {
            // The hint is hidden only when there is no count above one, no size limit, no allowed
            // types, and no video duration limit.
            limitationHintText.gone()
        } else {
            // A newline goes only between lines. For example, maxFileCount 3 with allowedTypes
            // "pdf" gives exactly two lines and no leading newline.
            var hintText = ""
            if (maxFileCount != null && maxFileCount!! > 1) {
                hintText = context.getString(
                    R.string.form_elm_max_count,
                    LayoutUtil.formatNumber(maxFileCount!!)
                )
            }
            if (fileSizeLimit != null) {
                if (hintText.isNotEmpty())
                    hintText += "\n"
                // The size is formatted by the messenger's formatter, and the result is then
                // passed through LayoutUtil.formatNumber.
                hintText += context.getString(
                    R.string.form_elm_max_file_size,
                    LayoutUtil.formatNumber(
                        ActorSDKMessenger.messenger().formatter.formatFileSize(
                            fileSizeLimit!!
                        )
                    )
                )
            }
            if (!allowedTypes.isNullOrBlank()) {
                if (hintText.isNotEmpty())
                    hintText += "\n"
                hintText += context.getString(
                    R.string.form_elm_allowed_file_types,
                    allowedTypes
                )
            }
            if (formElement.type == 17) {
                val durationLimit = (formElement as FormElementVideo).durationLimit
                if (durationLimit != null) {
                    if (hintText.isNotEmpty())
                        hintText += "\n"
                    hintText += context.getString(
                        R.string.form_elm_video_max_duration,
                        LayoutUtil.formatNumber(
                            ActorSDKMessenger.messenger().formatter.formatDuration(
                                durationLimit
                            )
                        )
                    )
                }
            }
            limitationHintText.text = hintText
            limitationHintText.visible()
        }
    }

    /**
     * Subclasses call this. Both lists are rebuilt from the value each time, so a recycled holder
     * keeps no files from an earlier element.
     */
    protected fun bindValue(context: Context, formElement: BaseFormElement<*>, isEnable: Boolean) {
        selectedRemoteFileIds.clear()
        selectedLocalPath.clear()

        if (formElement.value.isBlank()) {
            valuesContainer.gone()
        } else {
            val value = formElement.value.trim()
            // getRemoteAndLocal splits the trimmed value into remote ids and local paths.
            val (currentRemoteFileIds, currentLocalFilePath) = FilesUtil.getRemoteAndLocal(value)
            val unresolvedRemoteFileIds = arrayListOf<Long>()
            currentRemoteFileIds.forEach {
                // Remote ids whose content resolves to null are left out of the list, but are
                // still kept in any value written after a removal.
                val documentContent = FilesUtil.getRemoteDocContent(it, peer)
                if (documentContent != null)
                    selectedRemoteFileIds.add(Pair(it, documentContent))
                else
                    unresolvedRemoteFileIds.add(it)
            }
            selectedLocalPath.addAll(currentLocalFilePath)


            // Resolved remote contents come first and local paths after them, which sets the order
            // shown in the list.
            val adapter = FormFileAdapter(arrayListOf<Any>().apply {
                this.addAll(selectedRemoteFileIds.map { it.second })
                this.addAll(selectedLocalPath)
            }, formElement.type, isEnable) { item ->
                if (item is DocumentContent) {
                    // Matching is by content equality, so every pair whose content equals the
                    // removed item is dropped.
                    selectedRemoteFileIds.removeAll { pair -> pair.second == item }
                } else if (item is String) {
                    selectedLocalPath.remove(item)
                }
                try {
                    // The new value is built from the resolved ids, then the unresolved ids, then
                    // the local paths. If reloadListener is null, nothing is written.
                    reloadListener?.updateValue(
                        formElement.tag,
                        FilesUtil.mergeRemoteAndLocal(
                            selectedRemoteFileIds.map { it.first } + unresolvedRemoteFileIds,
                            selectedLocalPath,
                            maxFileCount,
                            false
                        )
                    )
                } catch (ex: Exception) {
                    // Only this message shows a toast. Any other exception is caught and produces
                    // no message.
                    if (ex.message == "MAX_FILE_COUNT_ERROR")
                        Toast.makeText(
                            context,
                            context.getString(
                                R.string.picker_file_error_max_count,
                                LayoutUtil.formatNumber(
                                    (maxFileCount ?: 1)
                                )
                            ), Toast.LENGTH_SHORT
                        ).show()
                }
            }
            // Type 13 lists files vertically, the others wrap in a flexbox
            valuesContainer.layoutManager =
                if (formElement.type == 13) LinearLayoutManager(context) else FlexboxLayoutManager(
                    context
                )
            // A new adapter is built on every bind, with a click callback tied to this element.
            valuesContainer.adapter = adapter
            valuesContainer.visible()
        }
    }
}
