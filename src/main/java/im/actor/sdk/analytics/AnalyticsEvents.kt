/*
 * Turns named app events into debug log lines. Every public function, grouped into nested objects
 * by app area, passes a fixed snake_case event name and zero or more key-value pairs to the
 * private log, which formats them into one line under TAG. Nothing is kept between calls, and
 * there is no call order to respect.
 */
package im.actor.sdk.analytics

import im.actor.core.entity.GroupType
import im.actor.runtime.Log

/**
 * Stand-in for the app's analytics service: each event the screens report, with its parameters,
 * goes to the log under the tag "Analytics" instead of to an analytics host.
 */
object AnalyticsEvents {

    private const val TAG = "Analytics"

    /**
     * Joins the pairs as key=value separated by ", " and adds a leading space only when there are
     * pairs: log("fab_clicked", "where" to "home") gives "fab_clicked where=home", while
     * log("network_tab_calendar") gives just the name.
     */
    private fun log(event: String, vararg params: Pair<String, Any?>) {
        // A null value, as from a null GroupType or title, prints as the text null rather than
        // being left out, e.g. "group_type=null"; other values print through toString.
        Log.d(TAG, event + params.joinToString(prefix = if (params.isEmpty()) "" else " ") { "${it.first}=${it.second}" })
    }

    /**
     * A screen or drawer item was opened.
     */
    @JvmStatic
    fun logOpen(name: String) = log("open", "name" to name)

    object Help {
        // @JvmStatic lets Java call these as static methods, such as
        // AnalyticsEvents.Help.helpSliderPass("start"), without going through INSTANCE.
        @JvmStatic
        fun helpSliderItemNext(title: String?) = log("help_slider_item_next", "title" to title)

        /**
         * The intro slider was left: "start" on its last page, "dismiss" by skipping.
         */
        @JvmStatic
        fun helpSliderPass(how: String) = log("help_slider_pass", "how" to how)

        @JvmStatic
        fun subsystemOpenHelp(groupType: String) = log("subsystem_open_help", "group_type" to groupType)
    }

    object Group {
        @JvmStatic
        fun groupInfoOpened(groupType: GroupType?) = log("group_info_opened", "group_type" to groupType)
    }

    object Subsystems {
        @JvmStatic
        fun createSubsystem(groupType: GroupType?) = log("create_subsystem", "group_type" to groupType)

        @JvmStatic
        fun deleteSubsystem(groupType: GroupType?) = log("delete_subsystem", "group_type" to groupType)

        /**
         * Logged under network_fab_create_subsystem, a name apart from create_subsystem, so the
         * two events are counted separately.
         */
        @JvmStatic
        fun networkFabClickOnCreateSubsystem(groupType: GroupType?) =
            log("network_fab_create_subsystem", "group_type" to groupType)
    }

    object Network {
        @JvmStatic
        fun networkTabCalendarClick() = log("network_tab_calendar")

        @JvmStatic
        fun networkTabPerformanceClick() = log("network_tab_performance")
    }

    object AppOtherButtons {
        @JvmStatic
        fun fabClicked(where: String) = log("fab_clicked", "where" to where)

        /**
         * Logs night=true or night=false through Boolean's toString.
         */
        @JvmStatic
        fun navNightModeClicked(isNight: Boolean) = log("nav_night_mode", "night" to isNight)
    }

    object Profile {
        @JvmStatic
        fun profileOpened(uid: Int) = log("profile_opened", "uid" to uid)
    }

    object Call {
        @JvmStatic
        fun groupVoiceCallStarted() = log("group_voice_call_started")
    }

    object Balome {
        @JvmStatic
        fun openBalomeShowcase() = log("open_balome_showcase")
    }

    /**
     * Event names do not always follow the function name letter for letter: walletOpWithDraw logs
     * wallet_op_withdraw and walletQrCodeCopyToClipBoard logs wallet_qr_code_copy, so search the
     * logs by the string, not the function.
     */
    object Wallet {
        @JvmStatic
        fun walletManagementOpen() = log("wallet_management_open")

        @JvmStatic
        fun walletAuthenticationOpen() = log("wallet_authentication_open")

        @JvmStatic
        fun walletChargeOpen() = log("wallet_charge_open")

        @JvmStatic
        fun walletWithdrawOpen() = log("wallet_withdraw_open")

        @JvmStatic
        fun walletTransferOpen() = log("wallet_transfer_open")

        @JvmStatic
        fun walletReceiveOpen() = log("wallet_receive_open")

        @JvmStatic
        fun walletPayByScanOpen() = log("wallet_pay_by_scan_open")

        @JvmStatic
        fun walletQrCodeOpen() = log("wallet_qr_code_open")

        @JvmStatic
        fun walletQrCodeCopyToClipBoard() = log("wallet_qr_code_copy")

        @JvmStatic
        fun walletQrCodeSaveAsImage() = log("wallet_qr_code_save_image")

        @JvmStatic
        fun walletQrCodeSaveAsPdf() = log("wallet_qr_code_save_pdf")

        @JvmStatic
        fun walletOpCharge() = log("wallet_op_charge")

        @JvmStatic
        fun walletOpWithDraw() = log("wallet_op_withdraw")

        @JvmStatic
        fun walletOpTransfer() = log("wallet_op_transfer")

        @JvmStatic
        fun walletOpPayByScan() = log("wallet_op_pay_by_scan")
    }
}
