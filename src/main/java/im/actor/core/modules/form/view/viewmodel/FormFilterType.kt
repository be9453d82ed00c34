package im.actor.core.modules.form.view.viewmodel

/**
 * ALL entries, or only the NEW ones: sent by others and not yet seen.
 */
enum class FormFilterType {
    ALL, NEW
}
