/*
 * Shows a management screen for one education item whose id and type arrive as activity intent
 * extras. onCreate reads both extras and closes the activity when the id is missing. onViewCreated
 * then observes the item to keep the title current and, only for exams, builds the setting rows
 * from a string array. The rows go to a SettingAdapter along with a click callback that routes
 * each row's index to examOnClickListener, which opens the matching screen or asks for
 * confirmation before deleting the item. For every other type the list stays empty and no callback
 * is set.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationConstants.EducationItemType
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.SettingAdapter
import im.actor.core.modules.education.view.adapter.SettingItem
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationItemManagementFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

class ItemManagementFragment :
    EntityFragment<EducationModule, EducationItemManagementFragmentBinding>(
        messenger().educationModule, true) {

    /**
     * Placeholder title that the item observer in onViewCreated replaces once the item's title is
     * known.
     */
    init {
        setTitle(R.string.education_management)
    }

    private lateinit var educationViewModel: EducationViewModel

    /**
     * Holds the latest observed item title for the delete confirmation; it stays empty until the
     * first non-null emission.
     */
    private var itemTitle: String = ""
    private var itemId: Long = 0

    /**
     * Localized type name, filled per branch in onViewCreated and used in the delete hint and the
     * confirmation text.
     */
    private var itemTypeName = ""
    private var itemType: EducationItemType = EducationItemType.SECTION

    /**
     * Both this list and the click listener are filled only in the EXAM branch, and they must be
     * set before the adapter is built at the end of onViewCreated.
     */
    private var settingsList: List<SettingItem> = listOf()
    private var itemOnClickListener: ((SettingItem) -> Unit)? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
        // A missing "PARAM_1" extra reads as 0, and that value triggers the close a few lines
        // below.
        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // The extra is an ordinal index into EducationItemType.values(); when it is absent, the
        // type falls back to SECTION.
        itemType = EducationItemType.values()[requireActivity().intent.getIntExtra("PARAM_2", EducationItemType.SECTION.ordinal)]
        if (itemId == 0L) finishActivity()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EducationItemManagementFragmentBinding {
        return EducationItemManagementFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every branch observes with viewLifecycleOwner, so each observer is removed together with
        // the view.
        when (itemType) {
            EducationItemType.SECTION -> {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, item.title)))
                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.education_section)
            }
            EducationItemType.EXAM -> {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, item.title)))
                        itemTitle = item.title
                    } else {
                        finishActivity()
                    }
                })
                itemTypeName = getString(R.string.exam)

                //Create Setting List
                val examManagementList = resources.getStringArray(R.array.education_exam_management_list)
                // The row kind depends on position. Index 0 is enabled and its filter accepts
                // every message. The last index is the red delete row with a hint. All others are
                // plain. The delete case in examOnClickListener is index 6, so it lines up with
                // the red row only when the array has seven entries.
                settingsList = examManagementList.mapIndexed { index, value ->
                    when (index) {
                        0 -> {
                            SettingItem(
                                    id = index,
                                    title = value,
                                    enabled = true,
                                    filter = { _: Message -> true },
                            )
                        }
                        examManagementList.lastIndex -> {
                            SettingItem(
                                    id = index, title = value,
                                    subTitle = getString(R.string.group_delete_hint, itemTypeName),
                                    itemColor = R.color.material_primary_red
                            )
                        }
                        else -> {
                            SettingItem(id = index, title = value)
                        }
                    }
                }
                // Forwards the row id, which is the string-array index assigned above.
                itemOnClickListener = { item ->
                    examOnClickListener(item.id)
                }
            }
            EducationItemType.SURVEY -> {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, item.title)))
                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.survey)
            }
            EducationItemType.FORM -> {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, item.title)))
                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.form)
            }
            EducationItemType.LESSON -> {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, item.title)))
                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.education_lesson)
            }
            else -> {
            }
        }
        // The list and listener were assigned synchronously above, so the adapter receives the
        // complete exam rows or an empty list.
        binding.educationManagementRV.adapter = SettingAdapter(peer, itemId, settingsList, itemOnClickListener)
        changeElevationDuringScroll(binding.educationManagementRV)
    }

    /**
     * Maps a row index to its action, so the cases must follow the order of
     * education_exam_management_list.
     */
    private fun examOnClickListener(
            position: Int,
    ) {
        when (position) {
            0 -> {
                startActivity(EducationIntents.openExamSubmissions(requireActivity(), itemId, 0))
            }
            1 -> {
                startActivity(EducationIntents.openExamQuestions(requireActivity(), itemId))
            }
            2 -> {
                // Cases 2 and 3 open the same page-setting screen and differ only in the boolean
                // flag, false here and true below.
                startActivity(EducationIntents.openPageSetting(requireActivity(), false, itemId))
            }
            3 -> {
                startActivity(EducationIntents.openPageSetting(requireActivity(), true, itemId))
            }
            4 -> {
                toast(R.string.coming_soon_in_future)
            }
            5 -> {
                startActivity(EducationIntents.openExamSettings(requireActivity(), itemId))
            }
            6 -> {
                // Asks for confirmation first; Cancel only dismisses, and Delete opens the root
                // screen and then asks the module to delete this one item.
                AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.alert_delete_group_title, itemTypeName, itemTitle))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            startActivity(EducationIntents.openRoot(requireActivity()))
                            // If the observed item then becomes null, the exam observer also
                            // finishes this activity.
                            module.deleteItem(peer, longArrayOf(itemId))
                        }
                        .show()
            }
        }
    }
}
