package im.actor.core.modules.form

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import com.google.android.material.tabs.TabLayout
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.FormEditorFragment
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The form editor from the program's start: the FORM_EDITOR shortcut of a FORM group
 * opened from the main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class FormDesignerTest : FormScreens() {

    private val schema = """[{"tag":"name","type":1,"title":"Name","pageTag":"P1","code":"n"},""" +
        """{"tag":"age","type":3,"title":"Age","pageTag":"P1"},""" +
        """{"tag":"city","type":1,"title":"City","pageTag":"P2","displayConditions":""" +
        """"{\"conditions\":[{\"id\":1,\"tag\":\"name\",\"operator\":\"=\",\"value\":\"x\"}]}"}]"""

    private fun openEditor(phone: Long): FormEditorFragment {
        openForm(phone, schema)
        await(module.setPages(peer, """[{"tag":"P1"},{"tag":"P2"}]"""))
        waitFor("the pages") { module.getPages(peer) != null }
        return open(shortcut("FORM_EDITOR"))
    }

    private fun FormEditorFragment.fields() = listed(requireView().find<DragListView>(R.id.formEditorDLV).recyclerView, R.id.formBuilderItemTitleTV)

    private fun FormEditorFragment.pages(): List<String> {
        val tabs = requireView().find<TabLayout>(R.id.formEditorPagesTL)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun FormEditorFragment.showPage(index: Int) {
        requireView().find<TabLayout>(R.id.formEditorPagesTL).getTabAt(index)!!.select()
        idle()
    }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }

    /**
     * Types the page name into the page dialog that the menu item opens, and confirms it.
     */
    private fun FormEditorFragment.page(item: Int, name: String) {
        menu(this, item)
        idle()
        val dialog = dialog()
        dialog.window!!.decorView.editText()!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Selects the rows titled titles in multi-select mode and runs the selection action.
     */
    private fun FormEditorFragment.onSelected(action: Int, vararg titles: String) {
        menu(this, R.id.multiSelect)
        val list = requireView().find<DragListView>(R.id.formEditorDLV).recyclerView
        fields()
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.find<android.widget.TextView>(R.id.formBuilderItemTitleTV).text in titles }
            .forEach { it.performClick() }
        val mode = FormEditorFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(this) as ActionMode
        mode.menu.performIdentifierAction(action, 0)
        idle()
    }

    /**
     * The editor shows the form's fields on their pages; a field of the type picked is added
     * through the field editor (its OK simulated as the field editor saves), one is deleted, two
     * are swapped by a drag, a page is added, and save writes the schema and pages to the group.
     */
    @Test
    fun designTheForm() {
        val editor = openEditor(989121000201L)
        assertEquals(listOf("P1", "P2"), editor.pages())
        assertEquals(listOf("Name", "Age"), editor.fields())

        editor.requireView().find<View>(R.id.formEditorAddFAB).performClick()
        idle()
        val types = dialog().listView
        types.performItemClick(types.adapter.getView(9, null, types), 9, 9)
        val activity = editor.requireActivity()
        val intent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FormIntents.FRAG_EDIT_FIELD, intent.intent.getIntExtra("FRAGMENT_ID", 0))
        assertNull(intent.intent.getStringExtra("PARAM_1"))
        assertEquals(9, intent.intent.getIntExtra("PARAM_2", 0))
        assertFalse(intent.intent.getBooleanExtra("PARAM_3", true))
        assertEquals("P1", intent.intent.getStringExtra("PARAM_4"))
        module.tempItemList.addItem(FormElement().apply {
            tag = module.tempItemList.uniqueTag(); type = 9; title = "Color"; options = arrayOf("Red", "Blue"); pageTag = "P1"
        })
        shadowOf(activity).receiveResult(intent.intent, Activity.RESULT_OK, Intent().putExtra("PARAM_4", "P1"))
        idle()
        assertEquals(listOf("Name", "Age", "Color"), editor.fields())

        editor.onSelected(R.id.delete, "Age")
        assertEquals(listOf("Name", "Color"), editor.fields())

        val drag = editor.requireView().find<DragListView>(R.id.formEditorDLV)
        (drag.adapter as BuilderAdapter).changeItemPosition(1, 0)
        (DragListView::class.java.getDeclaredField("mDragListListener").apply { isAccessible = true }.get(drag)
            as DragListView.DragListListener).onItemDragEnded(1, 0)
        assertEquals(listOf("Color", "Name"), editor.fields())

        editor.page(R.id.addPage, "P3")
        assertEquals(listOf("P1", "P2", "P3"), editor.pages())
        assertEquals(emptyList<String>(), editor.fields())

        menu(editor, R.id.formMenuSaveIT)
        waitFor("the saved form") { idle(); module.getSchema(peer)!!.contains("Color") && module.getPages(peer)!!.contains("P3") }
        val saved = FormBuilder.extractElementFromJson(module.getSchema(peer))
        // the page's fields were swapped in the slots they hold in the whole form
        assertEquals(listOf("Color", "City", "Name"), saved.map { it.title })
        assertEquals(listOf("P1", "P2", "P1"), saved.map { it.pageTag })
        assertEquals(listOf("Red", "Blue"), saved[0].options)
        assertEquals(listOf("P1", "P2", "P3"), FormBuilder.extractPagesFromJson(module.getPages(peer)).map { it.tag })
        waitFor("the screen closed") { idle(); activity.isFinishing }
    }

    /**
     * A field's page follows it: a renamed page takes its fields along, a copy stays on its
     * field's page (without the field's code), a deleted page leaves its fields to the first page,
     * which also shows fields naming a page the form does not have; a field that another field's
     * display condition names is not deleted.
     */
    @Test
    fun fieldsFollowTheirPages() {
        val editor = openEditor(989121000202L)
        module.tempItemList.items.add(FormElement().apply { tag = "lost"; title = "Lost"; pageTag = "gone" })
        editor.showPage(1)
        editor.showPage(0)
        assertEquals(listOf("Name", "Age", "Lost"), editor.fields())

        editor.page(R.id.renamePage, "Intro")
        assertEquals(listOf("Intro", "P2"), editor.pages())
        assertEquals(listOf("Intro", "Intro", "gone"), module.tempItemList.items.filter { it.tag != "city" }.map { it.pageTag })

        editor.onSelected(R.id.delete, "Name")
        assertEquals(listOf("Name", "Age", "Lost"), editor.fields())
        editor.onSelected(R.id.duplicate, "Name")
        assertEquals(listOf("Name", "Name", "Age", "Lost"), editor.fields())
        val copy = module.tempItemList.items[1]
        assertEquals("Intro", copy.pageTag)
        assertNull(copy.code)

        editor.showPage(1)
        assertEquals(listOf("City"), editor.fields())
        editor.onSelected(R.id.delete, "City")
        assertEquals(emptyList<String>(), editor.fields())
        editor.page(R.id.addPage, "Last")
        menu(editor, R.id.deletePage)
        editor.showPage(0)
        menu(editor, R.id.deletePage)
        idle()
        assertEquals(listOf("P2"), editor.pages())
        assertEquals(listOf("Name", "Name", "Age", "Lost"), editor.fields())
        assertEquals(listOf("P2", "P2", "P2", "gone"), module.tempItemList.items.map { it.pageTag })
    }
}
