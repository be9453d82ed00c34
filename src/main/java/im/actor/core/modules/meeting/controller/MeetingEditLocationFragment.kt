/*
 * Shows a bottom sheet for viewing or editing a meeting location made of a map point, a free-text
 * address and a link. onCreate builds the working LocationModel from the fragment arguments,
 * onViewCreated fills the views from it, and the map point changes through a location-picker
 * activity result or the remove button. Confirming trims the two text fields into the model,
 * passes it to the parent fragment when that parent implements OnLocationPicked, and hides the
 * sheet. In read-only mode the confirm and remove buttons are hidden, the fields are disabled,
 * empty sections collapse, and tapping the map opens the location instead of the picker.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.MeetingEditLocationFragmentBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import im.actor.sdk.view.markdown.AndroidMarkdown

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingEditLocationFragment : FullBottomSheetFragment<MeetingEditLocationFragmentBinding>() {

    companion object {
        /**
         * When model is null no "model" key is written, so onCreate falls back to a model whose
         * fields are all null.
         */
        fun create(model: LocationModel?, isEditMode: Boolean) =
            MeetingEditLocationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isEditMode", isEditMode)
                    model?.let {
                        putSerializable("model", it)
                    }
                }
            }
    }

    /**
     * Set in onCreate; every bind method and next() read it, so none of them may run before
     * onCreate.
     */
    private lateinit var model: LocationModel
    private var isEditMode = true

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * Only a RESULT_OK result that carries data changes the model, and a cancelled pick keeps the
     * current point. A missing extra reads as 0.0, so a result without coordinates becomes the
     * point 0,0.
     */
    private val locationPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                model.location = Location(latitude, longitude)
                bindLocation()
            }
        }
    }

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create always stores this flag; a missing key would read as false, which means
        // read-only.
        isEditMode = requireArguments().getBoolean("isEditMode")
        if (requireArguments().containsKey("model")) {
            val model = requireArguments().getSerializable("model") as LocationModel
            // Builds a new LocationModel from the stored fields, so the picker, remove and next()
            // change this object and not the one read from the arguments.
            this.model = LocationModel(model.address, model.location, model.link)
        } else {
            model = LocationModel(null, null, null)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): MeetingEditLocationFragmentBinding {
        return MeetingEditLocationFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read-only mode hides both confirm icons, so the headers are centred within the space
        // left over.
        if (!isEditMode) {
            binding.editLocationDoneTopIV.gone()
            binding.editLocationDoneIV.gone()
            binding.editLocationHeaderTopTV.gravity = Gravity.CENTER_HORIZONTAL
            binding.editLocationHeaderTV.gravity = Gravity.CENTER_HORIZONTAL
        }

        // The top and bottom toolbars each have their own done icon, and both of them confirm
        // through next().
        binding.editLocationDoneTopIV.setOnClickListener {
            next()
        }
        binding.editLocationDoneIV.setOnClickListener {
            next()
        }

        makeBold()
        bindLocation()
        bindAddress()
        bindLink()
    }

    private fun makeBold() {
        binding.editLocationHeaderTopTV.typeface = Fonts.bold()
        binding.editLocationHeaderTV.typeface = Fonts.bold()
        binding.editLocationEmptyLocationTV.typeface = Fonts.bold()
        binding.editLocationAddressET.typeface = Fonts.bold()
        binding.editLocationLinkET.typeface = Fonts.bold()
    }

    /**
     * Runs again after every change to the point, such as a picker result or a removal, so each
     * branch sets the visibility of every view it uses.
     */
    private fun bindLocation() {
        if (model.location != null) {
            binding.editLocationEmptyLocationTV.gone()
            binding.editLocationNotEmptyLocationCL.visible()

            binding.editLocationContainerSDV.setOnClickListener {
                if (isEditMode) {
                    locationPickerLauncher.launch(Intents.pickLocation(requireContext(), false, model.location!!.latitude, model.location!!.longitude))
                } else {
                    startActivity(Intents.openLocation(requireContext(), model.location!!.latitude, model.location!!.longitude))
                }
            }

            // Clears any previously shown map so a stale image does not stay up while the new one
            // downloads.
            binding.editLocationContainerSDV.setImageURI(null as String?)
            // The view's lifecycle scope is captured here, and the download callback launches on
            // Main so that binding the image touches views on the UI thread. That work is tied to
            // the view's lifecycle, and a failure in bindImage is only printed.
            val viewScope = viewLifecycleOwner.lifecycleScope
            DownloadLocationImageHelper.downloadMapImage(requireContext(), model.location!!.latitude, model.location!!.longitude, "300x150").then { mapFile ->
                viewScope.launch(Dispatchers.Main) {
                    try {
                        DownloadLocationImageHelper.bindImage(
                            binding.editLocationContainerSDV,
                            mapFile,
                            Screen.dp(300f),
                            Screen.dp(150f),
                            Screen.dp(16f),
                            Screen.dp(4f),
                            Screen.dp(16f),
                            Screen.dp(16f)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Clearing the point and rebinding switches to the empty state. This can only happen
            // in edit mode, because the button is hidden otherwise.
            binding.editLocationRemoveIV.setOnClickListener {
                model.location = null
                bindLocation()
            }
            if (isEditMode) {
                binding.editLocationRemoveIV.visible()
            } else {
                binding.editLocationRemoveIV.gone()
            }
        } else {
            binding.editLocationNotEmptyLocationCL.gone()
            // In read-only mode an absent point hides the whole location section, including its
            // divider.
            if (!isEditMode) {
                binding.editLocationEmptyLocationTV.gone()
                binding.editLocationLocationDividerDV.gone()
            } else {
                binding.editLocationEmptyLocationTV.visible()
                binding.editLocationEmptyLocationTV.setOnClickListener {
                    locationPickerLauncher.launch(Intents.pickLocation(requireContext(), false, null, null))
                }
            }
        }
    }

    private fun bindAddress() {
        binding.editLocationAddressET.setText(model.address)
        binding.editLocationAddressET.isEnabled = isEditMode
        binding.editLocationAddressET.setTextColor(ActorStyle.getTextPrimaryColor(binding.editLocationAddressET.context))

        // The address row collapses only when it is both empty and read-only; an empty address
        // stays visible in edit mode so it can be filled in.
        if (model.address.isNullOrEmpty() && !isEditMode) {
            binding.editLocationAddressET.gone()
            binding.editLocationAddressDividerDV.gone()
        } else {
            binding.editLocationAddressET.visible()
            binding.editLocationAddressDividerDV.visible()
        }
    }

    private fun bindLink() {
        // The watcher is attached before setText, so the initial link text is also run through
        // link processing.
        binding.editLocationLinkET.addTextChangedListener(textWatcher)
        binding.editLocationLinkET.setText(model.link)
        binding.editLocationLinkET.isEnabled = isEditMode
        binding.editLocationLinkET.setTextColor(ActorStyle.getTextPrimaryColor(binding.editLocationLinkET.context))

        if (model.link.isNullOrEmpty() && !isEditMode) {
            binding.editLocationLinkET.gone()
            binding.editLocationLinkDividerDV.gone()
        }
    }

    private fun next() {
        // A blank or whitespace-only address is stored as null; for example "  Hall A " is stored
        // as "Hall A".
        model.address = if (binding.editLocationAddressET.text?.trim().isNullOrEmpty()) {
            null
        } else {
            binding.editLocationAddressET.text.toString().trim()
        }
        // The link follows the same rule: the text is trimmed, and an empty result becomes null.
        model.link = binding.editLocationLinkET.text?.toString()?.trim()?.ifEmpty { null }
        (parentFragment as? OnLocationPicked)?.onLocationPicked(model)
        forceHide()
    }

    // Highlights links in the link field; detaches itself while rewriting the text to avoid recursion
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Rewriting the text inside afterTextChanged would fire this watcher again. It is
        // therefore removed first and re-added after the text is replaced.
        override fun afterTextChanged(s: Editable?) {
            // setText resets the cursor, so the position is saved here and restored once the text
            // is replaced.
            val cur = binding.editLocationLinkET.selectionStart
            binding.editLocationLinkET.removeTextChangedListener(this)

            binding.editLocationLinkET.setText(AndroidMarkdown.processOnlyLinks(requireContext(), s.toString()))
            binding.editLocationLinkET.setSelection(cur)

            binding.editLocationLinkET.addTextChangedListener(this)
        }
    }
}
