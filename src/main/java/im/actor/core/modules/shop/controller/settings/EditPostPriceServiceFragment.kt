/*
 * Bottom sheet for editing a list of post price services, each with a title, a weight range and a
 * price. onCreate loads the list as JSON from saved state or arguments, and onViewCreated hands it
 * to an adapter whose list then serves as the working copy. The form either appends a new row or,
 * once a row is tapped and editedPosition is set, replaces that row, but only after validate
 * confirms that the inclusive weight ranges do not overlap. next() passes the adapter list to a
 * parent ShopDeliverySettingFragment and hides the sheet.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopEditPostPriceFragmentBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.math.BigDecimal

class EditPostPriceServiceFragment :
    FullBottomSheetFragment<ShopEditPostPriceFragmentBinding>() {

    /**
     * Created in setUpPostPriceServices. Saving, validation and next() all read its list, so
     * before onViewCreated it is null and those paths fall back or show an error.
     */
    private var postPriceAdapter: EditPostPriceServiceAdapter? = null

    override var bottomSheetId: Int = R.id.shopEditPostPriceBottomSheet
    override var sheetCancelId: Int = R.id.shopEditPostPriceSheetCancel
    override var toolbarTopId: Int = R.id.shopEditPostPriceToolbarTop
    override var toolbarBottomId: Int = R.id.shopEditPostPriceToolbar

    /**
     * Only seeds the adapter. Later edits are read through postPriceAdapter.list, not through this
     * field.
     */
    private var postPriceServices: ArrayList<PostPriceService> = arrayListOf()
    /**
     * Read from arguments with an empty default; shown as the price unit label and passed to the
     * adapter.
     */
    private var currency = ""
    /**
     * Index of the adapter row being edited, or -1 when adding. The row-click callback sets it,
     * resetFields clears it, and validate skips this index so a row is not compared with itself.
     */
    private var editedPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currency = requireArguments().getString("currency", "")

        // Saved state takes precedence so edits survive recreation; both sources use the same key
        // and hold the same JSON list format.
        val postPriceServicesJson =
            if (savedInstanceState != null && savedInstanceState.containsKey(
                    "postPriceServices"
                )
            ) {
                savedInstanceState.getString("postPriceServices")
            } else {
                requireArguments().getString(
                    "postPriceServices"
                )
            }

        // A null, empty or unparsable string leaves the empty list, because the parse exception is
        // swallowed.
        if (!postPriceServicesJson.isNullOrEmpty()) {
            try {
                postPriceServices =
                    Gson().fromJson(
                        postPriceServicesJson,
                        object : TypeToken<ArrayList<PostPriceService>>() {}.type
                    ) as ArrayList<PostPriceService>
            } catch (e: Exception) {

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        try {
            // Only committed rows are saved, not the half-filled form. If the adapter does not
            // exist yet, nothing is written and onCreate falls back to the arguments.
            postPriceAdapter?.list?.let {
                outState.putString("postPriceServices", Gson().toJson(it))
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopEditPostPriceFragmentBinding {

        return ShopEditPostPriceFragmentBinding.inflate(
            inflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shopEditPostPriceTopDoneIV.setOnClickListener {
            next()
        }
        binding.shopEditPostPriceDoneIV.setOnClickListener {
            next()
        }
        binding.shopEditPostPriceTopCancelIV.setOnClickListener {
            forceHide()
        }
        binding.shopEditPostPriceCancelIV.setOnClickListener {
            forceHide()
        }
        // Tapping a label opens the keyboard on its field; the weight range label targets the
        // "from" field.
        binding.shopEditPostPriceWeightRangeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.shopEditPostPriceFromDET,
                true
            )
        }
        binding.shopEditPostPriceFromTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.shopEditPostPriceFromDET,
                true
            )
        }
        binding.shopEditPostPriceToTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.shopEditPostPriceToDET,
                true
            )
        }
        binding.shopEditPostPriceTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(
                binding.shopEditPostPriceDET,
                true
            )
        }
        binding.shopEditPostPriceAddIV.setOnClickListener {
            addOrUpdatePostService()
        }
        binding.shopEditPostPriceCancelEditIV.setOnClickListener {
            resetFields()
        }

        binding.shopEditPostPriceUnitTV.text = currency
        // A checked "above weight" box means an open-ended range, so the "to" inputs are hidden.
        binding.shopEditPostPriceAboveWeightCB.setOnCheckedChangeListener { _, isChecked ->
            changeVisibilityOfToWeight(!isChecked)
        }
        // Must run before checkAboveCheckBox, which dereferences the adapter with !!.
        setUpPostPriceServices(postPriceServices)
        checkAboveCheckBox()
    }

    private fun changeVisibilityOfToWeight(isVisible: Boolean) {
        if (isVisible) {
            binding.shopEditPostPriceToTV.visible()
            binding.shopEditPostPriceToDET.visible()
            binding.shopEditPostPriceToDividerV.visible()
            binding.shopEditPostPriceToUnitTV.visible()
        } else {
            binding.shopEditPostPriceToTV.gone()
            binding.shopEditPostPriceToDET.gone()
            binding.shopEditPostPriceToDividerV.gone()
            binding.shopEditPostPriceToUnitTV.gone()
        }
    }

    private fun setUpPostPriceServices(postServices: ArrayList<PostPriceService>) {

        // The first callback loads a tapped row into the form for editing and swaps the add icon
        // for a check. The second callback ignores its arguments and only re-evaluates the
        // checkbox whenever the adapter invokes it.
        postPriceAdapter = EditPostPriceServiceAdapter(postServices, true, currency, { postPriceService, position ->
            ViewUtils.zoomInView(binding.shopEditPostPriceCancelEditIV, true)
            editedPosition = position
            binding.shopEditPostPriceTitleET.setText(postPriceService.title)
            binding.shopEditPostPriceFromDET.value = BigDecimal.valueOf(postPriceService.from_weight.toLong())
            // A null to_weight marks the open-ended row. The box is force-enabled here because
            // checkAboveCheckBox would disable it, since this same row already lacks a to_weight.
            if (postPriceService.to_weight == null) {
                binding.shopEditPostPriceToDET.value = BigDecimal.valueOf(0)
                binding.shopEditPostPriceAboveWeightCB.also {
                    it.isEnabled = true
                    it.isChecked = true
                }
            } else {
                binding.shopEditPostPriceToDET.value =
                    BigDecimal.valueOf(postPriceService.to_weight!!.toLong())
                binding.shopEditPostPriceAboveWeightCB.also {
                    it.isChecked = false
                    // If some other row is open-ended, this leaves the box disabled and unchecked.
                    checkAboveCheckBox()
                }
            }

            binding.shopEditPostPriceDET.value = BigDecimal.valueOf(postPriceService.price)
            binding.shopEditPostPriceAddIV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    im.actor.sdk.R.drawable.ic_check
                )
            )
        }, { _, _ ->
            checkAboveCheckBox()
        })
        binding.shopEditPostPriceRV.adapter = postPriceAdapter

    }

    // The open-ended ("above weight") option is only available while no service already has one.
    private fun checkAboveCheckBox() {
        // Covers every row, including the one being edited, and an empty list yields true.
        // Example: rows 0..10 and 11..null give false.
        val canBeAbsoluteSet = postPriceAdapter!!.list.all { it.to_weight != null }
        binding.shopEditPostPriceAboveWeightCB.also {
            it.isEnabled = canBeAbsoluteSet
            if (!canBeAbsoluteSet) {
                it.isChecked = false
            }
        }
    }

    private fun addOrUpdatePostService() {
        if (validate()) {
            if (postPriceAdapter != null) {
                // The "to" weight is dropped only when the box is both enabled and checked, so a
                // stale checked state on a disabled box is ignored. toInt is safe because validate
                // bounded both weights by Int.MAX_VALUE.
                val postService = PostPriceService(
                    title = binding.shopEditPostPriceTitleET.text.toString().trim(),
                    from_weight = binding.shopEditPostPriceFromDET.value.toInt(),
                    to_weight = if(binding.shopEditPostPriceAboveWeightCB.run { isEnabled && isChecked}) null else binding.shopEditPostPriceToDET.value.toInt(),
                    price = binding.shopEditPostPriceDET.value.toLong()
                )
                // Replace when editing, otherwise append. resetFields then returns the form to add
                // mode.
                if (editedPosition != -1) {
                    postPriceAdapter!!.changeItem(postService, editedPosition, true)
                } else {
                    postPriceAdapter!!.addItem(
                        postService, true
                    )
                }
                resetFields()
            } else {
                toast(R.string.error)
            }
        }
    }

    private fun validate(): Boolean {
        if (binding.shopEditPostPriceTitleET.text.isNullOrEmpty() || binding.shopEditPostPriceTitleET.text.toString().trim().isEmpty()
        ) {
            binding.shopEditPostPriceTitleET.setCustomError(R.string.error_can_not_be_empty)
            return false
        }

        if (postPriceAdapter == null) {
            toast(R.string.error)
            return false
        }

        // Checked before toInt, because BigDecimal.toInt keeps only the low 32 bits and would
        // silently wrap large values.
        if (binding.shopEditPostPriceFromDET.value > BigDecimal.valueOf(Int.MAX_VALUE.toLong())) {
            binding.shopEditPostPriceFromDET.setCustomError(R.string.shop_error_value_out_of_bound)
            return false
        }

        val fromWeight = binding.shopEditPostPriceFromDET.value.toInt()
        // Ranges are inclusive at both ends. Example: with an existing row 10..20, a new "from" of
        // 20 conflicts, so the next row must start at 21. Against an open-ended row from 50, any
        // "from" of 50 or more conflicts. A new open-ended range starting at 5 conflicts with
        // 10..20 because it would cover it.
        postPriceAdapter!!.list.forEachIndexed { index, item ->
            if(editedPosition != index) {
                if (item.to_weight == null) {
                    if (fromWeight >= item.from_weight) {
                        binding.shopEditPostPriceFromDET.setCustomError(R.string.shop_error_weight_conflict)
                        return false
                    }
                } else {
                    if ((item.from_weight <= fromWeight && fromWeight <= item.to_weight!!) ||
                        (binding.shopEditPostPriceAboveWeightCB.run { isEnabled && isChecked } && fromWeight <= item.from_weight)
                    ) {
                        binding.shopEditPostPriceFromDET.setCustomError(R.string.shop_error_weight_conflict)
                        return false
                    }
                }
            }
        }

        // These checks apply only to a closed range. An open-ended entry skips them and is stored
        // with a null to_weight.
        if (!(binding.shopEditPostPriceAboveWeightCB.run { isEnabled && isChecked  })) {
            if (binding.shopEditPostPriceToDET.value > BigDecimal.valueOf(Int.MAX_VALUE.toLong())) {
                binding.shopEditPostPriceToDET.setCustomError(R.string.shop_error_value_out_of_bound)
                return false
            }

            val toWeight = binding.shopEditPostPriceToDET.value.toInt()

            // Zero is treated as empty. An equal "from" and "to" passes, giving a single-weight
            // range.
            if (toWeight == 0) {
                binding.shopEditPostPriceToDET.setCustomError(R.string.error_can_not_be_empty)
                return false
            }

            if (toWeight < fromWeight) {
                binding.shopEditPostPriceToDET.setCustomError(R.string.shop_error_weight_conflict)
                return false
            }

            // Besides a "to" falling inside another range, this catches a new range enclosing
            // another row's start. Example: new 5..25 against existing 10..20 fails because 5 ≤ 10
            // ≤ 25. Against an open-ended row from 50, any "to" of 50 or more fails.
            postPriceAdapter!!.list.forEachIndexed { index, item ->
                if(editedPosition != index) {
                    if (item.to_weight == null) {
                        if (toWeight >= item.from_weight) {
                            binding.shopEditPostPriceToDET.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    } else {
                        if ((item.from_weight <= toWeight && toWeight <= item.to_weight!!) ||
                            (fromWeight <= item.from_weight && item.from_weight <= toWeight)
                        ) {
                            binding.shopEditPostPriceToDET.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    }
                }
            }
        }

        // Price is stored as a Long, so it is bounded by Long.MAX_VALUE before toLong, and zero is
        // treated as empty.
        if (binding.shopEditPostPriceDET.value > BigDecimal.valueOf(Long.MAX_VALUE)) {
            binding.shopEditPostPriceDET.setCustomError(R.string.shop_error_value_out_of_bound)
            return false
        }

        if (binding.shopEditPostPriceDET.value.toLong() == 0L) {
            binding.shopEditPostPriceDET.setCustomError(R.string.error_can_not_be_empty)
            return false
        }


        return true
    }

    /**
     * Runs after a successful save and on cancel-edit. It clears values and errors, restores the
     * add icon and hides the cancel-edit button.
     */
    private fun resetFields() {
        editedPosition = -1
        binding.shopEditPostPriceTitleET.setText("")
        binding.shopEditPostPriceTitleET.error = null
        binding.shopEditPostPriceFromDET.value = BigDecimal.valueOf(0)
        binding.shopEditPostPriceFromDET.error = null
        binding.shopEditPostPriceToDET.value = BigDecimal.valueOf(0)
        binding.shopEditPostPriceToDET.error = null
        binding.shopEditPostPriceDET.value = BigDecimal.valueOf(0)
        binding.shopEditPostPriceDET.error = null
        binding.shopEditPostPriceAddIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                im.actor.sdk.R.drawable.ic_add
            )
        )
        ViewUtils.zoomOutView(binding.shopEditPostPriceCancelEditIV, true)
        // Unchecked first because checkAboveCheckBox can only disable or uncheck, never reset a
        // checked box that is still allowed.
        binding.shopEditPostPriceAboveWeightCB.isChecked = false
        checkAboveCheckBox()
        KeyboardHelper.setImeVisibility(binding.root, false)
    }

    private fun next() {
        // Form contents not yet added are discarded. If the parent is not a
        // ShopDeliverySettingFragment, the list is not delivered, yet the sheet still hides. The
        // error toast appears only when the adapter was never created.
        postPriceAdapter?.list?.let {
            ((parentFragment) as? ShopDeliverySettingFragment)?.onPostPriceEdited(it)
            forceHide()
        } ?: run {
            toast(R.string.error)
        }
    }

}
