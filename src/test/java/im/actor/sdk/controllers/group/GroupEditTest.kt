package im.actor.sdk.controllers.group

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.awaitFailure
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupPermissions
import im.actor.core.entity.GroupType
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.network.RpcException
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.AvatarPickerActivity
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import javax.imageio.ImageIO

/**
 * The group info screen's "add member" and edit screens, from the program's start against the
 * stand-in server on the build's endpoint; then who may invite.
 */
@RunWith(RobolectricTestRunner::class)
class GroupEditTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()

    private fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    private fun group(title: String): Int =
        await(messenger.createGroup(title, null, IntArray(0), GroupType.GROUP.apiGroupType, null, null, null))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(list: RecyclerView): List<View> {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Taps the group's row on the main screen, then the chat's title bar: the info screen.
     */
    private fun openInfo(title: String): GroupInfoFragment {
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        val home = tabs.childFragmentManager.fragments.filterIsInstance<HomeDialogsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the row $title") { rows(home).any { it.findViewById<TextView>(R.id.title)?.text?.toString() == title } }
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        rows(home).first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        waitFor("the title bar") { idle(); chat.supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) != null }
        chat.supportActionBar!!.customView!!.findViewById<View>(R.id.titleContainer)!!.performClick()
        val activity = Robolectric.buildActivity(GroupInfoActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupInfoFragment
    }

    /**
     * "Add member" lists the user's contact; a tap adds them, the screen answers "success" and
     * the info screen's member list then holds both.
     */
    @Test
    fun addMember() {
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        val sara = signIn(989120000002L)
        val me = signIn(989120006001L)
        messenger.startImport()
        val gid = group("Crew")
        val info = openInfo("Crew")
        val infoActivity = info.requireActivity()
        info.requireView().findViewById<View>(R.id.groupInfoAddMemberTV)!!.performClick()
        val intent = shadowOf(infoActivity).nextStartedActivityForResult.intent
        assertEquals(AddMemberActivity::class.java.name, intent.component!!.className)

        val add = Robolectric.buildActivity(AddMemberActivity::class.java, intent).setup().get()
        val list = add.findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the contact") { rows(list).size == 1 }
        assertTrue(texts(rows(list)[0]).contains("+989120000002"))
        rows(list)[0].performClick()
        waitFor("the screen closed") { idle(); add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertEquals("success", shadowOf(add).resultIntent.getStringExtra("ADD_MEMBER_KEY"))
        assertEquals(setOf(me, sara), await(messenger.loadMembers(gid, 10, null, null)).members.map { it.uid }.toSet())

        shadowOf(infoActivity).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        val members = info.parentFragmentManager.fragments.filterIsInstance<MemberFragment>().single()
        val shown = members.requireView().let { it as ViewGroup }.getChildAt(0) as RecyclerView
        waitFor("both members listed") { rows(shown).size == 2 }
    }

    /**
     * The edit menu item opens the edit screen; an empty title is refused there, then a new title,
     * about and picked avatar are saved and become the group's.
     */
    @Test
    fun editTitleAboutAndAvatar() {
        signIn(989120006002L)
        val gid = group("Old name")
        val info = openInfo("Old name")
        val infoActivity = info.requireActivity() as AppCompatActivity
        val item = infoActivity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.edit)
        infoActivity.onMenuItemSelected(0, item)
        val intent = shadowOf(infoActivity).nextStartedActivity
        assertEquals(GroupEditActivity::class.java.name, intent.component!!.className)

        val edit = Robolectric.buildActivity(GroupEditActivity::class.java, intent).setup().get()
        val title = edit.findViewById<EditText>(R.id.groupEditTitleET)!!
        assertEquals("Old name", title.text.toString())
        title.setText("  ")
        edit.findViewById<View>(R.id.groupEditSaveBT)!!.performClick()
        assertEquals(edit.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        assertEquals("Old name", messenger.getGroup(gid).name.get())

        val picture = File.createTempFile("avatar", ".png")
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture)
        edit.findViewById<View>(R.id.groupEditAvatarAV)!!.performClick()
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(AvatarPickerActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("image", picture.path))
        title.setText("New name")
        edit.findViewById<EditText>(R.id.groupEditAboutET)!!.setText("Our place")
        edit.findViewById<View>(R.id.groupEditSaveBT)!!.performClick()
        waitFor("the screen closed") { idle(); edit.isFinishing }
        val group = messenger.getGroup(gid)
        waitFor("the new title") { group.name.get() == "New name" && group.about.get() == "Our place" }
        waitFor("the avatar") { group.avatar.get()?.fullImage?.fileReference?.fileSize == picture.length().toInt() }
    }

    /**
     * A plain member may not invite until the group's permissions let members invite; a member
     * can't be invited twice.
     */
    @Test
    fun whoMayInvite() {
        val guest = signIn(989120006003L)
        val member = signIn(989120006004L)
        signIn(989120006005L)
        val gid = group("Rules")
        server.addMember(gid, member)
        signIn(989120006004L)
        assertEquals("FORBIDDEN", (awaitFailure(messenger.inviteMember(gid, guest)) as RpcException).tag)

        signIn(989120006005L)
        await(messenger.saveGroupPermissions(gid, GroupPermissions(false, false, true, false, false, false)))
        signIn(989120006004L)
        await(messenger.inviteMember(gid, guest))
        assertEquals("USER_ALREADY_INVITED", (awaitFailure(messenger.inviteMember(gid, guest)) as RpcException).tag)
    }
}
