package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.rpc.ResponseGetVoucher
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.SelectivePriceVoucherAdapter
import im.actor.core.modules.wallet.view.viewmodel.CreateVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.ErrorType
import im.actor.core.modules.wallet.view.viewmodel.PaymentType
import im.actor.core.modules.wallet.view.viewmodel.PriceType
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.network.RpcException
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentCreateVoucherBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.setErrorWithApplyingFont
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

import java.io.IOException

/**
 * Form screen for creating a wallet voucher. It reads the price and payment inputs, lets
 * CreateVoucherViewModel validate them and keep the selection state, and creates the voucher
 * through the wallet module. When the "PARAM_1" extra is true or absent, it then opens the share
 * screen. When the extra is false, it fetches the created voucher and sends it into the chat given
 * by the intent.
 */
class CreateVoucherFragment : BaseViewBindingFragment<FragmentCreateVoucherBinding>() {
    /**
     * Read from the "PARAM_1" intent extra in onCreate and defaults to true when the extra is
     * missing. When false, initialValueForChat fills the chat fields below, and submitVoucher
     * sends the created voucher to peer instead of opening the share screen.
     */
    private var isFromWallet = true

    /**
     * Key/value items attached to the sent voucher message. The map is created lazily by
     * addToExtra and read only through getExtra, which turns a missing or empty map into null.
     */
    private var _extra: ApiMapValue? = null
    /**
     * Decoded from the "msg_quote" byte array extra. It stays null when the extra is absent or
     * when decoding throws IOException.
     */
    private var currentQuote: MessageQuote? = null
    /**
     * After initialValueForChat this is either true or null, never false, because a false extra is
     * cleared to null there.
     */
    private var isForcePublic: Boolean? = null
    /**
     * Holds null rather than 0: the 0 default of the "PARAM_5" extra is turned into null before it
     * reaches sendVoucher.
     */
    private var parentId: Long? = null
    /**
     * Holds null rather than 0, like parentId, so a missing receiver is passed to sendVoucher as
     * null.
     */
    private var receiverUserId: Int? = null
    /**
     * Assigned only on the chat path. submitVoucher reads it only when isFromWallet is false, so
     * the wallet path never touches this lateinit property.
     */
    private lateinit var peer: Peer

    /**
     * Created in init(), which runs from onViewCreated. Nothing may use it before the view exists.
     */
    private lateinit var viewModel: CreateVoucherViewModel
    /**
     * Built from viewModel.currencyCode in initRcySelectivePrice, so it must be created after
     * viewModel.
     */
    private lateinit var selectivePriceListAdapter: SelectivePriceVoucherAdapter

