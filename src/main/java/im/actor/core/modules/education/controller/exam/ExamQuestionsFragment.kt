/*
 * The exam's questions arrive through live data, and each emission replaces the adapter's items,
 * toggles the empty text and refreshes the menu. A drag changes only the moved question's sort
 * key, computed from the keys of its new neighbours, and saves it through the module. The
 * multiSelect menu item opens an action mode in which taps toggle selection instead of opening a
 * question. Ending that mode clears the selection and turns multiselect off.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamQuestionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

/**
 * The questions of the exam PARAM_1, in their order: a tap opens one, the add button a new one, a
 * drag moves one between its neighbours (its sort key their midpoint), and the select mode
 * deletes the questions picked.
 */
class ExamQuestionsFragment : EntityFragment<EducationModule, EducationExamQuestionsFragmentBinding>(messenger().educationModule, true) {

    /**
     * Read from PARAM_1 and passed on when opening or creating a question.
     */
    private var examId = 0L
    private lateinit var adapter: EduExamQuestionsAdapter
    /**
     * Non-null only while select mode is open. The selection observer writes the count into its
     * title.
     */
    private var actionMode: ActionMode? = null

    init {
        setTitle(R.string.edu_exam_questions)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamQuestionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // The same tap either toggles selection or opens the question, depending on the adapter's
        // multiselect flag.
        adapter = EduExamQuestionsAdapter(requireContext()) { question ->
            if (adapter.isMultiselectMode) {
                adapter.addOrRemoveSelectedItem(question)
            } else {
                startActivity(EducationIntents.openExamQuestion(requireActivity(), examId, question.randomId))
            }
        }
        // The action mode title shows the number of selected items. Outside select mode,
        // actionMode is null and nothing changes.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) { items ->
            actionMode?.title = LayoutUtil.formatNumber(items.size)
        }
        with(binding.eduExamQuestionsDLV) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(this@ExamQuestionsFragment.adapter, false)
            setCanDragHorizontally(false)
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {}
                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
                // Dropping an item back where it started saves nothing.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition != toPosition) moved(toPosition)
                }
            })
        }
        binding.eduExamQuestionsAddFAB.setOnClickListener {
            startActivity(EducationIntents.openExamQuestion(requireActivity(), examId, 0L))
        }
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, so multiSelect is shown only
        // while there are questions.
        ViewModelProvider(this)[EducationViewModel::class.java].getExamQuestionsLive(peer, examId).observe(viewLifecycleOwner) { questions ->
            adapter.setItems(ArrayList(questions))
            binding.eduExamQuestionsEmptyTV.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * The question dropped at position gets the midpoint of its neighbours' sort keys (0 above the
     * first, the last key plus two of its own below the last).
     */
    private fun moved(position: Int) {
        // Integer division. With neighbours at 100 and 200 the key becomes 150. Dropped first
        // below 100, it becomes (0 + 100) / 2 = 50. Dropped last under 300, down is 302 and the
        // key becomes 301.
        val question = adapter.getItem(position)
        val up = if (position > 0) adapter.getItem(position - 1).sort_key else 0L
        val down = if (position < adapter.itemCount - 1) adapter.getItem(position + 1).sort_key else up + 2
        question.sort_key = (up + down) / 2
        // The save result is not awaited. The list only shows the new order through the live data.
        module.updateExamQuestion(peer, question)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
        // This screen saves as it goes, so the save item from the shared menu is hidden.
        menu.findItem(R.id.formMenuSaveIT).isVisible = false
        // The menu can be built before onViewCreated has created the adapter, hence the
        // isInitialized check.
        menu.findItem(R.id.multiSelect).isVisible = ::adapter.isInitialized && adapter.itemCount > 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.multiSelect) {
            startSelection()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startSelection() {
        adapter.isMultiselectMode = true
        actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                // Duplicate from the shared multiselect menu is not offered here.
                menu.findItem(R.id.duplicate).isVisible = false
                return true
            }

            // Returning false tells the action mode that the menu was not changed.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.delete -> {
                        val selected = adapter.getSelectedItems()
                        // With nothing selected, the mode stays open after the toast.
                        if (selected.isEmpty()) {
                            toast(R.string.form_toast_selected_empty)
                        } else {
                            // All selected questions are deleted in one call by their randomIds,
                            // and then the mode is closed.
                            module.deleteItem(peer, selected.map { it.randomId }.toLongArray())
                            mode.finish()
                        }
                    }
                    R.id.select_all -> {
                        // The checked state of the item itself tracks select all versus clear all.
                        item.isChecked = !item.isChecked
                        if (item.isChecked) adapter.selectAllItems() else adapter.clearSelectedItem()
                    }
                    else -> return false
                }
                return true
            }

            // Runs on any exit from the mode, whether by delete, back or close, so the selection
            // and multiselect flag are always reset.
            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
                adapter.clearSelectedItem()
                adapter.isMultiselectMode = false
            }
        })
    }
}
