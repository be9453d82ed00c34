package im.actor.core.modules.survey.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A survey group's screen: loads the group's history, then shows the question list, which has its
 * own chat toolbar.
 */
class SurveyActivity : EntityActivity<SurveyModule>(GroupType.SURVEY) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().surveyModule, QuestionsFragment::class.java, false, R.menu.form_builder, true)
    }
}
