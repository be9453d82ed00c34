/*
 * Lists the contacts who are not yet members of a group and invites the tapped one. The contacts
 * display list is watched only while resumed. On each change it is filtered against the group's
 * current members and handed to the adapter. A successful invite sets RESULT_OK and finishes; a
 * failed one shows an error toast and keeps the screen open.
 */
package im.actor.sdk.controllers.group

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * Adding a member to a group (extra group_id): the user's contacts who are not members yet, in
 * CustomContactsAdapter; a tap invites that contact and closes the screen with ADD_MEMBER_KEY
 * "success".
 */
class AddMemberActivity : BaseFragmentActivity(), DisplayList.Listener {

    private val binder = ActorBinder()
    private var gid = 0
    private lateinit var displayList: BindedDisplayList<Contact>
    private lateinit var adapter: CustomContactsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.group_info_add_member)
        // 0 when the extra is missing.
        gid = intent.getIntExtra("group_id", 0)
        adapter = CustomContactsAdapter(this, false, binder, object : OnItemClickedListener<Contact> {
            override fun onClicked(item: Contact) {
                execute(messenger().inviteMember(gid, item.uid)).then {
                    setResult(RESULT_OK, Intent().putExtra("ADD_MEMBER_KEY", "success"))
                    finish()
                }.failure { toast(R.string.error) }
            }

            // A long press does nothing and is not consumed.
            override fun onLongClicked(item: Contact) = false
        })
        val collection = RecyclerView(this).apply { id = R.id.collection }
        collection.layoutManager = LinearLayoutManager(this)
        collection.adapter = adapter
        findViewById<FrameLayout>(R.id.content_frame)!!.addView(collection)
        displayList = messenger().buildContactsDisplayList()
    }

    override fun onResume() {
        super.onResume()
        displayList.addListener(this)
        // Refreshes at once, since changes made while paused were not heard.
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        displayList.removeListener(this)
    }

    override fun onCollectionChanged() {
        // Contacts 1, 2 and 3 with member 2 give rows 1 and 3, passed with an empty query.
        val members = groups().getValue(gid.toLong()).members.map { it.uid }.toSet()
        adapter.setQuery("", (0 until displayList.size).map { displayList.getItem(it) }.filter { it.uid !in members })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bindings made through binder.
        binder.unbindAll()
    }
}
