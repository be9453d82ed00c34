/*
 * Collects a national code and a birth date as the third authentication step, then starts the
 * wallet authentication request. Edits to the code field are trimmed and pushed to the shared view
 * model, and a picked date is formatted and stored there as the birthday. When the view model
 * emits a canProcessThirdStep event, its string content is sent with the code field's text to
 * walletModule.startAuthentication. A successful status moves the flow to the fourth step, and a
 * failure shows a toast built from the RPC error tag.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.network.RpcException
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentFirstStepEnterNationalCodeBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

class ThirdStepEnterNationalCodeBirthdayFragment : BaseViewBindingFragment<FragmentFirstStepEnterNationalCodeBinding>() {

    private lateinit var viewModel: WalletAuthenticationViewModel

    /**
     * 0 means no date has been picked yet, which makes the picker open on today.
     */
    private var lastSelectedDate: Long = 0

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentFirstStepEnterNationalCodeBinding {
        return FragmentFirstStepEnterNationalCodeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]

        binding.layTextDate.setOnClickListener {
            this.showPickerDialog()
        }

        binding.nationalCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every keystroke, so the view model always holds the latest trimmed code.
                val nationalCode = s?.trim().toString()
                viewModel.setNationalCode(nationalCode)
            }

        })

        subscribeObserverCanStartFirstStep()
    }

    private fun subscribeObserverCanStartFirstStep() {
        // getContentIfNotHandled yields null once the event has been consumed, so a redelivery,
        // for example after recreating the view, returns early and does not start authentication
        // twice.
        viewModel.canProcessThirdStep.observe(viewLifecycleOwner) { event ->
            val content = event?.getContentIfNotHandled() as String? ?: return@observe
            // Start authentication
            execute(ActorSDKMessenger.messenger().moduleContext.walletModule.startAuthentication(binding.nationalCodeEditText.text.toString(), content))
                    .then { authentication ->
                        if (authentication.status()) {
                            // A false status falls through with no navigation and no message.
                            viewModel.goToFourthStep()
                        }
                    }
                    .failure { e ->
                        e.printStackTrace()
                        // Errors that are not RpcException give a null tag, and getWalletErrorText
                        // receives that null.
                        val errorTag = (e as? RpcException)?.tag
                        val text = WalletConstants.getWalletErrorText(errorTag, requireContext())

                        toast(text)
                    }
        }
    }

    private fun showPickerDialog() {
        val datePicker = DatePicker(requireContext())

        val today = CivilDate()
        val currentDate = Calendar()
        // Starts from today's Gregorian date and converts it when the app uses the Persian
        // calendar, so the year limits below are in the calendar the user sees.
        currentDate.setUpGregorian(today.year, today.month, today.dayOfMonth)

        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            currentDate.convertToPersian()
        }

        datePicker.timeEnable = false

        val minValue = currentDate.year
        val maxValue: Int = minValue + 100

        // The range spans 100 years on each side of the current year, for example 1403 gives 1303
        // to 1503.
        datePicker.minYear = minValue - 100
        datePicker.maxYear = maxValue

        // Reopens on the previously chosen date so the user can adjust it instead of starting over
        // from today.
        datePicker.show(if (lastSelectedDate == 0L) today.timeInMillis else lastSelectedDate) {
            val gregorianDate = CivilDate()
            gregorianDate.timeInMillis = datePicker.time
            currentDate.setUpGregorian(gregorianDate.year, gregorianDate.month, gregorianDate.dayOfMonth)

            // The label uses the generic formatter. The value stored in the view model always uses
            // the Persian formatter, whatever calendar type is set.
            binding.dateText.text =  ActorSDKMessenger.messenger().formatter.formatDateGeneric(datePicker.time)
            val dateValue =  ActorSDKMessenger.messenger().formatter.formatDateGenericPersian(datePicker.time)

            // Set Date of birthday
            viewModel.setBirthDay(dateValue)

            // Remembered as epoch milliseconds for the next time the picker opens.
            lastSelectedDate = datePicker.time
        }

    }
}
