/*
 * Shows a bottom sheet listing blocked members over the fragment's layout. show builds the UI once
 * through prepareUi, sets the peek to 70% of the root view's height and collapses the sheet. A
 * BottomSheetCallback keeps isBottomSheetActive and isBottomSheetFullScreen in step with the
 * sheet's state. hide, forceHide and onBackPressed close the sheet. show needs the view and
 * binding to exist, because it calls requireView.
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.databinding.ProjectBlockedMembersPickerFragmentBinding
import im.actor.sdk.util.visible

class GroupBlockedMemberPickerFragment: BaseViewBindingFragment<ProjectBlockedMembersPickerFragmentBinding>() {

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isBottomSheetFullScreen = false
    private var isBottomSheetActive = false
    private var isLoaded = false

    companion object{
        @JvmStatic
        fun create(groupId: Int): GroupBlockedMemberPickerFragment {
            val args = Bundle()
            args.putInt("groupId", groupId)

            val fragment = GroupBlockedMemberPickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectBlockedMembersPickerFragmentBinding {
        return ProjectBlockedMembersPickerFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Only a sheet that is not expanded is force-hidden on a configuration change; a fully
     * expanded sheet stays open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //handle configuration changed while bottom sheet activated
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    fun show() {
        prepareUi()
        isBottomSheetActive = true

        // For example, a root view 2000 px tall gives a peek height of 1400 px. This also restores
        // the peek after hide set it to 0.
        bottomSheetBehavior!!.peekHeight =
            (requireView().rootView.height * 0.7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(binding.projectBlockedMembersPickerSheetCancelFL, true)
    }

    private fun prepareUi() {
        // Listeners, the callback and the child MemberFragment are set up only once; later show
        // calls only reset the peek height and collapse the sheet.
        if (isLoaded) {
            return
        }

        isLoaded = true

        binding.projectBlockedMembersPickerSheetCancelFL.bringToFront()
        // Tapping the cancel layer closes the sheet through hide.
        binding.projectBlockedMembersPickerSheetCancelFL.setOnClickListener { hide() }

        binding.projectBlockedMembersPickerBottomSheetCL.visible()
        binding.projectBlockedMembersPickerBottomSheetCL.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.projectBlockedMembersPickerBottomSheetCL)
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.isHideable = true
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Collapsed and hidden both make the sheet hideable again, but only hidden
                        // clears the active and full-screen flags.
                        BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                            bottomSheetBehavior?.isHideable = true
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                goneView(binding.projectBlockedMembersPickerSheetCancelFL, true)
                                isBottomSheetActive = false
                                isBottomSheetFullScreen = false
                            }
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            // While expanded the sheet cannot be dragged to hidden, so hide has to
                            // take its peek-zero branch.
                            bottomSheetBehavior?.isHideable = false
                            isBottomSheetFullScreen = true
                        }
                        else -> {
                            isBottomSheetFullScreen = false
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        isBottomSheetFullScreen = false
        requireActivity().intent.putExtra("show_blocked", true)
        // commitNow adds the member list at once, so it is attached before show collapses the
        // sheet.
        childFragmentManager.beginTransaction()
            .add(R.id.projectBlockedMemberPickerMemberFragmentFL, MemberFragment())
            .commitNow()
    }

    private fun forceHide() {
        // Making the sheet hideable first sends hide down the STATE_HIDDEN branch, even from the
        // expanded state.
        bottomSheetBehavior?.isHideable = true
        hide()
    }


    private fun hide() {
        // A null behavior means show never ran, and a peek height of 0 means the non-hideable
        // branch below has already closed the sheet.
        if (bottomSheetBehavior == null || bottomSheetBehavior!!.peekHeight == 0) {
            return
        }

        if (bottomSheetBehavior!!.isHideable) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // A sheet that cannot be hidden is collapsed to a zero peek, which takes it off
            // screen. The next show resets the peek height.
            bottomSheetBehavior!!.peekHeight = 0
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        goneView(binding.projectBlockedMembersPickerSheetCancelFL, true)
        isBottomSheetActive = false
    }

    fun onBackPressed(): Boolean {
        // Returns true only when it closed the sheet; false lets the caller handle back when the
        // sheet is inactive, was never built or is already hidden.
        if (!isBottomSheetActive || bottomSheetBehavior == null) {
            return false
        }
        when (bottomSheetBehavior!!.state) {
            BottomSheetBehavior.STATE_HIDDEN -> return false
            else -> {
                forceHide()
                return true
            }
        }
    }
}
