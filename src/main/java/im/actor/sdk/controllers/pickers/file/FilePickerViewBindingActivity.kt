package im.actor.sdk.controllers.pickers.file

import android.content.Context
import android.os.Environment
import android.view.View

import androidx.fragment.app.Fragment

import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem

import java.io.File

/**
 * The file explorer: it opens at the folder of the last pick (at first the device's storage), a
 * folder opens on a tap, a file is picked on a tap (with a count cap other than 1, it is added to
 * the selection). With "switchableToMultiSelect", a long tap turns on picking several files. The
 * paths come back as the "picked" string list extra (BasePickerViewBindingActivity).
 */
class FilePickerViewBindingActivity : BasePickerViewBindingActivity() {

    companion object {
        private const val PREFS = "file_picker"
        private const val KEY_LAST_FOLDER = "last_folder"
    }

    private val currentFolder: File?
        get() = (supportFragmentManager.findFragmentById(R.id.pickerActivityContainerFL) as? ExplorerFragment)?.folder

    override fun getWelcomeFragment(): Fragment {
        val last = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST_FOLDER, null)?.let { File(it) }
        return ExplorerFragment.create(if (last != null && last.isDirectory) last else Environment.getExternalStorageDirectory())
    }

    override fun save() {
        currentFolder?.let {
            getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LAST_FOLDER, it.path).apply()
        }
    }

    override fun onItemClicked(item: ExplorerItem) {
        if (item.isDirectory) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.pickerActivityContainerFL, ExplorerFragment.create(item.file))
                .addToBackStack(null)
                .commit()
        } else if (maxFileCount != null && maxFileCount != 1) {
            selectItem(item)
        } else if (selectItem(item.path)) {
            returnResult()
        }
    }

    override fun onItemLongClicked(item: ExplorerItem): Boolean {
        if (!switchableToMultiSelect || item.isDirectory || (maxFileCount != null && maxFileCount != 1)) {
            return false
        }
        // A cap of 0 is no count cap: the counter and the select bar show from now on.
        maxFileCount = 0
        binding.pickerActivityControllerLL.visibility = View.VISIBLE
        selectItem(item)
        return true
    }
}
