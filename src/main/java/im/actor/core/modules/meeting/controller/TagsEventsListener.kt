package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter

/**
 * The edited meeting's tags: a tag or the add button opens the tag picker.
 */
class TagsEventsListener(private val fragment: MeetingEditFragment) : MeetingTagAdapter.TagsEvents {
    override fun onTagClick(model: TagModel) = fragment.pickTag()

    override fun addTag(selectedTag: List<TagModel>) = fragment.pickTag()
}
