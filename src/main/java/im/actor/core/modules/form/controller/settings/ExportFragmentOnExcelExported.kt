/*
 * After the Excel export finishes, completes and dismisses the progress dialog, turns the filename
 * into a clickable label that opens the file, and confirms with a toast.
 */
package im.actor.core.modules.form.controller.settings

import android.view.View
import im.actor.sdk.util.ProgressDialog

fun ExportFragment.onExcelExported(progressDialog: ProgressDialog,filename:String){
    progressDialog.complete()
    progressDialog.dismiss()
    openFileExcel.text = filename
    openFileExcel.setOnClickListener {
        openFile(filename)
    }
    openFileExcel.visibility = View.VISIBLE
    toast(im.actor.sdk.R.string.done)
}
