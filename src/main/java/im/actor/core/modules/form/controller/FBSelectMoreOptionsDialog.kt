package im.actor.core.modules.form.controller

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

/**
 * The field editor's "more options": the field's type and the types it may be turned into (single
 * or multi-line text, single or multi choice), named as the editor names them. Picking one hands
 * it to onSelected, which shows the rest of the options for that type; standByType stays null.
 */
class FBSelectMoreOptionsDialog(
    private val model: FormElement = FormElement(),
    private val fragment: EditFieldFragment = EditFieldFragment(),
    private val onSelected: (newType: Int, standByType: Int?) -> Unit = { _, _ -> }
) : DialogFragment() {

    /**
     * Recreated with its activity, it has lost the field and the editor it was opened for (the
     * fragment manager makes it with the defaults above), so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    private val types: List<Int>
        get() = when (model.type) {
            1, 2 -> listOf(1, 2)
            9, 10 -> listOf(9, 10)
            else -> listOf(model.type)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = types
        return AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.form_field_more_options)
            .setItems(types.map { Formatter.getElementNameByType(fragment.requireContext(), it) }.toTypedArray()) { _, which ->
                onSelected(types[which], null)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "FBSelectMoreOptionsDialog")
    }
}
