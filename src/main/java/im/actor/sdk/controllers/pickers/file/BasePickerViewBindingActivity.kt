/*
 * Base screen for file pickers. In onCreate it reads the count limit, the multi-select switch and
 * the size limit from the intent and the brand config, then shows the subclass's welcome fragment.
 * Selected files are kept as path strings in selectedItems. Each selectItem call applies the
 * limits and then refreshes the counter and the select button. returnResult sends the paths back
 * under "picked", calls the subclass's save and closes the screen.
 */
package im.actor.sdk.controllers.pickers.file

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.util.OnFileItemClicked
import im.actor.sdk.databinding.PickerActivityPickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils

import java.io.File
import java.util.ArrayList

import kotlin.math.min

abstract class BasePickerViewBindingActivity : BaseViewBindingActivity<PickerActivityPickerBinding>(), OnFileItemClicked {

    companion object {
        const val MAX_FILE_COUNT = "maxFileCount"
        const val SWITCHABLE_TO_MULTI_SELECT = "switchableToMultiSelect"
        const val FILE_SIZE_LIMIT = "fileSizeLimit"
    }
    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): PickerActivityPickerBinding {
        return PickerActivityPickerBinding.inflate(inflater)
    }

    // Core variables
    protected var selectedItems = ArrayList<String>()  // Selected files

    /**
     * Stays null when the extra is absent. A value of 1 means single pick, which hides the
     * controller bar. In selectItem, 0 means no count cap.
     */
    protected var maxFileCount: Int? = null
    protected var switchableToMultiSelect: Boolean = false  // only when selection mode is changeable
    /**
     * Compared against File.length(), so this is a byte count. Null means there is no size check.
     */
    protected var fileSizeLimit: Long? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra(MAX_FILE_COUNT)) {
            // The default of 1 is never used, because the extra is known to be present here.
            maxFileCount = intent.getIntExtra(MAX_FILE_COUNT, 1)
        }

        switchableToMultiSelect = intent.getBooleanExtra(SWITCHABLE_TO_MULTI_SELECT, false)
        // Switching modes is kept only when no count was given or the count is 1. For example,
        // maxFileCount 5 forces this to false.
        if (switchableToMultiSelect && maxFileCount != null && maxFileCount != 1) {
            switchableToMultiSelect = false
        }

        // The stricter of the two limits wins. For example, a brand limit of 1000 and an extra of
        // 400 gives 400. If no brand config is loaded, the extra alone applies.
        fileSizeLimit = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
        if (intent.hasExtra(FILE_SIZE_LIMIT)) {
            fileSizeLimit = if (fileSizeLimit != null) {
                min(fileSizeLimit!!, intent.getLongExtra(FILE_SIZE_LIMIT, 0))
            } else {
                intent.getLongExtra(FILE_SIZE_LIMIT, 0)
            }
        }

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(R.animator.picker_fragment_explorer_welcome_enter, R.animator.picker_fragment_explorer_welcome_exit)
                .add(R.id.pickerActivityContainerFL, getWelcomeFragment()).commit()
        }

        // The bar is shown for any count other than null or 1, including 0, which means unlimited.
        binding.pickerActivityControllerLL.visibility =
            if (maxFileCount == null || maxFileCount == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.pickerActivitySelectCL.setOnClickListener {
            returnResult()
        }

        binding.pickerActivityCancelTV.setOnClickListener {
            finish()
        }
    }

    /**
     * setResult must come before finish for the caller to receive the paths. save runs after the
     * result is set.
     */
    protected fun returnResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("picked", selectedItems)
        setResult(RESULT_OK, returnIntent)
        save()
        finish()
    }

    protected abstract fun save()

    protected abstract fun getWelcomeFragment(): Fragment


    /*
     * Selection logic
     */

    fun selectItem(path: String): Boolean {
        // Toggles the path: an unselected path is added, an already selected one is removed.
        val select = !selectedItems.contains(path)
        if (select) {
            // For example, with maxFileCount 3 and three paths already chosen, a fourth is refused
            // with a toast, nothing changes, and false is returned.
            if (maxFileCount != null && maxFileCount != 0 && selectedItems.size >= maxFileCount!!) {
                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount!!)))
                return false
            }
            if (fileSizeLimit != null) {
                val file = File(path)
                // File.length() returns 0 for a missing file, so such a path passes this check.
                if (file.length() > fileSizeLimit!!) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(this, fileSizeLimit!!))
                    return false
                }
            }
            selectedItems.add(path)
        } else {
            selectedItems.remove(path)
        }
        updateCounter()
        // True when the path was added. False when it was removed or refused.
        return select
    }

    /**
     * Copies the outcome into item.isSelected. The row is redrawn only in multi-pick mode, that
     * is, when maxFileCount is neither null nor 1.
     */
    fun selectItem(item: ExplorerItem): Boolean {
        val select = selectItem(item.path)
        item.isSelected = select
        if (maxFileCount != null && maxFileCount != 1) {
            item.rebind()
        }
        return select
    }

    fun updateCounter() {
        //Update item counter
        binding.pickerActivityCounter.apply {
            text = LayoutUtil.formatNumber(selectedItems.size)
            if (selectedItems.isEmpty()) {
                ViewUtils.zoomOutView(this)
            } else {
                ViewUtils.zoomInView(this)
            }
        }

        binding.pickerActivitySelectCL.apply {
            // An empty selection disables the select button and dims it to half opacity.
            isEnabled = !selectedItems.isEmpty()
            alpha = if (selectedItems.isEmpty()) 0.5f else 1f
        }
    }

    fun isSelected(path: String): Boolean {
        return selectedItems.contains(path)
    }

    /**
     * Matching is by the exact path string, so two different spellings of the same file count as
     * separate entries.
     */
    fun isSelected(file: File): Boolean {
        return isSelected(file.path)
    }
}
