package im.actor.sdk.controllers.pickers.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import java.io.File

/**
 * Picks files through the system's picker and returns their paths as the "picked" string list
 * extra; with "switchableToMultiSelect" several may be picked. The picked content is copied into
 * the cache, since the system hands out content uris, not paths.
 */
class FilePickerViewBindingActivity : AppCompatActivity() {

    private val getContent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            val uris = ArrayList<Uri>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) {
                    uris.add(clip.getItemAt(i).uri)
                }
            } else {
                data.data?.let { uris.add(it) }
            }
            val picked = ArrayList<String>()
            for (uri in uris) {
                copyToCache(uri)?.let { picked.add(it.absolutePath) }
            }
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("picked", picked))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("switchableToMultiSelect", false))
            getContent.launch(intent)
        }
    }

    private fun copyToCache(uri: Uri): File? {
        if (uri.scheme == "file") {
            return uri.path?.let { File(it) }
        }
        var name = "picked_" + System.currentTimeMillis()
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                name = File(it.getString(0)).name
            }
        }
        val dir = File(cacheDir, "picked").apply { mkdirs() }
        val file = File(dir, name)
        return try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
