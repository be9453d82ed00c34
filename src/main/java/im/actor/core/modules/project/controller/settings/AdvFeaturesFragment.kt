/*
 * Edits which optional task fields a project peer uses, stored as a list of field-name strings.
 * When the view is created, the peer's current special fields are read into switches. The "next"
 * menu action collects the checked switches and writes them back with setSpecialFields, finishing
 * the activity once that request's then-callback fires. A spinner for the preferred displayed
 * percentage is shown when both progress and checklist are on, and its position is held in
 * preferredPercentIndex. Only position 1 adds "preferedPercent" to the saved list, and turning
 * either switch off hides the spinner and resets the index to 0.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsAvdFeaturesFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AdvFeaturesFragment :
    EntityFragment<ProjectModule, ProjectSettingsAvdFeaturesFragmentBinding>(
        ActorSDKMessenger.messenger().projectModule,
        true
    ) {
    /**
     * Spinner position to save; 1 adds "preferedPercent" in next(), and any other value adds
     * nothing.
     */
    private var preferredPercentIndex = 0

    init {
        setTitle(R.string.project_settings_adv_features)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectSettingsAvdFeaturesFragmentBinding =
        ProjectSettingsAvdFeaturesFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each switch maps to one stored name, mostly its own; the "list" switch maps to
        // "taskListShow".
        val specialFields = module.getSpecialFields(peer)

        binding.startDate.isChecked = specialFields.contains("startDate")
        binding.dueDate.isChecked = specialFields.contains("dueDate")
        binding.weight.isChecked = specialFields.contains("weight")
        binding.budget.isChecked = specialFields.contains("budget")
        binding.estimatedTime.isChecked = specialFields.contains("estimatedTime")
        binding.spentTime.isChecked = specialFields.contains("spentTime")
        binding.progress.isChecked = specialFields.contains("progress")
        binding.checklist.isChecked = specialFields.contains("checklist")
        binding.list.isChecked = specialFields.contains("taskListShow")
        binding.taskNum.isChecked = specialFields.contains("taskNum")

        // Keeps the index in step with user picks; the branches below also assign the index
        // directly rather than relying on this listener.
        binding.preferredDisplayedPercentSp
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                preferredPercentIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // A stored "preferedPercent" shows the spinner at position 1 even if progress or checklist
        // is off; e.g. stored ["preferedPercent"] alone gives a visible spinner and index 1.
        if (specialFields.contains("preferedPercent")) {
            binding.preferredDisplayedPercentLL.visible()
            preferredPercentIndex = 1
            binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
        } else {
            // Without the stored flag, the spinner only appears when both progress and checklist
            // were stored, starting at position 0.
            if (binding.checklist.isChecked &&
                binding.progress.isChecked
            ) {
                binding.preferredDisplayedPercentLL.visible()
                preferredPercentIndex = 0
                binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
            } else {
                binding.preferredDisplayedPercentLL.gone()
                preferredPercentIndex = 0
            }
        }
        // Attached after the initial isChecked assignments, so loading the stored state does not
        // fire it. Hiding resets the index, so saving drops the flag; re-showing reselects the
        // current index, which is 0 after any hide.
        binding.progress.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (b &&
                binding.checklist.isChecked
            ) {
                binding.preferredDisplayedPercentLL.visible()
            } else {
                binding.preferredDisplayedPercentLL.gone()
                preferredPercentIndex = 0
            }
            binding.preferredDisplayedPercentSp.setSelection(
                preferredPercentIndex
            )
        }

        // Same visibility rule as the progress listener, with the roles of the two switches
        // swapped.
        binding.checklist.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (b &&
                binding.progress.isChecked
            ) {
                binding.preferredDisplayedPercentLL.visible()
            } else {
                binding.preferredDisplayedPercentLL.gone()
                preferredPercentIndex = 0
            }
            binding.preferredDisplayedPercentSp.setSelection(
                preferredPercentIndex
            )
        }

        // Opens the custom-fields screen; next() does not save anything from that screen.
        binding.customFields.setOnClickListener {
            startActivity(
                ProjectIntents.openSettingsAdvancedFeaturesCustomFields(
                    this.requireActivity()
                )
            )
        }
    }

    /**
     * Reuses the shared entity form menu with delete hidden, leaving "next" as the save action
     * handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete)
            .isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the list in a fixed order; e.g. progress and checklist checked with the spinner at 1
     * gives ["progress", "checklist", "preferedPercent"].
     */
    private fun next() {
        val fields = ArrayList<String>()
        if (binding.startDate.isChecked) {
            fields.add("startDate")
        }
        if (binding.dueDate.isChecked) {
            fields.add("dueDate")
        }
        if (binding.weight.isChecked) {
            fields.add("weight")
        }
        if (binding.budget.isChecked) {
            fields.add("budget")
        }
        if (binding.estimatedTime.isChecked) {
            fields.add("estimatedTime")
        }
        if (binding.spentTime.isChecked) {
            fields.add("spentTime")
        }
        if (binding.progress.isChecked) {
            fields.add("progress")
        }
        if (binding.checklist.isChecked) {
            fields.add("checklist")
        }
        if (binding.list.isChecked) {
            fields.add("taskListShow")
        }
        if (binding.taskNum.isChecked) {
            fields.add("taskNum")
        }
        if (preferredPercentIndex == 1) {
            fields.add("preferedPercent")
        }
        // The activity closes only in the then-callback of the setSpecialFields request, so it
        // stays open until that result arrives.
        execute(module.setSpecialFields(peer, fields)).then { finishActivity() }
    }
}
