/*
 * Renders a group's activity stream in a Robolectric activity and checks each row's text,
 * visibility and clicks. The test signs in and builds three acts: one from a model through create,
 * one with uid 0, and one carrying JSON data. It stores them in a display list, binds
 * StreamAdapter to a RecyclerView and lays the list out until all three rows exist. The
 * StandInServer is started once before the class on the endpoint's port and stopped after it.
 */
package im.actor.sdk.controllers.activity.specials

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.Peer
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.specials.storage.StreamActModel
import im.actor.sdk.controllers.activity.specials.view.adapter.StreamAdapter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.net.URI

/**
 * A group's activity stream as the stream screen lists it: StreamAdapter's StreamAct rows over a
 * display list of StreamActVM, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class StreamActTest {

    companion object {
        /**
         * Lateinit and shared by the whole class; startServer must assign it before any test or
         * stopServer runs.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // Only the port is taken from the first build endpoint, so the messenger's connections
            // reach this server.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun actsShowWhoDidWhatAndWhen() {
        val messenger = ActorSDKMessenger.messenger()
        // The auth handle from requestStartPhoneAuth is passed to validateCode with code "1"; each
        // await blocks until its step completes.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989127300000L)), "1"))
        val uid = ActorSDKMessenger.myUid()
        val where = Peer.group(1).uniqueId
        // create may give null, and the !! then fails the test; the dates 3000, 2000 and 1000
        // descend in the same order the rows are asserted.
        val byUser = StreamActVM().create(StreamActModel(1, uid, "closed the task", "", "", where, 3000L))!!
        // Sender uid 0 is the row expected to hide both who and avatar in the visibility check
        // below.
        val bySystem = StreamActVM(2, 0, "the period ended", "", "", where, 2000L)
        // The only act with data ("dataType" task), and the row expected to show an empty "what".
        val change = StreamActVM(3, uid, "changed the task", "{\"dataType\":\"task\"}", "{}", where, 1000L)
        val displayList = Storage.createDisplayList(Storage.createListEngine(null, StreamActVM.CREATOR, null),
            false, null, "StreamActVM")
        displayList.editList(Modifications.addOrUpdate(listOf(byUser, bySystem, change)))
        val clicked = ArrayList<StreamActVM>()
        // The click callback collects each StreamActVM it gets, so the click check can compare
        // ids.
        val adapter = StreamAdapter(displayList, Peer.group(1)) { clicked.add(it) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.resume()
        // The adapter fills after resume, so the list is measured and laid out on each poll until
        // it has three children.
        waitFor("the acts") {
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            list.childCount == 3
        }
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
        fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

        assertEquals(listOf("closed the task", "the period ended", ""), rows.map { it.text(R.id.what) })
        assertEquals(messenger.formatter.formatDateFull(3000L), rows[0].text(R.id.`when`))
        assertEquals(messenger.users.get(uid.toLong()).completeName.get(), rows[0].text(R.id.who))
        // Row by row, who and avatar are both visible for the user's acts and hidden for the uid-0
        // act: [true, false, true].
        assertEquals(listOf(true, false, true), rows.map { it.shown(R.id.who) && it.shown(R.id.avatar) })

        rows[1].performClick()
        assertEquals(listOf(bySystem.id), clicked.map { it.id })
        // An avatar tap starts an activity carrying the sender in the "uid" int extra; the default
        // 0 would not match the signed-in uid.
        rows[0].findViewById<View>(R.id.avatar)!!.performClick()
        assertEquals(uid, shadowOf(activity).nextStartedActivity.getIntExtra("uid", 0))
    }
}
