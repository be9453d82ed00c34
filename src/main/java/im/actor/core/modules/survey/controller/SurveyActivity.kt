package im.actor.core.modules.survey.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A survey group's screen: loads the group's history, then shows the survey's start page, or, while
 * the survey has no questions, the question list (both have their own chat toolbar); once the
 * list's questions are saved, the start page.
 */
class SurveyActivity : EntityActivity<SurveyModule>(GroupType.SURVEY), SurveyEvents {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val module = ActorSDKMessenger.messenger().surveyModule
        val home = if (module.getQuestions(peer).isEmpty()) QuestionsFragment::class.java else AnswerPageFragment::class.java
        initialize(module, home, false, R.menu.form_builder, true)
    }

    override fun onBuild() {
        showFragment(AnswerPageFragment(), false)
    }
}
