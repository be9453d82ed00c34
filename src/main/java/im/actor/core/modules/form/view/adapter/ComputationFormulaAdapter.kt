/*
 * Shows an editable computation formula as a RecyclerView list of fields, operators and
 * parenthesised groups, and turns it back into a formula string. Each list, top-level or nested,
 * is expected to end with an empty placeholder item that renders as the new-row button; inserts go
 * just before it, and a remove button shows only on the item just before it. A parenthesis row
 * hosts a nested instance of this adapter over its own sub-list, passing the same list object, so
 * removals in the nested adapter change the outer data. Clicks from any row reach the caller's
 * onClick, and clicks inside a parenthesis also carry that parenthesis row's position.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.controller.EditFormulaFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.FormComputationFomulaItemBinding
import im.actor.sdk.databinding.FormComputationFomulaItemParenthesisBinding
import im.actor.sdk.databinding.FormComputationFormulaNewRowBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ComputationFormulaAdapter(
    private val items: ArrayList<EditFormulaFragment.FormulaItem>,
    private val parenthesisPosition: Int?,
    val onClick: (viewType: ViewType, isParenthesis: Boolean, position: Int, parenthesisPos: Int?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only for a nested adapter built by ParenthesisViewHolder; it is passed back in every
     * click so the caller knows the row sits inside a parenthesis.
     */
    private val isInParenthesis = parenthesisPosition != null

    /**
     * The ordinals of these values are used as the RecyclerView view-type ints.
     */
    enum class ViewType {
        NewRow, OpField, Parenthesis
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        ViewType.NewRow.ordinal -> NewRowHolder(
            FormComputationFormulaNewRowBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        ViewType.OpField.ordinal -> ViewHolder(
            FormComputationFomulaItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        else -> ParenthesisViewHolder(
            FormComputationFomulaItemParenthesisBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * With parenthesisPos set, the item goes into that parenthesis' sub-list before its trailing
     * placeholder, and the whole parenthesis row is refreshed so its nested adapter is rebuilt on
     * rebind.
     */
    fun addItem(item: EditFormulaFragment.FormulaItem, parenthesisPos: Int? = null) {
        if (parenthesisPos != null) {
            items[parenthesisPos].items!!.add(items[parenthesisPos].items!!.size - 1, item)
            notifyItemChanged(parenthesisPos)
        } else {
            val pos = items.size - 1
            items.add(pos, item)
            notifyItemInserted(pos)
            // The row that used to be last before the placeholder must rebind to hide its remove
            // button. Example: [a, placeholder] plus "+" gives [a, +, placeholder]; pos is 1, so
            // row 0 is refreshed.
            if (items.size > 2) notifyItemChanged(pos - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // An item with no sub-list, no operation and no field is the placeholder; anything else
        // with a null sub-list is a single field or operator.
        if (item.items == null && item.operation.isNullOrBlank() && item.fieldId.isNullOrBlank()) {
            return ViewType.NewRow.ordinal
        }
        return if (item.items == null) ViewType.OpField.ordinal else ViewType.Parenthesis.ordinal
    }

    fun isOperatorAllowed(parenthesisPos: Int?): Boolean {
        val itemsList = if (parenthesisPos != null) items[parenthesisPos].items!! else items
        // An operator may follow only a non-operator, meaning a field or a parenthesis. A list
        // holding just the placeholder (size 1) allows none.
        return if (itemsList.size > 1) if (itemsList[itemsList.size - 2].operation.isNullOrBlank()) true else false
        else false
    }

    fun isParenthesisAllowed(parenthesisPos: Int?): Boolean {
        // When the top-level list holds only the placeholder this returns true whatever
        // parenthesisPos is; otherwise a parenthesis is allowed only at top level and only right
        // after an operator.
        return if (items.size == 1) true
        else if (parenthesisPos == null) {
            if (items.size > 1) if (items[itemCount - 2].operation.isNullOrBlank()) false else true
            else false
        } else false
    }

    fun isNumericFieldAllowed(parenthesisPos: Int?): Boolean {
        val itemsList = if (parenthesisPos != null) items[parenthesisPos].items!! else items
        // A field may start an empty list or follow an operator, never another field or
        // parenthesis.
        return if (itemsList.size == 1) true
        else if (itemsList.size > 1) {
            if (itemsList[itemsList.size - 2].operation.isNullOrBlank()) false else true
        } else false
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewRowHolder -> {
                holder.bind()
            }

            is ViewHolder -> {
                holder.bind(items[position])
            }

            is ParenthesisViewHolder -> holder.bind(items[position])
        }
    }

    fun toFormulaString(): String {
        return toFormulaString(items)
    }

    /**
     * Fields and operators are appended as they are, and groups are wrapped in brackets by
     * recursion; a group whose inner text is empty is left out, and placeholders add nothing.
     * Example: [a, +, group[b, *, c, placeholder], placeholder] gives "a+(b*c)".
     */
    private fun toFormulaString(items: ArrayList<EditFormulaFragment.FormulaItem>): String {
        val sb = StringBuilder()

        for (item in items) {
            if (!item.fieldId.isNullOrBlank()) {
                sb.append(item.fieldId)
            } else if (!item.operation.isNullOrBlank()) {
                sb.append(item.operation)
            } else if (!item.items.isNullOrEmpty()) {
                val inner = toFormulaString(item.items!!)
                if (inner.isNotEmpty()) {
                    sb.append("(")
                    sb.append(inner)
                    sb.append(")")
                }
            }
        }

        return sb.toString()
    }

    fun getItem(pos: Int) = items[pos]

    /**
     * An item inside a parenthesis is redrawn by refreshing the parenthesis row, which rebuilds
     * the nested adapter.
     */
    fun notifyItemChanged(editItemPos: Int, parenthesisPos: Int?) {
        if (parenthesisPos != null) {
            notifyItemChanged(parenthesisPos)
        } else {
            notifyItemChanged(editItemPos)
        }
    }

    inner class ViewHolder(binding: FormComputationFomulaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val formulaFieldTV = binding.formComputationFormulaFieldTV
        private val formulaFieldLine = binding.formComputationFormulaFieldLine
        private val formulaOperatorIV = binding.formComputationFormulaOperationIV
        private val formulaFieldOperatorRemoveFAB = binding.formComputationFormulaRemoveFAB
        private val formulaFieldOperatorEditFAB = binding.formComputationFormulaEditFAB

        fun bind(item: EditFormulaFragment.FormulaItem) {
            // Only the last real item, the one just before the placeholder, gets a remove button,
            // so the formula is shortened from its end.
            val isOperationInProgress = items.size - 2 == bindingAdapterPosition
            formulaFieldOperatorRemoveFAB.visibility =
                if (isOperationInProgress) View.VISIBLE else View.GONE
            formulaFieldOperatorRemoveFAB.setOnClickListener {
                items.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
                // The new last real item is refreshed so it shows its remove button. Example:
                // removing "+" from [a, +, placeholder] leaves a count of 2, so row 0 is
                // refreshed.
                if (itemCount > 1) notifyItemChanged(itemCount - 2)
            }
            formulaFieldOperatorEditFAB.setOnClickListener {
                // The last argument is null here; a nested adapter's callback replaces it with the
                // parenthesis position.
                onClick(ViewType.OpField, isInParenthesis, bindingAdapterPosition, null)
            }

            if (!item.fieldId.isNullOrBlank()) {
                gone(formulaOperatorIV)
                visible(formulaFieldTV)
                visible(formulaFieldLine)
                val item =
                    ActorSDKMessenger.messenger().formModule.tempItemList.getItem(item.fieldId!!)
                if (item.title == null) {
                    formulaFieldTV.text =
                        itemView.context.getString(R.string.form_elm_computational_formula_removed_field)
                } else {
                    formulaFieldTV.text = item.title
                }
            } else if (!item.operation.isNullOrBlank()) {
                visible(formulaOperatorIV)
                // Only these four symbols set an icon; any other operation keeps whatever image
                // the recycled view last had.
                when (item.operation) {
                    "+" -> {
                        formulaOperatorIV.setImageResource(R.drawable.ic_formula_plus)
                    }

                    "-" -> {
                        formulaOperatorIV.setImageResource(R.drawable.ic_formula_minus)
                    }

                    "*" -> {
                        formulaOperatorIV.setImageResource(R.drawable.ic_formula_multiplication)
                    }

                    "/" -> {
                        formulaOperatorIV.setImageResource(R.drawable.ic_formula_division)
                    }
                }
                gone(formulaFieldTV)
                gone(formulaFieldLine)
            }
        }
    }

    inner class ParenthesisViewHolder(itemView: FormComputationFomulaItemParenthesisBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val formulaParenthesisRemoveFAB =
            itemView.formComputationFormulaParenthesisRemoveFAB
        private val formulaParenthesisRV = itemView.formComputationFormulaParenthesisRV

        fun bind(item: EditFormulaFragment.FormulaItem) {
            // A new nested adapter is created on every bind over this item's own sub-list, with
            // this row's position as its parenthesisPosition.
            formulaParenthesisRV.adapter =
                ComputationFormulaAdapter(
                    item.items!!,
                    bindingAdapterPosition,
                    // clicks inside the parenthesis are reported with this parenthesis' position
                    onClick = { viewType, isParenthesis, position, _ ->
                        onClick(viewType, isParenthesis, position, bindingAdapterPosition)
                    }
                )
            // This uses the same rule as a single item: the button is visible only when this group
            // is the last real item of the outer list.
            formulaParenthesisRemoveFAB.visibility =
                if (itemCount - 2 == bindingAdapterPosition) View.VISIBLE else View.GONE
            formulaParenthesisRemoveFAB.setOnClickListener {
                items.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
                if (itemCount > 1) notifyItemChanged(itemCount - 2)
            }
        }
    }

    inner class NewRowHolder(itemView: FormComputationFormulaNewRowBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        fun bind() {
            // The listener reads bindingAdapterPosition when clicked, not when bound, so it stays
            // correct after rows are inserted above it.
            itemView.setOnClickListener {
                onClick(
                    ViewType.NewRow,
                    isInParenthesis,
                    bindingAdapterPosition,
                    null
                )
            }
        }
    }
}
