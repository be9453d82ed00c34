/*
 * Shows table records as a list of cards, where each card is built at bind time from its column
 * entries as title and value rows. Callers fill the list with setCards, addCard or addCardItem,
 * and each of these redraws the whole list. setPeer and setAttachment only store context for file
 * columns without redrawing, so they take effect on the next bind. When a user column names users
 * missing from the cache, those users are loaded and the card is rebound.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder.TableRecordData
import im.actor.core.modules.form.util.FilesUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FormTableColumnValueItemBinding
import im.actor.sdk.databinding.FormTableRecordItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The callback gets the card position and a flag: true comes from the remove button and false from
 * a tap on the card while editMode is on. Changing editMode does not redraw, so the new value
 * shows only on the next bind.
 */
class TableRecordsAdapter(
    var editMode: Boolean = false,
    private val callback: ((Int, Boolean) -> Unit)? = null
) :
    RecyclerView.Adapter<TableRecordsAdapter.ViewHolder>() {

    /**
     * The outer list holds one entry per card and each inner list holds that card's columns in
     * display order. setCards keeps the caller's list itself, so clear() and addCard also change
     * the caller's list.
     */
    private var cards: ArrayList<ArrayList<TableRecordData>> = arrayListOf()
    private var peer: Peer? = null
    /**
     * Keyed by document id and checked before any remote lookup, so a cached document wins over a
     * fetched one.
     */
    private var attachments: LongSparseArray<DocumentContent> = LongSparseArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FormTableRecordItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    /**
     * notifyDataSetChanged redraws every card, not only the appended one.
     */
    fun addCard(
        totalRowForRecord: ArrayList<TableRecordData>,
    ) {
        cards.add(totalRowForRecord)
        notifyDataSetChanged()
    }

    /**
     * index must name an existing card, otherwise the list access throws
     * IndexOutOfBoundsException.
     */
    fun addCardItem(col: TableRecordData, index: Int) {
        cards[index].add(col)
        notifyDataSetChanged()
    }

    fun setCards(totalRowForAllRecords: ArrayList<ArrayList<TableRecordData>>) {
        cards = totalRowForAllRecords
        notifyDataSetChanged()
    }

    fun clear() {
        cards.clear()
        notifyDataSetChanged()
    }

    fun setAttachment(attachments: LongSparseArray<DocumentContent>) {
        this.attachments = attachments
    }

    fun setPeer(peer: Peer) {
        this.peer = peer
    }

    inner class ViewHolder(private val formTableRecordItemBinding: FormTableRecordItemBinding) :
        RecyclerView.ViewHolder(formTableRecordItemBinding.root) {

        /**
         * The listeners read bindingAdapterPosition when clicked, not when bound, so they report
         * the card's current position after inserts or removals.
         */
        fun bind(rows: ArrayList<TableRecordData>) {
            formTableRecordItemBinding.formTableRemoveBT.setOnClickListener {
                callback?.let { it(bindingAdapterPosition, true) }
            }

            formTableRecordItemBinding.root.setOnClickListener {
                if (editMode) {
                    callback?.let { it(bindingAdapterPosition, false) }
                }
            }

            formTableRecordItemBinding.formTableRemoveBT.visibility =
                if (editMode) View.VISIBLE else View.GONE

            // Drop columns left over from a previous bind of this recycled holder
            formTableRecordItemBinding.formTableColumnValueLL.removeAllViews()

            // Each column inflates a fresh row, so views from an earlier bind cannot leak in here.
            for (i in rows) {
                val columnValueItemBinding = FormTableColumnValueItemBinding.inflate(
                    LayoutInflater.from(formTableRecordItemBinding.root.context),
                    formTableRecordItemBinding.formTableColumnValueLL,
                    false
                )
                columnValueItemBinding.formTableRecordColumnTitleTV.typeface = Fonts.bold()
                columnValueItemBinding.formTableRecordColumnTitleTV.text = i.title
                when (i.type) {
                    13, 14, 17 -> { // FILE TYPE
                        if (i.value.isNullOrBlank()) {
                            columnValueItemBinding.formTableRecordColumnValueTV.text = ""
                            columnValueItemBinding.formTableRecordColumnValueTV.visible()
                        } else {
                            columnValueItemBinding.formTableRecordColumnValueTV.gone()
                            // The value is split into two parts: ids that are looked up as
                            // attachment keys, and local uris.
                            val (docContents, uris) = FilesUtil.getRemoteAndLocal(i.value)
                            val bList = mutableListOf<Any>()
                            // An id that is neither cached nor returned by the remote lookup, or
                            // any id when no peer is set, is left out without notice.
                            for (d in docContents) {
                                if (attachments.containsKey(d)) {
                                    bList.add(attachments.get(d)!!)
                                } else {
                                    peer?.let {
                                        FilesUtil.getRemoteDocContent(
                                            d,
                                            it
                                        )?.let { doc -> bList.add(doc) }
                                    }
                                }
                            }
                            // Remote documents come first and local uris follow, so with 2
                            // documents and 1 uri the file list shows 3 items in that order.
                            val tList = ArrayList<Any>()
                            tList.addAll(bList)
                            tList.addAll(uris)
                            val adapter = FormFileAdapter(
                                tList,
                                i.type
                            )
                            // Type 13 gets a vertical list, while 14 and 17 wrap their items in a
                            // flexbox.
                            columnValueItemBinding.formTableDetailsRV.layoutManager =
                                if (i.type == 13) LinearLayoutManager(columnValueItemBinding.formTableDetailsRV.context) else FlexboxLayoutManager(
                                    columnValueItemBinding.formTableDetailsRV.context
                                )
                            columnValueItemBinding.formTableDetailsRV.adapter = adapter
                            columnValueItemBinding.formTableDetailsRV.visible()
                        }
                    }

                    18 -> { // TYPE USER
                        if (i.value.isBlank()) {
                            columnValueItemBinding.formTableRecordColumnValueTV.text = ""
                            columnValueItemBinding.formTableRecordColumnValueTV.visible()
                        } else {
                            columnValueItemBinding.formTableRecordColumnValueTV.gone()
                            // Parses a list such as "[12, -, 34]" into [12, 34]. "-" and empty
                            // entries are dropped, and any other non-numeric entry makes toLong throw.
                            val users = i.value.removeSurrounding("[", "]")
                                .split(", ").filter { it != "-" && it.isNotEmpty() }
                                .map { it.toLong() }
                            // When even one user is missing, nothing is drawn for this column
                            // until the load finishes.
                            val usersToLoad = users
                                .filter { ActorSDKMessenger.users().getOrNull(it) == null }
                            if (usersToLoad.isEmpty()) {
                                val items = users.map {
                                    ActorSDKMessenger.users().get(it)
                                }
                                val adapter = FormDetailsUserAdapter(items, false)
                                columnValueItemBinding.formTableDetailsRV.layoutManager =
                                    FlexboxLayoutManager(columnValueItemBinding.formTableDetailsRV.context)
                                columnValueItemBinding.formTableDetailsRV.adapter = adapter
                                columnValueItemBinding.formTableDetailsRV.visible()
                            } else {
                                // The card root carries this column's tag so the async result can
                                // tell whether the holder still shows the same column. A rebind to
                                // another record, or a later user column in the same card,
                                // replaces the tag.
                                formTableRecordItemBinding.root.tag = i.tag
                                ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(
                                    usersToLoad.toTypedArray()
                                ).then {
                                    // A stale result is dropped, which keeps an old load from
                                    // refreshing a card that now shows other data.
                                    if (i.tag == formTableRecordItemBinding.root.tag) {
                                        // The rebind runs this branch again with the users now
                                        // cached, so the user list gets drawn.
                                        notifyItemChanged(bindingAdapterPosition)
                                        formTableRecordItemBinding.root.tag = null
                                    }
                                }
                            }
                        }
                    }

                    11 -> { // TYPE BOOLEAN
                        columnValueItemBinding.formTableRecordColumnValueTV.text =
                            if (i.value.isBlank() || i.value == "-") itemView.context.getString(R.string.form_switch_none) else i.value
                        columnValueItemBinding.formTableRecordColumnValueTV.visible()
                    }

                    else -> {
                        // Other types show the raw value as plain text, so an empty value gives an
                        // empty line.
                        columnValueItemBinding.formTableDetailsRV.gone()
                        columnValueItemBinding.formTableRecordColumnValueTV.text = i.value
                        columnValueItemBinding.formTableRecordColumnValueTV.visible()
                    }
                }
                // Rows are added in the same order as the column list.
                formTableRecordItemBinding.formTableColumnValueLL.addView(columnValueItemBinding.root)
            }
        }
    }
}
