package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.AgendaModel

/**
 * Built from a stored AgendaModel by create(); sort_key orders agendas and member ids are held as
 * an IntArray rather than a list.
 */
class Agenda(
        val meeting_id: Long,
        val title: String,
        /**
         * The description of subject of this Agenda.
         */
        val description: String?,
        val duration: Int?,
        // for ordering
        var sort_key: Long,
        // All member users identity in this agenda.
        var member_user_ids: IntArray?,
        // All guest users identity in this agenda.
        val guest_user_ids: List<Long>?
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_agenda"

        /**
         * Member ids become an IntArray, so an empty list gives an empty array, not null; guest
         * ids pass through unchanged.
         */
        fun create(agendaModel: AgendaModel) = Agenda(
                agendaModel.meetingId,
                agendaModel.title,
                agendaModel.description,
                agendaModel.duration,
                agendaModel.sortKey,
                agendaModel.memberUserIds.toIntArray(),
                agendaModel.guestUserIds
        )
    }

}
