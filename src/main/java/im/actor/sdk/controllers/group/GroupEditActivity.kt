package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * Editing a group's avatar, title and about (extra group_id): a tap on the avatar picks a new
 * picture (Intents.pickAvatar); save sends the title, which may not be empty, then the about text
 * when it changed, then uploads the picked picture as the avatar, and closes the screen.
 */
class GroupEditActivity : BaseFragmentActivity() {

    private var gid = 0
    private var avatarPath: String? = null
    private lateinit var avatarAV: AvatarView
    private lateinit var titleET: EditText
    private lateinit var aboutET: EditText

    private val pickAvatar = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = result.data?.getStringExtra("image")
        if (result.resultCode == RESULT_OK && path != null) {
            if (messenger().checkFileSizeLimit(path)) {
                avatarPath = path
                avatarAV.bindRaw(path)
            } else {
                toast(LayoutUtil.getMaxFileSizeLimitError(this))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.actor_menu_edit)
        gid = intent.getIntExtra("group_id", 0)
        layoutInflater.inflate(R.layout.activity_group_edit, findViewById<FrameLayout>(R.id.content_frame), true)
        avatarAV = findViewById(R.id.groupEditAvatarAV)!!
        titleET = findViewById(R.id.groupEditTitleET)!!
        aboutET = findViewById(R.id.groupEditAboutET)!!
        val group = messenger().getGroup(gid)
        avatarAV.init(Screen.dp(96f), 24f)
        avatarAV.bind(group)
        // No request removes an avatar, so the picker is not offered to clear it.
        avatarAV.setOnClickListener { pickAvatar.launch(Intents.pickAvatar(false, this)) }
        if (savedInstanceState == null) {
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
        execute(saved).then {
            avatarPath?.let { messenger().editGroupAvatar(gid, it) }
            finish()
        }.failure { toast(R.string.error) }
    }
}
