package im.actor.core.modules.wallet.view.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/**
 * The identity check's steps, in the order the activity's dots show them, then its three results.
 */
enum class AuthenticationStep {
    STEP_ONE_DESCRIPTION,
    STEP_TWO_PAYMENT,
    STEP_THREE_NATIONAL_CODE_BIRTHDAY,
    STEP_FOUR_SERIAL_NATIONAL_CARD,
    STEP_FIVE_TAKE_PHOTO,
    STEP_SIX_CAPTURE_VIDEO,
    STEP_FINISH_AUTHENTICATION,
    STEP_IN_PROGRESS_AUTHENTICATION,
    STEP_FAILED_AUTHENTICATION
}

/**
 * What the upload of the identity documents sends: where to, the photo and the video (file URIs),
 * the order the server gave and the headers it asked for.
 */
data class InputDataUploadFile(
    val url: String,
    val imageUri: String,
    val videoUri: String,
    val orderId: String,
    val headers: Map<String, String>
)

/**
 * The identity check shared by the activity and its step fragments: the current step, whether its
 * Next button may be pressed, and what each step has gathered. Next asks the current step's
 * fragment to go on through its canProcess event; the fragment moves to the next step once its
 * request has been answered.
 */
class WalletAuthenticationViewModel : ViewModel() {

    private val currentStep = MutableLiveData<AuthenticationStep>()
    private val enableNextStepButton = MutableLiveData(false)

    val canProcessSecondStep = MutableLiveData<Event<Boolean>>()
    // carries the birthday picked
    val canProcessThirdStep = MutableLiveData<Event<String>>()
    val canProcessFourthStep = MutableLiveData<Event<Boolean>>()
    val canProcessFifthStep = MutableLiveData<Event<Boolean>>()
    val canProcessSixthStep = MutableLiveData<Event<InputDataUploadFile>>()

    private var nationalCode = ""
    private var birthDay: String? = null
    private var serialNationalCard = ""
    private var capturedPhotoFile: File? = null
    private var currentVideoFile: File? = null
    private var orderId = ""
    private var uploadUrl = ""
    private var headers: Map<String, String> = emptyMap()

    fun getCurrentStep(): LiveData<AuthenticationStep> = currentStep

    fun isEnableNextStepButton(): LiveData<Boolean> = enableNextStepButton

    fun nextStep() {
        when (currentStep.value) {
            AuthenticationStep.STEP_ONE_DESCRIPTION -> goToSecondStep()
            AuthenticationStep.STEP_TWO_PAYMENT -> canProcessSecondStep.value = Event(true)
            AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY -> canProcessThirdStep.value = Event(birthDay!!)
            AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD -> canProcessFourthStep.value = Event(true)
            AuthenticationStep.STEP_FIVE_TAKE_PHOTO -> canProcessFifthStep.value = Event(true)
            AuthenticationStep.STEP_SIX_CAPTURE_VIDEO -> canProcessSixthStep.value = Event(
                InputDataUploadFile(uploadUrl, Uri.fromFile(capturedPhotoFile).toString(),
                    Uri.fromFile(currentVideoFile).toString(), orderId, headers)
            )
            else -> {}
        }
    }

    private fun goTo(step: AuthenticationStep) {
        currentStep.value = step
        updateNextButton()
    }

    /**
     * Next may be pressed once the current step has what its request needs.
     */
    private fun updateNextButton() {
        enableNextStepButton.value = when (currentStep.value) {
            AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY -> nationalCode.isNotEmpty() && birthDay != null
            AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD -> serialNationalCard.isNotEmpty()
            AuthenticationStep.STEP_FIVE_TAKE_PHOTO -> capturedPhotoFile != null
            AuthenticationStep.STEP_SIX_CAPTURE_VIDEO -> currentVideoFile != null
            else -> true
        }
    }

    fun goToFirstStep() = goTo(AuthenticationStep.STEP_ONE_DESCRIPTION)
    fun goToSecondStep() = goTo(AuthenticationStep.STEP_TWO_PAYMENT)
    fun goToThirdStep() = goTo(AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY)
    fun goToFourthStep() = goTo(AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD)
    fun goToFifthStep() = goTo(AuthenticationStep.STEP_FIVE_TAKE_PHOTO)
    fun goToSixthStep() = goTo(AuthenticationStep.STEP_SIX_CAPTURE_VIDEO)
    fun goToFinishStep() = goTo(AuthenticationStep.STEP_FINISH_AUTHENTICATION)
    fun goToInProgressStep() = goTo(AuthenticationStep.STEP_IN_PROGRESS_AUTHENTICATION)
    fun goToErrorStep() = goTo(AuthenticationStep.STEP_FAILED_AUTHENTICATION)

    /**
     * The photo step, with where its documents go as checkPersonalInfo answered.
     */
    fun goToFifthStep(uploadUrl: String, headers: Map<String, String>, orderId: String) {
        setUploadRequestStuff(orderId, uploadUrl, headers)
        goToFifthStep()
    }

    fun setUploadRequestStuff(orderId: String, uploadUrl: String, headers: Map<String, String>) {
        this.orderId = orderId
        this.uploadUrl = uploadUrl
        this.headers = headers
    }

    fun setNationalCode(nationalCode: String) {
        this.nationalCode = nationalCode
        updateNextButton()
    }

    fun setBirthDay(birthDay: String) {
        this.birthDay = birthDay
        updateNextButton()
    }

    fun setSerialNationalCard(serial: String) {
        serialNationalCard = serial
        updateNextButton()
    }

    fun setCapturedPhotoFile(file: File?) {
        capturedPhotoFile = file
        updateNextButton()
    }

    fun getCapturedPhotoPath(): String? = capturedPhotoFile?.absolutePath

    fun getCurrentVideoFile(): File? = currentVideoFile

    fun setCurrentVideoFile(file: File?) {
        currentVideoFile = file
    }

    /**
     * The recording is over: Next may be pressed if a video was kept.
     */
    fun stopVideo() = updateNextButton()
}
