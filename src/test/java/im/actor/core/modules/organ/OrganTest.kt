/*
 * Tests the organ module's screens under Robolectric. The first test signs in, creates an ORGAN
 * group through messenger.createGroup and makes it the shared peer. It then opens IdFormatFragment
 * through OrganIntents, saves new formats and counters, and reads them back through the module and
 * a reopened screen. The second test opens an ORGAN group through openGroup and composes a NETWORK
 * under it with the organ chosen on the compose screen's spinner. It then checks that the organ's
 * list shows the network and that the row's long-press sheet opens the group edit screen for it.
 */
package im.actor.core.modules.organ

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.organ.controller.HomeFragment
import im.actor.core.modules.organ.controller.OrganActivity
import im.actor.core.modules.organ.controller.OrganFragment
import im.actor.core.modules.organ.controller.settings.IdFormatFragment
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupNameFragment
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
import im.actor.sdk.util.ActorSDKMessenger
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/**
 * The organ module's letter-ID settings, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class OrganTest : ModuleScreens() {

    override val db get() = LoadHistoryStorage.database
    private val module get() = messenger.organModule

    private fun idFormat(): IdFormatFragment {
        // The host Activity is only built, never created. It only supplies the context and the
        // chat_peer extra, holding the group's uniqueId, that OrganIntents.openIdFormat builds its
        // intent from.
        val host = Robolectric.buildActivity(Activity::class.java, Intent().putExtra("chat_peer", peer.uniqueId)).get()
        return open(OrganIntents.openIdFormat(host))
    }

    /**
     * A new organ's counters start from 1 and are off; the formats, counts and switch saved
     * on the settings screen are the organ's, and the screen shows them again.
     */
    @Test
    fun theOrganKeepsItsLetterIdFormatsAndCounters() {
        signIn(989124600101L)
        // Reassigning peer points idFormat and every module call below at this new organ.
        peer = Peer.group(await(messenger.createGroup("Organ", null, IntArray(0), GroupType.ORGAN.apiGroupType, null, null, null)))
        val screen = idFormat()
        val view = screen.requireView()
        // A new organ shows 1 for both counters, and its counter box is off.
        assertEquals("1", view.find<EditText>(R.id.inCountStart).text.toString())
        assertEquals("1", view.find<EditText>(R.id.outCountStart).text.toString())
        assertFalse(view.find<CheckBox>(R.id.counterCheckBox).isChecked)
        // The escaped dollar sign makes this the literal text ${in}, not a Kotlin template; the
        // same escaping holds for the formats below.
        assertEquals("\${in}", view.find<TextView>(R.id.inHint).text.toString())

        view.find<EditText>(R.id.inFormat).setText("IN-\${in}")
        view.find<EditText>(R.id.outFormat).setText("OUT-\${out}")
        view.find<EditText>(R.id.inCountStart).setText("5")
        view.find<EditText>(R.id.outCountStart).setText("70")
        view.find<CheckBox>(R.id.counterCheckBox).isChecked = true
        // Saving through the next menu item finishes the screen, and the wait below keys on that.
        menu(screen, R.id.next)
        waitFor("the settings saved") { idle(); screen.requireActivity().isFinishing }
        assertEquals("IN-\${in}", module.getInIdFormat(peer))
        assertEquals("OUT-\${out}", module.getOutIdFormat(peer))
        // The counters come back as Long values.
        assertEquals(5L, module.getCountIn(peer))
        assertEquals(70L, module.getCountOut(peer))
        assertTrue(module.isCounterActive(peer))

        // A second screen built from a fresh intent must show the saved values, so they come from
        // the organ and not from the first screen.
        val again = idFormat().requireView()
        assertEquals("IN-\${in}", again.find<EditText>(R.id.inFormat).text.toString())
        assertEquals("70", again.find<EditText>(R.id.outCountStart).text.toString())
        assertTrue(again.find<CheckBox>(R.id.counterCheckBox).isChecked)
    }

    /**
     * An ORGAN group's row opens the organ's chats, the groups made under it (a
     * network composed with the organ picked on the compose screen's organ spinner); a chat's
     * long-press sheet renames it on the group's edit screen.
     */
    @Test
    fun theOrganListsItsChats() {
        // Signs in, opens an ORGAN group titled Ministry in OrganActivity, and returns its home
        // fragment.
        val home = openGroup<HomeFragment>(989124600201L, GroupType.ORGAN, "Ministry", OrganActivity::class.java)
        // The compose intent for a NETWORK is built from the organ's activity.
        val compose = Robolectric.buildActivity(CreateGroupActivity::class.java,
            CreateGroupActivity.open(groupActivity, GroupType.NETWORK)).setup().get()
        val name = compose.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupNameFragment
        val form = FragmentCreateGroupNameBinding.bind(name.requireView())
        val organs = form.createGroupOrganSelectorSP
        organs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), 0)
        // The spinner's first drop-down entry is the no-organ choice.
        assertEquals(string(R.string.create_group_no_organ),
            (organs.adapter.getDropDownView(0, null, organs) as TextView).text.toString())
        // Position 1 is the organ. The network then has to appear under it.
        organs.setSelection(1)
        form.createGroupTitleTIET.setText("Branch")
        name.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val list = home.childFragmentManager.fragments.filterIsInstance<OrganFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the network in the organ's list") { idle(); "Branch" in listed(list, R.id.title) }
        // Exactly one group must have the organ as its parent, and its id is kept to compare with
        // the edit screen's extra.
        val branch = ActorSDKMessenger.groups().engine.getValuesWithParentId(peer.peerId.toLong()).single().groupId
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Branch" }.performLongClick()
        idle()
        // A depth-first search for the first ListView in the sheet's window.
        fun sheet(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { sheet(g.getChildAt(it)) } }
        // The click at position 1 must start the group edit screen.
        sheet(ShadowDialog.getLatestDialog().window!!.decorView)!!.performItemClick(null, 1, 1)
        val rename = started(groupActivity)
        assertEquals(GroupEditActivity::class.java.name, rename.component!!.className)
        // The edit screen must carry the network's id, not the organ's.
        assertEquals(branch, rename.getIntExtra("group_id", 0))
    }
}
