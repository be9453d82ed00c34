/*
 * Shows a bottom sheet where one shop category is picked for a product and new categories can be
 * added. The peer and any preselected category id come from arguments, with saved state taking
 * precedence for the id. Each emission of the peer's category list rebuilds a radio group of
 * non-pending categories and rewires every button against that list, and the checked button is
 * mapped back to a category id by its position. Done hands the matching category to the parent
 * EditProductFragment, which must be the host.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopPickCatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

class PickCategoryFragment : FullBottomSheetFragment<ShopPickCatFragmentBinding>() {

    /**
     * Id of the chosen category, compared with randomId; null means nothing is chosen.
     */
    private var selectedCat: Long? = null
    private lateinit var peer: Peer

    private lateinit var viewModel: ShopViewModel

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        // Saved state wins over arguments so a recreated sheet keeps the user's latest choice
        // rather than the initial one.
        selectedCat = if (savedInstanceState != null && savedInstanceState.containsKey("selectedCatId")) {
            savedInstanceState.getLong("selectedCatId")
        } else if (arguments != null && requireArguments().containsKey("selectedCatId")) {
            requireArguments().getLong("selectedCatId")
        } else {
            null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set, so a restore without the key falls back to the argument or to null.
        if (selectedCat != null) {
            outState.putLong("selectedCatId", selectedCat!!)
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopPickCatFragmentBinding {
        return ShopPickCatFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)
        viewModel.getCategoriesLive(peer).observe(viewLifecycleOwner) { catList ->
            if (catList != null) {
                val categories = catList.filterNot { cat -> cat.pending }
                // The old listener is removed first so clearing and re-checking buttons does not
                // run it against a stale list; the check below also runs before the new listener
                // is attached.
                binding.shopCatRG.setOnCheckedChangeListener(null)
                binding.shopCatRG.removeAllViews()
                categories.forEach { cat ->
                    val rb = RadioButton(context)
                    rb.text = cat.title
                    rb.setTypeface(Fonts.light())
                    binding.shopCatRG.addView(rb, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = Screen.dp(16f)
                        bottomMargin = topMargin
                        marginStart = topMargin
                        marginEnd = topMargin
                    })

                    // Restores the visible selection after a rebuild, since the group starts empty
                    // each time.
                    if (selectedCat == cat.randomId) {
                        binding.shopCatRG.check(rb.id)
                    }
                }
                binding.shopCatRG.setOnCheckedChangeListener { radio, id ->
                    for ((index, rb) in radio.children.withIndex()) {
                        if (rb.id == id) {
                            selectedCat = categories[index].randomId
                        }
                    }
                }
                binding.shopTagCancelBT.setOnClickListener { dismiss() }
                binding.shopTagDoneBT.setOnClickListener { next(categories) }
                binding.shopTopTagCancelBT.setOnClickListener { dismiss() }
                binding.shopTopTagDoneBT.setOnClickListener { next(categories) }
                binding.shopCatAddBT.setOnClickListener { addCat() }
                binding.shopTopTagEditBT.setOnClickListener {
                    startActivity(ShopIntents.openSettingsCategories(requireActivity()))
                }
                binding.shopTagEditBT.setOnClickListener {
                    startActivity(ShopIntents.openSettingsCategories(requireActivity()))
                }
            }
        }
    }

    private fun next(catList: List<CategoryModel>) {
        // If nothing is selected or the selected category is no longer in the list, nothing is
        // bound and the sheet just closes.
        catList.firstOrNull { selectedCat != null && it.randomId == selectedCat }?.also { cat ->
            (parentFragment as EditProductFragment).bindCat(cat)
        }
        dismiss()
    }

    private fun addCat() {
        val input = binding.shopCatNameET.text.toString().trim()
        // Blank names and a connecting state are rejected with a toast; otherwise the category is
        // sent and the field is cleared.
        if (input.isBlank()) {
            toastLong(R.string.entity_req_title)
        } else if (GlobalUtils.isConnecting()) {
            toastLong(R.string.error_connection)
        } else {
            ActorSDKMessenger.messenger().shopModule.addProductCategory(peer, Category(input))
            binding.shopCatNameET.setText("")
        }
    }
}
