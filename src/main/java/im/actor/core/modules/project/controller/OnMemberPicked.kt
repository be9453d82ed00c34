package im.actor.core.modules.project.controller

/**
 * Told the members picked in a member picker (PickGroupMembersFragment and its kin) by its parent
 * fragment; null when nothing was loaded to pick from.
 */
interface OnMemberPicked {
    fun onPicked(selectedUser: List<Int>?)
}
