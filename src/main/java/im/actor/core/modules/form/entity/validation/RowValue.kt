package im.actor.core.modules.form.entity.validation

/**
 * The values of one row of a table field; index is the row's position in the table.
 */
data class RowValue(val index: Int?, val rows: List<CodeValue>)
