/*
 * Runs a multi-step wallet authentication screen. A shared WalletAuthenticationViewModel holds the
 * current AuthenticationStep and whether the next button is enabled, and this activity only reacts
 * to those values. On first creation the intent's status extra picks the starting step; after
 * that, the retained view model keeps it. Each step value reaching the step observer colours one
 * of six progress dots and swaps the matching fragment into R.id.content, while the three result
 * steps hide the bottom card instead. The next button only forwards to the view model, so every
 * step change, whether from the intent or the button, reaches the UI by the same observer path.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.util.WalletConstants.Companion as WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.AuthenticationStep
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.ActivityWalletAuthenticationBinding
import im.actor.sdk.databinding.WalletAuthenticationActivityToolbarBinding

/**
 * Host activity that keeps no step state of its own, so rebuilding it after a configuration change
 * redraws from whatever the view model currently holds.
 */
class WalletAuthenticationActivity : BaseFragmentActivity() {
    private lateinit var binding: ActivityWalletAuthenticationBinding
    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance
     * outlives recreation of the activity.
     */
    private lateinit var viewModel: WalletAuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before init runs, since every later step reads its views through
        // it.
        binding = ActivityWalletAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        // Must be assigned before getIntentExtras and both observers, which all call into it.
        viewModel = ViewModelProvider(this).get(WalletAuthenticationViewModel::class.java)

        // A retained view model already holds the user's step, which the intent must not reset.
        if (viewModel.getCurrentStep().value == null) getIntentExtras()

        val toolbarBinding = WalletAuthenticationActivityToolbarBinding.inflate(layoutInflater)
        toolbarBinding.walletToolbarTitle.text = getString(R.string.wallet_authentication)
        setToolbar(toolbarBinding.root)

