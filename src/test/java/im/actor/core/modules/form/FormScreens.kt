package im.actor.core.modules.form

import im.actor.Waiting.await
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.form.controller.EntriesAndDraftsFragment
import im.actor.core.modules.form.controller.FormActivity
import im.actor.core.modules.form.storage.FormStorage

/**
 * What the form tests share: a signed-in user who opens a FORM group from the main screen's home
 * list, and the screens its intents open.
 */
abstract class FormScreens : ModuleScreens() {

    protected val module: FormModule get() = messenger.formModule
    override val db get() = FormStorage.getDatabase()
    protected lateinit var form: FormActivity

    /**
     * Signs in as phone, makes a FORM group (with schema as its form, when given), taps its row on
     * the main screen and waits for the form's home: my entries and drafts.
     */
    protected fun openForm(phone: Long, schema: String? = null): EntriesAndDraftsFragment {
        val entries = openGroup<EntriesAndDraftsFragment>(phone, GroupType.FORM, "Form $phone", FormActivity::class.java) {
            if (schema != null) {
                await(module.setSchema(peer, schema))
            }
        }
        form = groupActivity as FormActivity
        return entries
    }
}
