package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.TagModel

/**
 * The host of MeetingPickTagFragment hears the picked tags.
 */
interface OnTagPicked {
    fun onTagPicked(tags: List<TagModel>)
}
