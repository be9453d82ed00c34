/*
 * Holds one decision that belongs to an agenda, keyed by agenda_id, with its status stored as a
 * raw Int and its member and guest ids kept as nullable lists. The nested Status enum turns that
 * Int into a fixed set of states through parse. Its other helpers map a parsed state to a display
 * title, an icon, a text colour and a background colour, so callers parse the stored Int first and
 * then pass the enum to those helpers. The companion builds a Decision from a stored DecisionModel
 * and holds a DATA_TYPE string constant.
 */
package im.actor.core.modules.meeting.entity

import android.content.Context
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.sdk.R

class Decision(
        val agenda_id: Long,
        val title: String,
        /**
         * The description of subject of this Decision.
         */
        val description: String?,
        var status: Int?,
        var date: Long?,
        // All member users identity in this decision.
        var member_user_ids: List<Int>?,
        // All guest users identity in this decision.
        val guest_user_ids: List<Long>?,
        // for ordering
        var sort_key: Long
) : EntityModel {

    /**
     * The Int in each constant is the value kept in the status field, and parse matches against
     * it.
     */
    enum class Status(val value: Int) {
        NOT_STARTED(0),
        CANCELED(1),
        DONE(2);

        companion object {
            /**
             * Any value outside 0..2, and also null, falls back to NOT_STARTED, so parse(5) and
             * parse(null) both return NOT_STARTED.
             */
            fun parse(value: Int?): Status {
                return when (value) {
                    NOT_STARTED.value -> NOT_STARTED
                    CANCELED.value -> CANCELED
                    DONE.value -> DONE
                    else -> NOT_STARTED
                }
            }

            fun getTitle(context: Context, status: Status): String {
                // The string array is read by position, so it needs at least three entries in the
                // order not started, canceled, done.
                val options: Array<String> = context.resources.getStringArray(R.array.decision_status_options)
                return when (status) {
                    NOT_STARTED -> options[0]
                    CANCELED -> options[1]
                    DONE -> options[2]
                }
            }

            /**
             * Returns a drawable resource id, not a drawable, and the caller must load it.
             */
            fun getIconId(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.drawable.ic_status_not_started
                    CANCELED -> R.drawable.ic_status_canceled
                    DONE -> R.drawable.ic_status_done
                }
            }

            fun getStatusTextColor(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_text_color_not_started
                    CANCELED -> R.color.project_status_text_color_canceled
                    DONE -> R.color.project_status_text_color_done
                }
            }

            fun getStatusBackgroundColor(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_background_color_not_started
                    CANCELED -> R.color.project_status_background_color_canceled
                    DONE -> R.color.project_status_background_color_done
                }
            }
        }
    }

    companion object {
        const val DATA_TYPE = "admin_approval"

        /**
         * Only agendaId, title, description and sortKey come from the model, while status, date
         * and both id lists start as null.
         */
        fun create(decisionModel: DecisionModel) = Decision(
                decisionModel.agendaId,
                decisionModel.title,
                decisionModel.description,
                null,
                null,
                null,
                null,
                decisionModel.sortKey
        )
    }

}
