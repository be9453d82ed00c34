/*
 * Shows a table element as a list of row cards and hands row editing to the pick listener. bind
 * parses the value into rows and builds cards with records. It sets them on a new
 * TableRecordsAdapter, whose callback either removes the row at an index and saves the rest, or
 * opens pick for that row. The add button opens pick with index -1. records is a static helper
 * exposed to Java through @JvmStatic.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.TableRecordsAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementTableBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import org.json.JSONArray

/**
 * A table: one card a row, each showing the row's columns. Add opens the row editor for a new
 * row, a tap on a row for that row; the cross removes it.
 */
class FormElementTableViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {

    /**
     * One column of a row as a card shows it.
     */
    data class TableRecordData(val tag: String, val type: Int, val title: String, val value: String)

    private val binding = FormElementTableBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        /**
         * The layout manager is set once, while the adapter is replaced on every bind.
         */
        binding.formTableRecordsRV.layoutManager = LinearLayoutManager(v.context)
        binding.addRecord.setImageResource(R.drawable.form_add)
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        if (formElement.hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.visible()
        }
        // A value that is not a JSON array falls back to an empty array, so the element shows no
        // rows instead of failing.
        val rows = try {
            if (formElement.value.isBlank()) JSONArray() else JSONArray(formElement.value)
        } catch (e: Exception) {
            JSONArray()
        }
        val adapter = TableRecordsAdapter(isEnable) { index, remove ->
            if (remove) {
                // Every row except the removed one is copied. For example, rows [a, b, c] with
                // index 1 save [a, c]. Removing the only row stores an empty string rather than
                // "[]".
                val left = JSONArray()
                for (i in 0 until rows.length()) if (i != index) left.put(rows.get(i))
                reloadListener?.updateValue(formElement.tag, if (left.length() == 0) "" else left.toString())
            } else {
                pick(formElement, index)
            }
        }
        // The peer reaches the adapter only when one is set on this holder.
        peer?.let { adapter.setPeer(it) }
        adapter.setCards(records(formElement.schema, rows))
        // A new adapter is built on every bind, so its removal callback works on the rows parsed
        // from the current value.
        binding.formTableRecordsRV.adapter = adapter
        if (isEnable) binding.addRecord.visible() else binding.addRecord.gone()
        // An index of -1 tells the row editor that the row is new.
        binding.addRecord.setOnClickListener { if (isEnable) pick(formElement, -1) }
    }

    private fun pick(formElement: BaseFormElement<*>, index: Int) {
        val bundle = Bundle()
        // The whole table value is sent as "record", not only the chosen row, and the index
        // selects the row. A null schema is sent as an empty JSON array.
        bundle.putString("schema", formElement.schema ?: "[]")
        bundle.putString("record", formElement.value)
        bundle.putInt("table_record_index", index)
        pickListener?.pick(PickType.TABLE, formElement.tag, bundle)
    }

    companion object {
        /**
         * The cards of the rows: each row merged into the table's columns; headers and notes,
         * which hold no value, are left out.
         */
        @JvmStatic
        fun records(schema: String?, rows: JSONArray): ArrayList<ArrayList<TableRecordData>> {
            // An empty rows array gives an empty list of cards.
            val cards = ArrayList<ArrayList<TableRecordData>>()
            for (i in 0 until rows.length()) {
                val card = ArrayList<TableRecordData>()
                // Each row is passed as JSON text and merged with the schema by
                // Formatter.mergeJson. FormBuilder.extractElementFromJson then turns the result
                // back into elements. Each kept element adds its tag, type, title and value to the
                // card.
                FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, rows.get(i).toString()))
                    .filter { it.type != 0 && it.type != 15 }
                    .forEach { card.add(TableRecordData(it.tag, it.type, it.title, it.value)) }
                cards.add(card)
            }
            return cards
        }
    }
}
