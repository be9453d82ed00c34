/*
 * Counts answers in a coroutine on the activity's lifecycle scope, which cancels with the
 * activity. It reads the schema and gives every option of each pick field a zero count, keyed by
 * the field's tag. It then reads every entry merged with the schema and raises the count of each
 * option picked. The list stays empty until the counts are done; then items is replaced and the
 * list redraws. bind shows each option with its count and share.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import kotlinx.coroutines.launch

/**
 * The form's report: a row for each pick field (single, type 9, or multiple, type 10) of the
 * schema, with how many of the group's entries picked each of its options.
 */
class ResultAdapter(val peer: Peer, val activity: FragmentActivity) :
    RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    private val module: FormModule = ActorSDKMessenger.messenger().formModule

    /**
     * Each pick field's title with its options and their counts, in schema order.
     */
    private val items = ArrayList<Pair<String, List<Pair<String, Int>>>>()

    init {
        activity.lifecycleScope.launch {
            val schema = module.getSchema(peer)
            // LinkedHashMap keeps the fields and their options in schema order for display.
            val counts = LinkedHashMap<String, Pair<String, LinkedHashMap<String, Int>>>()
            FormBuilder.extractElementFromJson(schema).filter { it.type == 9 || it.type == 10 }.forEach {
                // Options start at 0 so that ones nobody picked still show as "0".
                counts[it.tag] = it.title to LinkedHashMap<String, Int>().apply { it.options?.forEach { o -> put(o, 0) } }
            }
            module.getEntries(peer).forEach { entry ->
                FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, entry.data)).forEach { field ->
                    val options = counts[field.tag]?.second ?: return@forEach
                    // A multi-pick counts every selected option, and a single pick counts its
                    // value unless that value is blank.
                    val picked = if (field is FormElementPickerMulti) field.selectedOptions
                    else listOf(field.value).filter { it.isNotBlank() }
                    // A picked value that is not among the seeded options gets its own count,
                    // listed after the schema's options.
                    picked.forEach { options[it] = (options[it] ?: 0) + 1 }
                }
            }
            items.clear()
            // items is filled only once every entry has been counted, so the list never shows
            // partial totals.
            counts.values.forEach { (title, options) -> items.add(title to options.toList()) }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Screen.dp(16f), Screen.dp(12f), Screen.dp(16f), Screen.dp(12f))
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = AppCompatTextView(parent.context).apply {
            id = R.id.title
            typeface = Fonts.bold()
        }
        val choices = AppCompatTextView(parent.context).apply { id = R.id.textView }
        row.addView(title)
        row.addView(choices)
        return ViewHolder(row, title, choices)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(row: LinearLayout, private val title: AppCompatTextView, private val choices: AppCompatTextView) :
        RecyclerView.ViewHolder(row) {

        fun bind(item: Pair<String, List<Pair<String, Int>>>) {
            title.text = item.first
            // The total counts picks, not entries, so one entry of a multi-pick field can add
            // several. Example: A 3 and B 1 give a total of 4, shown as "A: 3 (75%)" and "B: 1
            // (25%)". Integer division cuts fractions, so 1 of 3 shows 33%. A total of 0 shows no
            // percentages.
            val total = item.second.sumOf { it.second }
            choices.text = item.second.joinToString("\n") { (option, count) ->
                "$option: $count" + if (total > 0) " (${count * 100 / total}%)" else ""
            }
        }
    }
}