    /**
     * Runs at construction, before any lifecycle callback, so the toolbar title and up navigation
     * are configured before the view is shown.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setTitle(R.string.wallet_voucher_create_title)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The extras are read here rather than in onViewCreated, so the chat fields are already
        // set when the view and menu are built.
        isFromWallet = requireActivity().intent.getBooleanExtra("PARAM_1", true)
        if (!isFromWallet) {
            initialValueForChat()
        }
    }

    private fun initialValueForChat() {
        // Unique peer id from the "PARAM_2" extra. It reads as 0 when the extra is missing.
        val pid = requireActivity().intent.getLongExtra("PARAM_2", 0)

        // With no peer id the voucher could not be sent anywhere, so the activity is closed.
        // Returning here also skips every other chat field, which leaves peer uninitialised.
        if (pid == 0L) {
            finishActivity()
            return
        }
        peer = Peer.fromUniqueId(pid)
        isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)

        receiverUserId = requireActivity().intent.getIntExtra("PARAM_4", 0)
        parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)
        // An IOException while decoding is swallowed, so the voucher is still sent, just without a
        // quote.
        requireActivity().intent.getByteArrayExtra("msg_quote")?.let {
            try {
                currentQuote = MessageQuote.fromBytes(it)
            } catch (e: IOException) {
            }
        }

        // Example: a "PARAM_5" value of 0 becomes null here, while a value of 42 stays 42 and is
        // later forwarded to sendVoucher as the parent id.
        if (parentId != null && parentId == 0L) {
            parentId = null
        }
        // A non-zero receiver, for example 1234, is kept in the field and also added to the extra
        // map as a "receiver-id" long item. A zero receiver becomes null and adds nothing to the
        // map.
        if (receiverUserId != 0) {
            addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId!!.toLong())))
        } else {
            receiverUserId = null
        }

        // Only a true flag adds an "is-public" item to the extra map. Otherwise the field is
        // cleared to null, so sendVoucher receives either true or null.
        if (isForcePublic == true) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } else {
            // if false!
            isForcePublic = null
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentCreateVoucherBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter. It
        // is not attached to the container, as the false argument shows.
        return FragmentCreateVoucherBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() depends on binding, which is only available from this callback on.
        init()
    }

    private fun init() {
        // The model is scoped to this fragment, so its selection and list state belong to this
        // screen alone.
        viewModel = ViewModelProvider(this)[CreateVoucherViewModel::class.java]

        // Listeners only forward user choices to the model. The observers subscribed below decide
        // which sections are visible, based on the model's state.
        handleShowDatePicker()
        handlePriceSelect()
        handlePaymentSelect()

        // The adapter must exist before subscribeObserverSelectivePrice, because that observer
        // submits every emitted list to it.
        initRcySelectivePrice()
        subscribeObserverSelectivePrice()
        subscribeObserverPriceType()
        subscribeObserverPaymentType()
        subscribeValidationError()
        clearErrorInputTextOnTextChange()
    }

    /**
     * Each watcher clears its input's error only once the text is non-blank. Blanking a field
     * therefore does not remove an error, but typing any character does.
     */
    private fun clearErrorInputTextOnTextChange() {
        binding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.titleTextInput.error = null
                }
            }
        })

        binding.descriptionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.descriptionTextInput.error = null
                }
            }
        })

        binding.minPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.minPriceTextInput.error = null
                }
            }
        })

        binding.maxPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.maxPriceTextInput.error = null
                }
            }
        })

        binding.fixedPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.fixedPriceTextInput.error = null
                }
            }
        })

        binding.numberPaymentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s?.toString().isNullOrBlank()) {
                    binding.numberPaymentTextInput.error = null
                }

                // Reformats the count whenever the text parses as a Long. The watcher removes
                // itself before setText so the reformat does not call afterTextChanged again in a
                // loop. It then moves the cursor to the end of the new text and reattaches itself.
                // Text that fails toLongOrNull is left exactly as typed.
                s.toString().toLongOrNull()?.let { amount ->
                    binding.numberPaymentEditText.removeTextChangedListener(this)
                    val amountText = LayoutUtil.formatNumber(amount.toString())
                    binding.numberPaymentEditText.setText(amountText)
                    binding.numberPaymentEditText.setSelection(amountText.length)
                    binding.numberPaymentEditText.addTextChangedListener(this)
                }
            }
        })
    }

    /**
     * Each of the six date fields opens a picker tied to one PaymentType. From and to dates are
     * therefore stored separately for each payment mode in the view model.
     */
    private fun handleShowDatePicker() {
        binding.fromDateOneTimeContainer.setOnClickListener {
            showDatePickerFromDate(PaymentType.ONETIME)
        }

        binding.toDateOneTimeContainer.setOnClickListener {
            showDatePickerToDate(PaymentType.ONETIME)
        }

        binding.unlimitedFromDateContainer.setOnClickListener {
            showDatePickerFromDate(PaymentType.UNLIMITED)
        }

        binding.unlimitedToDateContainer.setOnClickListener {
            showDatePickerToDate(PaymentType.UNLIMITED)
        }

        binding.multipleFromDateContainer.setOnClickListener {
            showDatePickerFromDate(PaymentType.LIMITED)
        }

        binding.multipleToDateContainer.setOnClickListener {
            showDatePickerToDate(PaymentType.LIMITED)
        }
    }

    /**
     * Unchecked events are ignored. Only the button that becomes checked reports its price type to
     * the model.
     */
    private fun handlePriceSelect() {
        binding.fixedPriceRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePriceType(PriceType.FIXED)
            }
        }

        binding.optionalPriceRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePriceType(PriceType.OPTIONAL)
            }
        }

        binding.selectivePriceRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePriceType(PriceType.SELECTIVE)
            }
        }
    }

    /**
     * Same pattern as handlePriceSelect: only the newly checked payment button calls
     * changePaymentType.
     */
    private fun handlePaymentSelect() {
        binding.oneTimePaymentRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePaymentType(PaymentType.ONETIME)
            }
        }
        binding.unlimitedPaymentRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePaymentType(PaymentType.UNLIMITED)
            }
        }

        binding.multiplePaymentRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.changePaymentType(PaymentType.LIMITED)
            }
        }
    }

    /**
     * Shows exactly one price section per value. FIXED shows the fixed price input, OPTIONAL shows
     * the min/max section, and SELECTIVE shows the amount list. A null emission leaves the layout
     * unchanged.
     */
    private fun subscribeObserverPriceType() {
        viewModel.priceType.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                PriceType.FIXED -> {
                    binding.fixedPriceTextInput.visible()
                    binding.layOptionalPriceExpended.gone()
                    binding.laySelectivePriceExpended.gone()
                }

                PriceType.OPTIONAL -> {
                    binding.layOptionalPriceExpended.visible()
                    binding.fixedPriceTextInput.gone()
                    binding.laySelectivePriceExpended.gone()
                }

                PriceType.SELECTIVE -> {
                    binding.laySelectivePriceExpended.visible()
                    binding.fixedPriceTextInput.gone()
                    binding.layOptionalPriceExpended.gone()
                }
            }
        }
    }

    /**
     * Shows exactly one payment section per value: one-time, unlimited, or limited (the "multiple"
     * layout). A null emission is ignored.
     */
    private fun subscribeObserverPaymentType() {
        viewModel.paymentType.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                PaymentType.ONETIME -> {
                    binding.layOneTimePaymentExpended.visible()
                    binding.layUnlimitedPaymentExpended.gone()
                    binding.layMultiplePaymentExpended.gone()
                }

                PaymentType.UNLIMITED -> {
                    binding.layOneTimePaymentExpended.gone()
                    binding.layUnlimitedPaymentExpended.visible()
                    binding.layMultiplePaymentExpended.gone()
                }

                PaymentType.LIMITED -> {
                    binding.layOneTimePaymentExpended.gone()
                    binding.layUnlimitedPaymentExpended.gone()
                    binding.layMultiplePaymentExpended.visible()
                }
            }
        }
    }

    /**
     * Sets up the draggable list of selectable amounts. The list content belongs to the view
     * model; the adapter only displays what selectiveAmountList emits and reports user edits back
     * to the model.
     */
    private fun initRcySelectivePrice() {
        selectivePriceListAdapter = SelectivePriceVoucherAdapter(viewModel.currencyCode)
        with(binding.priceRcy) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(selectivePriceListAdapter, true)
            setCanDragHorizontally(false)

            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {

                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
                }

                // After a drop, the adapter's reordered item list is passed back, so the model's
                // order matches what the user sees.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    viewModel.changeOrderSelectiveAmount(selectivePriceListAdapter.itemList)
                }
            })
        }

        // Removal goes through the model, and the adapter changes only when the model emits the
        // new list.
        selectivePriceListAdapter.setRemoveClick {
            viewModel.removeSelectiveAmount(it)
        }

        // The model decides whether the typed price is accepted. The input is cleared only on
        // success, so a rejected value stays in place for correction.
        binding.btnAddSelectivePrice.setOnClickListener {
            val price = binding.selectivePriceEditText.value.toString()
            val isAdded = viewModel.addSelectiveAmount(price)

            if (isAdded) {
                binding.selectivePriceEditText.text?.clear()
            }
        }

        binding.selectivePriceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Compares the field value as a Long with 0. Zero disables the add button and
                // tints it grey. Any other value enables it, tints it with the primary colour and
                // clears the field's error.
                val isValid = binding.selectivePriceEditText.value.toLong() != 0.toLong()
                if (isValid) {
                    binding.selectivePriceTextInput.error = null
                }
                binding.btnAddSelectivePrice.isEnabled = isValid
                ImageViewCompat.setImageTintList(
                    binding.btnAddSelectivePrice,
                    ColorStateList.valueOf(
                        binding.btnAddSelectivePrice.context.getColorCompat(
                            if (isValid) R.color.material_primary
                            else R.color.grey_border
                        )
                    )
                )

            }


        })
    }

    /**
     * Each emitted list replaces the adapter content through submitList. Null emissions are
     * skipped.
     */
    private fun subscribeObserverSelectivePrice() {
        viewModel.selectiveAmountList.observe(viewLifecycleOwner) {
            it ?: return@observe
            selectivePriceListAdapter.submitList(it)
        }
    }

    /**
     * A null value clears the inline errors. Any other ErrorType puts its string resource on the
     * matching input, except Date, which is shown as a toast because the date fields have no error
     * slot here.
     */
    private fun subscribeValidationError() {
        viewModel.validationError.observe(viewLifecycleOwner) {
            it ?: run {
                clearErrorFromTextInput()
                return@observe
            }
            when (it) {
                is ErrorType.EmptyTitle -> {
                    binding.titleTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.MinPrice -> {
                    binding.minPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.MaxPrice -> {
                    binding.maxPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.FixedPrice -> {
                    binding.fixedPriceTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.SelectivePrice -> {
                    binding.selectivePriceTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.EmptyCountPayment -> {
                    binding.numberPaymentTextInput.setErrorWithApplyingFont(getString(it.error))
                }

                is ErrorType.SumAmount -> {
                    // SumAmount is routed to the ceiling input of the payment mode it carries. A
                    // ONETIME value matches the empty else branch, so no error is shown.
                    when (it.paymentType) {
                        PaymentType.UNLIMITED -> {
                            binding.ceilingPaymentUnlimitedTextInput.setErrorWithApplyingFont(
                                getString(it.error)
                            )
                        }

                        PaymentType.LIMITED -> {
                            binding.ceilingPaymentMultipleTextInput.setErrorWithApplyingFont(
                                getString(it.error)
                            )
                        }

                        else -> {}
                    }
                }

                is ErrorType.Date -> {
                    toast(it.error)
                }
            }
        }
    }

    /**
     * Resets the seven inputs listed. Errors on the two ceiling inputs are not reset here.
     */
    private fun clearErrorFromTextInput() {
        binding.titleTextInput.error = null
        binding.descriptionTextInput.error = null
        binding.minPriceTextInput.error = null
        binding.maxPriceTextInput.error = null
        binding.fixedPriceTextInput.error = null
        binding.selectivePriceTextInput.error = null
        binding.numberPaymentTextInput.error = null
    }

    /**
     * Opens a date-only picker preset to the stored from-date of the given payment mode. The year
     * range is 100 years either side of that date, measured in the app's calendar. For example, a
     * Gregorian year of 2024 gives a range of 1924 to 2124. When the calendar type is Persian, the
     * year is converted first.
     */
    private fun showDatePickerFromDate(paymentType: PaymentType) {
        val date = when (paymentType) {
            PaymentType.ONETIME -> viewModel.fromDateOneTime
            PaymentType.UNLIMITED -> viewModel.fromDateUnlimited
            PaymentType.LIMITED -> viewModel.fromDateLimited
        }
        // Hides the keyboard of the focused view so it does not cover the picker. A null focus is
        // passed through as is.
        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)

        CivilDate().apply {
            timeInMillis = date
        }.also {
            val calendar = Calendar()
            calendar.setUpGregorian(it.year, it.month, it.dayOfMonth)

            if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
                calendar.convertToPersian()
            }

            val picker = DatePicker(requireContext()).apply {
                setTimeEnable(false)
                setMinYear(calendar.year - 100)
                setMaxYear(calendar.year + 100)
            }

            // The picked time goes through viewModel.setFromDate, which returns a timestamp or
            // null. Only a non-null result is formatted with the messenger's date formatter and
            // written into that mode's from-date field, so a rejected date leaves the field text
            // unchanged.
            picker.show(it.timeInMillis) {
                val timeStamp = viewModel.setFromDate(picker.time)
                timeStamp?.let {
                    when (paymentType) {
                        PaymentType.ONETIME -> binding.fromDateOneTimeEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )

                        PaymentType.UNLIMITED -> binding.fromDateUnlimitedEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )

                        PaymentType.LIMITED -> binding.fromDateMultipleEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirror of showDatePickerFromDate for the to-dates. It presets from the mode's stored to-date
     * and uses the same plus-or-minus 100 year range.
     */
    private fun showDatePickerToDate(paymentType: PaymentType) {
        val date = when (paymentType) {
            PaymentType.ONETIME -> viewModel.toDateOneTime
            PaymentType.UNLIMITED -> viewModel.toDateUnlimited
            PaymentType.LIMITED -> viewModel.toDateLimited
        }

        KeyboardHelper.setImeVisibility(activity?.currentFocus, false)

        CivilDate().apply {
            timeInMillis = date
        }.also {
            val calendar = Calendar()
            calendar.setUpGregorian(it.year, it.month, it.dayOfMonth)

            if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
                calendar.convertToPersian()
            }

            val picker = DatePicker(requireContext()).apply {
                setTimeEnable(false)
                setMinYear(calendar.year - 100)
                setMaxYear(calendar.year + 100)
            }

            picker.show(it.timeInMillis) {
                // setToDate may return null. In that case the field keeps its previous text, and
                // any error is left to the model.
                val timeStamp = viewModel.setToDate(picker.time)
                timeStamp?.let {
                    when (paymentType) {
                        PaymentType.ONETIME -> binding.toDateOneTimeEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )

                        PaymentType.UNLIMITED -> binding.toDateUnlimitedEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )

                        PaymentType.LIMITED -> binding.toDateMultipleEditText.setText(
                            messenger()
                                .formatter.formatDateGeneric(it)
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads every input, whatever price and payment type is selected, and lets viewModel.submit
     * validate them and build the request. Price and ceiling fields are read through value; title,
     * description and the payment count are read as raw text.
     */
    private fun submitVoucher() {
        KeyboardHelper.hideKeyboard(requireActivity())

        val title = binding.titleEditText.text.toString()
        val description = binding.descriptionEditText.text.toString()
        val fixedPrice = binding.fixedPriceEditText.value.toString()
        val minPrice = binding.minPriceEditText.value.toString()
        val maxPrice = binding.maxPriceEditText.value.toString()
        val ceilingPaymentUnlimited =
            binding.ceilingPaymentUnlimitedEditText.value.toString()
        val ceilingPaymentMultiple = binding.ceilingPaymentMultipleEditText.value.toString()
        // The count is passed as displayed, including any formatting applied by its watcher.
        val numberPayment = binding.numberPaymentEditText.text.toString()
        val inputVoucher = viewModel.submit(
            title,
            description,
            fixedPrice,
            minPrice,
            maxPrice,
            ceilingPaymentUnlimited,
            ceilingPaymentMultiple,
            numberPayment
        )
        // A null result ends the submission here without any network request.
        inputVoucher ?: return
        // The id returned by createVoucher drives the next step. In chat mode, the full voucher is
        // fetched so its details can be sent. In wallet mode, the share screen is opened, this
        // screen is closed, and the chain continues with a null response.
        execute(
            messenger().getModuleContext().walletModule.createVoucher(
                inputVoucher.title,
                inputVoucher.description,
                inputVoucher.maximumUsage,
                inputVoucher.fromEffectiveDate,
                inputVoucher.toEffectiveDate,
                inputVoucher.sumAmountTarget,
                inputVoucher.amounts,
                inputVoucher.currencyCode,
                inputVoucher.maxAmount,
                inputVoucher.minAmount,
                inputVoucher.accountNumber
            ).flatMap {
                if (!isFromWallet) {
                    messenger().getModuleContext().walletModule.getVoucher(it)
                } else {
                    startActivity(WalletIntents.openShareVoucher(requireActivity(), it))
                    finishActivity()
                    Promise.success<ResponseGetVoucher>(null)
                }
            }
        ).map {
            // Only chat mode acts here. In wallet mode the step receives the null response and
            // does nothing.
            if (!isFromWallet) {
                messenger().sendVoucher(
                    peer,
                    it.name,
                    it.description,
                    it.reference,
                    it.username,
                    it.userId,
                    it.accountNumber,
                    it.tenant,
                    it.maximumUsage,
                    it.fromEffectiveDate,
                    it.toEffectiveDate,
                    it.sumAmountTarget,
                    it.amounts,
                    it.maxAmount,
                    it.minAmount,
                    it.currency,
                    it.createDate,
                    parentId,
                    getExtra(),
                    isForcePublic,
                    receiverUserId,
                    currentQuote
                )
                // Reports success to the calling activity before this one closes.
                activity?.setResult(Activity.RESULT_OK)
                finishActivity()
            }
        }.failure {
            it.printStackTrace()
            val tag = (it as? RpcException)?.tag
            toast(WalletConstants.getWalletErrorText(tag, requireContext()))
        }
    }

    /**
     * Returns null both when nothing was ever added and when the map exists but holds no items.
     */
    private fun getExtra(): ApiMapValue? {
        if (_extra == null) {
            return null
        }
        if (_extra!!.items.isEmpty()) {
            return null
        }
        return _extra!!
    }

    /**
     * Creates the map with a mutable list on first use. Later items are appended in call order;
     * for example, "receiver-id" is added before "is-public".
     */
    private fun addToExtra(apiMapValueItem: ApiMapValueItem) {
        if (_extra != null && _extra!!.items != null) {
            _extra!!.items!!.add(apiMapValueItem)
        } else {
            _extra = ApiMapValue(arrayListOf(apiMapValueItem))
        }
    }

    /**
     * The menu's next item is the action that triggers submitVoucher.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item is left to the base fragment, which handles the up navigation enabled in
        // init.
        return if (item.itemId == R.id.next) {
            submitVoucher()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
