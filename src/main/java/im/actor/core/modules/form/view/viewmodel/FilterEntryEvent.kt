package im.actor.core.modules.form.view.viewmodel

import im.actor.core.entity.Peer

/**
 * The filter of the entries list: a null query or empty senderIds filters nothing.
 */
data class FilterEntryEvent(
    var filterType: FormFilterType,
    val peer: Peer,
    var query: String? = null,
    var senderIds: List<Int>? = null
)
