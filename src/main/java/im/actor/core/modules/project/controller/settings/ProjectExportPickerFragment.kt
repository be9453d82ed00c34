/*
 * Exports a project group's tasks to an XLS sheet or a CSV file in the public Downloads folder,
 * filtered by chosen task lists and by creation and due day ranges. initUi wires each format's
 * save, open and share buttons and the four date bounds. Each bound opens a DatePickerFragment
 * through showDatePicker, which stores a one-shot callback in currentDatePickerCallback; the
 * fragment's own onDatePicked and onDismissed forward to it and then clear it. A save click checks
 * storage permission, then opens a ProgressDialog whose cancel action cancels the job that runs
 * exportWork. exportWork loads the filtered data, writes on the IO dispatcher with progress posted
 * to Main, and reveals the file's path row. The bottom sheet is built lazily by prepareUi on the
 * first show().
 */
package im.actor.core.modules.project.controller.settings

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ProjectExportPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer

import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectExportPickerFragment : BaseViewBindingFragment<ProjectExportPickerFragmentBinding>(),
    OnDatePickerJobDone {

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectExportPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            val projectFragment = ProjectExportPickerFragment()
            projectFragment.arguments = bundle
            return projectFragment
        }
    }

    /**
     * Stays null until prepareUi builds it; show() calls prepareUi first, so its non-null
     * assertions find it set.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Makes prepareUi run only once, however many times show() is called.
     */
    private var isLoaded = false
    /**
     * True from show() until the sheet is hidden; onBackPressed only consumes a back press for the
     * sheet while this is set.
     */
    private var isBottomSheetActive = false
    /**
     * True only while the sheet is expanded; onConfigurationChanged keeps the sheet open only in
     * that state.
     */
    private var isBottomSheetFullScreen = false
    private var sheetCancel: FrameLayout? = null
    /**
     * Fraction of the root view's height used as the sheet's peek height. It starts at 0.5 and
     * gains 0.2 for each export file that already exists and for each save click. show() caps it
     * at 1.0, so with both files present (0.9) one more save still peeks at full height.
     */
    private var peekHeight = 0.5
    /**
     * Set by showDatePicker for the one picker that is open. A second picker replaces it, and it
     * is cleared after its first result or dismissal.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null


    /**
     * Built in onCreate from the group's id; reading it before onCreate throws, because it is
     * lateinit.
     */
    lateinit var peer: Peer
        private set
    private lateinit var groupVM: GroupVM
    /**
     * The lists the export is limited to; when it is empty, loadExportData keeps tasks from every
     * list.
     */
    var filteredTaskLists: ArrayList<TaskListModel> = ArrayList()
    /**
     * The four date bounds hold 0L when unset, which leaves that side of the range open.
     */
    var creationStartDate = 0L
    var creationEndDate = 0L
    var dueStartDate = 0L
    var dueEndDate = 0L

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // groupVM is looked up by the id from the arguments, and peer is built from the view
        // model's own id.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM.id)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ProjectExportPickerFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi reads binding and peer, so it needs both the view and onCreate to have run.
        initUi()
    }

    private fun initUi() {
        //region Excel
        val excel =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() +
                    "/${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                    FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()) +
                    "_${peer.peerId}.xls"
        // The path is the Downloads folder, then the app name in English, the group's name with
        // illegal file-name characters replaced, and the peer id. For app name A, group Team and
        // id 42 it ends in A_Team_42.xls. The name is fixed for each group, so every save writes
        // over the last file; excelFile only reports whether one is already there.
        val excelFile = File(excel)

        // The peek height grows as soon as the save is clicked, even when hasPermissions stops the
        // export. The larger height takes effect on the next show().
        binding.projectExportPickerExcelSaveBT.setOnClickListener {
            exportToExcel(excel)
            peekHeight += 0.2
        }
        // The path text is set even while its row is hidden; exportWork shows the row once a write
        // succeeds.
        binding.projectExportPickerPathExcelTV.text = excel
        binding.projectExportPickerOpenExcelBT.setOnClickListener { openFile(excel) }
        binding.projectExportPickerShareExcelBT.setOnClickListener { shareFile(excel) }
        // The row appears now only for a file left by an earlier export.
        if (excelFile.exists()) {
            binding.projectExportPickerPathExcelContainerLL.visible()
            peekHeight += 0.2
        } else {
            binding.projectExportPickerPathExcelContainerLL.gone()
        }

        //endregion Excel

        //region CSV

        val csv =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() +
                    "/${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                    FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()) +
                    "_${peer.peerId}.csv"
        // Built the same way as the XLS path, differing only in the .csv ending, so each export
        // format keeps its own fixed file.
        val csvFile = File(csv)
        binding.projectExportPickerCsvSaveBT.setOnClickListener {
            exportToCSV(csv)
            peekHeight += 0.2
        }
        binding.projectExportPickerPathCsvTV.text = csv
        binding.projectExportPickerOpenCsvBT.setOnClickListener { openFile(csv) }
        binding.projectExportPickerShareCsvBT.setOnClickListener { shareFile(csv) }
        if (csvFile.exists()) {
            binding.projectExportPickerPathCsvContainerLL.visible()
            peekHeight += 0.2
        } else {
            binding.projectExportPickerPathCsvContainerLL.gone()
        }
        //endregion CSV

        binding.projectExportListFilterPlusIV.setOnClickListener {
            // The picker gets the peer's uniqueId and the ids of the lists already chosen. The
            // "ListPicker" tag used below is the same one findListPickerFragment searches for, so
            // the two must match.
            val arguments = Bundle()
            arguments.putLong("peerId", peer.uniqueId)
            arguments.putLongArray(
                "selectedListIds",
                filteredTaskLists.map { it.randomId }.toLongArray()
            )

            val listPickerFragment = ProjectExportPickListsFragment().apply {
                this.arguments = arguments
            }

            listPickerFragment.show(childFragmentManager, "ListPicker")
        }

        //region creation date filter
        val startDateValue = binding.projectExportCreationStartDateDV
        // Bounds are picked as days without a time. Each bound's value view stays hidden until a
        // date is kept, while its placeholder grows to fill the row.
        startDateValue.isTimeEnable = false
        startDateValue.gone()
        binding.projectExportCreationEmptyStartDateTV.also { startDateEmpty ->
            (startDateEmpty.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            startDateEmpty.requestLayout()
        }

        // Tapping a shown date reopens the picker at that date, with the same range check as the
        // placeholder.
        startDateValue.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@ProjectExportPickerFragment.showDatePicker(
                    creationStartDate,
                    startDateValue,
                    binding.projectExportCreationEmptyStartDateTV,
                    startDateOnContentClickCallback(this@ProjectExportPickerFragment)
                )
            }

            // Clearing resets both the view's date and the field to 0L, which leaves that side
            // open, and lets the placeholder fill the row again.
            override fun onRemoveClick() {
                //creation start date remove
                binding.projectExportCreationStartDateDV.also {
                    it.date = 0L
                    creationStartDate = 0L
                    it.gone()

                    binding.projectExportCreationEmptyStartDateTV.also { emptyView ->
                        emptyView.isEnabled = true
                        (emptyView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        emptyView.requestLayout()
                    }
                }
            }

        })

        // The placeholder callback is the same check as the content callback, since
        // startDateEmptyClickCallback only delegates.
        binding.projectExportCreationEmptyStartDateTV.setOnClickListener {
            this.showDatePicker(
                creationStartDate,
                startDateValue,
                binding.projectExportCreationEmptyStartDateTV,
                startDateEmptyClickCallback(this)
            )
        }

        // The end bound follows the start bound's pattern, but it is checked against
        // creationStartDate.
        val endDateValue = binding.projectExportCreationEndDateDV
        endDateValue.isTimeEnable = false
        endDateValue.gone()
        binding.projectExportCreationEmptyEndDateTV.also { endDateEmpty ->
            (endDateEmpty.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            endDateEmpty.requestLayout()
        }

        endDateValue.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@ProjectExportPickerFragment.showDatePicker(
                    creationEndDate,
                    endDateValue,
                    binding.projectExportCreationEmptyEndDateTV,
                    endDateOnContentClickCallback(this@ProjectExportPickerFragment)
                )
            }

            override fun onRemoveClick() {
                //creation end date remove
                binding.projectExportCreationEndDateDV.also {
                    it.date = 0L
                    creationEndDate = 0L
                    it.gone()

                    binding.projectExportCreationEmptyEndDateTV.also { emptyView ->
                        emptyView.isEnabled = true
                        (emptyView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        emptyView.requestLayout()
                    }
                }
            }

        })

        binding.projectExportCreationEmptyEndDateTV.setOnClickListener {
            this.showDatePicker(
                creationEndDate,
                endDateValue,
                binding.projectExportCreationEmptyEndDateTV,
                endDateEmptyClickCallback(this)
            )
        }
        //endregion creation date filter

        //region due date filter
        val dueStartDateValue = binding.projectExportDueStartDateDV
        // The due bounds follow the creation pattern; setting either one makes loadExportData drop
        // tasks that have no due date.
        dueStartDateValue.isTimeEnable = false
        dueStartDateValue.gone()
        binding.projectExportDueEmptyStartDateTV.also { startDateEmpty ->
            (startDateEmpty.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            startDateEmpty.requestLayout()
        }

        dueStartDateValue.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@ProjectExportPickerFragment.showDatePicker(
                    dueStartDate,
                    dueStartDateValue,
                    binding.projectExportDueEmptyStartDateTV,
                    dueStartDateOnContentClickCallback(this@ProjectExportPickerFragment)
                )
            }

            override fun onRemoveClick() {
                //due start date remove
                binding.projectExportDueStartDateDV.also {
                    it.date = 0L
                    dueStartDate = 0L
                    it.gone()

                    binding.projectExportDueEmptyStartDateTV.also { emptyView ->
                        emptyView.isEnabled = true
                        (emptyView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        emptyView.requestLayout()
                    }
                }
            }

        })

        binding.projectExportDueEmptyStartDateTV.setOnClickListener {
            this.showDatePicker(
                dueStartDate,
                dueStartDateValue,
                binding.projectExportDueEmptyStartDateTV,
                dueStartDateEmptyClickCallback(this)
            )
        }

        // The due end bound is checked against dueStartDate.
        val dueEndDateValue = binding.projectExportDueEndDateDV
        dueEndDateValue.isTimeEnable = false
        dueEndDateValue.gone()
        binding.projectExportDueEmptyEndDateTV.also { endDateEmpty ->
            (endDateEmpty.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            endDateEmpty.requestLayout()
        }

        dueEndDateValue.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@ProjectExportPickerFragment.showDatePicker(
                    dueEndDate,
                    dueEndDateValue,
                    binding.projectExportDueEmptyEndDateTV,
                    dueEndDateOnContentClickCallback(this@ProjectExportPickerFragment)
                )
            }

            override fun onRemoveClick() {
                //due end date remove
                binding.projectExportDueEndDateDV.also {
                    it.date = 0L
                    dueEndDate = 0L
                    it.gone()

                    binding.projectExportDueEmptyEndDateTV.also { emptyView ->
                        emptyView.isEnabled = true
                        (emptyView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        emptyView.requestLayout()
                    }
                }
            }

        })

        binding.projectExportDueEmptyEndDateTV.setOnClickListener {
            this.showDatePicker(
                dueEndDate,
                dueEndDateValue,
                binding.projectExportDueEmptyEndDateTV,
                dueEndDateEmptyClickCallback(this)
            )
        }
        //endregion due date filter
    }

    /**
     * Opens a date picker for one bound. Its result reaches onDatePicked through
     * currentDatePickerCallback, and the bound is only set when onDatePicked accepts the date.
     */
    private fun showDatePicker(
        lastDate: Long,
        ovalValueView: OvalValueView,
        emptyValueView: View,
        onDatePicked: (endDate: Long) -> Boolean,
    ) {
        // The picker starts at the date already shown, else at the stored bound, else now. With
        // both at 0L, the picker opens on today.
        val date = if (ovalValueView.date != 0L)
            ovalValueView.date
        else if (lastDate != 0L)
            lastDate
        else
            System.currentTimeMillis()
        // Hides the soft keyboard of the focused view before the picker dialog appears.
        activity?.currentFocus?.also {
            KeyboardHelper.setImeVisibility(it, false)
        }

        val datePicker = DatePickerFragment.create(
            date, false
        )

        // The callback is stored before the picker is shown, so a result can never arrive without
        // a callback waiting for it.
        currentDatePickerCallback = showDatePickerCallback(
            onDatePicked, ovalValueView, emptyValueView
        )

        datePicker
            .show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * A range passes when either end is unset, or when DateUtils.compareYearMonthDay ranks the
     * start day at or before the end day. For example, start 5 May with end 0L passes, and start 5
     * May with end 3 May fails.
     */
    fun validateDateRang(startDate: Long, endDate: Long): Boolean {
        return startDate == 0L || endDate == 0L || DateUtils.compareYearMonthDay(
            startDate,
            endDate
        ) <= 0
    }


    /**
     * Returns null when no list picker is attached under that tag.
     */
    private fun findListPickerFragment(): ProjectExportPickListsFragment? {
        return childFragmentManager.findFragmentByTag("ListPicker") as ProjectExportPickListsFragment?
    }

    /**
     * Replaces the list selection, where null means none and so every list, and rebuilds the badge
     * row with one padded title badge per chosen list.
     */
    fun bindSelectedList(selectedTaskLists: List<TaskListModel>?) {
        filteredTaskLists.clear()
        filteredTaskLists.addAll(selectedTaskLists.orEmpty())

        binding.projectExportListFilterFL.removeAllViews()
        filteredTaskLists.forEach {
            val badge = AppCompatTextView(requireContext()).apply {
                text = it.title
                val dp8 = Screen.dp(8f)
                setPadding(dp8, dp8, dp8, dp8)
                background = AppCompatResources.getDrawable(
                    context,
                    R.drawable.rounded_24dp_bg_border_grey
                )
            }
            val badgeParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val dp4 = Screen.dp(4f)
                setMargins(dp4, dp4, dp4, dp4)
            }
            binding.projectExportListFilterFL.addView(badge, badgeParams)
        }
    }

    /**
     * Adds an optional badge, clearing the container first when removeOther is set. The container
     * is then hidden when it has no children and shown otherwise.
     */
    private fun addBadge(container: FlexboxLayout, messageBadge: View?, removeOther: Boolean) {
        if (removeOther) {
            container.removeAllViews()
        }
        if (messageBadge != null) {
            container.addView(
                messageBadge,
                FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        if (container.childCount == 0) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
        }
    }

    /**
     * A collapsed sheet is closed on rotation or any other configuration change; an expanded one
     * stays open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isBottomSheetFullScreen)
            forceHide()
    }

    /**
     * prepareUi must run first so that the behavior exists. The peek height is the root view's
     * height times peekHeight capped at 1.0, so a 2000 px root at 0.9 peeks at 1800 px.
     */
    fun show() {
        prepareUi()
        isBottomSheetActive = true

        bottomSheetBehavior!!.peekHeight =
            ((requireView().rootView.height * peekHeight.coerceAtMost(1.0)).toInt())
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    /**
     * Runs once: brings the cancel overlay to the front so a tap on it closes the sheet, then
     * makes the sheet visible and attaches its behavior callback.
     */
    private fun prepareUi() {
        if (isLoaded)
            return
        isLoaded = true

        sheetCancel = binding.projectExportPickerSheetCancelFL
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener {
            hide()
        }

        //region behavior
        binding.projectExportPickerBottomSheetCL.apply {
            visible()
            bringToFront()
            bottomSheetBehavior = BottomSheetBehavior.from<View>(this).apply {
                isHideable = true
                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    @SuppressLint("SwitchIntDef")
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // When expanded, the sheet can't be swiped away and counts as full screen.
                        // Collapsing or hiding makes it hideable again, and only hiding clears the
                        // active flags and the overlay. Dragging and settling leave full screen.
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                bottomSheetBehavior?.isHideable = false
                                isBottomSheetFullScreen = true
                            }
                            BottomSheetBehavior.STATE_COLLAPSED,
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                bottomSheetBehavior?.isHideable = true
                                if (newState
                                    == BottomSheetBehavior.STATE_HIDDEN
                                ) {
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

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
        //endregion behavior
        isBottomSheetFullScreen = false

    }

    /**
     * Setting isHideable first makes hide() take the STATE_HIDDEN branch, even from the expanded
     * state where the callback had turned hiding off.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    /**
     * Does nothing without a behavior or when the peek height is already 0. A sheet that can't
     * hide is collapsed to a 0 peek height instead, which the next show() resets.
     */
    private fun hide() {
        if (bottomSheetBehavior != null && bottomSheetBehavior?.peekHeight != 0) {

            if (bottomSheetBehavior?.isHideable == true) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior?.peekHeight = 0
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * Any exception from building or starting the intent, such as an ActivityNotFoundException
     * when no app can open the file, ends in a toast.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(
                Intents.openDoc(
                    context,
                    filename,
                    filename
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    /**
     * The share intent gets the path both as given and as the file's absolute path, and it is
     * started from the host activity.
     */
    private fun shareFile(filename: String) {
        val file = File(filename)
        requireActivity().startActivity(
            Intents.shareDoc(
                context,
                filename,
                file.absolutePath
            )
        )
    }


    /**
     * Without both storage permissions it only launches the disclosure screen, so the user has to
     * press save again. exportJob is declared before the dialog so that the dialog's cancel action
     * can cancel the job assigned after it. lifecycleScope cancels the job when the fragment is
     * destroyed.
     */
    private fun exportToCSV(filename: String) {
        if (!hasPermissions())
            return
        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        exportJob = lifecycleScope.launch {
            exportToCSVWork(filename, this@ProjectExportPickerFragment, dialog)
        }
    }

    /**
     * Every CSV value goes through convert, so it is written quoted.
     */
    private fun safeWrite(bufferedWriter: Writer, str: String) {
        bufferedWriter.write(convert(str))
    }

    /**
     * Reads a JSON array of objects and returns the "value" of the first one whose "tag" matches.
     * A blank input, no match, or a parse error, which is recorded in Crashlytics, gives a single
     * space.
     */
    fun extractValueByTag(json: String?, tag: String?, isCSV: Boolean = false): String {
        if (json.isNullOrBlank() || tag.isNullOrBlank()) return " "

        try {
            val values = JSONArray(json)
            for (i in 0 until values.length()) {
                val value = values[i] as JSONObject
                if (value.optString("tag") == tag) {
                    return if (isCSV) {
                        // CSV cells are kept on a single line
                        value.optString("value").replace("\\n|\\r\\n|\\r".toRegex(), " ")
                    } else {
                        value.optString("value")
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return " "
    }

    private fun convert(value: String?): String {
        // Null or empty gives "" with no quotes. Anything else is wrapped in double quotes with
        // inner quotes doubled, so a"b becomes "a""b". The single space from extractValueByTag is
        // quoted as well, since it is not empty.
        return if (StringUtil.isNullOrEmpty(value)) "" else """"${value.orEmpty().replace("\"", "\"\"")}""""
    }

    /**
     * Follows the same permission, dialog and cancellation steps as exportToCSV, writing with
     * exportToExcelWork.
     */
    private fun exportToExcel(filename: String) {
        if (!hasPermissions())
            return

        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        exportJob = lifecycleScope.launch {
            exportToExcelWork(filename, this@ProjectExportPickerFragment, dialog)
        }
    }

    /**
     * Outlines the rectangle from (startCol, startRow) to (endCol, endRow) with medium lines,
     * giving each cell a new format from getFormat. A single row gets top and bottom lines on
     * every cell. Otherwise the top row has top lines, the side columns have side lines, the
     * bottom row has bottom lines, and inner cells keep the plain format.
     */
    fun drawBorder(
        sheet: WritableSheet,
        startCol: Int,
        startRow: Int,
        endCol: Int,
        endRow: Int
    ) {
        if (startRow == endRow) {
            val leftCorner = getFormat()
            leftCorner.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            leftCorner.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            leftCorner.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val rightCorner = getFormat()
            rightCorner.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            rightCorner.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            rightCorner.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val topBorder = getFormat()
            topBorder.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            topBorder.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(startCol, startRow, leftCorner)
            sheet.setCellFormat(endCol, startRow, rightCorner)
            for (col in startCol + 1 until endCol) {
                sheet.setCellFormat(col, startRow, topBorder)
            }
        } else {
            val leftCorner = getFormat()
            leftCorner.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            leftCorner.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            val rightCorner = getFormat()
            rightCorner.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            rightCorner.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            val topBorder = getFormat()
            topBorder.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(startCol, startRow, leftCorner)
            sheet.setCellFormat(endCol, startRow, rightCorner)
            for (col in startCol + 1 until endCol) {
                sheet.setCellFormat(col, startRow, topBorder)
            }

            val leftBorder = getFormat()
            leftBorder.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)

            val rightBorder = getFormat()
            rightBorder.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)

            val cellBorder = getFormat()
            // The inner rows run from startRow + 1 to endRow - 1; a two-row rectangle has none, so
            // only its top and bottom rows are set.
            for (row in startRow + 1 until endRow) {
                sheet.setCellFormat(startCol, row, leftBorder)
                sheet.setCellFormat(endCol, row, rightBorder)
                for (col in startCol + 1 until endCol) {
                    sheet.setCellFormat(col, row, cellBorder)
                }
            }

            val leftBottomCorner = getFormat()
            leftBottomCorner.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            leftBottomCorner.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val rightBottomCorner = getFormat()
            rightBottomCorner.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            rightBottomCorner.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            val bottomBorder = getFormat()
            bottomBorder.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(startCol, endRow, leftBottomCorner)
            sheet.setCellFormat(endCol, endRow, rightBottomCorner)
            for (col in startCol + 1 until endCol) {
                sheet.setCellFormat(col, endRow, bottomBorder)
            }
        }
    }


    /**
     * Builds a new centred format on each call, with thin borders, so every cell that drawBorder
     * formats gets its own instance.
     */
    private fun getFormat(): WritableCellFormat {
        val customFont = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
        return WritableCellFormat(customFont).thinBorder().apply {
            alignment = Alignment.CENTRE
            verticalAlignment = VerticalAlignment.CENTRE
        }
    }

    /**
     * Both write and read permissions must be granted. Otherwise the disclosure activity is
     * launched with that pair, and false is returned at once without waiting for the user's
     * answer.
     */
    private fun hasPermissions(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(),
                WRITE_EXTERNAL_STORAGE
            ) == PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                READ_EXTERNAL_STORAGE
            ) == PERMISSION_GRANTED
        ) {
            true
        } else {
            val permissions =
                arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
            false
        }
    }

    /**
     * The list picker, when it is visible, is dismissed first. Next comes an active sheet that
     * isn't already hidden. Returning false leaves the back press to the caller.
     */
    fun onBackPressed(): Boolean {
        if (findListPickerFragment() != null && findListPickerFragment()?.isVisible == true) {
            findListPickerFragment()?.dismiss()
            return true
        } else if (isBottomSheetActive && bottomSheetBehavior != null) {
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) return false
            forceHide()
            return true
        }
        return false
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Clearing after forwarding makes the callback fire once, so a later result with no picker
        // open does nothing.
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }


    /**
     * Cell formats for one XLS export, built once per export. titleFormat uses white text on blue
     * for the project name row, the fixed headers are aqua, the custom field headers yellow, the
     * tags header white on sea green, the tag titles grey, and format is used for the task cells.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat
        val constantHeaderFormat: WritableCellFormat
        val variableHeaderFormat: WritableCellFormat

        init {
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val titleFont = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10, true, false, false, Colour.BLACK
            )

            val whiteFont = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10, true, false, false, Colour.WHITE
            )

            format = WritableCellFormat(font).thinBorder()
            titleFormat = WritableCellFormat(whiteFont).thinBorder()
            tagHeaderFormat = WritableCellFormat(whiteFont).thinBorder()
            tagTitleFormat = WritableCellFormat(titleFont).thinBorder()
            constantHeaderFormat = WritableCellFormat(titleFont).thinBorder()
            variableHeaderFormat = WritableCellFormat(titleFont).thinBorder()

            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE

            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE

            constantHeaderFormat.alignment = Alignment.CENTRE
            constantHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            variableHeaderFormat.alignment = Alignment.CENTRE
            variableHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            constantHeaderFormat.setBackground(Colour.AQUA)
            variableHeaderFormat.setBackground(Colour.YELLOW)
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)

        }
    }

    /**
     * Custom fields of any type other than the seven listed here get a column in both exports.
     */
    fun isSupported(type: Int): Boolean {
        return type != 0 &&
                type != 15 &&
                type != 13 &&
                type != 14 &&
                type != 17 &&
                type != 12 &&
                type != 20
    }

    //region date callbacks
    /**
     * The bound that a date picker sets: the date picked is kept, and true returned, only when the
     * range it makes is valid; an invalid one is refused with a message.
     */
    private fun rangeCallback(
        fragment: ProjectExportPickerFragment,
        isValid: (Long) -> Boolean,
        keep: (Long) -> Unit
    ): (Long) -> Boolean = { date ->
        if (isValid(date)) {
            keep(date)
            true
        } else {
            fragment.toast(R.string.project_export_invalid_range)
            false
        }
    }

    /**
     * A start date is kept only when it does not fall after the current end. With the end set to
     * 10 March, picking 12 March shows the invalid-range toast and leaves the start unchanged.
     */
    private fun startDateOnContentClickCallback(fragment: ProjectExportPickerFragment) =
        rangeCallback(fragment, { fragment.validateDateRang(it, fragment.creationEndDate) }) {
            fragment.creationStartDate = it
        }

    /**
     * The placeholder and the shown date share one check, so both paths set the bound the same
     * way.
     */
    private fun startDateEmptyClickCallback(fragment: ProjectExportPickerFragment) =
        startDateOnContentClickCallback(fragment)

    /**
     * An end date is kept only when it does not fall before the current start.
     */
    private fun endDateOnContentClickCallback(fragment: ProjectExportPickerFragment) =
        rangeCallback(fragment, { fragment.validateDateRang(fragment.creationStartDate, it) }) {
            fragment.creationEndDate = it
        }

    private fun endDateEmptyClickCallback(fragment: ProjectExportPickerFragment) =
        endDateOnContentClickCallback(fragment)

    /**
     * The due bounds use the same checks, against dueEndDate and dueStartDate.
     */
    private fun dueStartDateOnContentClickCallback(fragment: ProjectExportPickerFragment) =
        rangeCallback(fragment, { fragment.validateDateRang(it, fragment.dueEndDate) }) {
            fragment.dueStartDate = it
        }

    private fun dueStartDateEmptyClickCallback(fragment: ProjectExportPickerFragment) =
        dueStartDateOnContentClickCallback(fragment)

    private fun dueEndDateOnContentClickCallback(fragment: ProjectExportPickerFragment) =
        rangeCallback(fragment, { fragment.validateDateRang(fragment.dueStartDate, it) }) {
            fragment.dueEndDate = it
        }

    private fun dueEndDateEmptyClickCallback(fragment: ProjectExportPickerFragment) =
        dueEndDateOnContentClickCallback(fragment)

    /**
     * What the open date picker answers: a date that onDatePicked keeps is shown on the date view,
     * and the placeholder beside it stops filling the row.
     */
    private fun showDatePickerCallback(
        onDatePicked: (Long) -> Boolean,
        ovalValueView: OvalValueView,
        emptyValueView: View
    ) = object : OnDatePickerJobDone {
        override fun onDatePicked(dateInMillis: Long) {
            // A refused date leaves both the date view and the placeholder as they were.
            if (!onDatePicked(dateInMillis)) return
            ovalValueView.date = dateInMillis
            ovalValueView.visible()
            emptyValueView.isEnabled = false
            (emptyValueView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
            emptyValueView.requestLayout()
        }

        // Nothing to undo on dismissal; the fragment's onDismissed clears the stored callback.
        override fun onDismissed() {}
    }
    //endregion date callbacks

    //region export work
    /**
     * What an export holds: the tasks the filters keep, by number, and the columns beside their
     * plain fields: the project's custom fields that a cell can hold, and its tags.
     */
    private class ExportData(
        val tasks: List<TaskModel>,
        val listTitles: Map<Long, String>,
        val fields: List<BaseFormElement<*>>,
        val tags: List<TagModel>
    )

    /**
     * The tasks not archived, of the lists chosen (all when none is), created and due within the
     * days chosen (an unset bound leaves that side open; a due filter leaves out the tasks with no
     * due date).
     */
    private suspend fun loadExportData(): ExportData {
        val module = ActorSDKMessenger.messenger().projectModule
        /**
         * The ids of the chosen lists; an empty set keeps tasks from every list.
         */
        val listIds = filteredTaskLists.map { it.randomId }.toSet()
        /**
         * A single due bound is enough to drop every task without a due date, even when the other
         * side is open.
         */
        val withDue = dueStartDate != 0L || dueEndDate != 0L
        // a search for nothing finds every task not archived
        val tasks = module.getTasksByTitleAndDesc(peer, "").filter { task ->
            (listIds.isEmpty() || task.listId in listIds) &&
                    inDays(task.date, creationStartDate, creationEndDate) &&
                    (!withDue || task.due_date?.let { inDays(it, dueStartDate, dueEndDate) } == true)
        }.sortedBy { it.num ?: 0 }
        /**
         * listTitles maps every list of the project to its title, not only the chosen lists, so
         * each kept task can name its list.
         */
        return ExportData(
            tasks,
            module.getAllTaskList(peer).associate { it.randomId to it.title },
            FormBuilder.extractElementFromJson(module.getCustomFields(peer)).filter { isSupported(it.type) },
            module.getTags(peer)
        )
    }

    /**
     * Both ends are inclusive and compared by DateUtils.compareYearMonthDay, with 0L leaving a
     * side open. With start 1 March and end 0L, any task dated 1 March or later passes.
     */
    private fun inDays(date: Long, start: Long, end: Long) =
        (start == 0L || DateUtils.compareYearMonthDay(date, start) >= 0) &&
                (end == 0L || DateUtils.compareYearMonthDay(date, end) <= 0)

    /**
     * Ten header texts, in the same order as the first ten values that cells returns; adding a
     * column means changing both.
     */
    private fun constantHeaders() = listOf(
        R.string.project_export_task_number, R.string.project_export_task_title,
        R.string.project_export_task_description, R.string.project_export_task_list,
        R.string.project_export_task_status, R.string.project_export_task_assignees,
        R.string.project_export_task_creator, R.string.project_export_task_created,
        R.string.project_export_task_start, R.string.project_export_task_due
    ).map { getString(it) }

    /**
     * A task's cells in the columns' order: its plain fields, its custom fields' values, then a
     * check under each of its tags.
     */
    private fun cells(task: TaskModel, data: ExportData, isCSV: Boolean): List<String> {
        // The values run in header order: ten plain fields, one value per supported custom field,
        // then one check per tag. Assignee ids are a comma-separated string in which non-numeric
        // entries are dropped, and users with no known name show their id.
        val formatter = ActorSDKMessenger.messenger().formatter
        fun name(uid: Int) = ActorSDKMessenger.users().getOrNull(uid.toLong())?.name?.get() ?: uid.toString()
        return listOf(
            task.num?.toString() ?: "",
            task.title,
            task.description ?: "",
            data.listTitles[task.listId] ?: "",
            Formatter.getTaskStatusTitle(TaskStatus.parse(task.status)),
            task.member_user_ids.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }.joinToString(", ") { name(it) },
            name(task.sender_user_id),
            formatter.formatDate(task.date),
            task.start_date?.let { formatter.formatDate(it) } ?: "",
            task.due_date?.let { formatter.formatDate(it) } ?: ""
        ) + data.fields.map { extractValueByTag(task.custom_fields, it.tag, isCSV) } +
                data.tags.map { if (task.tags.orEmpty().contains(it.randomId)) "\u2713" else "" }
    }

    /**
     * Writes the export on the IO threads, showing each task done on the dialog; once the file is
     * complete its row shows, and a failure is told.
     */
    private suspend fun exportWork(
        fragment: ProjectExportPickerFragment,
        dialog: ProgressDialog,
        pathContainer: View,
        write: suspend (ExportData, suspend (Int) -> Unit) -> Unit
    ) {
        try {
            // Data is loaded in the calling context before the switch to IO; only the writing runs
            // on IO.
            val data = loadExportData()
            withContext(Dispatchers.IO) {
                write(data) { done ->
                    withContext(Dispatchers.Main) {
                        // Each progress step hops to Main to update the dialog with the total task
                        // count and the count done.
                        dialog.setProgress(data.tasks.size, done, getString(R.string.project_export))
                    }
                }
            }
            // Only reached when the write returned without throwing, so the path row appears only
            // for a finished file.
            dialog.complete(fragment)
            pathContainer.visible()
        } catch (e: Exception) {
            // Cancellation is rethrown so the job ends cancelled; the dialog's cancel action has
            // already dismissed it, and no error is shown.
            if (e is CancellationException) throw e
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.error(fragment)
        }
    }

    /**
     * One line of quoted values, the header line first.
     */
    private suspend fun exportToCSVWork(filename: String, fragment: ProjectExportPickerFragment, dialog: ProgressDialog) {
        // Header texts are read once, before the write moves to IO.
        val headers = constantHeaders()
        // The file is opened as UTF-8, and use closes it even on failure or cancellation. Each
        // line joins its quoted values with commas and ends in CRLF.
        exportWork(fragment, dialog, binding.projectExportPickerPathCsvContainerLL) { data, progress ->
            BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8")).use { out ->
                fun line(values: List<String>) {
                    values.forEachIndexed { i, value ->
                        if (i > 0) out.write(",")
                        safeWrite(out, value)
                    }
                    out.write("\r\n")
                }
                // The byte order mark makes spreadsheet apps read the file as UTF-8.
                out.write("\uFEFF")
                // The header line puts the fixed headers first, then the custom field titles, then
                // the tag titles, matching the order of cells.
                line(headers + data.fields.map { it.title } + data.tags.map { it.title })
                data.tasks.forEachIndexed { i, task ->
                    line(cells(task, data, true))
                    // Reported after each row, so with 10 tasks the dialog shows 3 of 10 once the
                    // third row is written.
                    progress(i + 1)
                }
            }
        }
    }

    /**
     * The sheet: the project's name over all the columns, then the headers over two rows (the
     * plain fields, the custom fields, and the tags' titles under one header), then a row a task.
     */
    private suspend fun exportToExcelWork(filename: String, fragment: ProjectExportPickerFragment, dialog: ProgressDialog) {
        // The project name and the sheet and tags titles are read before the write moves to IO.
        val headers = constantHeaders()
        val title = groupVM.name.get()
        val tagsTitle = getString(R.string.project_export_task_tags)
        val sheetTitle = getString(R.string.project_export_sheet)
        exportWork(fragment, dialog, binding.projectExportPickerPathExcelContainerLL) { data, progress ->
            val workbook = Workbook.createWorkbook(File(filename))
            try {
            val sheet = workbook.createSheet(sheetTitle, 0)
            val formats = Formats()
            // The index of the last column: with 10 fixed headers, 2 custom fields and 3 tags it
            // is 14.
            val lastCol = headers.size + data.fields.size + data.tags.size - 1
            // Row 0 holds the project name, merged across every column.
            sheet.addCell(Label(0, 0, title, formats.titleFormat))
            sheet.mergeCells(0, 0, lastCol, 0)

            var col = 0
            // Each header fills rows 1 and 2 merged into one cell, sets its column width to 20,
            // and advances col to the next column.
            fun header(text: String, format: WritableCellFormat) {
                sheet.addCell(Label(col, 1, text, format))
                sheet.mergeCells(col, 1, col, 2)
                sheet.setColumnView(col++, 20)
            }
            headers.forEach { header(it, formats.constantHeaderFormat) }
            data.fields.forEach { header(it.title, formats.variableHeaderFormat) }
            // With tags, one header spans row 1 from the first tag column to lastCol, and each
            // tag's title sits below it in row 2. Without tags nothing is added, and lastCol is
            // the last custom field column.
            if (data.tags.isNotEmpty()) {
                sheet.addCell(Label(col, 1, tagsTitle, formats.tagHeaderFormat))
                sheet.mergeCells(col, 1, lastCol, 1)
                data.tags.forEach { sheet.addCell(Label(col++, 2, it.title, formats.tagTitleFormat)) }
            }
            // Freezes the title row and both header rows, so they stay visible while scrolling.
            sheet.settings.verticalFreeze = 3

            data.tasks.forEachIndexed { i, task ->
                cells(task, data, false).forEachIndexed { c, value -> sheet.addCell(Label(c, 3 + i, value, formats.format)) }
                progress(i + 1)
            }
            if (data.tasks.isNotEmpty()) {
                // Outlines rows 3 through 2 + n, so four tasks frame rows 3 to 6. It is skipped
                // with no tasks, where the end row would come before the start row.
                drawBorder(sheet, 0, 3, lastCol, 2 + data.tasks.size)
            }
            // write must come before close for the sheet to reach the file.
            workbook.write()
            } finally {
                workbook.close()
            }
        }
    }
    //endregion export work
}
