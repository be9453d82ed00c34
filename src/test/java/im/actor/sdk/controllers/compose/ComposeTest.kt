/*
 * Drives group creation through the UI against a StandInServer on the build endpoint's port. The
 * server is started once for the class. Each test signs in with its own phone number. The shared
 * helpers chain in order: openMainScreen, then composeFromMainScreen taps the compose button and a
 * type cell, and returns the CreateGroupActivity built from the started intent. name then types a
 * title and presses next. The group exists on the server once the GroupTypeFragment shows, and
 * groupsTitled finds it by title. Because groupsTitled feeds single(), every test uses a title no
 * other test creates.
 */
package im.actor.sdk.controllers.compose

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.group.GroupTypeFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.net.URI

/**
 * Creating a group from the program's start: a signed-in user taps the main screen's compose
 * button, picks a type in its sheet, names the group in the compose screen and chooses its type;
 * the group is made on the stand-in server and its screen opens. Then the rules the job rests on.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // Only the port of the first build endpoint is used, so the messenger's connections
            // reach this server.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * A getter rather than a stored value, so each use reads the messenger that ActorSDKMessenger
     * currently holds.
     */
    private val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()

    /**
     * Validates the auth handle from requestStartPhoneAuth with code "1", blocking on both steps;
     * the Int returned is what validateCode resolves to.
     */
    private fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    private fun openMainScreen(): RootActivity {
        // Blocks until the dialogs' history flag is set in preferences, so the main screen starts
        // with its dialogs already stored.
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Runs the work the activity posted during setup before the pager is switched to its first
        // page without animation.
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        // Each call pops one queued started activity; the loop empties the queue so later
        // nextStartedActivity reads see only what the test triggers.
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        return root
    }

    /**
     * Taps the main screen's compose button and the cell of type in its sheet; the compose
     * screen that opens.
     */
    private fun composeFromMainScreen(type: GroupType): CreateGroupActivity {
        val root = openMainScreen()
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        // The compose FAB lives in RootFragment's child manager under R.id.rootFab, not in the
        // activity's manager.
        val fab = tabs.childFragmentManager.findFragmentById(R.id.rootFab) as ComposeFabFragment
        fab.requireView().findViewById<View>(R.id.fabButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // Cells from the three sheet lists are flattened and the first whose text equals the
        // type's string is taken; first throws if no cell matches.
        val cell = listOf(R.id.newDialogsGeneral, R.id.newDialogsTeam, R.id.newDialogsChannel)
            .flatMap { cells(sheet.findViewById<RecyclerView>(it)!!) }
            .first { (it as TextView).text.toString() == root.getString(typeName(type)) }
        cell.performClick()
        // Tapping a cell must dismiss the sheet as well as start the compose screen.
        assertFalse(sheet.isShowing)
        val intent = shadowOf(root).nextStartedActivity
        assertEquals(CreateGroupActivity::class.java.name, intent.component!!.className)
        // Built from the captured intent so the type extras reach CreateGroupActivity.
        return Robolectric.buildActivity(CreateGroupActivity::class.java, intent).setup().get()
    }

    /**
     * CHANNEL and FINANCE have their own strings; every other type, FORM for example, is matched
     * by the group string.
     */
    private fun typeName(type: GroupType) = when (type) {
        GroupType.CHANNEL -> R.string.channel
        GroupType.FINANCE -> R.string.finance
        else -> R.string.group
    }

    private fun cells(list: RecyclerView): List<View> {
        // Width is fixed at 1080 and height is capped at 1920, then layout uses the measured
        // height; only rows laid out this way are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The fragment currently in content_frame; the !! fails the test if the frame is empty.
     */
    private fun shown(activity: CreateGroupActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!

    /**
     * Types the name and taps the compose screen's next.
     */
    private fun name(activity: CreateGroupActivity, title: String) {
        val fragment = shown(activity) as GroupNameFragment
        // Binds to the fragment's existing view rather than inflating, so setText writes into the
        // field the fragment reads on next.
        FragmentCreateGroupNameBinding.bind(fragment.requireView()).createGroupTitleTIET.setText(title)
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.next))
    }

    /**
     * The groups titled title that the server's search finds.
     */
    private fun groupsTitled(title: String) = await(messenger.findPeers(title))
        .filter { it.peer.peerType == PeerType.GROUP && messenger.getGroup(it.peer.peerId).name.get() == title }

    /**
     * Counts local groups stored with the GROUP type value, to show that a refused name stored
     * nothing.
     */
    private fun localGroups() = ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.GROUP.value).size

    /**
     * Created as private, the group's chat opens and the compose screen closes.
     */
    @Test
    fun composeCreatesAndOpensGroup() {
        signIn(989120016001L)
        val activity = composeFromMainScreen(GroupType.GROUP)
        name(activity, "Team A")
        waitFor("the type step") { shown(activity) is GroupTypeFragment }
        // single() requires exactly one server group with this title by the time the type step
        // shows.
        val found = groupsTitled("Team A").single()

        (shown(activity) as BaseFragment).onOptionsItemSelected(RoboMenuItem(R.id.next))
        // Pressing next on the type step finishes the compose screen once the group's chat is
        // started.
        waitFor("the group's screen") { activity.isFinishing }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        // The chat_peer long extra must equal the found group's peer uniqueId.
        assertEquals(found.peer.uniqueId, opened.getLongExtra("chat_peer", 0))
    }

    /**
     * An empty or blank name makes nothing: the name screen stays with its hint.
     */
    @Test
    fun emptyNameIsRefused() {
        signIn(989120016002L)
        val activity = composeFromMainScreen(GroupType.GROUP)
        val before = localGroups()
        name(activity, "   ")
        // Nothing signals a refusal, so the test sleeps briefly and drains the main looper before
        // checking that nothing changed.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is GroupNameFragment)
        assertFalse(activity.isFinishing)
        assertEquals(before, localGroups())
        val binding = FragmentCreateGroupNameBinding.bind(shown(activity).requireView())
        assertEquals("Give your Group a name and, if you like, a picture", binding.createGroupHintTV.text.toString())
        assertEquals("Group name", binding.createGroupTitleTIL.hint.toString())
    }

    /**
     * The type picked in the sheet is the type made; a public choice gets its short name.
     */
    @Test
    fun chosenTypeIsCreated() {
        signIn(989120016003L)
        val activity = composeFromMainScreen(GroupType.CHANNEL)
        // The action bar title follows the type chosen in the sheet.
        assertEquals("New Channel", activity.supportActionBar!!.title.toString())
        name(activity, "News B")
        waitFor("the type step") { shown(activity) is GroupTypeFragment }
        val gid = groupsTitled("News B").single().peer.peerId
        // The group is already a channel at the type step, before any public choice is made.
        assertEquals(GroupType.CHANNEL, messenger.getGroup(gid).groupType)

        val type = shown(activity)
        // The type view's root holds the RadioGroup at child 0 and the short-name text at child 1.
        val radios = type.requireView() as android.view.ViewGroup
        val group = radios.getChildAt(0) as android.widget.RadioGroup
        // Clicks the RadioGroup's second child, the choice that makes the short name apply.
        group.getChildAt(1).performClick()
        (radios.getChildAt(1) as TextView).text = "newsb"
        (type as BaseFragment).onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor("the group's screen") { activity.isFinishing }
        // The short name arrives asynchronously after the screen finishes, so the test polls the
        // group for it.
        waitFor("the short name") { messenger.getGroup(gid).shortName.get() == "newsb" }
    }

    /**
     * A clone source gives the new group its ext values.
     */
    @Test
    fun cloneSourceExtIsCopied() {
        signIn(989120016004L)
        // The source FORM group is made directly with ext {"color": "red"}; the id it returns
        // becomes the clone extra.
        val source = await(messenger.createGroup("Source C", null, IntArray(0), GroupType.FORM.apiGroupType, null,
            ApiMapValue(arrayListOf(ApiMapValueItem("color", ApiStringValue("red")))), null))
        // The screen is opened without the main screen, with FORM_CLONE_SOURCE_ID set on the
        // compose intent.
        val intent = Intent(CreateGroupActivity.open(org.robolectric.RuntimeEnvironment.getApplication(), GroupType.FORM))
            .putExtra("FORM_CLONE_SOURCE_ID", source)
        val activity = Robolectric.buildActivity(CreateGroupActivity::class.java, intent).setup().get()
        name(activity, "Copy C")
        waitFor("the type step") { shown(activity) is GroupTypeFragment }
        val gid = groupsTitled("Copy C").single().peer.peerId
        val ext = messenger.getGroup(gid).ext.get() as ApiMapValue
        assertEquals("red", (ext.items.single { it.key == "color" }.value as ApiStringValue).text)
        assertEquals(GroupType.FORM, messenger.getGroup(gid).groupType)
    }

    /**
     * The picture that the avatar picker gives back is uploaded and becomes the group's avatar.
     */
    @Test
    fun pickedAvatarBecomesGroupAvatar() {
        signIn(989120016005L)
        val picture = java.io.File.createTempFile("avatar", ".png")
        // Writes an 8x6 RGB PNG, so the upload has a known file length to compare against.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture)
        val activity = Robolectric.buildActivity(CreateGroupActivity::class.java,
            CreateGroupActivity.open(org.robolectric.RuntimeEnvironment.getApplication(), GroupType.GROUP)).setup().get()
        FragmentCreateGroupNameBinding.bind(shown(activity).requireView()).createGroupPickAvatarIB.performClick()
        // Tapping the pick button must start AvatarPickerActivity for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AvatarPickerActivity::class.java.name, picker.intent.component!!.className)
        // The result is delivered as RESULT_OK with the file path under the "image" extra, as the
        // picker would return it.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("image", picture.path))
        name(activity, "Pictured D")
        waitFor("the type step") { shown(activity) is GroupTypeFragment }
        val gid = groupsTitled("Pictured D").single().peer.peerId
        waitFor("the avatar") { messenger.getGroup(gid).avatar.get() != null }
        // The avatar's full image must reference a file whose size equals the local PNG's byte
        // length.
        assertEquals(picture.length().toInt(), messenger.getGroup(gid).avatar.get()!!.fullImage!!.fileReference.fileSize)
    }
}
