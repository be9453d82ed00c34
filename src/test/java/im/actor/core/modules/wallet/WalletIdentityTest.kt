/*
 * Tests the wallet's identity verification in three parts: the plain details form, the
 * step-by-step check in WalletAuthenticationActivity, and the upload server the check posts
 * documents to. The step-by-step test follows WalletAuthenticationViewModel's current step,
 * pressing txt_next and waiting for each AuthenticationStep in turn, so steps can't be skipped.
 * Tests that need uploads start an HttpServer from the server's wallet desk on the CONSOLE port
 * and keep it in uploads. stopUploads stops it after every test, so the next test can bind the
 * same port.
 */
package im.actor.core.modules.wallet

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.wallet.controller.WalletAuthenticationFragment
import im.actor.core.modules.wallet.controller.authentication.ShowResultWalletAuthenticationFragment
import im.actor.core.modules.wallet.controller.authentication.WalletAuthenticationActivity
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.AuthenticationStep
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletIdentityTest : WalletScreens() {

    private val app get() = RuntimeEnvironment.getApplication()

    // The identity documents' upload server, on the console's port
    private var uploads: HttpServer? = null

    /**
     * Runs after every test, including those that never set uploads; stop(0) stops at once.
     */
    @After
    fun stopUploads() {
        uploads?.stop(0)
        uploads = null
    }

    /**
     * Clicks the child with that id, then runs idle so the click's effects land before the next
     * check.
     */
    private fun View.click(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    /**
     * The identity details, every field required: an empty name and a short IBAN are refused
     * on the screen; complete ones are saved and set the identity flag.
     */
    @Test
    fun basicIdentityDetails() {
        signIn(9121400001)
        val details = screen<WalletAuthenticationFragment>(WalletIntents.openAuthentication(app, true))
        val form = details.requireView()
        waitFor("the details asked") { idle(); form.find<EditText>(R.id.walletAuthenticationNameET).text != null }
        form.find<EditText>(R.id.walletAuthenticationLastNameET).setText("Rahimi")
        form.find<EditText>(R.id.walletAuthenticationNationalCodeET).setText("0012345678")
        form.find<EditText>(R.id.walletAuthenticationShebaCodeET).setText("1234")
        // The name is left empty first so its error shows; the 4-digit IBAN is refused only on the
        // second try, once the name passes.
        menu(details, R.id.next)
        assertEquals(string(R.string.error_can_not_be_empty), form.find<EditText>(R.id.walletAuthenticationNameET).error.toString())
        form.find<EditText>(R.id.walletAuthenticationNameET).setText("Sara")
        menu(details, R.id.next)
        assertEquals(string(R.string.wallet_authentication_not_valid), form.find<EditText>(R.id.walletAuthenticationShebaCodeET).error.toString())
        // Refused forms reach no save: the stored national code is still empty.
        assertEquals("", await(wallet.walletUserInfo).nationalCode)

        // 24 digits; it is stored with IR in front, as asserted below.
        form.find<EditText>(R.id.walletAuthenticationShebaCodeET).setText("120170000000000000000001")
        menu(details, R.id.next)
        waitFor("the details saved") { idle(); details.requireActivity().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details.requireActivity()).resultCode)
        // The is_user_authenticated preference is the identity flag.
        assertTrue(messenger.preferences.getBool("is_user_authenticated", false))
        val info = await(wallet.walletUserInfo)
        assertEquals("Sara Rahimi 0012345678 IR120170000000000000000001",
            "${info.firstName} ${info.lastName} ${info.nationalCode} ${info.shebaCode}")
    }

    /**
     * The identity check in its steps stops at the fee (the brand's authenticationPrice) while
     * the wallet can't pay it; once the test's own payment has charged the wallet, the steps go on to the photo and the video, whose
     * upload the server checks and accepts. The identity flag then lets a withdrawal through.
     */
    @Test
    fun identityCheckInItsSteps() {
        // The upload server must run before the check reaches its photo and video steps.
        uploads = server.walletDesk().serveUploads(URI(BuildConfig.CONSOLE).port)
        // The fee is made 50000 by rewriting authenticationPrice in BRAND, which needs BRAND to
        // hold "authenticationPrice":0 exactly as written.
        server.setBrandConfig(BRAND.replace("\"authenticationPrice\":0", "\"authenticationPrice\":50000"))
        val operations = openDashboard(9121400002)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO)
        // Both camera features are declared so the photo and video steps find a front camera.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)

        val controller = Robolectric.buildActivity(WalletAuthenticationActivity::class.java,
            WalletIntents.openAuthenticationActivity(app, null)).setup()
        screens.add(controller)
        val check = controller.get()
        // The current step is read from the activity's view model rather than from whichever
        // fragment is showing.
        val steps = androidx.lifecycle.ViewModelProvider(check)[WalletAuthenticationViewModel::class.java]
        // at waits for a step, next checks that the button is enabled before clicking it, and step
        // returns the view of the fragment now in content.
        fun at(step: AuthenticationStep) = waitFor("$step") { idle(); steps.getCurrentStep().value == step }
        fun next() = check.find<View>(R.id.txt_next).also { assertTrue(it.isEnabled) }.performClick().also { idle() }
        fun step(): View = check.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()

        at(AuthenticationStep.STEP_ONE_DESCRIPTION)
        next()
        at(AuthenticationStep.STEP_TWO_PAYMENT)
        next()
        at(AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY)
        step().find<EditText>(R.id.national_code_edit_text).setText("0012345678")
        step().click(R.id.lay_text_date)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(step().find<TextView>(R.id.date_text).text.isNotEmpty())
        next()
        // The fee isn't paid: the wallet's balance is short of it
        waitFor("the fee refused") { snackbar(check) == string(R.string.wallet_pay_qr_not_enough_credit) }
        assertEquals(AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY, steps.getCurrentStep().value)

        // 60000 covers the 50000 fee; after the fee is paid, main(10000) checks the 60000 − 50000
        // left.
        charged(60000)
        next()
        at(AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD)
        main(10000)
        step().find<EditText>(R.id.serial_national_cart_edit_text).setText("9A12345678")
        next()
        at(AuthenticationStep.STEP_FIVE_TAKE_PHOTO)
        // Next stays disabled until a photo has been taken.
        assertFalse(check.find<View>(R.id.txt_next).isEnabled)
        step().click(R.id.btnCapturePicture)
        waitFor("the photo") { idle(); step().find<View>(R.id.txt_edit_photo).visibility == View.VISIBLE }
        next()
        at(AuthenticationStep.STEP_SIX_CAPTURE_VIDEO)
        step().click(R.id.btnCaptureVideo)
        // The main looper's clock moves 6 seconds between the two clicks, so the recording has
        // length before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        step().click(R.id.btnCaptureVideo)
        waitFor("the video") { idle(); step().find<View>(R.id.txt_edit_video).visibility == View.VISIBLE }
        next()
        at(AuthenticationStep.STEP_FINISH_AUTHENTICATION)
        waitFor("the result") {
            idle(); (check.supportFragmentManager.findFragmentById(R.id.content) as? ShowResultWalletAuthenticationFragment)?.view != null
        }
        assertEquals(string(R.string.wallet_authentication_finish_info), step().find<TextView>(R.id.txt_description).text.toString())
        // The server's own status, read after the finish, confirms that the check was accepted.
        assertTrue(await(wallet.checkAuthentication()).status())

        // The main screen, back in front, reads the identity flag: the withdrawal opens
        screens.first().pause().resume()
        waitFor("the identity flag") { idle(); messenger.preferences.getBool("is_user_authenticated", false) }
        operations.requireView().click(R.id.walletOperationWithdrawLL)
        // The test ends by calling router with 108 on the operations screen's activity after the
        // withdrawal click.
        router(operations.requireActivity(), 108)
    }

    /**
     * The upload server takes an order's photo and video alone: an order it did not give is
     * refused as expired, one without its video is refused; neither accepts the check.
     */
    @Test
    fun uploadsAcceptOnlyAGivenOrdersDocuments() {
        // This test calls the wallet directly with no screens, but the upload server is still
        // needed for the posts below.
        uploads = server.walletDesk().serveUploads(URI(BuildConfig.CONSOLE).port)
        signIn(9121400003)
        charged(50000)
        await(wallet.startAuthentication("0012345678", "1370/01/01"))
        val order = await(wallet.checkPersonalInfo("9A12345678"))
        // Posts an image, and the video when asked, to the order's uploadUrl, with the order id as
        // both a form field and the order header; returns the HTTP status code.
        fun upload(orderId: String, video: Boolean): Int {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("orderId", orderId)
                .addFormDataPart("image", "p.jpg", byteArrayOf(1).toRequestBody())
            if (video) body.addFormDataPart("video", "v.mp4", byteArrayOf(2).toRequestBody())
            return OkHttpClient().newCall(Request.Builder().url(order.uploadUrl).header("order", orderId)
                .post(body.build()).build()).execute().use { it.code }
        }
        // An unknown order id gets 401. The real order without its video gets 400 and leaves the
        // status at register serial card. Only both files get 200 and turn the status to accept.
        assertEquals(401, upload("999", true))
        assertEquals(400, upload(order.orderId, false))
        assertEquals("ACQUIRER_STATUS_REGISTER_SERIAL_CARD", await(wallet.checkAuthentication()).statusType)
        assertEquals(200, upload(order.orderId, true))
        assertEquals("ACQUIRER_STATUS_ACCEPT", await(wallet.checkAuthentication()).statusType)
    }
}
