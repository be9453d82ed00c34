package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * Editing a group's title and about (extra group_id): save sends the title, which may not be
 * empty, then the about text when it changed, and closes the screen.
 */
class GroupEditActivity : BaseFragmentActivity() {

    private var gid = 0
    private lateinit var titleET: EditText
    private lateinit var aboutET: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.actor_menu_edit)
        gid = intent.getIntExtra("group_id", 0)
        layoutInflater.inflate(R.layout.activity_group_edit, findViewById<FrameLayout>(R.id.content_frame), true)
        titleET = findViewById(R.id.groupEditTitleET)!!
        aboutET = findViewById(R.id.groupEditAboutET)!!
        if (savedInstanceState == null) {
            val group = messenger().getGroup(gid)
            titleET.setText(group.name.get())
            aboutET.setText(group.about.get())
        }
        findViewById<View>(R.id.groupEditSaveBT)!!.setOnClickListener { save() }
    }

    private fun save() {
        val title = titleET.text.toString().trim()
        if (title.isEmpty()) {
            toast(R.string.title_is_empty)
            return
        }
        val about = aboutET.text.toString().trim()
        var saved: Promise<Void> = messenger().editGroupTitle(gid, title)
        if (about != (messenger().getGroup(gid).about.get() ?: "")) {
            saved = saved.flatMap { messenger().editGroupAbout(gid, about) }
        }
        execute(saved).then { finish() }.failure { toast(R.string.error) }
    }
}
