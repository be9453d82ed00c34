/*
 * Tracks one attachment upload inside a table record, keyed by rid, and shares the progress map,
 * queue size, dialog and promise with the other uploads of a batch. It works like the root
 * callback but also stores the record index and the table tag.
 */
package im.actor.core.modules.form.controller

import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.BaseEntryEditorFragment.FileData
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ProcessAttachmentsTableUploadCallback(
    private val progressMap: MutableMap<Long, Float>,
    private val rid: Long,
    private val maxQueueSize: Ref.IntRef,
    private val fragment: EntryPagesEditorFragment,
    private val progressDialog: Ref.ObjectRef<ProgressDialog?>,
    private val allFileDataInTables: ArrayList<FileData>,
    private val field: BaseFormElement<*>,
    private val index: Int,
    private val table: FormElementTable,
    private val resolver: PromiseResolver<Void?>
) : UploadFileCallback {
    override fun onUploading(progress: Float) {
        progressMap[rid] = progress
        // countToReach starts at the queue size and drops once per map entry. Each remaining count
        // stands for an upload no longer in the map and adds a full 1f. If the map holds more
        // entries than the queue size, repeat gets a negative count and adds nothing.
        var countToReach = maxQueueSize.element
        val globalProgress = Ref.FloatRef()
        progressMap.forEach { (_, value) ->
            countToReach--
            globalProgress.element += value
        }
        repeat(countToReach) {
            globalProgress.element += 1f
        }
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            updateTableUploadProgress(
                fragment,
                progressDialog,
                globalProgress,
                maxQueueSize
            )
        }
    }

    override fun onUploaded() {
        // Unlike root files, this entry ties the file to row index of the table named by
        // table.tag.
        allFileDataInTables.add(
            FileData(
                elementTag = field.tag,
                rid = rid,
                recordIndex = index,
                tableTag = table.tag
            )
        )
        progressMap.remove(rid)
        if (progressMap.isEmpty()) {
            resolver.tryResult(null)
        }
    }

    override fun onNotUploading() {}
}
