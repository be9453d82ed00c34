/*
 * Mutable paging state: the loaded members, the request flag and the end flag.
 */
package im.actor.core.modules.common.viewmodel

import im.actor.core.entity.GroupMember

data class MemberState(
    var members: ArrayList<GroupMember> = ArrayList(),
    var inProgress: Boolean = false,
    var isLoadEnd: Boolean = false
)
