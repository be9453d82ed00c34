package im.actor.core.modules.storage

import im.actor.core.Messenger
import im.actor.runtime.storage.ListEngineItem

/**
 * The filter module of the core's in-memory lists: decides by the list's ListFilter which items
 * of the messenger's lists pass. FilterType.NONE lets every item pass.
 */
class ListFilterModule(private val messenger: Messenger) : im.actor.runtime.storage.ListFilterModule {

    override fun isMatch(filter: im.actor.runtime.storage.ListFilter, item: ListEngineItem): Boolean =
        when (filter.type) {
            im.actor.runtime.storage.ListFilter.FilterType.NONE -> true
        }
}
