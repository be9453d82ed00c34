/*
 * Lets the user build a computed field's formula from picked items and returns it as a string.
 * parse turns the incoming formula into nested FormulaItem lists for ComputationFormulaAdapter.
 * Each tap goes through onItemClick, which offers a dialog of the allowed picks and then either
 * rewrites the tapped item or adds a new one. The next menu action turns the adapter's items back
 * into a string, checks it with isComplete and sets it as the activity result. parse and
 * isComplete share the TOKEN regex, so both split a formula into the same tokens.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.ComputationFormulaAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEditFormulaFragBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.showSafe

/**
 * The computation-formula editor of a computed field (FormIntents.openFormulaEditor: PARAM_1 the
 * field's tag, PARAM_2 its formula). The formula is a row of number fields (by tag) and the
 * operations + - * /, with one level of parentheses, as FormBuilder computes it; each list ends
 * with a "new row" item that adds to it. Its result "result" is the formula written back.
 */
class EditFormulaFragment : EntityFragment<FormModule, FormEditFormulaFragBinding>(messenger().formModule, true) {

    /**
     * One item of the formula: a field (fieldId), an operation, or a parenthesis (items). All
     * three empty is the "new row" item.
     */
    data class FormulaItem(
        var fieldId: String? = null,
        var operation: String? = null,
        var items: ArrayList<FormulaItem>? = null
    )

    /**
     * Empty when the intent has no PARAM_1; used only to keep the field being edited out of
     * numericFields, so a formula cannot name its own field.
     */
    private var fieldTag: String = ""
    private lateinit var adapter: ComputationFormulaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fieldTag = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        // The click lambda drops the adapter's second argument and passes on the row and, for an
        // item inside parentheses, the index of the enclosing parenthesis item.
        adapter = ComputationFormulaAdapter(
            parse(requireActivity().intent.getStringExtra("PARAM_2")),
            null
        ) { viewType, _, position, parenthesisPos -> onItemClick(viewType, position, parenthesisPos) }
        setTitle(R.string.form_field_formula)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEditFormulaFragBinding {
        return FormEditFormulaFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.formEditFormulaRV.adapter = adapter
    }

    /**
     * The number fields a formula may use: numbers and other computed fields.
     */
    private val numericFields
        get() = module.tempItemList.items.filter { (it.type == 3 || it.type == 19) && it.tag != fieldTag }

    /**
     * labels and picks are built in parallel, so the index the dialog reports selects both.
     * Tapping an existing item (OpField) offers only its own kind: a field may become another
     * field and an operation another operation, and a parenthesis is never offered. Tapping a
     * new-row item asks the adapter which kinds fit at that place.
     */
    private fun onItemClick(viewType: ComputationFormulaAdapter.ViewType, position: Int, parenthesisPos: Int?) {
        val labels = ArrayList<String>()
        val picks = ArrayList<FormulaItem>()
        val editing = viewType == ComputationFormulaAdapter.ViewType.OpField
        // Inside parentheses, position indexes the parenthesis's own items list rather than the
        // top-level list, and items!! requires the item at parenthesisPos to be a parenthesis.
        val edited = if (!editing) null else if (parenthesisPos != null) adapter.getItem(parenthesisPos).items!![position] else adapter.getItem(position)
        if (if (editing) edited?.fieldId != null else adapter.isNumericFieldAllowed(parenthesisPos)) {
            // A field with no title is labelled by its tag.
            numericFields.forEach { labels.add(it.title ?: it.tag); picks.add(FormulaItem(fieldId = it.tag)) }
        }
        if (if (editing) edited?.operation != null else adapter.isOperatorAllowed(parenthesisPos)) {
            OPERATIONS.forEach { labels.add(it); picks.add(FormulaItem(operation = it)) }
        }
        if (!editing && adapter.isParenthesisAllowed(parenthesisPos)) {
            labels.add("( )")
            // A new parenthesis starts with only its own new-row item, the same shape parse builds
            // when it reaches a closing ')'.
            picks.add(FormulaItem(items = arrayListOf(FormulaItem())))
        }
        // When no kind fits here, no dialog is shown.
        if (picks.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(labels.toTypedArray()) { _, which ->
                val pick = picks[which]
                // Editing copies only fieldId and operation onto the existing item, so its place
                // and its items stay as they were.
                if (edited != null) {
                    edited.fieldId = pick.fieldId
                    edited.operation = pick.operation
                    adapter.notifyItemChanged(position, parenthesisPos)
                } else {
                    adapter.addItem(pick, parenthesisPos)
                }
            }
            .showSafe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val formula = adapter.toFormulaString()
            // An incomplete formula keeps the screen open and shows a toast; only a complete one
            // is returned.
            if (!isComplete(formula)) {
                toast(R.string.form_field_formula_empty)
                return true
            }
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", formula))
            finishActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private val OPERATIONS = listOf("+", "-", "*", "/")
        /**
         * A token is either a single operator or parenthesis character, or a run of characters
         * that are none of those and not whitespace; whitespace is skipped. For example, "a +
         * (b*c)" gives a, +, (, b, *, c, ).
         */
        private val TOKEN = Regex("""[+\-*/()]|[^+\-*/()\s]+""")

        /**
         * The items of a formula, each list ending with its "new row" item.
         */
        fun parse(formula: String?): ArrayList<FormulaItem> {
            // stack holds the outer lists while tokens inside parentheses are read. Trace of
            // "a+(b)": current becomes [a, +]; "(" pushes it and starts []; b gives [b]; ")" gives
            // [b, new-row], pops back and appends the parenthesis, giving [a, +, (b)]; the end
            // adds new-row.
            val stack = ArrayList<ArrayList<FormulaItem>>()
            var current = ArrayList<FormulaItem>()
            for (token in TOKEN.findAll(formula ?: "").map { it.value }) {
                when (token) {
                    "(" -> {
                        stack.add(current)
                        current = ArrayList()
                    }
                    ")" -> if (stack.isNotEmpty()) {
                        current.add(FormulaItem())
                        val inner = current
                        current = stack.removeAt(stack.size - 1)
                        current.add(FormulaItem(items = inner))
                    }
                    in OPERATIONS -> current.add(FormulaItem(operation = token))
                    else -> current.add(FormulaItem(fieldId = token))
                }
            }
            // The new-row item that ends the top-level list.
            current.add(FormulaItem())
            return current
        }

        /**
         * Whether the formula alternates operands and operations, starts and ends with an operand
         * and has no empty parentheses.
         */
        fun isComplete(formula: String): Boolean {
            // One pass tracks whether an operand is due next and how many parentheses are open.
            // "a+(b)" passes; "a+" ends expecting an operand and fails; "()" fails at ")" because
            // an operand is still due, which is how empty parentheses are rejected; an empty
            // string fails because no operand ever came.
            var expectOperand = true
            var depth = 0
            for (token in TOKEN.findAll(formula).map { it.value }) {
                when (token) {
                    "(" -> { if (!expectOperand) return false; depth++ }
                    ")" -> { if (expectOperand || depth == 0) return false; depth-- }
                    in OPERATIONS -> { if (expectOperand) return false; expectOperand = true }
                    else -> { if (!expectOperand) return false; expectOperand = false }
                }
            }
            return !expectOperand && depth == 0
        }
    }
}
