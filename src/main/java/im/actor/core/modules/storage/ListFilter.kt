package im.actor.core.modules.storage

/**
 * Which items of a core list a display list shows, as ListFilterModule reads it.
 */
class ListFilter(type: FilterType) : im.actor.runtime.storage.ListFilter(type)
