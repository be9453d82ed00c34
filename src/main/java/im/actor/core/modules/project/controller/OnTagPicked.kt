package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TagModel

/**
 * The host of TaskPickTagFragment hears the picked tags.
 */
interface OnTagPicked {
    fun onTagPicked(tags: List<TagModel>?)
}
