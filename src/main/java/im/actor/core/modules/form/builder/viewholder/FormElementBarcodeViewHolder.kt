/*
 * Shows a form field that holds a barcode value, and sends the user's taps to scanning, manual
 * entry or copying. bind stores the element and reads the manualBarcode flag from ext. It shows
 * either the value row or the add button, and points every tap target at enterValue. enterValue
 * opens the barcode picker through PickListener, or else opens a bottom-sheet menu from openMenu.
 * This class never writes a value itself: every change goes through ReloadListener by tag, and a
 * manual edit is written back to the old value if validation fails.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class FormElementBarcodeViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) :
    BaseViewHolder(v, validateListener) {
    //
    // Content
    //
    private val mTextViewTitle: TextView
    private val valueBarcode: ValueItem
    private val hint: TextView
    private val addBtn: ImageView
    /**
     * The element from the latest bind. The menu and dialog callbacks read it through this field
     * when they run, so bind must have been called before any of them.
     */
    private var mFormElement: BaseFormElement<*>? = null
    /**
     * True only when ext is non-null and its manualBarcode entry equals the string "true". Any
     * other value, or a missing ext, leaves it false.
     */
    private var isManual = false

    init {
        mTextViewTitle = v.findViewById(R.id.formElementTitle)!!
        valueBarcode = v.findViewById(R.id.formElementValue)!!
        hint = v.findViewById(R.id.formElementHint)!!
        addBtn = v.findViewById(R.id.formElementAdd)!!

        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_qr_code))
        mTextViewTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mFormElement = formElement
        isManual = formElement.ext != null && formElement.ext!!["manualBarcode"] == "true"

        mTextViewTitle.text = formElement.title

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
        }

        valueBarcode.isEnabled = isEnable
        // A blank value, whether empty or whitespace only, hides the value row and shows the add
        // button instead, so exactly one of the two is visible.
        if (formElement.value.isBlank()) {
            valueBarcode.gone()
            addBtn.visible()
        } else {
            valueBarcode.text = formElement.value
            valueBarcode.visible()
            addBtn.gone()
        }
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        mTextViewTitle.setOnClickListener { enterValue(formElement) }
        addBtn.setOnClickListener { enterValue(formElement) }
        valueBarcode.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                enterValue(formElement)
            }

            override fun onRemoveClick() {
                // The value is cleared only when it is not already empty. A whitespace-only value
                // is not equal to "", so it still gets cleared.
                if (mFormElement!!.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }
        })
    }


    private fun enterValue(formElement: BaseFormElement<*>) {
        // With manual entry off and an empty field, a tap goes straight to the scanner. With a
        // value present, or with manual entry on, the menu opens instead.
        if (!isManual && formElement.value.isBlank()) {
            pickListener?.pick(PickType.BARCODE, formElement.tag, null)
        } else {
            openMenu()
        }
    }

    private fun openMenu() {
        val menu = ContextMenu(itemView.context)

        menu.addItem(R.string.form_scan_barcode, R.drawable.ic_camera, "scan")
        // With manual entry off and a value present, the menu holds scan and copy. With manual
        // entry on and no value, it holds scan and manual entry.
        if (!mFormElement!!.value.isBlank()) {
            menu.addItem(R.string.phone_menu_copy, R.drawable.ic_copy, "copy")
        }
        if (isManual) {
            menu.addItem(R.string.form_enter_manually, R.drawable.ic_pencil_black, "manually")
        }

        menu.showBottomSheet { b, mi, tag, valueId ->
            menu.btmSheetDlg!!.dismiss()
            // The action is chosen by the tag of the picked item, so the handling does not depend
            // on which optional items were added.
            when (menu.getItem(valueId.toInt()).tag) {
                "scan" -> {
                    pickListener?.pick(PickType.BARCODE, mFormElement!!.tag, null)
                }
                "manually" -> {
                    val builder = AlertDialog.Builder(itemView.context)
                    builder.setTitle(R.string.form_enter_manually)
                    val text = EditText(builder.context)
                    text.typeface = Fonts.light()
                    text.setText(mFormElement!!.value)
                    val layout = FrameLayout(builder.context)
                    layout.addView(text)
                    // addView gives the child default FrameLayout layout params, so the cast and
                    // the margins only work after the view has been added.
                    val pos = text.layoutParams as FrameLayout.LayoutParams
                    pos.marginStart = Screen.dp(16f)
                    pos.marginEnd = Screen.dp(16f)
                    builder.setView(layout)

                    builder.setPositiveButton(R.string.ok) { dialog, which ->
                        val oldValue = mFormElement!!.value
                        // The input is trimmed, so entering the same barcode with extra spaces
                        // counts as no change and triggers no update.
                        val newValue = text.text.toString().trim()
                        if (oldValue != newValue) {
                            // After 100 ms on the main thread the new value is written first and
                            // then validated. If validation reports failure, oldValue is written
                            // back through the same listener.
                            Runtime.postDelayedToMainThread({
                                mReloadListener?.updateValue(
                                    mFormElement!!.tag,
                                    newValue
                                )

                                onValidate(mFormElement)
                                    .failure { mReloadListener?.updateValue(mFormElement!!.tag, oldValue) }
                            }, 100)
                        }
                    }
                    builder.setNegativeButton(R.string.dialog_cancel) { dialog, which ->
                        dialog.cancel()
                    }
                    builder.show()
                }
                "copy" -> {
                    val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The copied text is what the value row shows, which bind set from the
                    // element's value.
                    val clip = ClipData.newPlainText("barcode", valueBarcode.text)
                    clipboard.setPrimaryClip(clip)
                    val toast = Toast.makeText(itemView.context, R.string.toast_copied, Toast.LENGTH_LONG)
                    toast.showSafe()
                }
            }
        }
    }
}
