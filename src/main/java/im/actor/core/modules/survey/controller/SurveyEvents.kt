package im.actor.core.modules.survey.controller

/**
 * Told by the question list once the survey's questions are saved.
 */
interface SurveyEvents {
    fun onBuild()
}
