/*
 * Shows a bottom-sheet dialog with an icon, a message, an optional action button and a skip
 * button, set up through chained setters that each return the same dialog. The view binding is
 * inflated when the object is built, and the init block installs it as the content. The dialog
 * starts non-cancelable, and tapping skip dismisses it. The action-text and action-click setters
 * make the action button visible. The icon type chooses between a built-in icon view and a custom
 * image view.
 */
package im.actor.sdk.view

import android.content.Context
import android.text.Spannable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.R
import im.actor.sdk.databinding.InfoBottomSheetDialogBinding

class InfoBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Property initializers run in declaration order before the init block, so the binding already
     * exists when init calls setContentView with its root.
     */
    val dialogView = InfoBottomSheetDialogBinding.inflate(layoutInflater)

    init {
        setContentView(dialogView.root)
        // Back presses and outside touches do not close the dialog by default; setCancelableDialog
        // and setCanceledOnTouchOutsideDialog can change this after construction.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // This default listener only dismisses; setSkipClick replaces it, because a view keeps a
        // single click listener.
        dialogView.infoBottomSheetSkipTV.setOnClickListener {
            dismiss()
        }
    }

    fun setCancelableDialog(cancelable: Boolean): InfoBottomSheetDialog {
        setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutsideDialog(cancelable: Boolean): InfoBottomSheetDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    fun setInfoText(info: String): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = info
        return this
    }

    fun setInfoText(infoRes: Int): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = context.getString(infoRes)
        return this
    }

    fun setInfoText(info: Spannable): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = info
        return this
    }

    fun setActionText(text: Spannable): InfoBottomSheetDialog {
        isActionBtnVisible(true)
        dialogView.infoBottomSheetActionTV.text = text
        return this
    }

    fun setActionText(textRes: Int): InfoBottomSheetDialog {
        isActionBtnVisible(true)
        dialogView.infoBottomSheetActionTV.text = context.getString(textRes)
        return this
    }

    fun setSkipText(text: Spannable): InfoBottomSheetDialog {
        dialogView.infoBottomSheetSkipTV.text = text
        return this
    }

    fun setSkipText(textRes: Int): InfoBottomSheetDialog {
        dialogView.infoBottomSheetSkipTV.text = context.getString(textRes)
        return this
    }

    fun setActionClick(actionOnClickListener: (InfoBottomSheetDialog) -> Unit): InfoBottomSheetDialog {
        isActionBtnVisible(true)
        dialogView.infoBottomSheetActionTV.setOnClickListener {
            // The callback receives this dialog, and nothing here dismisses it, so the caller
            // decides whether to close it, unlike the skip button.
            actionOnClickListener.invoke(this)
        }
        return this
    }

    fun setSkipClick(skipOnClickListener: (InfoBottomSheetDialog) -> Unit): InfoBottomSheetDialog {
        dialogView.infoBottomSheetSkipTV.setOnClickListener {
            skipOnClickListener.invoke(this)
            // The callback runs first and the dismiss follows, so the callback still sees a
            // showing dialog.
            dismiss()
        }
        return this
    }

    private fun isActionBtnVisible(isVisible: Boolean): InfoBottomSheetDialog {
        dialogView.infoBottomSheetActionTV.visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * JvmOverloads also generates a one-argument overload for Java callers, with resId set to
     * null.
     */
    @JvmOverloads
    fun setInfoTypeIcon(infoType: InfoType, @DrawableRes resId: Int? = null): InfoBottomSheetDialog {
        // Exactly one image view is visible: CUSTOM shows the custom view, and each other type
        // shows the built-in one.
        dialogView.infoBottomSheetIV.visibility = if (infoType != InfoType.CUSTOM) View.VISIBLE else View.GONE
        dialogView.infoBottomSheetCustomIV.visibility = if (infoType == InfoType.CUSTOM) View.VISIBLE else View.GONE
        when (infoType) {
            InfoType.ERROR -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_failure))
            }
            InfoType.SUCCESS -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_success))
            }
            InfoType.WARNING -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_warning))
            }
            InfoType.CUSTOM -> {
                // A null or zero resId leaves the custom view's current drawable unchanged, though
                // the view is still made visible.
                resId?.let {
                    if (it != 0)
                    dialogView.infoBottomSheetCustomIV.setImageDrawable(AppCompatResources.getDrawable(context, it))
                }
            }
        }
        return this
    }

    enum class InfoType {
        ERROR, SUCCESS, WARNING, CUSTOM
    }
}
