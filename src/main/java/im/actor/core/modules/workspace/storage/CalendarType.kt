/*
 * Maps stored integer ids to calendar systems; fromId returns PERSIAN for any unknown id.
 */
package im.actor.core.modules.workspace.storage

enum class CalendarType(val id: Int) {
    PERSIAN(1),
    GEORGIAN(2),
    HIJRI(3);

    companion object {
        fun fromId(id: Int) = when (id) {
            1 -> PERSIAN
            2 -> GEORGIAN
            3 -> HIJRI
            else -> PERSIAN
        }
    }
}
