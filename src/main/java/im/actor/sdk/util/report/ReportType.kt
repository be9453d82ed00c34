package im.actor.sdk.util.report

/**
 * What a report is about.
 */
enum class ReportType {
    GROUP
}
