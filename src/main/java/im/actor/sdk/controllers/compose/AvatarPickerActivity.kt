/*
 * Runs as a short chain: an optional choice dialog, then GetContent for an image, then uCrop
 * writing into a temporary file whose path is kept in cropPath. Both launchers are registered as
 * fields, so they exist before the activity starts, as the activity result API needs. cropPath,
 * and whether the dialog was showing, are saved in the instance state. A recreated activity can
 * then still report the path, or show the dialog again.
 */
package im.actor.sdk.controllers.compose

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.yalantis.ucrop.UCrop
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import java.io.File

/**
 * The avatar picker that Intents.pickAvatar opens: a picture from the gallery, cropped square
 * through uCrop, comes back as "image" (its path) with "result" 1; with "avatar_set" it first
 * offers to clear the avatar, which comes back as "result" 0. Cancelling returns no result.
 */
class AvatarPickerActivity : BaseActivity() {

    /**
     * Path of the crop output. It is set before the crop starts and returned as "image" when the
     * crop succeeds.
     */
    private var cropPath: String? = null

    /**
     * Kept so onSaveInstanceState can tell whether the choice was still open.
     */
    private var choiceDialog: AlertDialog? = null

    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri == null) {
                // When no image is picked, the picker ends with no result.
                finish()
                return@registerForActivityResult
            }
            cropPath = Files.getExternalTempFile("avatar", "jpg")
            crop.launch(
                UCrop.of(uri, Uri.fromFile(File(cropPath!!)))
                    .withOptions(LayoutUtil.getAvatarCropOptions(this)!!).getIntent(this)
            )
        }

    private val crop =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a confirmed crop sets a result; a cancelled crop finishes without one.
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, Intent().putExtra("result", 1).putExtra("image", cropPath))
            }
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, pending results come back to the registered launchers, so nothing is
        // launched again unless the dialog was showing when the state was saved.
        if (savedInstanceState != null) {
            cropPath = savedInstanceState.getString("crop_path")
            if (!savedInstanceState.getBoolean("choice_open", false)) return
        }
        if (intent.getBooleanExtra("avatar_set", false)) {
            choiceDialog = AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.attach_gallery), getString(R.string.avatar_remove))) { _, which ->
                    if (which == 0) {
                        // Item 0 is the gallery; the other item removes the avatar.
                        pickImage.launch("image/*")
                    } else {
                        setResult(RESULT_OK, Intent().putExtra("result", 0))
                        finish()
                    }
                }
                .setOnCancelListener { finish() }
                .show()
        } else {
            pickImage.launch("image/*")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("crop_path", cropPath)
        // Records whether the dialog is up, so onCreate shows it again. A dialog that is missing
        // or dismissed is stored as false.
        outState.putBoolean("choice_open", choiceDialog?.isShowing == true)
    }
}
