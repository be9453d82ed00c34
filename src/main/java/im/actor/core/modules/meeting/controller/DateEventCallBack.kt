package im.actor.core.modules.meeting.controller

import im.actor.sdk.util.view.OvalValueView

/**
 * The read-only meeting's date: shown, not changed, so its clicks do nothing.
 */
class DateEventCallBack : OvalValueView.EventCallBack {
    override fun onContentClick() {}

    override fun onRemoveClick() {}
}
