/*
 * On PDF export completion, closes the progress dialog, reveals the filename as a label that opens
 * the file when tapped, and shows a done toast.
 */
package im.actor.core.modules.form.controller.settings

import android.view.View
import im.actor.sdk.util.ProgressDialog

fun ExportFragment.onPdfExported(progressDialog: ProgressDialog,filename:String){
    progressDialog.complete()
    progressDialog.dismiss()
    openFilePDF.text = filename
    openFilePDF.setOnClickListener {
        openFile(filename)
    }
    openFilePDF.visibility = View.VISIBLE
    toast(im.actor.sdk.R.string.done)
}
