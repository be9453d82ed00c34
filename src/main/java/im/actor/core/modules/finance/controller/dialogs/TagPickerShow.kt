/*
 * Extension on TagPicker that shows its adapter in a list dialog with OK and Cancel buttons. OK
 * dismisses the dialog and then runs the callback, while Cancel only dismisses it. Without an
 * adapter, only a short toast is shown.
 */
package im.actor.core.modules.finance.controller.dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.sdk.R

/**
 * Show Tag Picker
 * @param dialogCallback - callback for "Done" event
 */
fun TagPicker.showTagPicker(dialogCallback: Runnable) {
    if (adapter != null) {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView: View = LayoutInflater.from(context)
            .inflate(R.layout.entity_picker_tag, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setTitle(R.string.finance_settings_tags)
        val dialog: AlertDialog = dialogBuilder.create()
        // The layout must contain the collection, ok and cancel views, since !! throws if any of
        // them is missing.
        val collection = dialogView.findViewById<ListView>(R.id.collection)!!
        collection.adapter = adapter
        val okView = dialogView.findViewById<View>(R.id.ok)!!
        okView.setOnClickListener {
            dialog.dismiss()
            dialogCallback.run()
        }
        val cnv = dialogView.findViewById<View>(R.id.cancel)!!

        cnv.setOnClickListener { dialog.dismiss() }

        dialog.show()
    } else {
        Toast.makeText(context, R.string.finance_alert_no_tag, Toast.LENGTH_SHORT).show()
    }
}
