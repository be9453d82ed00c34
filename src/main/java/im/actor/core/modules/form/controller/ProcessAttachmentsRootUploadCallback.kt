/*
 * Tracks one root-level attachment upload, keyed by rid, in state shared with the other uploads of
 * a batch. Progress calls fold the shared map into one total for the dialog, and completion
 * records the file and resolves the promise once the map is empty.
 */
package im.actor.core.modules.form.controller

import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.BaseEntryEditorFragment.FileData
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ProcessAttachmentsRootUploadCallback(
    private val progressMap: MutableMap<Long, Float>,
    private val rid: Long,
    private val maxQueueSize: Ref.IntRef,
    private val fragment: EntryPagesEditorFragment,
    private val progressDialog: Ref.ObjectRef<ProgressDialog?>,
    private val allFileDataInRoot: ArrayList<FileData>,
    private val field: BaseFormElement<*>,
    private val resolver: PromiseResolver<Void?>
) : UploadFileCallback {
    override fun onUploading(progress: Float) {
        progressMap[rid] = progress
        // Each queued upload that is missing from the map counts as complete (1f). With
        // maxQueueSize 3 and entries 0.5 and 0.2, the total is 0.5 + 0.2 + 1 = 1.7.
        var countToReach = maxQueueSize.element
        val globalProgress = Ref.FloatRef()
        progressMap.forEach { (_, value) ->
            countToReach--
            globalProgress.element += value
        }
        repeat(countToReach) {
            globalProgress.element += 1f
        }
        // The dialog update is posted to the main dispatcher within the fragment's lifecycle
        // scope.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            updateRootUploadProgress(
                fragment,
                progressDialog,
                globalProgress,
                maxQueueSize
            )
        }
    }

    override fun onUploaded() {
        allFileDataInRoot.add(
            FileData(
                elementTag = field.tag,
                rid = rid,
                recordIndex = -1,
                tableTag = ""
            )
        )
        // The finished rid is removed before the emptiness check, so the upload that empties the
        // map is the one that resolves the promise.
        progressMap.remove(rid)
        if (progressMap.isEmpty()) {
            resolver.tryResult(null)
        }
    }

    override fun onNotUploading() {
        // Do nothing
    }
}
