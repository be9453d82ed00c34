package im.actor.core.modules.showcase.util

import android.content.Context
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

/**
 * Shows loader progress in a dialog. The dialog is created on the first progress call, and all
 * dialog work is posted to the main thread.
 */
open class ShowcaseDefaultLoadCallback(
    private val context: Context,
    private var title: String?,
    private val needCancelBTN: Boolean,
    private val onCancelClicked: (() -> Unit)?
) : ShowcaseLoadCallback {

    private var progressDialog: ProgressDialog? = null

    /**
     * A null title falls back to the default progress string.
     */
    init {
        if (title == null) {
            title = context.getString(R.string.progress_show_case_data)
        }
    }

    override fun onProgress(max: Int?, value: Int?, cancelFunction: (Unit) -> Unit) {
        Runtime.postToMainThread {
            if (progressDialog == null) {
                progressDialog = if (needCancelBTN) ProgressDialog(context, { di ->
                    cancelFunction.invoke(Unit)
                    onCancelClicked?.let { it() }
                }) else ProgressDialog(context, null)
            }
            // A missing max becomes 1 and a missing value becomes 0, so an unknown total shows as
            // empty progress.
            progressDialog!!.setProgress(max ?: 1, value ?: 0, title)
        }
    }

    override fun onComplete() {
        Runtime.postToMainThread {
            // The load is done: the dialog fills and closes, then the callback runs.
            progressDialog?.complete()
            callback?.invoke()
        }
    }

    override fun onCancelled() {
        Runtime.postToMainThread {
            progressDialog?.dismiss()
        }
    }

    override fun onFailed() {
        Runtime.postToMainThread {
            progressDialog?.dismiss()
        }
    }

    private var callback: (() -> Unit)? = null

    /**
     * A dialog with a cancel button when cancelled is given; on completion (the dialog closes
     * then, isAutoHide or not) callback runs on the main thread.
     */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") isAutoHide: Boolean, cancelled: (() -> Unit)?, callback: (() -> Unit)?) :
            this(context, null, cancelled != null, cancelled) {
        this.callback = callback
    }
}
