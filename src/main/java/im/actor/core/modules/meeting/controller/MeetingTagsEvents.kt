package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter

/**
 * The read-only meeting's tags: shown, not changed, so their clicks do nothing.
 */
class MeetingTagsEvents : MeetingTagAdapter.TagsEvents {
    override fun onTagClick(model: TagModel) {}

    override fun addTag(selectedTag: List<TagModel>) {}
}
