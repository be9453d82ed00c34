package im.actor.sdk.controllers.dialogs.filter

import im.actor.sdk.R

/**
 * The kinds of dialog filter: the default ones, each showing one kind of dialog, and CUSTOM, a
 * user-chosen set of dialogs.
 */
enum class FilterType(val titleRes: Int) {
    ALL(R.string.dialogs_filter_all),
    UNREAD(R.string.dialogs_filter_unread),
    CHAT(R.string.dialogs_filter_chat),
    GROUP(R.string.dialogs_filter_group),
    CHANNEL(R.string.dialogs_filter_channel),
    NETWORK(R.string.dialogs_filter_network),
    PROJECT(R.string.dialogs_filter_project),
    MEETING_BOX(R.string.dialogs_filter_meeting_box),
    WORKGROUP(R.string.dialogs_filter_workgroup),
    LEDGER(R.string.dialogs_filter_ledger),
    EDUCATION_CHANNEL(R.string.dialogs_filter_education_channel),
    TEST_CHANNEL(R.string.dialogs_filter_test_channel),
    SURVEY_CHANNEL(R.string.dialogs_filter_survey_channel),
    FORM(R.string.dialogs_filter_form),
    SHOP(R.string.dialogs_filter_shop),
    FORUM(R.string.dialogs_filter_forum),
    WEB_CHANNEL(R.string.dialogs_filter_web_channel),
    CUSTOM(0)
}
