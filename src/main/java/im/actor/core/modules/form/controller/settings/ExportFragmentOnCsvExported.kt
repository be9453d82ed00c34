/*
 * Once a CSV export ends, closes its progress dialog, then shows the filename as a visible link
 * that opens the file and toasts completion.
 */
package im.actor.core.modules.form.controller.settings

import android.view.View
import im.actor.sdk.util.ProgressDialog

fun ExportFragment.onCsvExported(progressDialog: ProgressDialog,filename:String){
    progressDialog.complete()
    progressDialog.dismiss()
    openFileCSV.text = filename
    openFileCSV.setOnClickListener {
        openFile(filename)
    }
    openFileCSV.visibility = View.VISIBLE
    toast(im.actor.sdk.R.string.done)
}
