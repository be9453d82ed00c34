/*
 * Shows the submissions to one exam for the user id passed in the activity intent, with a switch
 * between all submissions and only those not yet seen from other senders. onViewCreated reads the
 * ids, observes the exam item to parse its extension settings, sets up the adapter's click rule
 * and starts observing submissions through the view model. Each emitted list goes through
 * updateList, which restyles the tabs, filters the list and sets the count and empty state.
 * Changes in the exam's child message display list trigger a re-fetch while the fragment is
 * visible.
 */
package im.actor.core.modules.education.controller.exam

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationExamSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamSubmissionsFragment : EntityFragment<EducationModule, EducationExamSubmissionsFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule,
    true
), DisplayList.Listener {

    /**
     * ALL shows every submission; NEW keeps only those that filter() accepts.
     */
    enum class SubmissionFilterType {
        ALL, NEW
    }

    /**
     * -1 means the intent extra is missing and closes the screen; 0 passes that check but skips
     * the peer toolbar.
     */
    private var userId: Int = 0
    private var examId = 0L
    private var educationViewModel: EducationViewModel? = null
    private var displayList: DisplayList<Message>? = null

    private var isMine = false
    /**
     * Stays null until the exam item LiveData first emits, so the click handler must cope with it
     * being absent.
     */
    private var examExtModel: Exam.Ext? = null

    /**
     * Kept so that getSubmissions can detach the shared observer from the old LiveData before
     * attaching it to a new one.
     */
    private var submissionsLive: LiveData<List<EduExamSubmissionModel>>? = null
    private var submissionsAdapter: EduExamSubmissionsAdapter? = null
    /**
     * Set by getSubmissions and used up by the first non-empty list that updateList draws.
     */
    private var needCollectionAnimation: Boolean = false
    private var currentFilter: SubmissionFilterType = SubmissionFilterType.ALL

    /**
     * A single instance, so that removeObserver in getSubmissions matches the instance that was
     * registered.
     */
    private val observer = Observer<List<EduExamSubmissionModel>> { list ->
        updateList(list)
    }

    init {
        setTitle(R.string.exam_results)
        currentFilter = SubmissionFilterType.ALL
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamSubmissionsFragmentBinding = EducationExamSubmissionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        examId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        userId = requireActivity().intent.getIntExtra("PARAM_1", -1)
        // Either missing extra closes the host activity before any view setup runs.
        if (examId == 0L || userId == -1) {
            finishActivity()
            return
        }
        isMine = userId == myUid()
        // The findFragmentById check stops a second toolbar from being added when the child
        // fragment manager has already restored one.
        if (userId != 0 && !isMine && childFragmentManager.findFragmentById(R.id.eduExamSubmissionsToolbar) == null) {
            childFragmentManager.beginTransaction().add(
                R.id.eduExamSubmissionsToolbar,
                ChatToolbarFragment.create(Peer.user(userId), R.menu.education_profile_info_menu)
            ).commit()
        }

        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
        // The exam's ext JSON feeds the remaining-time and start-time calculations in the click
        // handler; a null item closes the screen.
        educationViewModel!!.getItemLive(peer, examId).observe(viewLifecycleOwner) { itemModel ->
            if (itemModel != null) {
                examExtModel = Gson().fromJson(itemModel.ext, Exam.Ext::class.java)
            } else {
                finishActivity()
            }
        }

        submissionsAdapter = EduExamSubmissionsAdapter(
            peer
        ) { item ->

            var remainingTime: Long? = null

            examExtModel?.let {
                // remainingTime is only assigned here, so whenever it is non-null examExtModel is
                // non-null too.
                remainingTime = module.getExamRemainingTimeForSubmission(it, item)
            }

            // Own unfinished submission: only viewable once the exam time is over
            if (item.senderId == myUid() && (item.endTime == null) && item.status == 0) {
                // Null also counts as non-zero, so before the exam settings load an own unfinished
                // submission is blocked with the generic message. Only exactly 0 falls through to
                // opening it.
                if (remainingTime != 0L) {
                    toast(
                        if (remainingTime != null && remainingTime!! < 0L) {
                            val startTime = with(examExtModel) {
                                if (this != null) {
                                    module.getExamStartTime(this)
                                } else {
                                    0L
                                }
                            }
                            "${getString(R.string.error)}; ${
                                getString(
                                    R.string.exam_error_start_time,
                                    messenger().formatter.formatDateAndTimeFull(startTime)
                                )
                            }"
                        } else {
                            getString(R.string.exam_view_submission_error)
                        }
                    )
                    return@EduExamSubmissionsAdapter
                }
            }

            // The submission screen is opened by the message's randomId, not by its position in
            // the list.
            requireActivity().startActivity(EducationIntents.openExamSubmission(requireActivity(), item.randomId))
        }

        with(binding.eduExamSubmissionsRV) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = submissionsAdapter
        }

        // A user viewing their own submissions gets no filter bar, so currentFilter stays ALL.
        if (isMine) {
            binding.eduExamSubmissionsFilterContainerLL.gone()
        } else {
            binding.eduExamSubmissionsFilterContainerLL.visible()
        }

        binding.eduExamSubmissionsCount.typeface = Fonts.bold()
        // Tapping the tab that is already active only scrolls to the top and does not re-fetch.
        binding.eduExamSubmissionsFilterAllTV.setOnClickListener {
            if (currentFilter != SubmissionFilterType.ALL) {
                currentFilter = SubmissionFilterType.ALL
                getSubmissions(true)
            } else {
                binding.eduExamSubmissionsRV.smoothScrollToPosition(0)
            }
        }
        binding.eduExamSubmissionsFilterNewTV.setOnClickListener {
            if (currentFilter != SubmissionFilterType.NEW) {
                currentFilter = SubmissionFilterType.NEW
                getSubmissions(true)
            } else {
                binding.eduExamSubmissionsRV.smoothScrollToPosition(0)
            }
        }

        getSubmissions(true)

        // The listener is registered after the first fetch; onCollectionChanged then re-fetches
        // without animation.
        displayList = messenger().getChildMessageDisplayList(peer, examId)
        displayList!!.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This keeps the display list from calling back into a fragment whose view and binding are
        // gone.
        displayList?.removeListener(this)
    }

    private fun getSubmissions(needAnimate: Boolean = false) {
        needCollectionAnimation = needAnimate
        // The observer is detached first so that an old LiveData can no longer push lists after
        // the filter or source has been replaced.
        submissionsLive?.removeObserver(observer)
        submissionsLive = null
        submissionsLive = educationViewModel?.getExamSubmissionsLive(peer, examId, userId)
        submissionsLive?.observe(viewLifecycleOwner, observer)
    }

    private fun updateList(submissions: List<EduExamSubmissionModel>) {
        // The work runs in the view lifecycle scope, so it is cancelled with the view and never
        // touches a released binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val submissionsFiltered = if (currentFilter == SubmissionFilterType.ALL) {
                with(binding.eduExamSubmissionsFilterAllTV) {
                    setTextColor(ActorStyle.getTextPrimaryColor(context))
                    typeface = Fonts.medium()
                }
                with(binding.eduExamSubmissionsFilterNewTV) {
                    setTextColor(Color.GRAY)
                    typeface = Fonts.light()
                }
                submissions
            } else {
                with(binding.eduExamSubmissionsFilterNewTV) {
                    setTextColor(ActorStyle.getTextPrimaryColor(context))
                    typeface = Fonts.medium()
                }
                with(binding.eduExamSubmissionsFilterAllTV) {
                    setTextColor(Color.GRAY)
                    typeface = Fonts.light()
                }
                // Under NEW each submission is looked up in the conversation child engine by
                // randomId, which is one lookup per item.
                submissions.filter { filter(it.randomId) }
            }
            submissionsAdapter?.setItems(submissionsFiltered)

            // The count uses the filtered size, while the empty state checks the unfiltered list.
            // For example, 3 submissions with none new under NEW show a count of 0 with the list
            // still visible but empty.
            binding.eduExamSubmissionsCount.text = getString(R.string.count, submissionsFiltered.size)

            if (submissions.isEmpty()) {
                binding.eduExamSubmissionsRV.gone()
                binding.eduExamEmptySubmissionsTV.visible()
            } else {
                binding.eduExamSubmissionsRV.visible()
                binding.eduExamEmptySubmissionsTV.gone()

                if (needCollectionAnimation) {
                    needCollectionAnimation = false
                    binding.eduExamSubmissionsRV.scheduleLayoutAnimation()
                }
            }
        }
    }

    // A submission is "new" when it comes from someone else and hasn't been seen yet
    private fun filter(randomId: Long): Boolean {
        // Message state comes from the exam's child conversation engine rather than from the
        // submission model.
        val model = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, examId)
            .getValue(randomId)

        if (model != null) {
            val sender = model.senderId
            val isMine = sender == myUid()
            val read = model.isSeenByMe
            return !isMine && !read
        } else {
            // A submission with no matching message is never treated as new.
            return false
        }
    }

    override fun onCollectionChanged() {
        // When the fragment is hidden, collection changes are ignored until the next fetch caused
        // by a filter tap.
        if (isVisible) {
            getSubmissions()
        }
    }
}
