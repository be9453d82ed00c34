/*
 * Lets the user switch a group between public (with a short-name link), internal (open to members
 * of its parent) and private, using a bottom sheet, and sends the choice to the messenger. create
 * stores the group id. onCreate loads the group view model and sets the starting internal flag.
 * show calls prepareUi, which syncs the radio buttons to the group's current state and, on its
 * first call only, wires up the bottom sheet. The isPublic and isInternal flags are shared by the
 * radio listeners and next, which uses them to choose the edit request. forceHide closes the sheet
 * after a submit, a successful edit, a back press, or a configuration change while the sheet is
 * not expanded.
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.GroupTypePickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

class GroupTypePickerFragment : BaseViewBindingFragment<GroupTypePickerFragmentBinding>() {

    private lateinit var groupVM : GroupVM
    /**
     * Set once by prepareUi so the sheet views, behavior and state callback are wired up only on
     * the first show, while the radio state is refreshed on every show.
     */
    private var isLoaded: Boolean = false
    /**
     * True from show until the sheet is hidden. onBackPressed only takes over the back key while
     * this is set.
     */
    private var isBottomSheetActive = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isInternal: Boolean = false
    private var isPublic: Boolean = false
    private var sheetCancel: FrameLayout? = null
    /**
     * True only after the sheet reaches STATE_EXPANDED. onConfigurationChanged closes the sheet
     * unless this is set.
     */
    private var isBottomSheetFullScreen = false

    companion object {

        @JvmStatic

        fun create(groupId: Int): GroupTypePickerFragment {
            val bundle = Bundle()
            // The key must match the one read back in onCreate.
            bundle.putInt("groupId", groupId)
            val result = GroupTypePickerFragment()
            result.arguments = bundle
            return result
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments throws if the fragment was not built through create, or otherwise given
        // a bundle.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        // Internal only when the group has a parent and access from that parent is already on;
        // without a parent it stays false.
        isInternal = groupVM.parentId.get() != null && groupVM.accessInParent.get()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GroupTypePickerFragmentBinding {
        return GroupTypePickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.groupTypePickerTitleTV
            .text = getString(R.string.group_type_choose, LayoutUtil.formatGroupType(context, groupVM.groupType))

        binding.groupTypePickerPublicTitleTV
            .text = getString(R.string.group_public_group_title, LayoutUtil.formatGroupType(context, groupVM.groupType))

        binding.groupTypePickerInternalTitleTV
            .text = getString(R.string.group_internal_group_title, LayoutUtil.formatGroupType(context, groupVM.groupType))

        binding.groupTypePickerPrivateTitleTV
            .text = getString(R.string.group_private_group_title, LayoutUtil.formatGroupType(context, groupVM.groupType))

        // Falls back to "@" when the SDK has no invite prefix set.
        val prefix : String = ActorSDK.sharedActor().groupInvitePrefix ?: "@"
        binding.groupTypePickerPublicLinkPrefixTV.text = prefix;

        binding.groupTypePickerNextBtnIV.setOnClickListener { next() }
    }

    fun init() {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    /**
     * A configuration change re-measures the root view, so a collapsed sheet whose peek height was
     * taken from the old size is closed instead of kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    fun show() {
        prepareUi()


        isBottomSheetActive = true
        // Peek height is 70% of the root view height, e.g. a 2000 px root gives 1400. This also
        // undoes the zero peek height hide may have left. prepareUi must run first, because it
        // creates the behavior used here.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        binding.groupTypePickerInternalSelectorContainerLL.visibility =
            if (groupVM.parentId.get() != null) View.VISIBLE else View.GONE
        // Checked in order: internal wins, then a group with a short name counts as public, and
        // any other group is private.
        if (isInternal) {
            binding.groupTypePickerPublicRadioRB.isChecked = false
            binding.groupTypePickerInternalRadioRB.isChecked = true
            binding.groupTypePickerPrivateRadioRB.isChecked = false
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.GONE
            binding.groupTypePickerPublicLinkET.setText(null)
        } else if (groupVM.shortName.get() != null) {
            binding.groupTypePickerPublicRadioRB.isChecked = true
            binding.groupTypePickerInternalRadioRB.isChecked = false
            binding.groupTypePickerPrivateRadioRB.isChecked = false
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.VISIBLE
            binding.groupTypePickerPublicLinkET.setText(groupVM.shortName.get())
            isPublic = true
        } else {
            binding.groupTypePickerPublicRadioRB.isChecked = false
            binding.groupTypePickerInternalRadioRB.isChecked = false
            binding.groupTypePickerPrivateRadioRB.isChecked = true
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.GONE
            binding.groupTypePickerPublicLinkET.setText(null)
            isPublic = false
        }

        // All three listeners are set again on every show, replacing the earlier ones. Each keeps
        // exactly one radio checked and keeps isPublic and isInternal in line with it.
        val publicListener = View.OnClickListener {
            binding.groupTypePickerPublicRadioRB.isChecked = true
            binding.groupTypePickerInternalRadioRB.isChecked = false
            binding.groupTypePickerPrivateRadioRB.isChecked = false
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.VISIBLE
            binding.groupTypePickerPublicLinkET.setText(groupVM.shortName.get())
            // Focus moves to the link field so the user can edit the short name at once.
            binding.groupTypePickerPublicLinkET.requestFocus()
            isPublic = true
            isInternal = false
        }
        val internalListener = View.OnClickListener{
            binding.groupTypePickerPublicRadioRB.isChecked = false
            binding.groupTypePickerInternalRadioRB.isChecked = true
            binding.groupTypePickerPrivateRadioRB.isChecked = false
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.GONE
            binding.groupTypePickerPublicLinkET.setText(null)
            isPublic = false
            isInternal = true
        }
        val privateListener = View.OnClickListener{
            binding.groupTypePickerPublicRadioRB.isChecked = false
            binding.groupTypePickerInternalRadioRB.isChecked = false
            binding.groupTypePickerPrivateRadioRB.isChecked = true
            binding.groupTypePickerPublicLinkContainerLL.visibility = View.GONE
            binding.groupTypePickerPublicLinkET.setText(null)
            isPublic = false
            isInternal = false
        }
        binding.groupTypePickerPublicRadioRB.setOnClickListener(publicListener)
        binding.groupTypePickerPublicSelectorContainerLL.setOnClickListener(publicListener)

        binding.groupTypePickerInternalRadioRB.setOnClickListener(internalListener)
        binding.groupTypePickerInternalSelectorContainerLL.setOnClickListener(internalListener)

        binding.groupTypePickerPrivateRadioRB.setOnClickListener(privateListener)
        binding.groupTypePickerPrivateSelectorContainerLL.setOnClickListener(privateListener)

        // Everything below runs only on the first show.
        if (isLoaded) {
            return
        }
        isLoaded = true
        sheetCancel = binding.groupTypePickerSheetCancelFL
        sheetCancel?.bringToFront()
        if (sheetCancel != null) {
            // Tapping the cancel overlay closes the sheet without sending anything.
            sheetCancel!!.setOnClickListener { v: View? -> hide() }
        }

        binding.groupTypePickerBottomSheetCL.visible()
        binding.groupTypePickerBottomSheetCL.bringToFront()

        bottomSheetBehavior = BottomSheetBehavior.from(binding.groupTypePickerBottomSheetCL)
        // The sheet starts hideable, so a collapsed sheet can be swiped or set to STATE_HIDDEN.
        bottomSheetBehavior?.isHideable = true
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            // An expanded sheet is not hideable. forceHide turns hiding back on
                            // before it calls hide.
                            bottomSheetBehavior?.isHideable = false
                            isBottomSheetFullScreen = true
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            bottomSheetBehavior?.isHideable = true
                        }

                        // A hidden sheet clears the active and full-screen flags and removes the
                        // cancel overlay.
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            bottomSheetBehavior?.isHideable = true
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }

                        else -> isBottomSheetFullScreen = false
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        isBottomSheetFullScreen = false
    }

    private fun forceHide() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.isHideable = true
        }
        hide()
    }

    private fun hide() {
        // A zero peek height is treated as already hidden, so hide does nothing then. If hiding is
        // off, the sheet is shrunk to zero height instead of moving to STATE_HIDDEN.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    private fun next() {
        if (isPublic) {
            // Trims characters at or below a space. A blank name shows a toast and returns before
            // forceHide, so the sheet stays open.
            val shortName = binding.groupTypePickerPublicLinkET.text!!.toString().trim { it <= ' ' }
            if (shortName.isEmpty()) {
                toast(R.string.group_edit_change_short_name_error)
                return
            }
            // Only the request is sent here. The sheet closes at once below, without waiting for
            // the result.
            requestEditShortName(shortName)
        } else if (isInternal) {
            requestEditAccessInParent()
        } else {
            // Private is sent as a null short name, which clears the public link.
            requestEditShortName(null)
        }
        forceHide()
    }

    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null) {
            // Any state other than STATE_HIDDEN passes this test, so back closes the sheet
            // whenever it is active and not hidden.
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_SETTLING ||
                bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED ||
                bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN
            ) {
                forceHide()
                // Returning true tells the caller the back press was used to close the sheet.
                return true
            }
        }

        return false
    }

    private fun requestEditAccessInParent() {
        // Sends the request to turn on access from the parent. A failure only shows a toast.
        execute(
            ActorSDKMessenger.messenger().editGroupAccessInParent(groupVM.id, true)
                .then { v -> onEditSuccess() }
                .failure { e -> toast(R.string.group_edit_change_access_in_parent_error) }
        )
    }

    private fun requestEditShortName(shortName: String?) {
        // shortName is either the trimmed name or null for private. A failure only shows a toast.
        execute(
            ActorSDKMessenger.messenger().editGroupShortName(groupVM.id, shortName)
                .then { v -> onEditSuccess() }
                .failure { e -> toast(R.string.group_edit_change_short_name_error) }
        )
    }

    /**
     * Closes the sheet again after a successful edit. If it is already closed, hide skips the
     * zero-height case.
     */
    private fun onEditSuccess() {
        forceHide()
    }
}
