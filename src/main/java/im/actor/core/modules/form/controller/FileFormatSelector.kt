/*
 * Receives the formats chosen in a multi-select list. It keeps only the values found in options,
 * stores them on the EditFieldFragment, and shows them joined by commas.
 */
package im.actor.core.modules.form.controller

internal class FileFormatSelector(private val fragment: EditFieldFragment,
                                  private val options:ArrayList<String>):
    Function1<List<String>, Unit> {
    override fun invoke(selected: List<String>) {
        val selectedList = selected.filter { options.contains(it) }
        fragment.selectedFileFormat = ArrayList(selectedList)
        fragment.binding.formBuilderFileTypesSelectedTV
            .text = fragment.selectedFileFormat.joinToString(", ")
    }
}
