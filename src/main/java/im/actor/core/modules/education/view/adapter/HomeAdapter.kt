/*
 * Backs a DragListView: the adapter is also that list's drag listener and drag callback, keeps its
 * rows in DragItemAdapter's itemList, and on a drop writes a new sort_key into the moved row
 * before sending it through the education module. setAllItems replaces itemList with a filtered,
 * sorted copy. setAdminAndIsHome sets the flag that, together with isEdit, controls dragging,
 * dropping and the edit and manage buttons.
 */
package im.actor.core.modules.education.view.adapter

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants.EducationItemType
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.util.JavaUtil
import im.actor.core.viewmodel.FileVM
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationHomeItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The course's rows: the items of the section (sectionId 0: those in no section) by their sort
 * key. A tap tells callback (with isEditClick true from the edit button of edit mode); an admin
 * at home manages an item from its manage button, and in edit mode drags it to a new place, which
 * gives it a sort key between its new neighbours and sends it as updated.
 */
class HomeAdapter(
    private val peer: Peer,
    private val userId: Int,
    private val isEdit: Boolean,
    private val sectionId: Long,
    private val callback: (ItemModel, Boolean) -> Unit
) : DragItemAdapter<ItemModel, HomeAdapter.ViewHolder>(), DragListView.DragListListener,
    DragListView.DragListCallback {

    /**
     * Starts false, so no row can be dragged and neither button shows until setAdminAndIsHome is
     * called.
     */
    private var isAdminAndHome = false

    init {
        // Starts as an empty list, so the adapter has rows to count before setAllItems is first
        // called.
        itemList = ArrayList()
    }

    fun setAdminAndIsHome(isAdminAndHome: Boolean) {
        this.isAdminAndHome = isAdminAndHome
        // Every row is redrawn because the flag changes the buttons shown on all of them.
        notifyDataSetChanged()
    }

    /**
     * All the course's items: those of this adapter's section are shown.
     */
    fun setAllItems(items: List<ItemModel>) {
        // A sectionId of 0 selects items whose sectionId is null; for example, with 0 an item in
        // section 5 is left out.
        val section = if (sectionId == 0L) null else sectionId
        // Keeping rows in sort_key order lets onItemDragEnded treat list neighbours as sort-key
        // neighbours.
        itemList = ArrayList(items.filter { it.sectionId == section }.sortedBy { it.sort_key })
    }

    /**
     * randomId is the id DragItemAdapter uses to follow a row while it moves.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(EducationHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The super call runs DragItemAdapter's own per-row setup before this adapter fills in the
        // row.
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    /**
     * Rows marked pending can't be picked up, but the drop check below doesn't look at pending, so
     * a row may land next to one.
     */
    override fun canDragItemAtPosition(position: Int) = isEdit && isAdminAndHome && !itemList[position].pending

    override fun canDropItemAtPosition(position: Int) = isEdit && isAdminAndHome

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop at the start position leaves the order and the sort key unchanged, so nothing is
        // sent.
        if (fromPosition == toPosition) return
        // By the time this runs, itemList already holds the moved row at toPosition, so its new
        // neighbours sit at toPosition - 1 and toPosition + 1.
        val list: List<ItemModel> = itemList
        val before = list.getOrNull(toPosition - 1)?.sort_key
        val after = list.getOrNull(toPosition + 1)?.sort_key
        val model = list[toPosition]
        // Between two neighbours, the key is their midpoint; for example, keys 100 and 200 give
        // 150. At either end of the list, JavaUtil derives the key from the single neighbour.
        model.sort_key = when {
            before == null -> JavaUtil.getSortKeyMin(after)
            after == null -> JavaUtil.getSortKey(before)
            else -> before + (after - before) / 2
        }
        // The whole model is sent with its new key, and the local list already shows the new
        // order.
        ActorSDKMessenger.messenger().educationModule.updateItem(peer, model)
    }

    /**
     * eduHomeItemContainerLL is the drag handle, and true makes a long press start the drag.
     */
    inner class ViewHolder(private val binding: EducationHomeItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.eduHomeItemContainerLL, true) {

        fun bind(model: ItemModel) {
            val context = binding.root.context
            binding.eduHomeItemTitleTV.text = model.title
            // Type strings with no case of their own show the lesson label, and typeIcon below
            // does the same for icons.
            binding.eduHomeItemTypeTV.text = context.getString(
                when (model.type) {
                    "section" -> R.string.education_section
                    "exam" -> R.string.education_exam
                    "survey" -> R.string.education_survey
                    "form" -> R.string.form
                    else -> R.string.education_lesson
                }
            )
            val info = model.avatarInfo
            if (info != null) {
                // Passes false for edit mode, so the picture may load as a hardware bitmap.
                binding.eduHomeItemAvatarIV.bindAvatar(
                    info.avatar_id, info.avatar_hash, info.avatar_name, info.avatar_size, false, TransformMode.Rounded
                )
            } else {
                // A picture still downloading for the item this row showed before stays out of it.
                (binding.eduHomeItemAvatarIV.tag as? FileVM)?.detach()
                binding.eduHomeItemAvatarIV.setImageResource(typeIcon(model.type))
            }
            // Pending items are drawn at half opacity.
            binding.root.alpha = if (model.pending) 0.5f else 1f
            binding.eduHomeItemEditIV.visibility = if (isEdit && isAdminAndHome) View.VISIBLE else View.GONE
            binding.eduHomeItemEditIV.setOnClickListener { callback(model, true) }
            binding.eduHomeItemManageIV.visibility =
                if (!isEdit && isAdminAndHome && userId == 0) View.VISIBLE else View.GONE
            binding.eduHomeItemManageIV.setOnClickListener { manage(it as ImageView, model) }
        }

        override fun onItemClicked(view: View) {
            // The position is read at click time, so after a move the tap goes to the row now in
            // this place.
            callback(itemList[bindingAdapterPosition], false)
        }

        private fun manage(view: ImageView, model: ItemModel) {
            // Pending items open no management screen.
            if (model.pending) return
            var context = view.context
            // Unwraps ContextWrapper layers until it reaches an Activity; if none is found,
            // nothing opens.
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            val activity = context as? Activity ?: return
            // For example, "exam" becomes EXAM, ordinal 2, which openItemManagement sends as
            // PARAM_2.
            val type = EducationItemType.valueOf(model.type.uppercase())
            activity.startActivity(EducationIntents.openItemManagement(activity, model.randomId, type.ordinal))
        }

        private fun typeIcon(type: String) = when (type) {
            "section" -> R.drawable.ic_education_section_rect
            "exam" -> R.drawable.ic_education_exam_rect
            "survey" -> R.drawable.ic_education_survey_rect
            "form" -> R.drawable.ic_education_form_rect
            else -> R.drawable.ic_education_lesson_rect
        }
    }
}
