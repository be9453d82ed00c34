package im.actor.core.modules.wallet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.wallet.controller.RouterActivity
import im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity
import im.actor.core.modules.wallet.controller.WalletOperationsFragment
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.sdk.view.InfoBottomSheetDialog
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What the wallet tests share: the stand-in's gateway page, a signed-in user's main account as
 * the wallet's storage keeps it, and money put in through a charge that the test itself pays.
 */
abstract class WalletScreens : ModuleScreens() {

    override val db: RoomDatabase get() = WalletStorage.getDatabase()
    protected val wallet: WalletModuleAndroid get() = messenger.moduleContext.walletModule

    @Before
    fun gateway() {
        server.walletDesk().setGatewayUrl("http://127.0.0.1:${GATEWAY_PORT}/pay")
        // Free identity checks and group accounts, unless a test prices them
        server.setBrandConfig(BRAND)
    }

    protected fun stored(): List<WalletAccountModel> = runBlocking { WalletStorage.getDatabase().walletAccountDao().getAll() }

    /**
     * The signed-in user's main account once the storage holds it with the balance.
     */
    protected fun main(balance: Long): WalletAccountModel {
        waitFor("the account with $balance") { stored().any { it.type == "MAIN" && it.balance == balance } }
        return stored().single { it.type == "MAIN" }
    }

    /**
     * Charges the user's main account with amount and pays it at the gateway (the test's own call);
     * the stored balance is then the given one.
     */
    protected fun charged(amount: Long, balance: Long = amount): WalletAccountModel {
        val account = await(wallet.getWalletAccounts()).single { it.type == "MAIN" }
        server.payCharge(await(wallet.newWalletCharge(account.tenantCode, account.username, amount, "test:")))
        return main(balance)
    }

    protected lateinit var dashboard: WalletAccountDetailsTabActivity

    // The screens a test opened: closed after it, before the storage they watch is cleared
    protected val screens = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    /**
     * The wallet's screen the intent opens, once its fragment F stands.
     */
    protected inline fun <reified F : Fragment> screen(intent: Intent): F {
        val controller = Robolectric.buildActivity(RouterActivity::class.java, intent).setup()
        screens.add(controller)
        val activity = controller.get()
        waitFor("the screen") { idle(); activity.supportFragmentManager.findFragmentById(R.id.content_frame) is F }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    /**
     * Signs in as phone (with balance charged in first), then opens the wallet from the main
     * screen's drawer: the account's dashboard, on its operations tab.
     */
    protected fun openDashboard(phone: Long, balance: Long = 0): WalletOperationsFragment {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        signIn(phone)
        if (balance > 0) {
            charged(balance)
        }
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().also { screens.add(it) }.get()
        val drawer = root.find<NavigationView>(R.id.nav_view)
        waitFor("the wallet item") { idle(); drawer.menu.findItem(R.id.nav_wallet).isVisible }
        root.onNavigationItemSelected(drawer.menu.findItem(R.id.nav_wallet))
        dashboard = Robolectric.buildActivity(WalletAccountDetailsTabActivity::class.java,
            startedTo(root, WalletAccountDetailsTabActivity::class.java.name)).setup().also { screens.add(it) }.get()
        waitFor("the operations") { idle(); operations()?.view != null }
        return operations()!!
    }

    private fun operations(): WalletOperationsFragment? =
        dashboard.supportFragmentManager.fragments.filterIsInstance<WalletOperationsFragment>().firstOrNull()

    /**
     * The next screen from started to className (the wallet's route fragmentId when given); others
     * started before it are passed over.
     */
    protected fun startedTo(from: Activity, className: String, fragmentId: Int? = null): Intent {
        while (true) {
            val intent = shadowOf(from).nextStartedActivity ?: fail("no $className $fragmentId started") as Nothing
            if (intent.component?.className == className && (fragmentId == null || intent.getIntExtra("FRAGMENT_ID", 0) == fragmentId)) {
                return intent
            }
        }
    }

    protected fun router(from: Activity, fragmentId: Int): Intent =
        startedTo(from, "im.actor.core.modules.wallet.controller.RouterActivity", fragmentId)

    companion object {
        // The gateway stand-in's page is only opened in the browser, never fetched
        const val GATEWAY_PORT = 18352
        const val BRAND = "{\"authenticationType\":1,\"authenticationPrice\":0,\"minJoinGroupPrice\":0," +
            "\"maxJoinGroupPrice\":0,\"minVoucherAmount\":0,\"maxVoucherAmount\":0,\"qrReference\":\"\"}"
    }

    /**
     * The identity details through the dashboard: withdraw, unverified, offers the check, whose
     * dialog takes the national code.
     */
    protected fun verifyIdentity(operations: WalletOperationsFragment) {
        operations.requireView().findViewById<View>(R.id.walletOperationWithdrawLL)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as InfoBottomSheetDialog).findViewById<View>(R.id.infoBottomSheetActionTV)!!.performClick()
        idle()
        val check = ShadowDialog.getLatestDialog() as OldAuthDialog
        check.findViewById<EditText>(R.id.walletAuthNationalCodeET)!!.setText("0012345678")
        check.findViewById<View>(R.id.walletAuthSendIV)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the identity flag") { idle(); messenger.preferences.getBool("is_user_authenticated", false) }
    }

    /**
     * A pull on a list shown empty, as the user's pull does it (the indicator shown, then the
     * layout's listener told): it ends with the indicator off once the list has loaded again.
     */
    protected fun pullEmptyList(layout: SwipeRefreshLayout, empty: View) {
        waitFor("the empty list") { idle(); empty.visibility == View.VISIBLE && !layout.isRefreshing }
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the indicator off") { idle(); !layout.isRefreshing }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
