/*
 * Builds the Intents that open finance screens. Most helpers go through route, which targets
 * RouterActivity and sets FRAGMENT_ID to a FinanceConstants id. They then add the positional
 * extras PARAM_1 to PARAM_3, and what each one means depends on that id. Editing a transaction
 * instead targets TransactionTabActivity directly. The Intents are only built here, so callers
 * must start them themselves.
 */
package im.actor.core.modules.finance.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.finance.controller.ReportFragment
import im.actor.core.modules.finance.controller.RouterActivity
import im.actor.core.modules.finance.controller.TransactionTabActivity

object FinanceIntents : EntityIntents() {

    /**
     * createIntent comes from EntityIntents. route only adds the screen selector, so the receiver
     * has to read each PARAM_n according to FRAGMENT_ID.
     */
    private fun route(activity: Activity, fragmentId: Int): Intent {
        val intent = createIntent(activity, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", fragmentId)
        return intent
    }

    fun openNewTransaction(activity: Activity,  type: TransactionContent.Type): Intent {
        val intent = route(activity, FinanceConstants.FRAG_TRANSACTION)
        // The type is stored as its value field rather than as the enum, so the receiving screen
        // has to map that value back to a Type.
        intent.putExtra("PARAM_1", type.value)
        return intent
    }

    fun openEditTransaction(activity: Activity?, transactionId: Long): Intent {
        val intent = createIntent(activity, TransactionTabActivity::class.java)
        // The same id is stored under both PARAM_2 and parent_id, so code reading either key gets
        // it.
        intent.putExtra("PARAM_2", transactionId)
        intent.putExtra("parent_id", transactionId)
        return intent
    }

    fun openAndScrollEditTransaction(activity: Activity?, transactionId: Long, messageId: Long): Intent {
        // Builds on the edit intent so that all of its extras are kept, and adds only the message
        // to scroll to.
        val intent = openEditTransaction(activity, transactionId)
        intent.putExtra("message_id_to_scroll", messageId)
        return intent
    }

    fun openReport(activity: Activity, reportModel: ReportFragment.FinanceReportModel?): Intent {
        val intent = route(activity, FinanceConstants.FRAG_REPORT)
        if (reportModel != null) {
            // With a null model, no PARAM_1 extra is added at all.
            intent.putExtra("PARAM_1", reportModel)
        }
        return intent
    }

    fun openSettings(activity: Activity): Intent {
        return route(activity, FinanceConstants.FRAG_SETTINGS)
    }

    // SETTINGS - CATEGORIES
    fun openSettingsCategories(activity: Activity): Intent {
        return route(activity, FinanceConstants.FRAG_SETTINGS_CATEGORIES)
    }

    fun openSettingsAddCategory(activity: Activity, categoryId: Long): Intent {
        val intent = route(activity, FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD)
        // The id goes in as a Long under PARAM_1. The source and tag add screens use the same key
        // with a Long as well.
        intent.putExtra("PARAM_1", categoryId)
        return intent
    }

    // SETTINGS - SOURCES
    fun openSettingsSources(activity: Activity): Intent {
        return route(activity, FinanceConstants.FRAG_SETTINGS_SOURCES)
    }

    fun openSettingsAddSource(activity: Activity, sourceId: Long): Intent {
        val intent = route(activity, FinanceConstants.FRAG_SETTINGS_SOURCES_ADD)
        intent.putExtra("PARAM_1", sourceId)
        return intent
    }

    // SETTINGS - TAGS
    fun openSettingsTags(activity: Activity): Intent {
        return route(activity, FinanceConstants.FRAG_SETTINGS_TAGS)
    }

    fun openSettingsAddTag(activity: Activity, tagId: Long): Intent {
        val intent = route(activity, FinanceConstants.FRAG_SETTINGS_TAGS_ADD)
        intent.putExtra("PARAM_1", tagId)
        return intent
    }

    // SETTINGS - EXPORT
    fun openSettingsExport(activity: Activity): Intent {
        return route(activity, FinanceConstants.FRAG_SETTINGS_EXPORT)
    }

    fun openMemberPicker(activity: Activity, groupId: Int, multiple: Boolean, selection: ArrayList<Int>?):Intent {
        val intent = route(activity, FinanceConstants.FRAG_PICK_MEMBER)
        intent.putExtra("PARAM_1", groupId)
        intent.putExtra("PARAM_2", multiple)
        // PARAM_2 carries the single or multiple choice as a Boolean. selection may be null, and a
        // null list is then stored, so the picker must cope with having no preselection.
        intent.putIntegerArrayListExtra("PARAM_3", selection)
        return intent
    }
}
