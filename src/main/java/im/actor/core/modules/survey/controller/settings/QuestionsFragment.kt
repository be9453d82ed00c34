/*
 * Edits a survey's question list as a working copy held in the module's tempQuestions, and writes
 * it back only when the user saves. onViewCreated creates the working copy and sets up the
 * draggable list. onResume reloads the adapter from that copy, and onDestroy clears it. Dragging a
 * row gives it a new sort key between its neighbours. A multi-select action mode deletes or
 * duplicates the selected questions. On back navigation, the user is asked to save if the working
 * copy differs from the stored schema.
 */
package im.actor.core.modules.survey.controller.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.SurveyEvents
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.QuestionsAdapter
import im.actor.core.util.JavaUtil
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.SurveySettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date

class QuestionsFragment : EntityFragment<SurveyModule, SurveySettingQuestionsFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    init {
        setTitle(R.string.survey_settings_questions)
        setUnbindOnPause(false)
    }

    private var actionMode: ActionMode? = null
    /**
     * Decides what a row tap does: toggle the row's selection when true, otherwise open the
     * question editor.
     */
    private var isMultiSelectMode: Boolean = false
    private lateinit var adapter: QuestionsAdapter
    /**
     * Set only when the host context implements SurveyEvents; save() reports success through it,
     * or finishes the activity when it is null.
     */
    private var events: SurveyEvents? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SurveyEvents) {
            events = context
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingQuestionsFragmentBinding {
        return SurveySettingQuestionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter is filled, because onResume reads module.tempQuestions to
        // populate the list.
        module.initTempQuestions(peer)

        adapter = QuestionsAdapter(requireContext(), { question ->
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(question)
            } else {
                startActivity(SurveyIntents.openEditQuestion(requireActivity(), question.id))
            }
        })

        // The action mode title shows the number of selected rows, and is blank when nothing is
        // selected or multi-select is off.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) { items ->
            if (items?.isNotEmpty() == true && isMultiSelectMode) {
                actionMode?.title = LayoutUtil.formatNumber(items.size)
            } else {
                actionMode?.title = ""
            }
        }

        changeElevationDuringScroll(binding.surveyQuestionsDLV.recyclerView)
        // Leaves 72dp of scrollable space below the last row; with clipToPadding false, rows stay
        // drawn while they scroll through that space.
        binding.surveyQuestionsDLV.recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
        binding.surveyQuestionsDLV.recyclerView.clipToPadding = false
        binding.surveyQuestionsDLV.setAdapter(adapter, false)
        binding.surveyQuestionsDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.surveyQuestionsDLV.setCanDragHorizontally(false)
        binding.surveyQuestionsDLV.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {

            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

            }

            // The row at toPosition is taken as the dragged question. Its new sort key is the
            // midpoint of its neighbours' keys. A missing upper neighbour counts as 0, and a
            // missing lower neighbour counts as the current time in milliseconds.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (fromPosition != toPosition) {
                    val item = adapter.getItem(toPosition)
                    val itemUp: Question? = if (toPosition > 0) adapter.getItem(toPosition - 1) else null
                    val itemDown: Question? = if (toPosition < adapter.itemCount - 1) adapter.getItem(toPosition + 1) else null
                    // For example, neighbours 100 and 300 give 200. Dropping at the top above key
                    // 500 gives (0 + 500) / 2 = 250. Dropping last after key 1000 gives (1000 +
                    // now) / 2.
                    val step = ((itemUp?.sort_key ?: 0L) + (itemDown?.sort_key ?: Date().time)) / 2
                    if (item.sort_key != step) {
                        item.sort_key = step
                        // Only the working copy changes here; nothing is persisted until save()
                        // calls updateQuestions.
                        module.updateTempQuestion(item)
                        adapter.notifyItemMoved(fromPosition, toPosition)
                    }
                }
            }
        })

        binding.surveyQuestionAddItemFAB.setOnClickListener {
            add()
        }

        // Picks the empty-state image by brand; the official brand also hides the welcome text.
        if (Brand.isOfficial()) {
            if (context != null) {
                binding.surveyQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.official_empty_survey
                    )
                )
            }
            binding.surveyQuestionsEmptyTV.visibility = View.GONE
        } else {
            if (context != null) {
                binding.surveyQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        im.actor.sdk.R.drawable.ic_logo_survey
                    )
                )
            }
            binding.surveyQuestionsEmptyTV.visibility = View.VISIBLE
        }

        // Runs each time the edit permission value is delivered. The toolbar fragment is added
        // only if the container is still empty, so repeated deliveries don't stack copies.
        bind(groupVM.isCanEditAdmins) { canEdit: Boolean?, _: Value<Boolean?>? ->

            if (childFragmentManager.findFragmentById(R.id.surveyQuestionBuilderToolbarFL) == null) {
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.surveyQuestionBuilderToolbarFL,
                        ChatToolbarFragment.create(peer, R.menu.form_builder)
                    )
                    .commit()
            }

            // Users without edit rights see no add button and no list, only the empty panel with
            // the group name as the title.
            if (!canEdit!!) {
                binding.surveyQuestionAddItemFAB.gone()
                binding.surveyQuestionsEmptyTV.text = getString(R.string.survey_empty_question)
                setTitle(groupVM.name.get())
                binding.surveyQuestionsEmptyLL.visible()
                binding.surveyQuestionsDLV.gone()
                activity?.invalidateOptionsMenu()
            } else {
                binding.surveyQuestionAddItemFAB.visible()
                binding.surveyQuestionsEmptyTV.text = getString(R.string.survey_welcome)
                setTitle(R.string.survey_settings_questions)

                binding.surveyQuestionsDLV.visible()
                // For editors, whether the empty panel shows is decided by the item count.
                updateEmptyScreen()
            }
        }
    }

    /**
     * Refuses to save while connecting or when there are no questions. Otherwise it uploads the
     * working copy, then either notifies the host through onBuild or closes the activity.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (adapter.itemCount == 0) {
            toast(R.string.survey_is_empty)
            return
        }

        execute(module.updateQuestions(peer)).then {
            if (events != null) {
                events!!.onBuild()
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Compares the lists as sets by checking containsAll in both directions, so order and repeat
     * counts are ignored. For example, [a, a, b] against [a, b] counts as unchanged.
     */
    private fun questionChanged(): Boolean {
        return !(module.tempQuestions.containsAll(module.getSchema(peer).questions) &&
                module.getSchema(peer).questions.containsAll(module.tempQuestions))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The initialized checks avoid touching working copies that were never created. Clearing
        // them means the next screen starts from a fresh copy.
        if (module.isTempQuestionsInitialized()) {
            module.tempQuestions.clear()
        }
        if (module.isTempChoicesInitialized()) {
            module.tempChoices.clear()
        }
    }

    /**
     * Returns false to hold navigation while the dialog is shown. "No" discards the working copy
     * by finishing, and "Yes" runs save(). Users who cannot edit are never asked.
     */
    override fun canGoBack(): Boolean {
        if (questionChanged() && groupVM.isCanEditAdmins.get()) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { dialog, which -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { dialog, which -> save() }
                .showSafe()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the list from the working copy on every resume, so changes made to it while
        // another screen was in front show up here.
        adapter.setItems(module.tempQuestions)
        updateEmptyScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
        // The permission value is read once at inflation time and used inside the delayed task
        // below.
        val isCanEditAdmin = groupVM.isCanEditAdmins.get()

        // After 100 ms on the main thread, the save item is shown only to editors. Multi-select is
        // shown only to editors, and only while the empty panel is not visible at that later
        // moment.
        im.actor.runtime.Runtime.postDelayedToMainThread(
            {
                var saveItem = menu.findItem(R.id.formMenuSaveIT)
                if (saveItem != null) {
                    saveItem.setVisible(isCanEditAdmin)
                }
                var multiSelect = menu.findItem(R.id.multiSelect)
                if (multiSelect != null) {
                    multiSelect.setVisible(isCanEditAdmin && binding.surveyQuestionsEmptyLL.visibility != View.VISIBLE)
                }
            }, 100
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.formMenuSaveIT) {
            save()
            return true
        } else if (item.itemId == R.id.multiSelect) {
            setMultiSelectMode(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bind subscriptions made in onViewCreated when the view goes away.
        binder.unbindAll()
    }

    // ActionMode

    private fun setMultiSelectMode(multiselect: Boolean) {
        // Keeps the fragment's flag and the adapter's flag in step, and always starts from an
        // empty selection.
        isMultiSelectMode = multiselect
        adapter.isMultiselectMode = multiselect
        adapter.clearSelectedItem()

        // A new action mode starts only when entering multi-select with none active. Leaving
        // multi-select does not finish the mode here; onDestroyActionMode calls back with false.
        if (actionMode == null && multiselect) {
            actionMode = (activity as AppCompatActivity?)!!.startSupportActionMode(
                object : ActionMode.Callback {
                    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                        activity!!.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                        val size: Int = menu.size()
                        for (i in 0 until size) {
                            val item: MenuItem = menu.getItem(i)
                            if (item.icon != null) {
                                // mutate() gives this item its own drawable state, so the grey
                                // tint does not spread to other users of the same icon.
                                item.icon!!.mutate().colorFilter = BlendModeColorFilterCompat
                                    .createBlendModeColorFilterCompat(ActorStyle.getGreyColor(requireContext()), BlendModeCompat.SRC_ATOP)
                            }
                        }
                        return true
                    }

                    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                        // Returns false because the menu needs no changes after creation.
                        return false
                    }

                    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
                        return when (menuItem.itemId) {
                            R.id.delete -> {
                                deleteSelectedFields()
                                true
                            }
                            R.id.duplicate -> {
                                duplicateSelectedFields()
                                true
                            }
                            R.id.select_all -> {
                                // Select-all works as a toggle: checking it selects every row, and
                                // unchecking it clears the selection.
                                menuItem.isChecked = !menuItem.isChecked
                                if (menuItem.isChecked)
                                    adapter.selectAllItems()
                                else
                                    adapter.clearSelectedItem()
                                true
                            }
                            else -> false
                        }
                    }

                    override fun onDestroyActionMode(mode: ActionMode) {
                        // Resetting to null lets the next multi-select request start a new action
                        // mode.
                        actionMode = null
                        setMultiSelectMode(false)
                        adapter.clearSelectedItem()
                        updateEmptyScreen()
                    }
                }
            )
        }
    }

    private fun updateEmptyScreen() {
        // The empty panel covers the list when there are no questions or the user cannot edit.
        // Invalidating the menu lets onCreateOptionsMenu recheck the multi-select item against the
        // panel.
        if (adapter.itemCount == 0 || !groupVM.isCanEditAdmins.get()) {
            binding.surveyQuestionsEmptyLL.visibility = View.VISIBLE
        } else {
            binding.surveyQuestionsEmptyLL.visibility = View.GONE
        }
        requireActivity().invalidateOptionsMenu()
    }

    private fun duplicateSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            // The count is taken before the loop and used for the toast.
            val string = adapter.selectedItems.size.toString()
            // Loops over a snapshot of the selection. Each copy gets a fresh "q" id and a sort key
            // from JavaUtil.getSortKey(0L), and keeps every other field.
            for (item in ArrayList(adapter.selectedItems)) {
                module.addTempQuestion(item.copy(id = module.generateId("q"), sort_key = JavaUtil.getSortKey(0L)))
            }
            toast(getString(R.string.survey_toast_duplicate_count, LayoutUtil.formatNumber(string)))
            // Finishing the mode triggers onDestroyActionMode, which clears the selection and
            // refreshes the empty state.
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun deleteSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            val string = adapter.selectedItems.size.toString()
            // Removes each selected question from the working copy by id; the stored schema is
            // untouched until save().
            for (item in adapter.selectedItems) {
                module.deleteTempQuestion(item.id)
            }
            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(string)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun add() {
        // Only editors can add; the editor opens with no question id.
        if (groupVM.isCanEditAdmins.get()) {
            startActivity(SurveyIntents.openEditQuestion(requireActivity()))
        }
    }
}
