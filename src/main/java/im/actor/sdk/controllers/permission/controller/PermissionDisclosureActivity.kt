/*
 * Takes a list of runtime permissions from the starting intent, drops those already granted, and
 * may show a disclosure list for some of them before asking the system for the rest. Permissions
 * stored in messenger preferences as previously denied are not requested again. If any of those
 * are still needed, the app's system settings page opens instead. Every exit through returnResult
 * sets RESULT_OK with the requested list and the subset granted at that moment. After a system
 * request or a settings visit, the stored denied list is refreshed, with calendar, storage and
 * contacts permissions recorded in read/write pairs.
 */
package im.actor.sdk.controllers.permission.controller

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.permission.view.adapter.PermissionDisclosureAdapter
import im.actor.sdk.databinding.ActivityPermissionDisclosureBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.visible

class PermissionDisclosureActivity :
    BaseViewBindingActivity<ActivityPermissionDisclosureBinding>() {

    /**
     * Set by openPermissionsGranter to the stored-denied permissions that are also required. These
     * are the ones kept out of the system request. The request callback then narrows the list to
     * those still not granted.
     */
    private var deniedPermissions: List<String> = ArrayList()
    private lateinit var permissionsList: Array<String>

    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The callback ignores the result map and checks the grant state again. For example,
            // with CAMERA and RECORD_AUDIO required and RECORD_AUDIO stored as denied, only CAMERA
            // is requested. If RECORD_AUDIO is still ungranted afterwards, the settings page
            // opens.
            deniedPermissions = deniedPermissions.filter {
                ContextCompat.checkSelfPermission(
                    this,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }

            if (deniedPermissions.isNotEmpty()) {
                openAppInfo()
            } else {
                returnResult(true)
            }
        }

    /**
     * The settings screen returns no useful result, so this only finishes. returnResult reads the
     * grant state again itself.
     */
    private val appInfoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            returnResult(true)
        }

    init {
        setCanSwipe(false)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): ActivityPermissionDisclosureBinding {
        return ActivityPermissionDisclosureBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        theme.applyStyle(R.style.TransparentActivityTheme, true)

        binding.permissionDisclosureTitleTV.typeface = Fonts.bold()
        // Without the extra, the activity finishes without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        permissionsList = intent.getStringArrayExtra(PERMISSIONS_LIST) ?: run {
            finish()
            return
        }

        // Only missing permissions go further. If all are already granted, the activity also
        // finishes without a result.
        permissionsList =
            permissionsList.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
                .toTypedArray()

        if (permissionsList.isEmpty()) {
            finish()
            return
        }

        // Disclosure entries are limited to permissions that are still missing. A null extra, or
        // no overlap, skips the disclosure UI and goes straight to the request flow.
        val disclosureList =
            intent.getStringArrayExtra(DISCLOSURE_PERMISSIONS_LIST)?.filter(permissionsList::contains)
                ?.toTypedArray()

        if (disclosureList.isNullOrEmpty()) {
            openPermissionsGranter(permissionsList)
        } else {
            binding.permissionDisclosureRootCL.visible()
            val disclosureOpenedList = intent.getStringArrayExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST)
            val adapter = PermissionDisclosureAdapter(this, disclosureList, disclosureOpenedList)
            binding.permissionDisclosureCollectionRV.layoutManager = LinearLayoutManager(this)
            binding.permissionDisclosureCollectionRV.adapter = adapter
            binding.permissionDisclosureDenyBTN.setOnClickListener {
                // Deny drops every disclosed permission from the request. For example, required
                // [CAMERA, READ_CONTACTS] with READ_CONTACTS disclosed requests only CAMERA. If
                // nothing is left, the activity returns without updating the stored denied list.
                val newPermissions = permissionsList.toMutableList().also { it.removeAll(disclosureList) }

                if (newPermissions.isEmpty()) {
                    returnResult(false)
                } else {
                    openPermissionsGranter(newPermissions.toTypedArray())
                }
            }
            binding.permissionDisclosureAcceptBTN.setOnClickListener {
                openPermissionsGranter(permissionsList)
            }
        }
    }

    private fun openPermissionsGranter(requirePermissions: Array<String>) {
        // Only stored denials that this call actually needs are kept. Unrelated entries in the
        // store do not send the user to settings.
        deniedPermissions = getDeniedPermissions().intersect(requirePermissions.toList().toSet()).toList()

        // If this list is empty while deniedPermissions is not, the settings page opens. If both
        // are empty, everything is treated as granted and the activity returns at once.
        val permissionsToRequest = requirePermissions.filter { it !in deniedPermissions }

        if (permissionsToRequest.isNotEmpty()) {
            requestPermissionLauncher.launch(permissionsToRequest.toTypedArray())
        } else if (deniedPermissions.isNotEmpty()) {
            openAppInfo()
        } else {
            returnResult(true)
        }
    }

    private fun getDeniedPermissions(): List<String> {
        // The store holds permission names joined by commas. A missing value gives an empty list.
        val deniedPermissionsString = messenger().preferences.getString(KEY_DENIED_PERMISSIONS)

        return deniedPermissionsString?.split(",") ?: listOf()
    }

    /**
     * The result always lists the full required set (after filtering out what was already granted
     * at start) next to the permissions granted at return time, so the caller can compute what is
     * still missing.
     */
    private fun returnResult(needUpdatePreferences: Boolean) {
        if (needUpdatePreferences) {
            updatePreferences()
        }

        val grantedPermissions =
            permissionsList.filter { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
                .toTypedArray()

        val intent = Intent().also {
            it.putExtra(PERMISSIONS_LIST, permissionsList)
            it.putExtra(GRANTED_PERMISSIONS, grantedPermissions)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun updatePreferences() {
        // Stored entries that have been granted since are removed, so they are requested normally
        // next time.
        val deniedPermissionsList =
            getDeniedPermissions().filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
                .toMutableList()

        val newDeniedPermissions =
            permissionsList.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // Each permission that is still denied is widened to its read/write partner, so later
        // calls also skip the paired permission.
        val extendedNewDeniedPermissions = extendPermissionsList(newDeniedPermissions)

        extendedNewDeniedPermissions.forEach {
            if (it !in deniedPermissionsList)
                deniedPermissionsList.add(it)
        }

        // An empty list is written as null, not as an empty string.
        val deniedPermissionsString =
            if (deniedPermissionsList.isNotEmpty()) deniedPermissionsList.joinToString(",") else null

        messenger().preferences.putString(KEY_DENIED_PERMISSIONS, deniedPermissionsString)
    }

    /**
     * Expands a list into its read/write pairs while keeping the first-seen order and removing
     * duplicates. For example, [WRITE_CONTACTS, CAMERA] becomes [READ_CONTACTS, WRITE_CONTACTS,
     * CAMERA].
     */
    private fun extendPermissionsList(permissions: List<String>): List<String> {
        val result = ArrayList<String>()
        permissions.forEach {
            when (it) {
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR -> {
                    result.addIfAbsent(Manifest.permission.READ_CALENDAR)
                    result.addIfAbsent(Manifest.permission.WRITE_CALENDAR)
                }

                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    result.addIfAbsent(Manifest.permission.READ_EXTERNAL_STORAGE)
                    result.addIfAbsent(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS -> {
                    result.addIfAbsent(Manifest.permission.READ_CONTACTS)
                    result.addIfAbsent(Manifest.permission.WRITE_CONTACTS)
                }

                else -> result.addIfAbsent(it)
            }
        }

        return result
    }

    private fun ArrayList<String>.addIfAbsent(item: String) {
        if (item !in this)
            add(item)
    }

    /**
     * Opens this app's details page in system settings. The result comes back through
     * appInfoLauncher.
     */
    private fun openAppInfo() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        }
        toastLong(R.string.permission_disclosure_app_info_hint)

        // The hint toast appears first, and the settings screen opens 1500 ms later on the main
        // thread.
        Runtime.postDelayedToMainThread({
            appInfoLauncher.launch(intent)
        }, 1500L)
    }

    /**
     * Applying the fade here covers every exit path, including the early finishes in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)
    }

    companion object {
        private const val PERMISSIONS_LIST = "PERMISSIONS_LIST"
        const val GRANTED_PERMISSIONS = "GRANTED_PERMISSIONS"
        private const val DISCLOSURE_PERMISSIONS_LIST = "DISCLOSURE_PERMISSIONS_LIST"
        private const val DISCLOSURE_OPENED_PERMISSIONS_LIST = "DISCLOSURE_OPENED_PERMISSIONS_LIST"
        private const val KEY_DENIED_PERMISSIONS = "denied_permissions"

        /**
         * Builds the intent for the caller to start for a result. The caller reads
         * GRANTED_PERMISSIONS from the returned data. openedItems may be null, and it is handed to
         * the adapter unchanged.
         */
        fun launch(
            context: Context,
            permissionsList: Array<String>,
            disclosurePermissionsList: Array<String>,
            openedItems: Array<String>?,
        ): Intent {
            return Intent(context, PermissionDisclosureActivity::class.java).also { intent ->
                intent.putExtra(PERMISSIONS_LIST, permissionsList)
                intent.putExtra(DISCLOSURE_PERMISSIONS_LIST, disclosurePermissionsList)
                intent.putExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST, openedItems)
            }
        }
    }
}
