package im.actor.core.modules.form.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.form.controller.EntryTabActivity
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.view.entity.FormElement

/**
 * The form's screens. All but one entry go through RouterActivity, whose FRAGMENT_ID picks the
 * screen; the PARAM_n keys mean what that screen reads.
 */
object FormIntents : EntityIntents() {

    const val FRAG_ENTRIES = 101
    const val FRAG_ENTRY_PAGES_EDITOR = 102
    const val FRAG_TABLE_ENTRY_EDITOR = 103
    const val FRAG_COUNTRY_ENTRY_EDITOR = 104
    const val FRAG_CASCADE_ENTRY_EDITOR = 105
    const val FRAG_CATEGORIES = 106
    const val FRAG_SETTINGS = 201
    const val FRAG_SETTINGS_EXPORT = 202
    const val FRAG_SETTINGS_CLONE = 203
    const val FRAG_SETTINGS_SURVEY_RESULTS = 204
    const val FRAG_EDITOR = 205

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    fun openEntries(activity: Activity) = route(activity, FRAG_ENTRIES)

    /**
     * A new entry, or the entry entryId to edit, or the draft draftId to resume (-1: none).
     */
    fun openEntryPagesEditor(activity: Activity, entryId: Long = 0L, draftId: Int = -1): Intent {
        return route(activity, FRAG_ENTRY_PAGES_EDITOR)
            .putExtra("PARAM_1", entryId)
            .putExtra("PARAM_2", draftId)
    }

    /**
     * One entry (randomId), and, when the timeline may be read, its thread with the participant
     * who sent it.
     */
    fun openEntry(activity: Activity?, randomId: Long, isPending: Boolean, canReadTimeline: Boolean, participantId: Int): Intent {
        return createIntent(activity, EntryTabActivity::class.java)
            .putExtra("PARAM_2", randomId)
            .putExtra("PARAM_3", isPending)
            .putExtra("parent_id", randomId)
            .putExtra("rec_user_id", participantId)
            .putExtra("can_read_timeline", canReadTimeline)
    }

    /**
     * One row (index, -1 for a new one) of a table field whose columns are schema and whose rows
     * are record.
     */
    fun openTableEntryEditor(activity: Activity, schema: String, record: String, index: Int): Intent {
        return route(activity, FRAG_TABLE_ENTRY_EDITOR)
            .putExtra("PARAM_1", schema)
            .putExtra("PARAM_2", record)
            .putExtra("PARAM_3", index)
    }

    fun openCountryEntryEditor(activity: Activity, display: String, record: String): Intent {
        return route(activity, FRAG_COUNTRY_ENTRY_EDITOR)
            .putExtra("PARAM_1", display)
            .putExtra("PARAM_2", record)
    }

    fun openCascadeEntryEditor(activity: Activity, tag: String, record: String): Intent {
        return route(activity, FRAG_CASCADE_ENTRY_EDITOR)
            .putExtra("PARAM_1", tag)
            .putExtra("PARAM_2", record)
    }

    fun openCategories(activity: Activity) = route(activity, FRAG_CATEGORIES)

    fun openSettings(activity: Activity) = route(activity, FRAG_SETTINGS)

    fun openEditor(activity: Activity) = route(activity, FRAG_EDITOR)

    fun openSettingsExport(activity: Activity) = route(activity, FRAG_SETTINGS_EXPORT)

    fun openSettingsClone(activity: Activity, peerId: Int): Intent {
        return route(activity, FRAG_SETTINGS_CLONE).putExtra("PARAM_1", peerId)
    }

    fun openSettingsSurveyResults(activity: Activity) = route(activity, FRAG_SETTINGS_SURVEY_RESULTS)

    // The field editor and its sub-editors (field: 206-209)
    const val FRAG_EDIT_FIELD = 206

    /**
     * The editor of one field: valueId the tag of an element of the temp list (null for a new
     * element of type), insideTable for a table's column (tempTableItemList), pageTag the page
     * a new element goes to.
     */
    fun openEditField(activity: Activity?, valueId: String?, type: Int, insideTable: Boolean, pageTag: String?): Intent {
        return route(activity, FRAG_EDIT_FIELD)
            .putExtra("PARAM_1", valueId)
            .putExtra("PARAM_2", type)
            .putExtra("PARAM_3", insideTable)
            .putExtra("PARAM_4", pageTag)
    }

    const val FRAG_EDIT_FORMULA = 207
    const val FRAG_EDIT_CONDITION = 208
    const val FRAG_EDIT_TABLE = 209

    /**
     * The computation-formula editor of the field tag; its result "result" is the new formula.
     */
    fun openFormulaEditor(activity: Activity?, tag: String, formula: String?): Intent {
        return route(activity, FRAG_EDIT_FORMULA)
            .putExtra("PARAM_1", tag)
            .putExtra("PARAM_2", formula)
    }

    /**
     * The display-condition editor of the field tag; its result holds the condition under "result"
     * (see extractElementWithEditedCondition), or "deleted".
     */
    fun openEditCondition(activity: Activity?, condition: DisplayCondition?, tag: String): Intent {
        return route(activity, FRAG_EDIT_CONDITION)
            .putExtra("PARAM_1", condition)
            .putExtra("PARAM_2", tag)
    }

    /**
     * An element carrying the display condition that the condition editor's result holds, null when
     * it holds none.
     */
    fun extractElementWithEditedCondition(data: Intent?): FormElement? {
        val condition = data?.getSerializableExtra("result") as? DisplayCondition ?: return null
        return FormElement().apply {
            tag = data.getStringExtra("PARAM_2") ?: ""
            displayConditions = JsonProcessor.getDisplayConditionsJson(condition)
        }
    }

    /**
     * The columns editor of the table field tag, schema its columns as JSON; its result
     * "tableSchema" is the new schema.
     */
    fun openTableEditor(activity: Activity?, tag: String, schema: String?): Intent {
        return route(activity, FRAG_EDIT_TABLE)
            .putExtra("PARAM_1", tag)
            .putExtra("PARAM_2", schema)
    }

    const val FRAG_FORWARDED_FORM = 130

    /**
     * A form entry forwarded into a chat: content is its serialized ForwardedFormContent.
     */
    fun openForwardedForm(activity: Activity, content: ByteArray): Intent {
        return route(activity, FRAG_FORWARDED_FORM).putExtra("PARAM_1", content)
    }
}
