package im.actor.core.modules.exam.view.viewmodel

/**
 * The submissions' tabs: all of them, or the new ones (finished, not yet corrected).
 */
enum class ExamFilter { ALL, NEW }
