package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.LocationModel

/**
 * The host of MeetingEditLocationFragment hears the location that was set.
 */
interface OnLocationPicked {
    fun onLocationPicked(location: LocationModel)
}
