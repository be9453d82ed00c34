/*
 * Hosts a bottom sheet with two switches whose states, together with the group's peer id, are
 * passed to ProjectIntents.openCreateGroup when the next button is tapped, after which the
 * activity is finished. The host calls show() once the view is laid out; prepareUi wires the sheet
 * behavior lazily on that first call, and the sheet callback keeps isBottomSheetFullScreen,
 * isBottomSheetActive and the hideable flag in step with the sheet's state. hide, forceHide and
 * onBackPressed all close the sheet through the same behavior, and the host is expected to pass
 * back presses to onBackPressed.
 */
package im.actor.core.modules.project.controller.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.core.entity.Peer
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ProjectClonePickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

class ProjectClonePickerFragment : BaseViewBindingFragment<ProjectClonePickerFragmentBinding>() {

    private var groupVM: GroupVM? = null
    private lateinit var peer: Peer
    private var sheetCancel: FrameLayout? = null
    private var isBottomSheetFullScreen = false
    private var isLoaded = false
    private var isBottomSheetActive = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectClonePickerFragment {
            val parameters = Bundle()
            parameters.putInt("groupId", groupId)
            val fragment = ProjectClonePickerFragment()
            fragment.arguments = parameters

            return fragment
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The group comes from the "groupId" argument that create puts in the bundle, so instances
        // built without create fail here on requireArguments or the non-null assertion.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM!!.id)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectClonePickerFragmentBinding {
        return ProjectClonePickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.projectClonePickerNextBtnIV.setOnClickListener { next() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A collapsed or hidden sheet is closed on a configuration change such as rotation, while
        // a fully expanded sheet is left open.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    /// SHOW ////////////////////////////////////////////////////////////////////
    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // The peek height is 40% of the root height, so a 1000 px root gives 400 px; if the root
        // has not been laid out yet this becomes 0, and hide() then treats the sheet as already
        // closed.
        bottomSheetBehavior!!.peekHeight = (binding.root.height * 0.4).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(
            sheetCancel,
            true
        )
    }

    private fun prepareUi() {
        // This guard means the behavior and its callback are attached only once, however often
        // show() is called.
        if (isLoaded) {
            return
        }
        isLoaded = true
        sheetCancel = binding.projectClonePickerSheetCancelFL
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener { hide() }
        val bsCL: ConstraintLayout = binding.projectClonePickerBottomSheetCL
        bsCL.visible()
        bsCL.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(bsCL)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // While expanded the sheet cannot be hidden, so a downward swipe collapses
                        // it to the peek height instead of dismissing it.
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }
                    // Hiding is allowed again in both states, but only the hidden state also
                    // removes the cancel overlay and resets the flags.
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }
                    else -> isBottomSheetFullScreen = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        isBottomSheetFullScreen = false
    }

    private fun forceHide() {
        // Setting isHideable first makes hide() take the STATE_HIDDEN branch even when the sheet
        // is expanded.
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        if (bottomSheetBehavior == null) {
            return
        }
        // A peek height of 0 counts as already closed, either because the non-hideable branch
        // below set it or because layout had not happened yet.
        if (bottomSheetBehavior!!.peekHeight == 0) {
            return
        }
        if (bottomSheetBehavior!!.isHideable) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // When hiding is not allowed, the sheet collapses to zero height, so it vanishes
            // without entering STATE_HIDDEN.
            bottomSheetBehavior!!.peekHeight = 0
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        goneView(sheetCancel, true)
        isBottomSheetActive = false
    }

    private fun next() {
        startActivity(
            ProjectIntents.openCreateGroup(
                requireActivity(),
                peer.peerId,
                binding.projectClonePickerTagSW.isChecked,
                binding.projectClonePickerTaskSW.isChecked,
            )
        )
        // The activity is finished right after launching the create screen, and the sheet is then
        // closed on the way out.
        finishActivity()
        forceHide()
    }

    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null) {
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                // Returning false tells the caller the back press was not consumed, so normal back
                // handling runs.
                return false
            }
            forceHide()
            return true
        }
        return false
    }
}
