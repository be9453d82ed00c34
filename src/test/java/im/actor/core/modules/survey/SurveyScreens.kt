package im.actor.core.modules.survey

import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.survey.controller.SurveyActivity
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.core.modules.survey.storage.SurveyStorage

/**
 * What the survey tests share: a signed-in user who opens a SURVEY group from the main screen's
 * home list, and the screens its intents open.
 */
abstract class SurveyScreens : ModuleScreens() {

    protected val module: SurveyModule get() = messenger.surveyModule
    override val db get() = SurveyStorage.getDatabase()
    protected lateinit var survey: SurveyActivity

    /**
     * Signs in as phone, makes a SURVEY group, taps its row on the main screen and waits for the
     * survey's home: its question list.
     */
    protected fun openSurvey(phone: Long): QuestionsFragment {
        val questions = openGroup<QuestionsFragment>(phone, GroupType.SURVEY, "Survey $phone", SurveyActivity::class.java)
        survey = groupActivity as SurveyActivity
        return questions
    }
}