        // Each dot is an HTML entity turned into a single bullet glyph by Html.fromHtml and
        // enlarged to 35sp; its colour is set later per step, grey_200 when inactive and
        // material_primary when active.
        binding.dot1.text = Html.fromHtml("&#8226;")
        binding.dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot2.text = Html.fromHtml("&#8226;")
        binding.dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot3.text = Html.fromHtml("&#8226;")
        binding.dot3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot4.text = Html.fromHtml("&#8226;")
        binding.dot4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot5.text = Html.fromHtml("&#8226;")
        binding.dot5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot6.text = Html.fromHtml("&#8226;")
        binding.dot6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)

        // Subscribing after the intent has set a step still draws it, because LiveData hands a new
        // observer its latest value once the activity is started.
        subscribeObserverCurrentStep()

        // Advancing goes through the view model rather than replacing fragments here, so the dots
        // and content change only when the step observer fires.
        binding.txtNext.setOnClickListener{ nextStep() }

        subscribeObserverEnableNextButton()
    }

    // Resumes the authentication flow at the step matching the status passed in the intent
    private fun getIntentExtras() {
        // Null when the activity was started without extras; that case and a missing PARAM_1 both
        // fall back to the first step.
        val extras = intent.extras

        if(extras != null){
            if(extras.containsKey("PARAM_1")){
                // With PARAM_1 present, the default is used only if the stored value is null or
                // not a String, and the flow then resumes at the third step as for a register
                // status.
                val authDoneStatusStr = extras.getString(
                    "PARAM_1",
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_REGISTER.name
                )

                // valueOf needs an exact enum constant name; any other string throws
                // IllegalArgumentException during onCreate.
                val authDoneStatus = WalletConstants.AuthDoneStatus.valueOf(authDoneStatusStr)
                // Example: PARAM_1 = "ACQUIRER_STATUS_PERSONAL_INFO" calls goToFourthStep, so the
                // observer highlights dot4 and shows FourthStepEnterSerialFragment; for a status
                // not listed here, this method sets no step.
                when (authDoneStatus) {
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_REGISTER -> {
                        viewModel.goToThirdStep()
                    }
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_PERSONAL_INFO -> {
                        viewModel.goToFourthStep()
                    }
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD -> {
                        // PARAM_2, PARAM_3 and PARAM_4 are read only for the serial-card status,
                        // and all three must be present and non-blank or non-empty before the
                        // fifth step starts.
                        val trackingCode = extras.getString("PARAM_2")
                        val documentId = extras.getString("PARAM_3")
                        val info = extras.getSerializable("PARAM_4") as HashMap<String,String>?
                        if(trackingCode.isNullOrBlank() ||
                            documentId.isNullOrBlank() ||
                            info.isNullOrEmpty()){
                            // Without the upload data the fifth step cannot be resumed, so the
                            // activity closes instead of falling back to another step.
                            finish()
                        } else {
                            // Stored before goToFifthStep, so the view model already holds the
                            // data when the step change loads the photo fragment.
                            viewModel.setUploadRequestStuff(
                                trackingCode, documentId, info
                            )
                            viewModel.goToFifthStep()
                        }
                    }
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO -> {
                        viewModel.goToInProgressStep()
                    }
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_ACCEPT -> {
                        viewModel.goToFinishStep()
                    }
                    WalletConstants.AuthDoneStatus.ACQUIRER_STATUS_REJECT -> {
                        viewModel.goToErrorStep()
                    }
                    else -> {}
                }
            } else {
                viewModel.goToFirstStep()
            }
        } else {
            viewModel.goToFirstStep()
        }
    }

    private fun subscribeObserverEnableNextButton (){
        // Tied to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is dropped when it is destroyed.
        viewModel.isEnableNextStepButton().apply { this.observe(this@WalletAuthenticationActivity, {
                ready ->
            if(ready != null){
                // A null value leaves the button untouched; otherwise the enabled state and text
                // colour change together, material_primary when enabled and grey_600 when
                // disabled.
                binding.txtNext.isEnabled = ready
                if(ready){
                    binding.txtNext.setTextColor(ContextCompat.getColor(this@WalletAuthenticationActivity,R.color.material_primary))
                }else{
                    binding.txtNext.setTextColor(ContextCompat.getColor(this@WalletAuthenticationActivity,R.color.grey_600))
                }
            }
        }) }
    }

    /**
     * Only asks the view model to advance; the screen changes when the new step comes back through
     * subscribeObserverCurrentStep.
     */
    private fun nextStep(){
        viewModel.nextStep()
    }

    private fun subscribeObserverCurrentStep() {
        viewModel.getCurrentStep().apply {
            // Each emitted step, including the one redelivered after recreation, replaces the
            // content fragment again through setCurrentBlueDot; null steps are ignored.
            this.observe(this@WalletAuthenticationActivity, {
                    step ->
                if(step != null){
                    setCurrentBlueDot(step)
                }
            })
        }
    }

    /**
     * Maps each step to one highlighted dot and one fragment: steps one to six colour their own
     * dot material_primary and the other five grey_200, then load that step's fragment, while
     * result steps hide cardBottom and leave the dot colours as they were.
     */
    private fun setCurrentBlueDot(step: AuthenticationStep) {
        when(step){
            AuthenticationStep.STEP_ONE_DESCRIPTION -> {
                // cardBottom is made visible on every numbered step because an earlier result step
                // may have hidden it.
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                loadFirstStepDescriptionFragment()
            }
            AuthenticationStep.STEP_TWO_PAYMENT -> {
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                loadSecondStepPaymentFragment()
            }
            AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY -> {
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))

                loadThirdStepEnterNationalCodeAndBirthdayFragment()
            }
            AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD -> {
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))

                loadFourthStepEnterSerialFragment()
            }
            AuthenticationStep.STEP_FIVE_TAKE_PHOTO -> {
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))

                loadFifthStepTakePictureFragment()
            }
            AuthenticationStep.STEP_SIX_CAPTURE_VIDEO -> {
                binding.cardBottom.visibility = View.VISIBLE

                binding.dot1.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot2.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot3.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot4.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot5.setTextColor(ContextCompat.getColor(this,
                    R.color.grey_200))
                binding.dot6.setTextColor(ContextCompat.getColor(this,
                    R.color.material_primary))

                loadSixthStepCaptureVideoFragment()
            }
            AuthenticationStep.STEP_FINISH_AUTHENTICATION -> {
                // The three result steps share ShowResultWalletAuthenticationFragment and differ
                // only in its param_key argument: 1 here, 2 for in progress, 3 for failed.
                binding.cardBottom.visibility = View.GONE
                loadShowResultFinishAuthentication()
            }
            AuthenticationStep.STEP_IN_PROGRESS_AUTHENTICATION -> {
                binding.cardBottom.visibility = View.GONE
                loadShowResultInProgressAuthentication()
            }
            AuthenticationStep.STEP_FAILED_AUTHENTICATION -> {
                binding.cardBottom.visibility = View.GONE
                loadShowResultFailedAuthentication()
            }
            else -> {}
        }
    }

    private fun loadFirstStepDescriptionFragment(){
        // replace removes whatever fragment is in R.id.content, so one step fragment is shown at a
        // time, and with no back stack entry the back button leaves the activity rather than
        // returning to the previous step.
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            FirstStepDescriptionFragment()).commit()
    }

    private fun loadSecondStepPaymentFragment(){
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            SecondStepPaymentFragment()).commit()
    }

    private fun loadThirdStepEnterNationalCodeAndBirthdayFragment(){
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            ThirdStepEnterNationalCodeBirthdayFragment()).commit()
    }

    private fun loadFourthStepEnterSerialFragment(){
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            FourthStepEnterSerialFragment()).commit()
    }

    private fun loadFifthStepTakePictureFragment(){
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            FifthStepTakePictureFragment()).commit()
    }

    private fun loadSixthStepCaptureVideoFragment(){
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            SixthStepCaptureVideoFragment()).commit()
    }

    private fun loadShowResultFinishAuthentication(){
        val bundle = Bundle()
        // A new fragment with a fresh Bundle is built on each call, so no argument carries over
        // from a previously shown result.
        bundle.putInt("param_key",1)

        val fragment = ShowResultWalletAuthenticationFragment()
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            fragment).commit()
    }

    private fun loadShowResultInProgressAuthentication(){
        val bundle = Bundle()
        // Same fragment as the finish result, given 2 to select the in-progress display.
        bundle.putInt("param_key",2)

        val fragment = ShowResultWalletAuthenticationFragment()
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            fragment).commit()
    }

    private fun loadShowResultFailedAuthentication(){
        val bundle = Bundle()
        // Value 3 selects the failed-authentication display in the shared result fragment.
        bundle.putInt("param_key",3)

        val fragment = ShowResultWalletAuthenticationFragment()
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            fragment).commit()
    }
}
