/*
 * Passes a screen's request for a peer's submission count to the messenger's survey module and
 * returns its LiveData unchanged.
 */
package im.actor.core.modules.survey.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.sdk.util.ActorSDKMessenger

class SurveyViewModel : ViewModel() {
    private val module = ActorSDKMessenger.messenger().surveyModule

    fun getSubmissionsCount(peer: Peer): LiveData<Int> = module.getSubmissionsCount(peer)
}
