/*
 * Drives the shop product form, which both creates a product and edits one whose id arrives in the
 * activity's PARAM_1 extra. In edit mode a live product observer fills the fields and records
 * which upload message ids already belong to the product. In create mode a fresh random id is
 * drawn up front, so pictures uploaded before saving are sent under the same id the new product
 * will carry. Pictures go from a bottom-sheet menu through the camera or gallery, then the uCrop
 * cropper, then uploadPic, which sends them as documents in the peer's conversation. Saving checks
 * the fields, builds a ProductModel with per-tag sort keys and asks for confirmation; onDestroy
 * then deletes every upload id the outcome no longer references.
 */
package im.actor.core.modules.shop.controller.settings

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.adapter.ProductTagAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.bind
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShopEditProductFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts the whole create/edit flow. The mode is fixed in onCreate by prdId, and most fields below
 * are shared between the save paths, the picture pipeline and onDestroy.
 */
class EditProductFragment :
    EntityFragment<ShopModule, ShopEditProductFragmentBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    /**
     * Category chosen for the product, set only through bindCat. Both save paths refuse to
     * continue while it is null, and its randomId becomes the product's categoryId.
     */
    private var selectedCat: CategoryModel? = null
    /**
     * Message id of the avatar upload, set by bindAvatar or from the loaded product. It goes into
     * the saved model, and onDestroy keeps it out of deletion after a save.
     */
    private var avatarId: Long? = null
    private lateinit var shopViewModel: ShopViewModel
    /**
     * Non-null only in edit mode; it chooses between addProduct and editProduct in the options
     * menu handler.
     */
    private var prdId: Long? = null
    /**
     * Latest product emitted by the observer. editProduct needs it for the old sort keys, the
     * product's randomId and soldCount, and onDestroy uses it to spare the product's own pictures.
     */
    private var oldProductModel: ProductModel? = null
    /**
     * Product id that uploads are attached to in sendDocument. It equals prdId when editing and is
     * a fresh random id when creating, and addProduct reuses the same value as the new product's
     * id.
     */
    private var randomId: Long? = null
    /**
     * Destination file of the crop step, read again when the crop result arrives.
     */
    private var bannerPath: String? = null
    /**
     * Temp file the camera app writes its full-size picture into; it is the crop source for
     * request code 5.
     */
    private var externalFile: String? = null
    private var tagsAdapter: ProductTagAdapter? = null
    /**
     * Adapter of the draggable picture list. Its itemList order is the order of the images saved
     * with the product.
     */
    internal var imageAdapter: EditBannerAdapter? = null
    /**
     * Every upload message id this form knows of, both from this session and from the loaded
     * product. onDestroy removes the ids that must stay and deletes the rest.
     */
    private val uploadedImages: MutableSet<Long> = mutableSetOf()
    /**
     * Set only when a save is confirmed (add) or succeeds (edit); it switches onDestroy to keeping
     * the saved form's pictures.
     */
    private var isSaved = false
    /**
     * Tells the crop options and uploadPic whether the picture in progress is the avatar (square
     * crop) or a list image (3:2 crop).
     */
    internal var isUploadingAvatar = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restores the picture pipeline state saved in onSaveInstanceState, so a crop or upload
        // started before recreation still finds its paths and known uploads.
        saveInstance?.let {
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
            saveInstance.getLongArray("uploadedImages")?.let { uploadedImages.addAll(it.toList()) }
        }
        // A PARAM_1 extra means edit mode; without it the form creates a new product and prdId
        // stays null.
        if (activity?.intent?.hasExtra("PARAM_1") == true) {
            prdId = requireActivity().intent.getLongExtra("PARAM_1", -1)
            setTitle(R.string.shop_product_edit)
        } else {
            setTitle(R.string.shop_product_create)
        }
    }

    /**
     * bannerPath and externalFile must survive recreation while the camera or cropper is in front,
     * because onActivityResult reads both; the uploads go on to the new form, which decides on
     * them when it closes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLongArray("uploadedImages", uploadedImages.toLongArray())
        bannerPath?.let {
            outState.putString("bannerPath", it)
        }
        externalFile?.let {
            outState.putString("externalFile", it)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopEditProductFragmentBinding {
        return ShopEditProductFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The order matters: listeners are wired before the view model is created, and randomId has to
     * be set here before any picture can be uploaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doConstShit()
        // The view model is scoped to this fragment, so it is recreated along with the fragment.
        shopViewModel = ViewModelProvider(this)[ShopViewModel::class.java]
        if (prdId != null) {
            randomId = prdId
            // The observer can fire more than once. Each non-null emission replaces
            // oldProductModel, adds the product's ids to the set (duplicates are ignored because
            // it is a set) and refills every field.
            shopViewModel.getProductLive(peer, prdId!!).observe(viewLifecycleOwner) { productModel ->
                if (productModel != null) {
                    oldProductModel = productModel
                    productModel.avatarId?.let { uploadedImages.add(it) }
                    productModel.images?.let { uploadedImages.addAll(it.map { it.image_id }) }
                    populate(productModel)
                }
            }
        } else {
            // A new product gets its id now rather than at save time, because uploads made before
            // saving must already carry it.
            randomId = RandomUtils.nextRid()
            // Empty lists show the tag placeholder and an empty picture list, so the user can
            // start adding both.
            bindTag(emptyList())
            bindImageAdapter(emptyList())
        }
    }

    /**
     * Builds a fresh adapter every time it is called, so a repeated observer emission drops any
     * unsaved reordering or additions.
     */
    private fun bindImageAdapter(banners: List<BannerImage?>) {
        // The first callback opens the picture menu for a list slot and clears the avatar flag, so
        // crop and upload treat the result as a list image; the second callback does nothing.
        imageAdapter = EditBannerAdapter(peer, banners, 3, { id ->
            isUploadingAvatar = false
            selectImageInputType(id)
        }, { })

        binding.shopPrdImageRV.apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(imageAdapter, false)
            // The adapter is cast to both drag interfaces, so EditBannerAdapter has to implement
            // them or these casts throw ClassCastException.
            setDragListListener(imageAdapter as DragListView.DragListListener)
            setDragListCallback(imageAdapter as DragListView.DragListCallback)
            isDragEnabled = true
            setCanDragHorizontally(false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (prdId == null)
                addProduct()
            else
                editProduct()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in a fixed order, and each failure shows one message and stops: category, name,
     * price, then discount. The model is only built after all of them pass.
     */
    private fun addProduct() {
        if (selectedCat == null) {
            showMsg(R.string.shop_error_no_cat)
            return
        }

        if (binding.shopPrdNameET.text.isNullOrBlank()) {
            showMsg(R.string.shop_error_no_name)
            return
        }

        // A blank, unparseable or non-positive price counts as missing, because extractLongValue
        // returns 0 for text such as "abc".
        if (binding.shopPrdPriceET.text.isNullOrBlank() || extractLongValue(binding.shopPrdPriceET.text.toString()) <= 0) {
            showMsg(R.string.shop_error_no_price)
            return
        }

        var discount: Discount? = null

        var discountError = false
        // The discount is checked only while its switch is on; with the switch off, any text left
        // in the discount fields is ignored and discount stays null.
        if (binding.shopPrdDiscountSW.isChecked) {
            if (binding.shopPrdAmountDiscountTypeRB.isChecked) {
                if (!binding.shopPrdDiscountPriceET.text.toString().isNullOrBlank()) {
                    discount = Discount(
                        DiscountType.AMOUNT,
                        extractLongValue(binding.shopPrdDiscountPriceET.text.toString())
                    )

                    // An amount discount has to be between 1 and the price inclusive. For example,
                    // with a price of 500, a discount of 600 is rejected and 500 is accepted,
                    // giving a final price of 0.
                    if (discount.value <= 0 || discount.value > extractLongValue(binding.shopPrdPriceET.text.toString())) {
                        discountError = true
                    }
                } else {
                    discountError = true
                }
            } else {
                if (!binding.shopPrdDiscountPercentET.text.toString().isNullOrBlank()) {
                    discount = Discount(
                        DiscountType.PERCENT,
                        extractLongValue(binding.shopPrdDiscountPercentET.text.toString())
                    )

                    // A percent discount has to lie between 1 and 100 inclusive, so 0 and 150 are
                    // both rejected.
                    if (discount.value <= 0 || discount.value > 100) {
                        discountError = true
                    }
                } else {
                    discountError = true
                }
            }
        }
        if (discountError) {
            showMsg(R.string.shop_error_discount)
            return
        }

        // Sort keys are made for the category's randomId as well as every tag, while the model's
        // tag list below holds only the tags.
        val selectedCatRandomIds = listOf(selectedCat!!.randomId)
        val tags = tagsAdapter?.items?.map { it.randomId } ?: emptyList()
        val tagIds = mutableListOf<Long>()
        tagIds.addAll(selectedCatRandomIds)
        tagIds.addAll(tags)
        val sortKeys = HashMap<Long, Long>()
        // A new product gets JavaUtil.getSortKey(0) under the showcase id, the all-products id and
        // each category or tag id.
        sortKeys[ShopFilterVM.SHOWCASE_ID] = JavaUtil.getSortKey(0)
        sortKeys[ShopFilterVM.ALL_ID] = JavaUtil.getSortKey(0)
        tagIds.forEach {
            sortKeys[it] = JavaUtil.getSortKey(0)
        }
        // soldCount starts as null for a new product. The images are the first element of each
        // non-null adapter entry, in list order.
        val model = ProductModel(
            peer.peerId,
            randomId!!,
            selectedCat!!.randomId,
            binding.shopPrdNameET.text.toString(),
            binding.shopPrdDescET.text.toString(),
            binding.shopPrdVisibleSW.isChecked,
            binding.shopPrdShowcaseSW.isChecked,
            ArrayList(tagsAdapter?.items?.map { it.randomId } ?: emptyList()),
            extractLongValue(binding.shopPrdPriceET.text.toString()),
            discount,
            weight = if (binding.shopPrdWeightET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdWeightET.text.toString()),
            timeToReady = if (binding.shopPrdPrepTimeET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdPrepTimeET.text.toString()).toInt(),
            stockQty = if (binding.shopPrdStockQtyET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdStockQtyET.text.toString()).toInt(),
            soldCount = null,
            images = ArrayList(imageAdapter?.itemList?.mapNotNull { it?.first } ?: emptyList()),
            avatarId = avatarId,
            sortKeys = sortKeys,
            isLocal = true
        )

        // Adding is not awaited: once the user confirms, the product is handed to the module, the
        // form counts as saved and the activity closes straight away.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.dialog_are_you_sure)
            .setPositiveButton(R.string.dialog_yes) { _: DialogInterface, _: Int ->
                module.addProduct(peer, model)
                isSaved = true
                finishActivity()
            }
            .setNegativeButton(R.string.dialog_no) { _: DialogInterface, _: Int -> }
            .show()
    }

    /**
     * Runs the same checks as addProduct, behind an extra connection check, because here the
     * update's promise has to finish before the form can close.
     */
    private fun editProduct() {
        if (GlobalUtils.isConnecting()) {
            showMsg(R.string.error_connection)
            return
        }
        if (selectedCat == null) {
            showMsg(R.string.shop_error_no_cat)
            return
        }

        if (binding.shopPrdNameET.text.isNullOrBlank()) {
            showMsg(R.string.shop_error_no_name)
            return
        }

        if (binding.shopPrdPriceET.text.isNullOrBlank() || extractLongValue(binding.shopPrdPriceET.text.toString()) <= 0) {
            showMsg(R.string.shop_error_no_price)
            return
        }

        var discount: Discount? = null

        var discountError = false
        if (binding.shopPrdDiscountSW.isChecked) {
            if (binding.shopPrdAmountDiscountTypeRB.isChecked) {
                if (!binding.shopPrdDiscountPriceET.text.toString().isNullOrBlank()) {
                    discount = Discount(
                        DiscountType.AMOUNT,
                        extractLongValue(binding.shopPrdDiscountPriceET.text.toString())
                    )

                    if (discount.value <= 0 || discount.value > extractLongValue(binding.shopPrdPriceET.text.toString())) {
                        discountError = true
                    }
                } else {
                    discountError = true
                }
            } else {
                if (!binding.shopPrdDiscountPercentET.text.toString().isNullOrBlank()) {
                    discount = Discount(
                        DiscountType.PERCENT,
                        extractLongValue(binding.shopPrdDiscountPercentET.text.toString())
                    )

                    if (discount.value <= 0 || discount.value > 100) {
                        discountError = true
                    }
                } else {
                    discountError = true
                }
            }
        }
        if (discountError) {
            showMsg(R.string.shop_error_discount)
            return
        }

        val selectedCatRandomIds = listOf(selectedCat!!.randomId)
        val tags = tagsAdapter?.items?.map { it.randomId } ?: emptyList()
        val tagIds = mutableListOf<Long>()
        tagIds.addAll(selectedCatRandomIds)
        tagIds.addAll(tags)
        val sortKeys = HashMap<Long, Long>()
        // This requires the product observer to have fired, because oldProductModel is set only
        // there. Saving before the product loads is refused with an error message.
        val oldSortKeys = oldProductModel?.sortKeys ?: run {
            showMsg(R.string.error)
            return
        }
        // Tags the product already had keep their old sort key, so their position is unchanged;
        // newly added tags and a changed category get JavaUtil.getSortKey(0).
        tagIds.forEach {
            if (oldSortKeys.containsKey(it)) {
                sortKeys[it] = oldSortKeys[it]!!
            } else {
                sortKeys[it] = JavaUtil.getSortKey(0)
            }
        }

        // The all-products and showcase keys are derived from the old values by
        // JavaUtil.getSortKey, not copied as they are.
        sortKeys[ShopFilterVM.ALL_ID] = JavaUtil.getSortKey(oldSortKeys[ShopFilterVM.ALL_ID])
        sortKeys[ShopFilterVM.SHOWCASE_ID] = JavaUtil.getSortKey(oldSortKeys[ShopFilterVM.SHOWCASE_ID])
        // The id and soldCount come from the loaded product; every other value is read from the
        // form.
        val model = ProductModel(
            peer.peerId,
            oldProductModel!!.randomId,
            selectedCat!!.randomId,
            binding.shopPrdNameET.text.toString(),
            binding.shopPrdDescET.text.toString(),
            binding.shopPrdVisibleSW.isChecked,
            binding.shopPrdShowcaseSW.isChecked,
            ArrayList(tagsAdapter?.items?.map { it.randomId } ?: emptyList()),
            extractLongValue(binding.shopPrdPriceET.text.toString()),
            discount,
            weight = if (binding.shopPrdWeightET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdWeightET.text.toString()),
            timeToReady = if (binding.shopPrdPrepTimeET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdPrepTimeET.text.toString()).toInt(),
            stockQty = if (binding.shopPrdStockQtyET.text.toString().isNullOrBlank()) null else extractLongValue(binding.shopPrdStockQtyET.text.toString()).toInt(),
            soldCount = oldProductModel!!.soldCount,
            images = ArrayList(imageAdapter?.itemList?.mapNotNull { it?.first } ?: emptyList()),
            avatarId,
            sortKeys = sortKeys,
            isLocal = true
        )

        // The form closes and counts as saved only once the update promise succeeds. On failure
        // the activity stays open and shows the error's message if it has one.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.dialog_are_you_sure)
            .setPositiveButton(R.string.dialog_yes) { _: DialogInterface, _: Int ->
                execute(module.updateProduct(peer, model))
                    .then {
                        isSaved = true
                        finishActivity()
                    }
                    .failure {
                        it?.message?.let { msg -> showMsg(msg) }
                    }
            }
            .setNegativeButton(R.string.dialog_no) { _: DialogInterface, _: Int -> }
            .show()
    }

    private fun showMsg(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun showMsg(msg: Int) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Wires the click handlers, the number formatters and the live final-price preview once for
     * this view.
     */
    private fun doConstShit() {
        binding.apply {
            shopCatTV.setOnClickListener {
                pickCat()
            }
            // The avatar click sets the avatar flag before the menu opens, because the crop ratio
            // and the upload tag are read from it later.
            shopPrdAvatarFL.setOnClickListener {
                isUploadingAvatar = true
                selectImageInputType(avatarId)
            }

            addSeparator(shopPrdPriceET)

            // Recalculates the final-price preview whenever the price changes while a discount is
            // on, using whichever discount type is checked.
            shopPrdPriceET.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (shopPrdDiscountSW.isChecked) {
                        if (shopPrdAmountDiscountTypeRB.isChecked) {
                            onAmountDiscount()
                        } else if (shopPrdPercentDiscountTypeRB.isChecked) {
                            onPercentDiscount()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            // The currency is always IRR here, for both the price label and the discount label.
            shopPrdCurrencyTV.text = getCurrencyTitle(Currency.IRR.toString())

            shopPrdDiscountCurrencyTV.text = shopPrdCurrencyTV.text
            // Only shows or hides the discount fields. Their values stay, and saving ignores them
            // while the switch is off.
            shopPrdDiscountSW.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    shopPrdDiscountLL.visible()
                } else {
                    shopPrdDiscountLL.gone()
                }
            }

            shopPrdAmountDiscountTypeRB.setOnClickListener {
                onAmountDiscount()
            }

            shopPrdDiscountPriceET.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    onAmountDiscount()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            shopPrdPercentDiscountTypeRB.setOnClickListener {
                onPercentDiscount()
            }

            shopPrdDiscountPercentET.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    onPercentDiscount()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            addSeparator(shopPrdDiscountPriceET)
            addSeparator(shopPrdDiscountPercentET)
            addSeparator(shopPrdWeightET)
            addSeparator(shopPrdStockQtyET)
            addSeparator(shopPrdPrepTimeET)

        }
    }

    /**
     * Records the uploaded avatar's message id and shows its bitmap directly, with no reload from
     * the file.
     */
    fun bindAvatar(bmp: Bitmap, fileId: Long) {
        avatarId = fileId
        binding.shopPrdImgIV.visible()
        binding.shopPrdImgIV.setImageDrawable(BitmapDrawable(resources, bmp))
    }

    /**
     * Selects the amount type by hand so only one radio is checked, then shows price minus
     * discount. For example, 500 - 120 = 380, and a discount above the price shows a negative
     * preview that saving would reject.
     */
    fun onAmountDiscount() {
        binding.apply {
            shopPrdAmountDiscountTypeRB.isChecked = true
            shopPrdPercentDiscountTypeRB.isChecked = false

            val price = extractLongValue(shopPrdPriceET.text.toString())
            val discount = extractLongValue(shopPrdDiscountPriceET.text.toString())
            val finalPrice = price - discount
            shopPrdFinalPriceTV.text = getString(R.string.shop_product_discount_final_price, getSeparatedNumber(finalPrice), getCurrencyTitle(Currency.IRR.toString()))
        }
    }

    /**
     * Selects the percent type, then shows price × (100 − percent) / 100 in Long arithmetic, which
     * truncates. For example, 999 at 15% gives 999 × 85 / 100 = 849.
     */
    fun onPercentDiscount() {
        binding.apply {
            shopPrdPercentDiscountTypeRB.isChecked = true
            shopPrdAmountDiscountTypeRB.isChecked = false

            val price = extractLongValue(shopPrdPriceET.text.toString())
            val percent = extractLongValue(shopPrdDiscountPercentET.text.toString())
            val finalPrice = price * (100 - percent) / 100
            shopPrdFinalPriceTV.text = getString(R.string.shop_product_discount_final_price, getSeparatedNumber(finalPrice), getCurrencyTitle(Currency.IRR.toString()))
        }
    }

    /**
     * Category and tags are loaded in a coroutine on the main thread and bound when it resumes, so
     * the plain fields below are filled first.
     */
    private fun populate(productModel: ProductModel) {
        binding.apply {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                shopViewModel.getCategory(peer, productModel.categoryId)?.let { cat ->
                    bindCat(cat)
                }

                shopViewModel.getTags(peer, productModel.tags.map { it.toString() }).let {
                    bindTag(it)
                }
            }
            // Rebuilds the picture list from the saved images, so the adapter order matches the
            // product.
            bindImageAdapter(productModel.images ?: emptyList())

            // A stored avatar id is kept in avatarId, so saving without touching the avatar keeps
            // it.
            productModel.avatarId?.let { imgId ->
                avatarId = imgId
                shopPrdImgIV.visible()
                shopPrdImgIV.bind(imgId, null, null, null, peer, true)
            }
            shopPrdNameET.setText(productModel.name)
            shopPrdDescET.setText(productModel.desc)
            shopPrdShowcaseSW.isChecked = productModel.isInShowcase
            shopPrdVisibleSW.isChecked = productModel.isVisible
            // This setText also runs the separator and price watchers, so the price shows up
            // formatted at once.
            shopPrdPriceET.setText(productModel.price.toString())
            // A stored discount with value 0 or less leaves the switch off and its fields empty.
            val isDiscount = productModel.discount != null && productModel.discount!!.value > 0
            shopPrdDiscountSW.isChecked = isDiscount
            if (isDiscount) {
                when (productModel.discount!!.type) {
                    DiscountType.AMOUNT -> {
                        // Setting the discount text already fires its watcher; the explicit call
                        // after it makes sure the preview and radio state match the stored type.
                        shopPrdDiscountPriceET.setText(productModel.discount!!.value.toString())
                        onAmountDiscount()
                    }

                    DiscountType.PERCENT -> {
                        shopPrdDiscountPercentET.setText(productModel.discount!!.value.toString())
                        onPercentDiscount()
                    }

                    else -> {}
                }
            }

            // Optional numbers are filled only when present, so a null weight, stock or prep time
            // leaves the field blank and it is saved as null again.
            productModel.weight?.let {
                shopPrdWeightET.setText(LayoutUtil.formatNumber(it.toString()))
            }
            productModel.stockQty?.let {
                shopPrdStockQtyET.setText(LayoutUtil.formatNumber(it.toString()))
            }
            productModel.timeToReady?.let {
                shopPrdPrepTimeET.setText(LayoutUtil.formatNumber(it.toString()))
            }
        }
    }

    private fun getCurrencyTitle(cur: String): String {
        // Currency.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant.
        return im.actor.core.modules.shop.util.Formatter.getCurrencyTitle(Currency.valueOf(cur))
    }

    /**
     * Reformats the field on every edit. The watcher removes itself before setText and adds itself
     * back after, because otherwise its own setText would call it again without end.
     */
    private fun addSeparator(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val lastValue = extractLongValue(s.toString())
                val textWatcher = this
                editText.removeTextChangedListener(textWatcher)
                // For example, typing that leaves "12,3456" is parsed to 123456 and written back
                // in the separated form, with the cursor moved to the end.
                val formattedString = getSeparatedNumber(lastValue)

                editText.setText(formattedString)
                editText.setSelection(formattedString.length)

                editText.addTextChangedListener(textWatcher)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Only commas are stripped before parsing. Any text that still fails to parse, including empty
     * text, becomes 0, which the checks above treat as missing.
     */
    private fun extractLongValue(separatedNumber: String): Long {
        return try {
            separatedNumber.replace(",", "").toLong()
        } catch (exception: Exception) {
            0L
        }
    }

    /**
     * Turns a number into the separated text that addSeparator writes and extractLongValue parses
     * back.
     */
    private fun getSeparatedNumber(number: Long): String {
        return im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(number.toString()), true)
    }

    /**
     * Does nothing once the view is gone, because the coroutine in populate can resume after the
     * view is destroyed.
     */
    fun bindTag(tagList: List<TagModel?>?) {
        if (!isViewBounded) {
            return
        }

        if (!tagList.isNullOrEmpty()) {
            // Null entries are dropped. The adapter's add-tag event opens the picker preselected
            // with the tags it currently shows.
            tagsAdapter = ProductTagAdapter(tagList.filterNotNull().toMutableList(), object : ProductTagAdapter.TagsEvents {
                override fun addTag(selectedTag: List<TagModel>) {
                    pickTag(selectedTag)
                }

                override fun onTagClick(model: TagModel) {
                }

            })
            binding.tags.adapter = tagsAdapter
            binding.tags.layoutManager = FlexboxLayoutManager(context)
            binding.tagsNotEmptyContainer.visible()
            binding.emptyTag.gone()

            binding.emptyTag.setOnClickListener(null)
        } else {
            // An empty result clears the existing adapter's items as well, so a later save sends
            // no tags; tapping the placeholder opens the picker with nothing selected.
            tagsAdapter?.items?.clear()
            binding.tagsNotEmptyContainer.gone()

            binding.emptyTag.visible()
            binding.emptyTag.setOnClickListener { pickTag(emptyList()) }
        }
    }

    /**
     * The current selection is passed as randomIds; a null entry in the list would throw at the !!
     * below.
     */
    private fun pickTag(selectedTag: List<TagModel?>) {
        if (peer != null) {
            val args = Bundle()
            args.putLong("peerId", peer!!.uniqueId)
            args.putLongArray("selectedTagIds", selectedTag.map { it!!.randomId }.toLongArray())
            val tagPicker = PickTagFragment()
            tagPicker.arguments = args
            tagPicker.show(childFragmentManager, "TagPicker")
        } else {
            toast("Please set peer to load tags")
        }
    }

    /**
     * Passes the current category's randomId when there is one, so the picker can mark it.
     */
    private fun pickCat() {
        if (peer == null) {
            toast("Please set peer to load categories")
        } else {
            val args = Bundle()
            args.putLong("peerId", peer!!.uniqueId)
            selectedCat?.randomId?.let {
                args.putLong("selectedCatId", it)
            }
            val categoryPicker = PickCategoryFragment()
            categoryPicker.arguments = args
            categoryPicker.show(childFragmentManager, "CatPicker")
        }
    }

    /**
     * The selection is stored even without a view, so validation still sees it; the label is
     * updated only while the view exists.
     */
    fun bindCat(categoryModel: CategoryModel) {
        selectedCat = categoryModel
        if (isViewBounded) {
            binding.shopCatTV.text = categoryModel.title
        }
    }

    /**
     * A "display" entry is offered only for an existing picture, meaning a non-null id other than
     * 0; camera and gallery are always offered.
     */
    fun selectImageInputType(imageId: Long?) {
        val menu = ContextMenu(context)
        imageId?.let { id ->
            if (id != 0L) {
                menu.addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
            }
        }
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue, "camera")
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue, "gallery")

        menu.showBottomSheet { _, _, _, id ->
            when (menu.getItem(id.toInt()).tag) {
                "display" -> {
                    imageId?.let { id ->
                        if (id != 0L) {
                            // The picture id is a message id in the peer's conversation, so the
                            // picture is found by looking up that message.
                            val message = ActorSDKMessenger.messenger()
                                .getModuleContext()
                                .getMessagesModule()
                                .getConversationEngine(peer)
                                .getValue(id)
                            message?.let {
                                val content = message.content
                                if (content is DocumentContent) {
                                    // A remote file is resolved through requestState with
                                    // SelectImageFileCallback; a local file with both a name and a
                                    // descriptor is opened directly, and any other content shows
                                    // an error.
                                    if (content.source is FileRemoteSource) {
                                        val fileReference = (content.source as FileRemoteSource).fileReference
                                        ActorSDKMessenger.messenger().requestState(fileReference.fileId, object : SelectImageFileCallback(this, content, fileReference) {
                                        })
                                    } else if (content.source is FileLocalSource) {
                                        val source = content.source as FileLocalSource
                                        source.fileName?.let { fileName ->
                                            source.fileDescriptor?.let {
                                                val intent: Intent = Intents.openDoc(context, fileName, source.fileDescriptor)
                                                startActivity(intent)
                                            }
                                        }
                                    } else {
                                        toast(R.string.error)
                                    }
                                } else {
                                    toast(R.string.error)
                                }

                                menu.closeMenu()
                            }
                        }
                    }
                }

                "camera" -> {
                    // A new temp path is chosen on every camera pick; a null path means no
                    // external storage, and no camera is started.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (externalFile == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                    } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startCamera()
                    } else {
                        Log.d("Permissions", "camera - no permission :c")
                        val permissions = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null))
                    }
                    menu.closeMenu()
                }

                "gallery" -> {
                    // Only the storage permission is checked before opening the gallery.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                    } else
                        startGalleryIntent()
                    menu.closeMenu()
                }
            }
        }
    }

    /**
     * Results are chained: gallery (request 2) and camera (request 5) both go to the cropper, and
     * the crop result is uploaded. Any result other than RESULT_OK is ignored at every step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                data?.let {
                    // Each pick gets a new crop destination file; a gallery result without a Uri
                    // starts no crop.
                    bannerPath = Files.getInternalTempFile("banner", ".jpg")
                    data.data?.let { sourceUri ->
                        val destinationUri = Uri.fromFile(File(bannerPath!!))
                        UCrop.of(sourceUri, destinationUri)
                            .withOptions(getCropOptions())
                            .start(requireContext(), this)
                    }
                }
            } else if (requestCode == 5) {
                bannerPath = Files.getInternalTempFile("banner", ".jpg")
                val sourceFile = Uri.fromFile(File(externalFile!!))
                val destinationUri = Uri.fromFile(File(bannerPath!!))
                UCrop.of(sourceFile, destinationUri)
                    .withOptions(getCropOptions())
                    .start(requireContext(), this)
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // With no crop destination recorded there is nothing to upload, so the result is
                // dropped.
                if (bannerPath == null) {
                    return
                }
                val selectedUri = Uri.fromFile(File(bannerPath!!))
                selectedUri.path?.let { uploadPic(it) }
            }
        }
    }

    /**
     * The temp rid becomes the message id of the uploaded picture, which is the id stored in the
     * product and checked in onDestroy.
     */
    private fun uploadPic(path: String) {
        val uploadTempRid = RandomUtils.nextRid()

        if (path.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        // The optimised bitmap is saved to a new external jpg, which is the file actually sent; a
        // failed load or a missing temp path ends the upload silently.
        val scaledBitmap = ImageHelper.loadOptimizedHQ(path) ?: return
        val fileName = Files.getExternalTempFile("image", "jpg") ?: return

        ImageHelper.save(scaledBitmap, fileName, "jpg")
        val file = File(fileName)
        execute(Promise { resolver: PromiseResolver<Unit?> ->
            if (file.exists()) {
                // The upload callback is bound before sending, and the promise resolves only when
                // onUploaded fires; progress and stop events are ignored.
                ActorSDKMessenger.messenger().bindRawUploadFile(uploadTempRid, object : UploadFileCallback {
                    override fun onUploaded() {
                        resolver.result(null)
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onNotUploading() {
                    }
                })
                val weWantToPickIt = ArrayList<ApiMapValueItem?>()
                // The attachment extra marks the document as the avatar or as a list image,
                // depending on the flag that was set when the menu was opened.
                weWantToPickIt.add(ApiMapValueItem("EXTRA_ATTACHMENT", ApiStringValue(if (isUploadingAvatar) "shop_prd_avatar" else "shop_prd_image")))

                val res = ActorSDKMessenger.messenger().sendDocument(
                    peer,
                    fileName,
                    uploadTempRid,
                    randomId,
                    ApiMapValue(weWantToPickIt),
                    true,
                    null
                )

                // A successful send adds the rid to the upload set straight away, so onDestroy
                // deletes it unless the saved form references it.
                if (res.isSuccess) {
                    uploadedImages.add(uploadTempRid)
                } else if (res.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                } else {
                    resolver.tryError(RuntimeException("Sending the picture failed"))
                }
            } else {
                resolver.tryError(RuntimeException("Picture file not found"))
            }
        }).then {
            val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationEngine(peer)
                .getValue(uploadTempRid)
            message?.let {
                val content = message.content as DocumentContent
                if (content.source is FileRemoteSource) {
                    bindFile((content.source as FileRemoteSource).fileReference, true, object : UploadPicFileCallback(
                        this, scaledBitmap, uploadTempRid
                    ) {
                    })
                }
            }
        }.failure {
            // A size-limit failure shows the size-limit message; every other failure shows the
            // generic picture error.
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            } else {
                toast(R.string.showcase_banner_image_error)
            }
        }
    }

    /**
     * The crop is locked to 1:1 for the avatar and 3:2 for list images, and that ratio is also the
     * only preset at index 0.
     */
    private fun getCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarTitle(requireContext().getString(im.actor.sdk.R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setStatusBarColor(Color.BLACK)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        if (isUploadingAvatar) {
            options.withAspectRatio(1F, 1F)
        } else {
            options.withAspectRatio(3F, 2F)
        }
        options.setAspectRatioOptions(0, if (isUploadingAvatar) AspectRatio(null, 1F, 1F) else AspectRatio(null, 3F, 2F))
        return options
    }

    private fun startCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val fileUri = FileProvider.getUriForFile(requireContext(), requireActivity().packageName + ".provider", File(externalFile!!))
            val takePictureIntent = intent
                .putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(takePictureIntent, 5)
        } else {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile!!)))

            startActivityForResult(takePictureIntent, 5)
        }
    }

    /**
     * ACTION_GET_CONTENT limited to images; the result comes back with request code 2.
     */
    private fun startGalleryIntent() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "image/*"
        startActivityForResult(i, 2)
    }

    /**
     * Decides which uploads survive. After a save, every upload the saved form still references
     * (the avatar and the adapter images) is taken out of the delete set, so only replaced or
     * removed uploads are deleted. Without a save, the existing product's own images are taken out
     * instead, so the product keeps them and everything uploaded in this session is deleted. A form
     * that is only recreated (rotated) deletes nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations == true) return
        if (isSaved) {
            avatarId?.let { uploadedImages.remove(it) }
            // The ids kept are the image ids of the adapter entries that are still listed, so
            // pictures removed from the list before saving are deleted.
            uploadedImages.removeAll(imageAdapter?.itemList?.map { it?.first }?.mapNotNull { it?.image_id } ?: emptyList())
        } else {
            oldProductModel?.let { old ->
                old.avatarId?.let { uploadedImages.remove(it) }
                old.images?.let { uploadedImages.removeAll(it.map { it.image_id }) }
            }
        }
        // Deletes whatever ids remain in the set; after a save, or when nothing was uploaded, this
        // may be an empty array.
        module.deleteMessages(peer, uploadedImages.toLongArray())
    }
}
