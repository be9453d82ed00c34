/*
 * Lists an education peer's items, or shows one section's header above its children, depending on
 * intent extras for a user id, edit mode and a section id. init creates the view model, sets up
 * the registration observers, the draggable list and the add button's bottom sheet, then loads
 * items, subscribes to item, profile and count or section LiveData, and tries to auto-open an exam
 * named in the intent. Item clicks come back through the adapter callback, which routes each item
 * by its type string to a lesson, exam or section screen, or to the edit sheet. Registration is
 * tracked both by the isRegistered field, fed from LiveData, and by module checks run in
 * coroutines; together they decide whether the register button shows and whether a non-admin may
 * open an item.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.adapter.HomeAdapter
import im.actor.core.modules.education.view.viewmodel.CountData
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonsFragmentBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LessonsFragment : EntityFragment<EducationModule, EducationLessonsFragmentBinding>(ActorSDKMessenger.messenger().educationModule, false) {

    /**
     * Created in init; calls through it are null-safe, so nothing loads before the view exists.
     */
    private var educationViewModel: EducationViewModel? = null
    /**
     * When nonzero, a chat toolbar for that user is shown and item clicks go through
     * handleClickItemAdmin instead of the normal handler.
     */
    private var userId = 0
    private var isEdit = false
    /**
     * Zero means the root list; any other value limits the screen to that section and shows the
     * section's header.
     */
    private var sectionId = 0L
    /**
     * Makes sure the tour is shown at most once per fragment instance, even though onResume runs
     * many times.
     */
    private var tourShown = false
    private var lessonsAdapter: HomeAdapter? = null
    /**
     * Updated by the isRegisteredLive observer; a null value from that LiveData counts as not
     * registered.
     */
    private var isRegistered = false


    public override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        userId = requireActivity().intent.getIntExtra("PARAM_1", 0)
        isEdit = requireActivity().intent.getBooleanExtra("PARAM_2", false)
        sectionId = requireActivity().intent.getLongExtra("PARAM_3", 0L)
        // The edit title is used only for the root list in edit mode; every other combination,
        // including a root list that is not in edit mode, gets the section title.
        if (sectionId == 0L && isEdit) {
            setTitle(R.string.education_edit_lessons);
        } else {
            setTitle(R.string.education_section);
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?
    ): EducationLessonsFragmentBinding {
        return EducationLessonsFragmentBinding.inflate(layoutInflater, container, false)
    }


    public override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        init()
    }

    /**
     * Order matters here: the adapter has to exist (through initUi) before the item observer can
     * pass it data, and the load request is made before the items LiveData is subscribed to.
     */
    private fun init() {
        binding.emptyImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), if (Brand.isOfficial()) R.drawable.ic_logo_empty_education else R.drawable.ic_logo_education))
        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        if (userId != 0) {
            binding.eduLessonsToolbar.visible()
            // The existence check stops a second toolbar fragment from being added when the view
            // is rebuilt and the child fragment manager has kept the first one.
            if (childFragmentManager.findFragmentById(R.id.eduLessonsToolbar) == null)
                childFragmentManager.beginTransaction().add(R.id.eduLessonsToolbar, ChatToolbarFragment.create(Peer.user(userId), R.menu.education_profile_info_menu)).commit()
        }

        module.isRegisteredLive(peer, ActorSDKMessenger.myUid()).observe(viewLifecycleOwner) {
            isRegistered = it != null
        }
        initUi()
        educationViewModel?.getItemsLive(peer)
        subscribeObserverItemModel()
        subscribeObserverProfile()
        renderHeader()
        autoOpen()
    }

    private fun initUi() {
        initRcy()
        // Dragging is turned on only for an admin who is viewing the root list as themselves
        // (userId 0) in edit mode.
        bind(groupVM.isCanEditAdmins) { isCanEditAdmin: Boolean ->
            binding.lessonsItemsLV.setDragEnabled(isCanEditAdmin && userId == 0 && isEdit)
            lessonsAdapter?.setAdminAndIsHome(isCanEditAdmin && userId == 0)
            // The register button is hidden for admins and for registered users; anyone else sees
            // it, and it is disabled while their registration is pending.
            lifecycleScope.launch(Dispatchers.Main) {
                if (isCanEditAdmin) {
                    binding.lessonsRegisterTV.gone()
                } else {
                    if (module.isRegistered(peer, ActorSDKMessenger.myUid())) {
                        binding.lessonsRegisterTV.gone()
                    } else {
                        binding.lessonsRegisterTV.visible()
                        val isPending = module.isRegisterPending(peer, ActorSDKMessenger.myUid())
                        binding.lessonsRegisterTV.isEnabled = !isPending
                    }
                }
            }
        }

        // Taps are ignored while the app is connecting and are refused for guests; otherwise the
        // user is registered with an empty ProfileInfo.
        binding.lessonsRegisterTV.setOnClickListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }
            if (groupVM?.isGuest?.get() == true) {
                toast(R.string.not_access)
                return@setOnClickListener
            }
            module.registerUser(peer, ProfileInfo())
            // The button is disabled at once so that repeated taps cannot send more requests; the
            // profile observer later decides whether it stays visible and enabled.
            it.isEnabled = false
        }

        // The add button exists only in edit mode; handleBottomSheet also hides it while the sheet
        // is open.
        if (isEdit) {
            binding.educationAddFB.visible()
        } else {
            binding.educationAddFB.gone()
        }

        handleBottomSheet()
    }

    private fun initRcy() {
        // The callback ignores pending items. With a nonzero userId it uses the admin routing.
        // Otherwise a non-admin who is not registered may open only sections; if the admin flag is
        // null, the first condition is false and the click is allowed.
        lessonsAdapter = HomeAdapter(
            peer,
            userId,
            isEdit,
            sectionId
        ) { itemModel: ItemModel, isEditClick: Boolean ->
            if (itemModel.pending) return@HomeAdapter
            if (userId != 0) {
                handleClickItemAdmin(itemModel)
            } else {
                if (groupVM?.isCanEditAdmins?.get() == false && !isRegistered && itemModel.type != "section") {
                    toast(R.string.education_register_error)
                    return@HomeAdapter
                } else {
                    handleClickUserOrAdminInRootView(itemModel, isEditClick)
                }
            }
        }

        with(binding.lessonsItemsLV) {
            if (isEdit) {
                // In edit mode the list gets 80dp of scrollable space below its last row, where
                // the add button is shown.
                recyclerView.clipToPadding = false
                recyclerView.setPadding(0, 0, 0, Screen.dp(80f))
            }
            setCanDragHorizontally(false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(lessonsAdapter, false)
            setDragListListener(lessonsAdapter)
            setDragListCallback(lessonsAdapter)
        }
    }


    /**
     * The add button hides while the sheet is showing and comes back when the sheet is dismissed.
     * Only the team and channel lists of the reused layout are filled: the top one is a two-column
     * grid padded by 80dp on each side. Both adapters share a single BottomSheetItemCallback
     * instance, which is given the dialog and this fragment.
     */
    private fun handleBottomSheet() {
        val bottomSheetBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        binding.educationAddFB.setOnClickListener {
            bottomSheetDialog.show()
            binding.educationAddFB.gone()
        }

        bottomSheetDialog.setOnDismissListener {
            binding.educationAddFB.visible()
        }
        val adapter1 = CreateDialogAdapter(getItemsTop(), false)
        val adapter2 = CreateDialogAdapter(getItemsBottom(), false)
        bottomSheetBinding.newDialogsGeneral.gone()
        bottomSheetBinding.divider1.gone()
        bottomSheetBinding.divider2.gone()
        bottomSheetBinding.newDialogsTeam.adapter = adapter1
        bottomSheetBinding.newDialogsTeam.setPadding(Screen.dp(80f), 0,Screen.dp(80f),0)
        bottomSheetBinding.newDialogsChannel.adapter = adapter2
        bottomSheetBinding.newDialogsTeam.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter2.setCallback(BottomSheetItemCallback(bottomSheetDialog, this))
        adapter1.setCallback(adapter2.callback)


    }

    /**
     * The register button hides once the user has a profile here or is an admin. Otherwise it
     * shows, and is enabled only when no registration is pending.
     */
    private fun subscribeObserverProfile() {
        educationViewModel?.getProfileLive(peer, ActorSDKMessenger.myUid())
            ?.observe(viewLifecycleOwner) { profileInfoModel: ProfileInfoModel? ->
                if (profileInfoModel != null || groupVM?.isCanEditAdmins?.get() == true) {
                    binding.lessonsRegisterTV.gone()
                } else {
                    binding.lessonsRegisterTV.visible()
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        binding.lessonsRegisterTV.isEnabled =
                            !module.isRegisterPending(peer, ActorSDKMessenger.myUid())
                    }
                }
            }
    }

    /**
     * Routing used when the screen is opened for a specific user: lessons open in that user's
     * context, exams open that user's submissions, and sections open without edit mode. Any other
     * type does nothing.
     */
    private fun handleClickItemAdmin(itemModel: ItemModel) {
        when (itemModel.type) {
            "lesson" -> {
                requireActivity().startActivity(
                    EducationIntents.openLesson(
                        requireActivity(),
                        itemModel.randomId,
                        userId,
                        false
                    )
                )
            }

            "exam" -> {
                requireActivity().startActivity(
                    EducationIntents.openExamSubmissions(
                        requireActivity(),
                        itemModel.randomId,
                        userId
                    )
                )
            }

            "section" -> {
                requireActivity().startActivity(
                    EducationIntents.openSection(
                        requireActivity(),
                        itemModel.randomId,
                        false
                    )
                )
            }

            else -> {}
        }
    }


    /**
     * The edit sheet opens only when three things hold together: the user is an admin, the screen
     * is in edit mode, and the adapter flagged the click as an edit click. Otherwise lessons open
     * with user 0 and the admin flag, exams open their home screen, and sections inherit this
     * screen's edit mode. Other types are ignored.
     */
    private fun handleClickUserOrAdminInRootView(itemModel: ItemModel, isEditClick: Boolean) {
        when (itemModel.type) {
            "lesson" -> {

                if (groupVM?.isCanEditAdmins?.get() == true && isEdit && isEditClick) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openLesson(
                            requireActivity(),
                            itemModel.randomId,
                            0,
                            groupVM?.isCanEditAdmins?.get() == true
                        )
                    )
                }
            }

            "exam" -> {
                if (groupVM?.isCanEditAdmins?.get() == true && isEdit && isEditClick) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openExamHome(
                            requireActivity(),
                            itemModel.randomId
                        )
                    )
                }
            }

            "section" -> {
                if (groupVM?.isCanEditAdmins?.get() == true && isEdit && isEditClick) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openSection(
                            requireActivity(),
                            itemModel.randomId,
                            isEdit
                        )
                    )
                }
            }

            else -> {}
        }
    }


    /**
     * Counts appear only on the root list with no user id, and the section header only when a
     * section id is set. So a root list opened for a user shows neither.
     */
    private fun renderHeader() {
        if (sectionId == 0L && userId == 0) {
            subscribeObserverCountData()
        } else {
            binding.lessonsItemsInfoLL.gone()
        }

        if (sectionId != 0L) {

            subscribeObserverSubItemModelsOfSection()
        }

    }

    /**
     * The summary row hides only when all three counts are zero; for example, 0 sections, 2
     * lessons and 0 exams keeps it visible. A null CountData leaves the row as it was.
     */
    private fun subscribeObserverCountData() {
        educationViewModel?.getCountData()?.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { countData: CountData? ->
                if (countData != null) {
                    binding.lessonsItemsInfoLL.visibility =
                        if (countData.countLesson == 0 && countData.countSection == 0 && countData.countTest == 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    binding.lessonsItemsInfoSectionsTV.text =
                        getString(
                            R.string.education_sections_count,
                            LayoutUtil.formatNumber(countData.countSection)
                        )
                    binding.lessonsItemsInfoLessonsTV.text =
                        getString(
                            R.string.education_lessons_count,
                            LayoutUtil.formatNumber(countData.countLesson)
                        )
                    binding.lessonsItemsInfoExamsTV.text =
                        getString(R.string.education_exams_count, LayoutUtil.formatNumber(countData.countTest))
                }
            })
    }


    /**
     * Fills the section header from its ItemModel. Both edit buttons show only in edit mode, and
     * both open the same edit sheet for this item.
     */
    private fun setDataLesson(itemModel: ItemModel) {
        //InitImage
        binding.lessonsPicEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener {
                showEditBottomSheetFragment(itemModel)
            }
        }
        binding.lessonsDescEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener {
                showEditBottomSheetFragment(itemModel)
            }
        }
        // The picture area is hidden entirely when the item has no avatar info.
        itemModel.avatarInfo?.let { info ->
            binding.lessonsItemPicIV.apply {
                bindAvatar(
                    info.avatar_id,
                    info.avatar_hash,
                    info.avatar_name,
                    info.avatar_size,
                    isEdit,
                    TransformMode.Rounded
                )
            }
            binding.lessonsItemPicContainerCL.visible()
        } ?: run {
            binding.lessonsItemPicContainerCL.gone()
        }

        //InitName
        binding.lessonsTitleTV.apply {
            typeface = Fonts.bold()
            text = itemModel.title
            visible()
        }

        //InitDescription
        binding.lessonsDescriptionShowMoreIV.apply {
            gone()
            rotation = 0f
        }
        // isEmpty() != false is true both for a null description and for an empty one, so either
        // case hides the description and its divider.
        if (itemModel.description?.isEmpty() != false) {
            binding.lessonsDescriptionContainerCL.gone()
            binding.lessonsDividerHeaderLL.gone()
        } else {
            binding.lessonsDescriptionContainerCL.visible()
            binding.lessonsDividerHeaderLL.visible()
            binding.lessonsDescriptionTV.apply {
                text = itemModel.description
                // The full text is also kept in the tag, because DescriptionResizeTask reads the
                // tag to restore the text after cutting it.
                tag = itemModel.description
            }
            makeDescriptionResizable(
                binding.lessonsDescriptionTV, binding.lessonsDescriptionShowMoreIV, maxLine = 3
            )
        }
    }

    private fun subscribeObserverSubItemModelsOfSection() {
        // When the section's item turns out to be null, the activity is closed rather than showing
        // an empty header.
        educationViewModel?.getItemLive(peer, sectionId)
            ?.observe(viewLifecycleOwner) { itemModel ->
                itemModel?.let {
                    setDataLesson(itemModel)
                } ?: kotlin.run {
                    finishActivity()
                }
            }


    }

    /**
     * Does nothing if either view is null. Otherwise it adds a DescriptionResizeListener to the
     * text view's global layout callbacks, passing this fragment, the mode (preview by default)
     * and the line limit. DescriptionResizeTask calls it again with the mode flipped on each arrow
     * click.
     */
    fun makeDescriptionResizable(
        textView: TextView?,
        showMoreBTN: ImageView?,
        showMore: Boolean = true,
        maxLine: Int
    ) {
        if (textView != null && showMoreBTN != null) {
            textView.viewTreeObserver.addOnGlobalLayoutListener(
                DescriptionResizeListener(
                    textView, this, showMore, maxLine, showMoreBTN, textView
                )
            )
        }
    }

    /**
     * A null list is ignored, so the adapter keeps its current items.
     */
    private fun subscribeObserverItemModel() {
        educationViewModel?.getAllItemModel()?.observe(viewLifecycleOwner) { itemModels ->
            if (itemModels != null) {
                bindData(itemModels)
            }
        }
    }

    private fun bindData(items: List<ItemModel>) {
        // The empty image shows only outside edit mode; editors see an empty list that they can
        // add to.
        if (items.isEmpty() && !isEdit) {
            binding.emptyImage.visibility = View.VISIBLE
        } else {
            binding.emptyImage.visibility = View.GONE
        }
        lessonsAdapter?.setAllItems(items)
    }


    /**
     * Opens the create dialog for one item type string. A sectionId is added only inside a
     * section, so items created from the root list go to the root.
     */
    fun showCreateBottomSheetFragment(itemType: String) {
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemType)
        if (sectionId != 0L) {
            bundle.putLong("sectionId", sectionId)
        }
        val dialogFragment = EducationCreateFragment()
        dialogFragment.arguments = bundle
        dialogFragment.show(childFragmentManager, "EducationCreate")
    }

    /**
     * Opens the same dialog in edit mode by passing itemId and no sectionId; the shared tag
     * "EducationCreate" is used for both create and edit.
     */
    private fun showEditBottomSheetFragment(itemModel: ItemModel) {
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemModel.type)
        bundle.putLong("itemId", itemModel.randomId)
        val dialogFragment = EducationCreateFragment()
        dialogFragment.arguments = bundle
        dialogFragment.show(childFragmentManager, "EducationCreate")
    }

    /**
     * Maps an EducationItemType ordinal to the type string used elsewhere in this class; an
     * unknown ordinal gives an empty string.
     */
    fun getItemType(itemType: Int): String {
        return when (itemType) {
            EducationConstants.EducationItemType.SECTION.ordinal -> {
                return "section"
            }

            EducationConstants.EducationItemType.EXAM.ordinal -> {
                return "exam"
            }

            EducationConstants.EducationItemType.SURVEY.ordinal -> {
                return "survey"
            }

            EducationConstants.EducationItemType.FORM.ordinal -> {
                return "form"
            }

            EducationConstants.EducationItemType.LESSON.ordinal -> {
                return "lesson"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * The section entry is offered only at the root, so inside a section the top row contains only
     * the lesson entry.
     */
    private fun getItemsTop(): ArrayList<ItemListEntry> {
        val list: ArrayList<ItemListEntry> = ArrayList()
        if (sectionId == 0L) {
            list.add(
                ItemListEntry(
                    GroupType.OTHER,
                    getString(R.string.education_section),
                    R.drawable.ic_education_section_rect,
                    requireContext().getColorCompat(R.color.material_primary),
                    EducationConstants.EducationItemType.SECTION.ordinal
                )
            )
        }
        list.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_lesson),
                R.drawable.ic_education_lesson_rect,
                requireContext().getColorCompat(R.color.material_primary),
                EducationConstants.EducationItemType.LESSON.ordinal
            )
        )
        return list
    }

    /**
     * Exam, form and survey entries, in that order. The form and survey entries also pass false as
     * an extra argument.
     */
    private fun getItemsBottom(): ArrayList<ItemListEntry> {
        val list: ArrayList<ItemListEntry> = ArrayList()

        list.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_exam),
                R.drawable.ic_education_exam_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.EXAM.ordinal
            )
        )

        list.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.form),
                R.drawable.ic_education_form_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.FORM.ordinal,
                false
            )
        )

        list.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_survey),
                R.drawable.ic_education_survey_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.SURVEY.ordinal,
                false
            )
        )
        return list
    }

    public override fun onResume() {
        super.onResume()
        showTour()
    }

    /**
     * Runs only once, and only in edit mode; after that, the tour is posted 100 ms later on the
     * main thread, and only for admins.
     */
    private fun showTour() {
        if (!tourShown && isEdit) {
            tourShown = true
            if (groupVM.isCanEditAdmins.get()!!) {
                Runtime.postDelayedToMainThread(
                    { Tour.show(this.requireActivity(), "tour.education.fab", null) },
                    100
                )
            }
        }
    }

    /**
     * Scrolls the list back to the top.
     */
    fun onReselect() {
        binding.lessonsItemsLV.recyclerView.smoothScrollToPosition(0)
    }


    /**
     * An id of 0 means no exam was requested; if the item cannot be found, nothing happens and the
     * extra stays. If the exam belongs to a different section, that section is opened instead; for
     * example, with sectionId 0 and an item in section 42, section 42 opens. A non-admin who is
     * not registered gets a toast, and the extra is kept. Removing the extra after a successful
     * open keeps a rebuilt view from opening the exam again.
     */
    private fun autoOpen() {
        val openId = requireActivity().getIntent().getLongExtra(
            AUTO_OPEN_EXAM_ID, 0L
        )
        if (openId != 0L) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val item = educationViewModel?.getItem(peer, openId) ?: return@launch
                val itemSectionId = item.sectionId
                if (itemSectionId != null && itemSectionId != sectionId) {
                    startActivity(
                        EducationIntents.openSection(
                            requireActivity(), itemSectionId, false
                        )
                    )
                    requireActivity().intent.removeExtra(AUTO_OPEN_EXAM_ID)
                    return@launch
                }
                if (groupVM?.isCanEditAdmins?.get() == false && !module.isRegistered(
                        peer, ActorSDKMessenger.myUid()
                    )
                ) {
                    toast(R.string.education_register_error)
                    return@launch
                }
                startActivity(
                    EducationIntents.openExamHome(
                        requireActivity(), openId
                    )
                )
                requireActivity().intent.removeExtra(AUTO_OPEN_EXAM_ID)
            }
        }
    }

    companion object {
        private const val AUTO_OPEN_EXAM_ID = "AUTO_OPEN_EXAM_ID"
    }
}
