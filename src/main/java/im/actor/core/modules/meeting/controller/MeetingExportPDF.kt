/*
 * Builds a printable, read-only summary of one meeting and turns it into a PDF on request. The
 * meeting id is read from the host activity's intent in onCreate, before onViewCreated calls
 * bindViews. bindViews loads the meeting, guest users, agendas and decisions from MeetingViewModel
 * inside a coroutine and fills each section. Title, date, status and duration are always written
 * into their views, while the location, members, description, agenda and decision containers are
 * shown only when they have content. The print button passes the root layout to
 * LayoutUtil.makePdf, and the cancel button closes the activity.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentMeetingExportPdfBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the meeting module from messenger() and a true flag to EntityFragment, which supplies
 * binding, peer, groupVM and finishActivity used below.
 */
class MeetingExportPDF:
    EntityFragment<MeetingModule, FragmentMeetingExportPdfBinding>(messenger().meetingModule, true) {
    /**
     * Stays 0L if the activity intent has no "PARAM_1" extra, and that 0 is then used in every
     * meeting query.
     */
    private var meetingId = 0L

    init {
        // Runs in the constructor, so the title is set before any lifecycle callback.
        setTitle(R.string.meeting_export_pdf)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the activity's intent, not fragment arguments, so the hosting activity must be
        // started with this extra.
        meetingId = requireActivity().intent.getLongExtra("PARAM_1", 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMeetingExportPdfBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentMeetingExportPdfBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeBold()
        binding.meetingExportPdfCancelBTN.setOnClickListener {
            finishActivity()
        }
        binding.meetingExportPdfPrintBTN.setOnClickListener {
            // Exports meetingExportPdfRootLL, with binding.root as the third argument. The file
            // name joins the English app name, the group name and the meeting id, so app "X",
            // group "Board" and id 42 give "X_Board_42".
            LayoutUtil.makePdf(
                binding.meetingExportPdfRootLL,
                "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${groupVM.name.get()}_${meetingId}"
                ,binding.root
            )
        }
        bindViews()
    }

    private fun makeBold(){
        binding.meetingExportPdfTitleHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDateHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfStatusHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDurationHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfLocationHeaderSDV.typeface = Fonts.bold()
        binding.meetingExportPdfMembersHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDescriptionHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfAgendasHeaderRV.typeface = Fonts.bold()
        binding.meetingExportPdfDecisionsHeaderRV.typeface = Fonts.bold()
    }

    private fun bindViews(){
        // Scoped to this fragment, so the view model is reused across configuration changes while
        // the fragment lives.
        val viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]
        // The suspend calls run one after another in this order: meeting, all guests, agendas,
        // then decisions.
        lifecycleScope.launch {

            val meetingModel = viewModel.getMeeting(peer, meetingId)
            // A missing meeting closes the activity before any other data is loaded or any view is
            // filled.
            if(meetingModel == null){
                finishActivity()
                return@launch
            }
            // Holds every guest user of the peer, and the agenda and decision adapters below use
            // this full list.
            val guestUsers = viewModel.getGuestUsers(peer)
            val agendas = viewModel.getAgendasByMeeting(peer, meetingId)
            val decisions = viewModel.getDecisionsByMeetingId(peer, meetingId)

            // set title
            binding.meetingExportPdfTitleTV.text = meetingModel.getTitle()

            // set date
            meetingModel.date?.let {
                // With a null date the view keeps its layout default text.
                binding.meetingExportPdfDateTV.text =
                    messenger().formatter.formatGenericDateAndTime(it)
            }

            // set status
            binding.meetingExportPdfStatusTV.apply {
                val status = Meeting.Status.parse(meetingModel.status)
                setTextColor(
                    context.getColorCompat(
                        Meeting.Status.getStatusTextColor(status)
                    )
                )
                text = Meeting.Status.getTitle(context, status)

                val iconId = Meeting.Status.getIconId(status)
                // setCompoundDrawablesWithIntrinsicBounds takes left then right, so this puts the
                // icon on the end side of the text in both RTL and LTR layouts.
                if (LayoutUtil.isRTL()) {
                    setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
                }
                // In night mode the tint is a fixed light blue whatever the status. Otherwise the
                // tint follows the status background color.
                ViewCompat.setBackgroundTintList(
                    this, ColorStateList.valueOf(
                        context.getColorCompat(
                            if(LayoutUtil.inNightMode(context)) R.color.material_night_light_blue
                            else Meeting.Status.getStatusBackgroundColor(status)
                        )
                    )
                )
            }

            // set duration
            meetingModel.getDuration()?.let {duration ->
                if (duration != 0) {
                    // The duration is split with / 60 and % 60, so 135 gives 2 and 15. A zero or
                    // null duration leaves the view untouched.
                    binding.meetingExportPdfDurationTV.text = LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            requireContext(),
                            duration / 60,
                            duration % 60
                        )
                    )
                }
            }

            // set location
            val location = meetingModel.getLocation()
            // The container is shown if any of coordinates, address or link is non-null, and each
            // part is then revealed on its own.
            if(location != null && (location.getLocation() != null || location.getAddress() != null || location.getLink() != null)){
                binding.meetingExportPdfLocationContainerLL.visible()

                // set location map image
                if (location.getLocation() != null) {
                    // Requests a "300x150" map image, matching the 300 by 150 dp size used when
                    // binding. The callback drops the image if the fragment is no longer visible.
                    DownloadLocationImageHelper.downloadMapImage(
                        requireContext(),
                        location.getLocation()!!.getLatitude(),
                        location.getLocation()!!.getLongitude(),
                        "300x150"
                    ).then { file ->
                        if (!isVisible) return@then
                        // Binding is moved to the main thread and tied to the view lifecycle, so
                        // the job is cancelled when the view is destroyed.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            DownloadLocationImageHelper.bindImage(
                                binding.meetingExportPdfLocationSDV,
                                file,
                                Screen.dp(300f), Screen.dp(150f),
                                Screen.dp(16f), Screen.dp(4f),
                                Screen.dp(16f), Screen.dp(16f)
                            )
                        }
                    }

                    // Shown at once, before the download finishes.
                    binding.meetingExportPdfLocationSDV.visible()
                }

                // set location address
                location.getAddress()?.let{
                    // An empty address string keeps the address view hidden.
                    if(it.isNotEmpty()){
                        binding.meetingExportPdfLocationAddressTV.apply {
                            text = location.getAddress()
                            visible()
                        }
                    }
                }

                // set location link
                location.getLink()?.let {
                    if(it.isNotEmpty()){
                        binding.meetingExportPdfLocationLinkTV.apply {
                            // The link goes through AndroidMarkdown.processOnlyLinks rather than
                            // being set as raw text.
                            text = AndroidMarkdown.processOnlyLinks(
                                context,
                                location.getLink()
                            )
                            visible()
                        }
                    }
                }
            } else {
                // Hides the container when the meeting has no location or all three location parts
                // are null.
                binding.meetingExportPdfLocationContainerLL.gone()
            }

            // set members
            if (meetingModel.memberUserIds.isNotEmpty() || meetingModel.guestUserIds.isNotEmpty()) {
                // Maps member ids to complete names. filterNotNull drops ids with no known user
                // and users whose name is null.
                val names = meetingModel.memberUserIds.map {
                    val user = ActorSDKMessenger.users().getOrNull(it.toLong())
                    user?.completeName?.get()
                }.filterNotNull()
                // This shadows the outer guestUsers only inside this block and holds just the
                // meeting's guests. The adapters further down still receive the full list.
                val guestUsers = viewModel.getGuestUsersByIds(peer, meetingModel.guestUserIds)
                val guestNames = guestUsers.map { it.name }
                binding.meetingExportPdfMembersTV.text =
                    names.toMutableList().plus(guestNames).joinToString(LayoutUtil.localizedSeparator)
                binding.meetingExportPdfMembersContainerLL.visible()
            }

            // set description
            meetingModel.getDescription()?.let {
                // A description made only of whitespace keeps the section hidden.
                if (it.isNotBlank()) {
                    binding.meetingExportPdfDescriptionTV.text = meetingModel.getDescription()
                    binding.meetingExportPdfDescriptionContainerLL.visible()
                }
            }

            // set agendas
            if (agendas.isNotEmpty()) {
                binding.meetingExportPdfAgendasRV.apply {
                    layoutManager = LinearLayoutManager(context)
                    // itemList and allGuestUsers are set inside apply, before the adapter is
                    // attached to the RecyclerView.
                    adapter = AgendasAdapter(peer,false, { }).apply {
                        itemList = agendas
                        allGuestUsers = guestUsers
                    }
                }
                binding.meetingExportPdfAgendasContainerLL.visible()
            }

            // set decisions
            if (decisions.isNotEmpty()) {
                binding.meetingExportPdfDecisionsRV.apply {
                    layoutManager = LinearLayoutManager(context)
                    // Set up like the agenda list, with the decisions and the full guest list
                    // assigned before the adapter is attached.
                    adapter = DecisionsAdapter(peer, false,false, { }).apply {
                        itemList = decisions
                        allGuestUsers = guestUsers
                    }
                }
                binding.meetingExportPdfDecisionContainerLL.visible()
            }
        }
    }
}
