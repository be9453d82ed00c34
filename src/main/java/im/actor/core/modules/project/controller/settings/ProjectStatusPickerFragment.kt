/*
 * Shows a bottom sheet where the user picks one of four statuses for a group's project and saves
 * it through the project module. onCreate resolves the group from the "groupId" argument. show()
 * must run after the view is laid out, because it sizes the sheet from the root height. It syncs
 * the radio group with the stored status, builds the sheet on first use, and peeks it at half
 * height. The sheet callback keeps the active and full-screen flags in step with the sheet state,
 * and back handling and configuration changes read those flags.
 */
package im.actor.core.modules.project.controller.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Peer
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ProjectStatusPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

class ProjectStatusPickerFragment : BaseViewBindingFragment<ProjectStatusPickerFragmentBinding>() {

    private lateinit var peer: Peer
    /**
     * Set by show() and cleared when the sheet hides. onBackPressed consumes back only while this
     * is set.
     */
    private var isBottomSheetActive = false
    /**
     * True only while the sheet is in STATE_EXPANDED. A configuration change hides the sheet
     * unless this is set.
     */
    private var isBottomSheetFullScreen = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Guards the one-time sheet and listener setup in prepareUi, so repeated show() calls only
     * refresh the radio selection.
     */
    private var isLoaded = false
    private lateinit var groupVM: GroupVM
    private var sheetCancel: FrameLayout? = null

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectStatusPickerFragment {
            var args = Bundle()
            args.putInt("groupId", groupId)

            var fragment = ProjectStatusPickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from create.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM.id)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ProjectStatusPickerFragmentBinding {
        return ProjectStatusPickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.statusPickerNextBtn.setOnClickListener { next() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A peeking or hidden sheet is force-hidden on rotation, while an expanded sheet stays
        // open.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    fun show() {
        prepareUi()
        isBottomSheetActive = true

        // bottomSheetBehavior is non-null here because prepareUi has just run. A root height of
        // 1200 px gives a peekHeight of 600. An unmeasured root gives 0, which makes hide() do
        // nothing.
        bottomSheetBehavior!!.peekHeight = (((binding.root.height * 1.0)) * 0.5).toInt()

        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        // Re-checks the button that matches the stored status on every show. Any other status
        // leaves the current selection unchanged.
        when (ActorSDKMessenger.messenger().getProjectModule().getStatus(peer)) {
            ProjectStatus.NotStarted ->  binding.statusPickerStatusRG.check(R.id.statusPickerNotStartedRB)
            ProjectStatus.InProgress ->  binding.statusPickerStatusRG.check(R.id.statusPickerInProgressRB)
            ProjectStatus.Completed ->  binding.statusPickerStatusRG.check(R.id.statusPickerCompletedRB)
            ProjectStatus.Canceled -> binding.statusPickerStatusRG.check(R.id.statusPickerCanceledRB)
            else -> {}
        }

        // The sheet and its listeners are set up only once
        if (isLoaded) {
            return
        }
        isLoaded = true

        sheetCancel = binding.statusPickerSheetCancelFL


        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener { hide() }


        binding.statusPickerBS.visible()
        binding.statusPickerBS.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.statusPickerBS)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Collapsed and hidden both restore hideable, so a later hide() can move the
                    // sheet straight to STATE_HIDDEN.
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // While expanded the sheet cannot be hidden by swipe, so hide() falls back
                        // to collapsing with a peek of 0.
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }
                    else -> {
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        isBottomSheetFullScreen = false
    }

    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        if (bottomSheetBehavior != null) {
            // A peekHeight of 0 means the fallback branch already collapsed the sheet out of
            // sight, so nothing more is done.
            if (bottomSheetBehavior!!.peekHeight != 0) {
                if (bottomSheetBehavior!!.isHideable()) {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    bottomSheetBehavior!!.peekHeight = 0
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                goneView(sheetCancel, true)
                isBottomSheetActive = false
            }
        }
    }

    /**
     * Returns true only when back was consumed by hiding a visible sheet. Otherwise the caller
     * should handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive) {
            if (bottomSheetBehavior == null) return false
            if (bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN) {
                forceHide()
                return true
            }
        }
        return false
    }

    private fun next() {
        // Stays NotStarted when no radio button is checked, because checkedRadioButtonId then
        // matches none of the ids.
        var status = ProjectStatus.NotStarted
        var selectedStatusId = binding.statusPickerStatusRG.checkedRadioButtonId

        if (selectedStatusId == R.id.statusPickerNotStartedRB) status = ProjectStatus.NotStarted
        else if (selectedStatusId == R.id.statusPickerInProgressRB) status = ProjectStatus.InProgress
        else if (selectedStatusId == R.id.statusPickerCompletedRB) status = ProjectStatus.Completed
        else if (selectedStatusId == R.id.statusPickerCanceledRB) status = ProjectStatus.Canceled

        // The sheet is hidden only inside the then callback of the save. forceHide sets hideable
        // first, so even an expanded sheet goes fully hidden.
        execute(ActorSDKMessenger.messenger().projectModule.setStatus(peer, status)).then { forceHide() }
    }
}
