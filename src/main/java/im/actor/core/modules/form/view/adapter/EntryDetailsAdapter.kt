/*
 * Renders each element in one item layout as a bold title plus one value shape: a text line, a
 * text with an image, or a nested list of files, users or table records. bind first resets every
 * shape, because holders are recycled, and then chooses the shape by element type. text() turns a
 * blank value into a dash. Admin-only elements are dropped at construction, and subclasses can
 * override document to resolve file ids another way.
 */
package im.actor.core.modules.form.view.adapter

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEntryDetailItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import org.json.JSONArray

/**
 * A stored entry (or a submission's info page) read only: each element's title and its value as
 * the user reads it. imageMap holds, by position, pictures drawn in place of a location (for the
 * PDF export).
 */
open class EntryDetailsAdapter @JvmOverloads constructor(
    private val peer: Peer?,
    private val isAdmin: Boolean,
    entry: EntryModel?,
    fields: List<BaseFormElement<*>>,
    private val imageMap: Map<Int, Bitmap>? = null
) : RecyclerView.Adapter<EntryDetailsAdapter.ViewHolder>() {

    /**
     * The filter runs once, so positions, including imageMap's keys, refer to this filtered list
     * and not to fields.
     */
    private val items = fields.filter { isAdmin || !it.forAdmin() }

    override fun getItemCount(): Int = items.size

    /**
     * The uploaded file id of a file field: its document message in the group.
     */
    protected open fun document(id: Long): DocumentContent? = FilesUtil.getRemoteDocContent(id, peer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FormEntryDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position], position)

    inner class ViewHolder(private val binding: FormEntryDetailItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(e: BaseFormElement<*>, position: Int) {
            val context = binding.root.context
            binding.formEntryDetailTitleTV.text = e.title
            binding.formEntryDetailTitleTV.typeface = Fonts.bold()
            // Type 0 gets a larger title; together with type 15 it shows the title only, because
            // its value line is hidden below.
            binding.formEntryDetailTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (e.type == 0) 18f else 14f)
            binding.formEntryDetailImageIV.gone()
            binding.formEntryDetailRV.gone()
            // Detaching the nested adapter stops a recycled holder from showing the previous row's
            // files, users or records.
            binding.formEntryDetailRV.adapter = null
            binding.formEntryDetailValueTV.visible()
            val value = e.value
            when (e.type) {
                0, 15 -> binding.formEntryDetailValueTV.gone()
                // A type 3 price value goes through getSeparatedString; any other type 3 value is
                // shown as it is.
                3 -> text(if (e.isPrice) Formatter.getSeparatedString(value, false) else value)
                // The stored value is passed through a new picker instance so that it shows as
                // that picker's representation, not as the raw value.
                7 -> text(FormElementPickerDate.createInstance().setValue(value).representation)
                8 -> text(FormElementPickerTime.createInstance().setValue(value).representation)
                // A blank type 11 value shows the dialog's "no" string instead of a dash.
                11 -> text(value.ifBlank { context.getString(R.string.dialog_no) })
                12 -> {
                    text(value)
                    // The bitmap is looked up by this row's position in the filtered list; a
                    // missing entry leaves only the text.
                    imageMap?.get(position)?.let {
                        binding.formEntryDetailImageIV.setImageBitmap(it)
                        binding.formEntryDetailImageIV.visible()
                    }
                }
                13, 14, 17 -> {
                    // getRemoteAndLocal splits the value into remote ids and local entries. Remote
                    // ids that document cannot resolve are dropped, and resolved documents come
                    // before local ones.
                    val (remote, local) = FilesUtil.getRemoteAndLocal(value)
                    val files = ArrayList<Any>()
                    remote.forEach { id -> document(id)?.let { files.add(it) } }
                    files.addAll(local)
                    if (files.isEmpty()) text("") else {
                        binding.formEntryDetailValueTV.gone()
                        // Type 13 files stack in a vertical list, while the other file types wrap
                        // in a flexbox.
                        list(FormFileAdapter(files, e.type), e.type == 13)
                    }
                }
                18 -> {
                    // The value is read as bracketed, comma-separated ids: "[12, 34]" gives 12 and
                    // 34. Parts that are not numbers, and users not known locally, are skipped. No
                    // users left means a dash.
                    val users = value.removeSurrounding("[", "]").split(",")
                        .mapNotNull { it.trim().toLongOrNull() }
                        .mapNotNull { ActorSDKMessenger.users().getOrNull(it) }
                    if (users.isEmpty()) text("") else {
                        binding.formEntryDetailValueTV.gone()
                        list(FormDetailsUserAdapter(users, false), false)
                    }
                }
                20 -> {
                    // A blank value is read as "[]", and malformed JSON is caught and treated as
                    // empty, so both end in a dash.
                    val rows = try {
                        JSONArray(value.ifBlank { "[]" })
                    } catch (ex: Exception) {
                        JSONArray()
                    }
                    if (rows.length() == 0) text("") else {
                        binding.formEntryDetailValueTV.gone()
                        val adapter = TableRecordsAdapter(false)
                        peer?.let { adapter.setPeer(it) }
                        // records turns the JSON rows into cards using the element's schema.
                        adapter.setCards(FormElementTableViewHolder.records(e.schema, rows))
                        list(adapter, true)
                    }
                }
                21 -> {
                    text(value)
                    // The raw value shows first and is replaced by the division titles when the
                    // lookup finishes. The position check drops the result if the holder has since
                    // been bound to another row.
                    if (value.isNotBlank()) DivisionsStorage.database.getDivisions(value).then { divisions ->
                        if (bindingAdapterPosition == position) text(divisions.joinToString(", ") { it.title })
                    }
                }
                else -> text(value)
            }
        }

        private fun text(s: String?) {
            // formatNumber is applied to every text shown, the dash included.
            binding.formEntryDetailValueTV.text = LayoutUtil.formatNumber(if (s.isNullOrBlank()) "-" else s)
        }

        private fun list(adapter: RecyclerView.Adapter<*>, vertical: Boolean) {
            val context = binding.root.context
            // A vertical list is used for type 13 files and for tables; a wrapping flexbox is used
            // otherwise.
            binding.formEntryDetailRV.layoutManager = if (vertical) LinearLayoutManager(context) else FlexboxLayoutManager(context)
            binding.formEntryDetailRV.adapter = adapter
            binding.formEntryDetailRV.visible()
        }
    }
}
