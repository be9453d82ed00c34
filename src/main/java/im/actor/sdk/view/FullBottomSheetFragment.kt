package im.actor.sdk.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A screen-wide dialog holding a bottom sheet, from the layout of its view binding: the sheet
 * (bottomSheetId) opens at getPeekHeight and can be dragged up to the full height; the area
 * around it (sheetCancelId) dims the screen and closes the sheet when tapped. While the sheet
 * fills the screen its top toolbar (toolbarTopId) shows in place of the one at the sheet's bottom
 * edge (toolbarBottomId). Hiding the sheet (hide, back, a swipe down) closes the dialog.
 */
abstract class FullBottomSheetFragment<V : ViewBinding> : AppCompatDialogFragment() {

    abstract var bottomSheetId: Int
    abstract var sheetCancelId: Int
    abstract var toolbarTopId: Int
    abstract var toolbarBottomId: Int

    private var _binding: V? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    val binding: V get() = _binding!!

    val isViewBounded: Boolean get() = _binding != null

    private var behavior: BottomSheetBehavior<View>? = null

    protected abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : AppCompatDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                hide()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = onCreateViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sheetCancel = view.findViewById<View>(sheetCancelId)
        sheetCancel?.setBackgroundColor(SHEET_CANCEL_COLOR)
        sheetCancel?.setOnClickListener { hide() }

        val toolbarTop = view.findViewById<View>(toolbarTopId)
        val toolbarBottom = view.findViewById<View>(toolbarBottomId)
        toolbarTop?.gone()
        toolbarTop?.bringToFront()

        val sheet = view.findViewById<View>(bottomSheetId) ?: return
        behavior = BottomSheetBehavior.from(sheet).apply {
            peekHeight = getPeekHeight()
            isHideable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> dismissAllowingStateLoss()
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            toolbarTop?.visible()
                            toolbarBottom?.gone()
                        }
                        else -> {
                            toolbarTop?.gone()
                            toolbarBottom?.visible()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * How high the sheet opens, in pixels: two thirds of the screen.
     */
    open fun getPeekHeight(): Int = Screen.getHeight() * 2 / 3

    /**
     * Opens the sheet to the full height.
     */
    fun expand() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Slides the sheet away, which closes the dialog.
     */
    open fun hide() {
        val behavior = behavior
        if (behavior == null || behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAllowingStateLoss()
            return
        }
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Closes the sheet and the dialog now, without sliding.
     */
    fun forceHide() {
        hide()
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        behavior = null
        _binding = null
    }

    //
    // Running work
    //

    fun <T> execute(promise: Promise<T>): Promise<T> = execute(promise, R.string.progress_common)

    /**
     * Shows a progress dialog titled title until promise settles, and returns promise. While the
     * device is connecting the user is told of the connection error instead.
     */
    fun <T> execute(promise: Promise<T>, title: Int): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        ViewUtils.showProgressWhile(requireContext(), promise, title)
        return promise
    }

    fun toast(res: Int) {
        if (context != null) toast(getString(res))
    }

    fun toast(text: String?) = showSnackbar(text, Snackbar.LENGTH_SHORT)

    fun toastLong(res: Int) {
        if (context != null) toastLong(getString(res))
    }

    fun toastLong(text: String?) = showSnackbar(text, Snackbar.LENGTH_LONG)

    /**
     * A snackbar over the sheet, or a toast when it has no view.
     */
    private fun showSnackbar(text: String?, duration: Int) {
        if (text == null || context == null) return
        val view = view
        if (view == null) {
            Toast.makeText(requireContext(), text,
                if (duration == Snackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            return
        }
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.setTextColor(Color.WHITE)
        snackbar.show()
    }

    companion object {
        // The dimmed screen around the sheet
        private const val SHEET_CANCEL_COLOR = 0x80000000.toInt()
    }
}
