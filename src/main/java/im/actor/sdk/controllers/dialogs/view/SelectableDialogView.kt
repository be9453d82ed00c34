/*
 * Builds a horizontal row: a DialogView takes the free width and a 32dp checkbox sits at the end.
 * bind pushes a dialog into the inner view and wires the checkbox to a callback for that dialog.
 * unbind resets the row so a recycled row carries no old state or listener.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class SelectableDialogView : LinearLayout {

    /**
     * Property initializers run after the superclass constructor, so getContext() already returns
     * the context passed to any of the constructors below.
     */
    private var dialogView: DialogView = DialogView(getContext())
    private var checkBox: CheckBox = CheckBox(getContext())

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    init {
        orientation = HORIZONTAL

        val textContainer = LinearLayout(getContext())
        // Width 0 with weight 1 gives the dialog container all width left over after the checkbox
        // and its 8dp end margin.
        val frameParamsText = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        frameParamsText.gravity = Gravity.CENTER_VERTICAL
        frameParamsText.weight = 1f
        addView(textContainer, frameParamsText)

        val textLayOutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        // Removes the inner view's own background, so the selectable background set on the whole
        // row at the end of init gives the press feedback.
        dialogView.setBackgroundResource(0)
        textContainer.addView(dialogView, textLayOutParams)

        val checkLayOutParams =
            LayoutParams(Screen.dp(32f), Screen.dp(32f))
        checkLayOutParams.gravity = (Gravity.CENTER_VERTICAL)
        checkLayOutParams.marginEnd = Screen.dp(8f)
        addView(checkBox, checkLayOutParams)
        setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
    }

    fun bind(
        dialog: Dialog,
        source: DialogsSource,
        isItemChecked: Boolean,
        onCheckedChangeListener: ((item: Dialog, isChecked: Boolean) -> Unit)
    ) {
        dialogView.bind(dialog, source)
        // The listener is detached before the checked state is restored. Otherwise setting the
        // state would fire the previous dialog's callback with a change the user never made.
        checkBox.setOnCheckedChangeListener(null)
        setChecked(isItemChecked)

        // The lambda captures this dialog, so each toggle reports the item currently bound to the
        // row.
        checkBox.setOnCheckedChangeListener { _, checked -> onCheckedChangeListener(dialog, checked) }
    }

    fun unbind() {
        dialogView.unbind()
        // Detaching first lets the reset to unchecked happen without notifying anyone.
        checkBox.setOnCheckedChangeListener(null)
        setChecked(false)
    }

    fun getIsChecked(): Boolean {
        return checkBox.isChecked
    }

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }
}
