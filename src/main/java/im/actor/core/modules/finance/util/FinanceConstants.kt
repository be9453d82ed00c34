/*
 * Holds the meta keys and the numeric fragment ids of the finance module. FinanceIntents puts
 * these ids into the FRAGMENT_ID extra of intents aimed at RouterActivity.
 */
package im.actor.core.modules.finance.util

import im.actor.core.modules.common.util.EntityConstants

object FinanceConstants : EntityConstants() {

    // META
    const val META_CURRENCY = "meta-currency"
    const val META_CHART_PERCENTAGE_DECIMALS = "meta-chart-percentage-decimals"

    // FRAGMENTS
    const val FRAG_REPORT = 101
    const val FRAG_TRANSACTION = 102
    const val FRAG_PICK_MEMBER = 103;
    const val FRAG_SETTINGS = 201
    const val FRAG_SETTINGS_SOURCES = 202
    const val FRAG_SETTINGS_SOURCES_ADD = 203
    const val FRAG_SETTINGS_TAGS = 204
    const val FRAG_SETTINGS_TAGS_ADD = 205
    const val FRAG_SETTINGS_CATEGORIES = 206
    const val FRAG_SETTINGS_CATEGORIES_ADD = 207
    const val FRAG_SETTINGS_EXPORT = 208
}
