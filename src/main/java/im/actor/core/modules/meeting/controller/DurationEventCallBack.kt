package im.actor.core.modules.meeting.controller

import im.actor.sdk.util.view.OvalValueView

/**
 * The read-only meeting's duration: shown, not changed, so its clicks do nothing.
 */
class DurationEventCallBack : OvalValueView.EventCallBack {
    override fun onContentClick() {}

    override fun onRemoveClick() {}
}
