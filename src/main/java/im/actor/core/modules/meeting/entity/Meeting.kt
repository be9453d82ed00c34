/*
 * Holds a meeting's title, time, status, place, link, note, tags and participant ids, with the
 * status kept as a raw Int. Status.parse turns that Int into one of four states. The other Status
 * helpers map a parsed state to its title, icon and colour resources. The companion's create
 * converts a stored MeetingModel into a Meeting, splitting its nested location into the address,
 * coordinates and link fields, and turning empty strings and empty lists into null.
 */
package im.actor.core.modules.meeting.entity

import android.content.Context
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.sdk.R

class Meeting(
        val title: String,
        /**
         * The timestamp when the meeting held.
         */
        val date: Long?,
        val status: Int?,
        /**
         * The duration that this meeting held.
         */
        val duration: Int?,
        /**
         * The address of meeting holding place.
         */
        val location: String?,
        /**
         * The location coordinates of meeting holding place.
         */
        val location_coordinates: Location?,
        /**
         * The URL link of this meeting.
         */
        val link: String?,
        /**
         * Some extra information about this meeting.
         */
        val note: String?,
        // for ordering
        val sort_key: Long,
        val tags: List<Long>?,
        // All member users identity in this meeting.
        val member_user_ids: List<Int>?,
        // All guest users identity in this meeting.
        val guest_user_ids: List<Long>?
) : EntityModel {

    /**
     * The numbers are the Int values stored in the status field, with HOLDING taking 1 and pushing
     * CANCELED and HELD to 2 and 3.
     */
    enum class Status(val value: Int) {
        NOT_STARTED(0),
        HOLDING(1),
        CANCELED(2),
        HELD(3);

        companion object {
            /**
             * Null or any value outside 0..3 becomes NOT_STARTED, so parse(7) returns NOT_STARTED
             * instead of failing.
             */
            fun parse(value: Int?): Status {
                return when (value) {
                    NOT_STARTED.value -> NOT_STARTED
                    HOLDING.value -> HOLDING
                    CANCELED.value -> CANCELED
                    HELD.value -> HELD
                    else -> NOT_STARTED
                }
            }

            fun getTitle(context: Context, status: Status): String {
                // The array is indexed by position, so it needs at least four entries ordered not
                // started, holding, canceled, held, or index 3 throws.
                val options : Array<String> = context.resources.getStringArray(R.array.meeting_status_options)
                return when (status) {
                    NOT_STARTED -> options[0]
                    HOLDING -> options[1]
                    CANCELED -> options[2]
                    HELD -> options[3]
                }
            }

            /**
             * HOLDING uses a separate doing icon, while HELD reuses the done icon.
             */
            fun getIconId (status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.drawable.ic_status_not_started
                    HOLDING -> R.drawable.ic_status_doing
                    CANCELED -> R.drawable.ic_status_canceled
                    HELD -> R.drawable.ic_status_done
                }
            }

            /**
             * Both colour helpers return color resource ids that the caller has to resolve against
             * a Context.
             */
            fun getStatusTextColor (status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_text_color_not_started
                    HOLDING -> R.color.project_status_text_color_doing
                    CANCELED -> R.color.project_status_text_color_canceled
                    HELD -> R.color.project_status_text_color_done
                }
            }

            fun getStatusBackgroundColor (status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_background_color_not_started
                    HOLDING -> R.color.project_status_background_color_doing
                    CANCELED -> R.color.project_status_background_color_canceled
                    HELD -> R.color.project_status_background_color_done
                }
            }
        }
    }

    companion object {
        const val DATA_TYPE = "admin_meeting"

        /**
         * The model's description is carried in note.
         */
        fun create(meetingModel: MeetingModel): Meeting {
            // Each of tagIds, memberUserIds and guestUserIds becomes null when empty, so an empty
            // list and a missing one read the same, and a non-empty list is passed through
            // unchanged.
            return Meeting(
                    meetingModel.title,
                    meetingModel.date,
                    meetingModel.status,
                    meetingModel.duration,
                    if (!meetingModel.location?.address.isNullOrEmpty()) {
                        // The address is kept only when it is non-null and non-empty, so an empty
                        // address becomes null. Coordinates and link are still read from the same
                        // location object either way.
                        meetingModel.location?.address
                    } else {
                        null
                    },
                    meetingModel.location?.location,
                    meetingModel.location?.link,
                    if (meetingModel.description.isNullOrEmpty()) {
                        // An empty description becomes null, and a non-empty one is stored in the
                        // note field.
                        null
                    } else {
                        meetingModel.description
                    },
                    meetingModel.sortKey,
                    meetingModel.tagIds.let { if (it.isEmpty()) null else it },
                    meetingModel.memberUserIds.let { if (it.isEmpty()) null else it },
                    meetingModel.guestUserIds.let { if (it.isEmpty()) null else it }
            )
        }
    }

}
