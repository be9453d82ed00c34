/*
 * A bottom sheet dialog base that keeps its context and content view so subclasses can wrap a
 * Promise in a blocking progress dialog and post snackbars. setContentView stores the view that
 * toast and toastLong attach snackbars to, and until it runs those calls show nothing. Each
 * execute overload first checks the connection state: while connecting it posts an error snackbar
 * and hands back the promise with no progress shown. Otherwise it shows a non-cancelable progress
 * dialog titled with a string resource and dismisses it once the promise succeeds or fails. Every
 * overload returns the promise it was given, so callers chain their own handlers on it.
 */
package im.actor.sdk.controllers.dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils

open class BaseBottomSheetDialog : BottomSheetDialog {
    /**
     * Set by both constructors through init, so it is ready before any execute or snackbar call.
     */
    lateinit var mContext: Context
    /**
     * Null until setContentView runs; the snackbar helpers do nothing while it is null.
     */
    var view: View? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
    }

    /**
     * Keeps the content view so snackbars have a view to attach to.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        this.view = view
    }

    /**
     * A failing dismiss is caught and only its stack trace is printed.
     */
    open fun dismissDialog(progressDialog: AlertDialog) {
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the shared common progress title.
     */
    open fun <T> execute(promise: Promise<T>): Promise<T> {
        return execute(promise, R.string.progress_common)
    }

    /**
     * title is a string resource id that is resolved through mContext.
     */
    open fun <T> execute(promise: Promise<T>, title: Int): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val progress = View.inflate(mContext, R.layout.dialog_progress_indeterminate, null)
        (progress.findViewById<View>(R.id.title) as TextView).text = mContext.getString(title)
        val progressDialog = AlertDialog.Builder(mContext)
            .setCancelable(false)
            .setView(progress)
            .show()
        // Success and failure both close the dialog. The method returns the original promise, not
        // the chained one.
        promise.then { t -> dismissDialog(progressDialog) }
            .failure { e -> dismissDialog(progressDialog) }
        return promise
    }

    open fun <T> execute(promise: Promise<T>, withCancelButton: Boolean, onClickListener: DialogInterface.OnClickListener?): Promise<T> {
        return execute(promise, R.string.progress_common, withCancelButton, onClickListener)
    }

    open fun <T> execute(promise: Promise<T>, title: Int, withCancelButton: Boolean, onClickListener: DialogInterface.OnClickListener?): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val progress = View.inflate(mContext, R.layout.dialog_progress_indeterminate, null)
        (progress.findViewById<View>(R.id.title) as TextView).text = mContext.getString(title)
        // Buttons must be added before the dialog is shown for the first time
        val progressDialog = AlertDialog.Builder(mContext)
            .setCancelable(false)
            .setView(progress)
            .create()
        // The negative button is added only when asked for. Pressing it closes the dialog and
        // calls onClickListener if one is given, while the promise keeps running.
        if (withCancelButton) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.dialog_cancel), onClickListener)
        }
        progressDialog.show()
        promise.then { t -> dismissDialog(progressDialog) }
            .failure { e -> dismissDialog(progressDialog) }
        return promise;
    }

    /**
     * Any exception from resolving the string or showing the snackbar is ignored.
     */
    protected fun toastLong(@StringRes text: Int) {
        try {
            toastLong(mContext.getString(text))
        } catch (e: Exception) {
        }
    }

    protected fun toastLong(text: String?) {
        try {
            if (view != null) {
                // A null text throws at text!!, and the catch below silences it, so nothing is
                // shown.
                val s = Snackbar.make(view!!, text!!, Snackbar.LENGTH_LONG)
                (s.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView).setTextColor(Color.WHITE)
                s.show()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Resolves the resource and delegates to the string overload, which shows a short snackbar.
     */
    protected fun toast(@StringRes res: Int) {
        toast(mContext.getString(res))
    }

    protected fun toast(text: String?) {
        try {
            if (view != null) {
                val s = Snackbar.make(view!!, text!!, Snackbar.LENGTH_SHORT)
                (s.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView).setTextColor(Color.WHITE)
                s.show()
            }
        } catch (e: Exception) {
        }
    }
}
