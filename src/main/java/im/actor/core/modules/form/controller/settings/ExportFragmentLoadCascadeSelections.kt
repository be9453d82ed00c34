/*
 * Turns the bracketed id list in value into cascade entries for cascadeField and writes the new
 * list back through the cascadeSelections reference.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.entity.CascadeData
import kotlin.jvm.internal.Ref

suspend fun ExportFragment.loadCascadeSelections(cascadeField:FormElementCascadeComboBox, value:Ref.ObjectRef<String>, cascadeSelections: Ref.ObjectRef<ArrayList<CascadeData?>>) {
    val data = module.getCascadeData(peer, cascadeField.tag)

    // A blank value leaves cascadeSelections exactly as it was.
    if (!value.element.isBlank()) {
        // For example "[3, -, 7]" gives ids 3 and 7, while any other non-numeric entry makes
        // toLong throw.
        val ids = value.element.removeSurrounding("[", "]").split(",")
            .filter { it.replace(" ", "") != "-" }.map {
                it.replace(" ", "").toLong()
            }
        cascadeSelections.element = ArrayList()
        // A slot holds null when data is null or has no entry for that id.
        ids.forEachIndexed { i, item ->
            cascadeSelections.element.add(i, data?.getById(item))
        }
    }
}
