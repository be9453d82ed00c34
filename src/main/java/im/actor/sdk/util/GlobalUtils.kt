package im.actor.sdk.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiRawValue
import im.actor.runtime.android.AndroidContext

/**
 * App-wide facts: whether the device is still connecting, whether this is a developer build, the
 * names the app's accounts, data rows and notification actions go under, and ext-value lookup.
 */
object GlobalUtils {

    /**
     * True while the device has no working network, so a request would only wait.
     */
    @get:JvmName("isConnectingNow")
    @JvmStatic
    val isConnecting: Boolean
        get() = isConnecting()

    @JvmStatic
    fun isConnecting(): Boolean {
        val manager = AndroidContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return true
            return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected != true
    }

    /**
     * A debuggable build: the developer tools are offered.
     */
    @JvmStatic
    fun isDeveloper(): Boolean =
        (AndroidContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Whether the user peerId is the brand's assistant (its short name is Brand.assistantName).
     */
    @JvmStatic
    fun isBalome(peerId: Int): Boolean =
        ActorSDKMessenger.users().getOrNull(peerId.toLong())?.nick?.get() == Brand.assistantName

    /**
     * The value under key in ext, or null.
     */
    @JvmStatic
    fun getExtValue(ext: ApiMapValue?, key: String): ApiRawValue? =
        ext?.items?.firstOrNull { it.key == key }?.value

    /**
     * True while the system may stop the app in the background to save battery.
     */
    @JvmStatic
    fun isBatteryOptimizationEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
        return !powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    private val packageName: String
        get() = AndroidContext.getContext().packageName

    /**
     * The account type the phone-book copies of chat contacts are kept under.
     */
    @JvmStatic
    fun getContactsAccountType(): String = "$packageName.contacts"

    /**
     * The MIME type of the profile row added to each such contact.
     */
    @JvmStatic
    fun getContactsMimeType(): String = "vnd.android.cursor.item/vnd.$packageName.profile"

    @JvmStatic
    fun getCalendarAccountType(): String = "$packageName.calendar"

    @JvmStatic
    fun getAndroidNotificationExtraReply(): String = "$packageName.EXTRA_REPLY"

    @JvmStatic
    fun getAndroidNotificationActionReply(): String = "$packageName.ACTION_REPLY"

    @JvmStatic
    fun getAndroidNotificationActionSeen(): String = "$packageName.ACTION_SEEN"

    /**
     * Asks for the reason of a report on the group or user id (about its message rid, 0: none), and
     * sends it to the brand's report bot.
     */
    @JvmStatic
    fun reportBottomSheetDialog(context: Context, rid: Long, id: Int, type: ReportType) {
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (reason in intArrayOf(R.string.report_reason_spam, R.string.report_reason_abuse, R.string.report_reason_other)) {
            list.addView(TextView(context).apply {
                setText(reason)
                minHeight = Screen.dp(48f)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
                setOnClickListener {
                    ActorSDKMessenger.messenger().sendMessage(Peer.user(Brand.reportBotId),
                        "${type.name} $id $rid: ${context.getString(reason)}", null, null)
                    Toast.makeText(context, R.string.report_sent, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
    }
}
