/*
 * Lets the user edit a group project's start and due dates in a bottom sheet and save them through
 * the project module. show() fills both date buttons from the stored dates and, on its first call
 * only, sets up the sheet, its cancel overlay and a state callback. Each button keeps its current
 * date in millis in its tag. A button click records a one-shot callback and opens a
 * DatePickerFragment as a child, and this fragment's own OnDatePickerJobDone methods pass the
 * result to that callback. next() writes both dates and then hides the sheet, and create()
 * supplies the "groupId" argument that onCreate reads.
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
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ProjectSchedulingPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.visible

import kotlin.jvm.JvmStatic

class ProjectSchedulingPickerFragment : BaseViewBindingFragment<ProjectSchedulingPickerFragmentBinding>(), OnDatePickerJobDone {
    private var groupVM: GroupVM? = null
    private var peer: Peer? = null

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var sheetCancel: FrameLayout? = null
    private var isBottomSheetActive = false
    private var isLoaded = false
    private var isBottomSheetFullScreen = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments() throws when the fragment has no arguments, so the fragment should be
        // built through create().
        groupVM = messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM!!.getId())
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ProjectSchedulingPickerFragmentBinding = ProjectSchedulingPickerFragmentBinding.inflate(
            inflater,
            container,
            false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.projectSchedulingPickerNextBtnIV.setOnClickListener { next() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A sheet that is collapsed or settling is hidden on rotation or other configuration
        // changes. An expanded sheet stays open.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    /**
     * Call only after layout, because the peek height comes from the root's measured height. For
     * example, a root 1000 px tall gives a peek of 700 px. prepareUi() must run first, since it
     * creates bottomSheetBehavior on the first call.
     */
    fun show() {
        prepareUi()

        isBottomSheetActive = true
        bottomSheetBehavior!!.peekHeight = (binding.root.height * .7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED

        showView(sheetCancel, true)
    }

    /**
     * Tells which button the next picker result belongs to. A button click sets it, and one result
     * or one dismissal clears it.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    private fun prepareUi() {
        val startDate = messenger().projectModule.getStartDate(peer!!)
        val dueDate = messenger().projectModule.getDueDate(peer!!)

        binding.projectSchedulingPickerStartDateBT.setText(messenger().formatter.formatDateAndTimeFull(startDate))
        // The tag holds the date shown on the button. The picker's initial value and next() both
        // read it back with a Long cast.
        binding.projectSchedulingPickerStartDateBT.tag = startDate
        binding.projectSchedulingPickerStartDateBT.setOnClickListener {
            currentDatePickerCallback = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    binding.projectSchedulingPickerStartDateBT.setText(messenger().formatter.formatDateAndTimeFull(dateInMillis))
                    binding.projectSchedulingPickerStartDateBT.tag = dateInMillis
                }

                override fun onDismissed() {
                }
            }
            DatePickerFragment.create(binding.projectSchedulingPickerStartDateBT.tag as Long, true)
                    .show(childFragmentManager, "DatePickerFragment")
        }

        binding.projectSchedulingPickerDueDateBT.setText(messenger().formatter.formatDateAndTimeFull(dueDate))
        binding.projectSchedulingPickerDueDateBT.tag = dueDate
        binding.projectSchedulingPickerDueDateBT.setOnClickListener {
            currentDatePickerCallback = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    binding.projectSchedulingPickerDueDateBT.setText(messenger().formatter.formatDateAndTimeFull(dateInMillis))
                    binding.projectSchedulingPickerDueDateBT.tag = dateInMillis
                }

                override fun onDismissed() {
                }
            }
            DatePickerFragment.create(binding.projectSchedulingPickerDueDateBT.tag as Long, true)
                    .show(childFragmentManager, "DatePickerFragment")
        }

        // Texts and click listeners are refreshed on every show(), but the sheet setup below runs
        // only once per fragment instance.
        if (isLoaded) {
            return
        }
        isLoaded = true

        sheetCancel = binding.projectSchedulingPickerSheetCancelFL
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener { hide() }

        binding.projectSchedulingPickerBottomSheetCL.visible()
        binding.projectSchedulingPickerBottomSheetCL.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.projectSchedulingPickerBottomSheetCL)
        bottomSheetBehavior?.isHideable = true
        // While expanded, the sheet is made non-hideable so a drag down collapses it instead of
        // hiding it. Only reaching STATE_HIDDEN clears the active flags and removes the overlay.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false

                        }
                    }
                    else -> {
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // Resets the flag at setup time, before any state callback has run.
        isBottomSheetFullScreen = false
    }

    /**
     * Setting hideable first means hide() always takes the STATE_HIDDEN branch, even from the
     * expanded state.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        val wasPeekHeight = bottomSheetBehavior?.peekHeight
        // A zero peek height means an earlier non-hideable hide already collapsed the sheet to
        // nothing, so the call does nothing.
        if (wasPeekHeight != null && wasPeekHeight != 0) {
            if (bottomSheetBehavior?.isHideable!!) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                // When hiding isn't allowed, collapsing with a zero peek height has the same
                // visible effect. show() later restores the peek height.
                bottomSheetBehavior?.peekHeight = 0
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * The due date is written only after the start date succeeds. Any failure still closes the
     * sheet, with no message.
     */
    private fun next() {
        // When offline, nothing is sent and the sheet stays open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        execute(messenger().projectModule.setStartDate(peer!!, binding.projectSchedulingPickerStartDateBT.tag as Long))
            .then({
                execute(messenger().projectModule.setDueDate(peer!!, binding.projectSchedulingPickerDueDateBT.tag as Long))
                    .then({
                        forceHide()
                    }).failure({
                        forceHide()
                    })
            })
            .failure({
                forceHide()
            })
    }

    /**
     * Returns false, so the press is not consumed, when the sheet is inactive, has no behavior
     * yet, or is hidden. Because && binds tighter than ||, the last group reduces to state ==
     * STATE_HIDDEN. In every other state the sheet is hidden and the press is consumed.
     */
    fun onBackPressed(): Boolean = if (!isBottomSheetActive ||
        bottomSheetBehavior == null ||
        bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED &&
        bottomSheetBehavior?.state != BottomSheetBehavior.STATE_SETTLING &&
        bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED &&
        bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN
    ) {
        false
    } else {
        forceHide()
        true
    }

    /**
     * Passes the result to the callback of the button clicked last, then clears it so a later
     * result can't update a stale button. With no callback set, the result is dropped.
     */
    override fun onDatePicked(dateInMillis: Long) {
        if (currentDatePickerCallback != null) {
            currentDatePickerCallback?.onDatePicked(dateInMillis)
        }
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        if (currentDatePickerCallback != null) {
            currentDatePickerCallback?.onDismissed()
        }
        currentDatePickerCallback = null
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectSchedulingPickerFragment {
            val fragment = ProjectSchedulingPickerFragment()

            val args = Bundle()
            args.putInt("groupId", groupId)
            fragment.arguments = args
            return fragment
        }
    }
}
