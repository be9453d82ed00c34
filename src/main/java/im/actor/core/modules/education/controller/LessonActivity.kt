/*
 * Hosts a lesson chat for the item given by the "parent_id" extra and closes at once when that
 * extra is missing. The "rec_user_id" extra picks the layout. Without a user, the lesson toolbar
 * becomes the activity toolbar with a back control. With a user, it goes inside a frame and a chat
 * toolbar for that user is added next to the chat fragment. The title follows the item observed
 * through EducationViewModel, and back presses and activity results are passed to the hosted
 * LessonChatFragment.
 */
package im.actor.core.modules.education.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonActivityBinding
import im.actor.sdk.databinding.EducationLessonToolbarBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class LessonActivity : BaseFragmentActivity() {
    private lateinit var binding: EducationLessonActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EducationLessonActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val uid = intent.getIntExtra("rec_user_id", 0)
        val parentId: Long = intent.getLongExtra("parent_id", 0)

        // The return stops before any toolbar, fragment or observer is set up for a missing item.
        if (parentId == 0L) {
            finish()
            return
        }

        if (uid == 0) {
            setToolbar(getLessonToolBar(true))
        } else {
            binding.eduLessonTitleFL.addView(
                getLessonToolBar(false),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
            )
        }

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores them and adding them again would create duplicates.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.content, LessonChatFragment())
            if (uid != 0) {
                add(
                    R.id.eduLessonToolbarFL,
                    ChatToolbarFragment.create(
                        Peer.user(uid),
                        R.menu.education_profile_info_menu
                    )
                )
            }
        }.commit()

        // The peer is rebuilt from the unique id in "chat_peer", which falls back to 0 when the
        // extra is missing.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0L))

        // The title view belongs to the inflated lesson toolbar; if it isn't found, the ?. below
        // skips the update.
        val titleView = findViewById<AppCompatTextView>(R.id.eduLessonTitleTV)

        ViewModelProvider(this).get(EducationViewModel::class.java).getItemLive(peer, parentId)
            .observe(this) {
                // A null item clears the title text.
                titleView?.text = it?.title
            }
    }

    /**
     * needBack true shows the home control and hides the divider; false does the reverse, for the
     * embedded toolbar.
     */
    private fun getLessonToolBar(needBack: Boolean): View {
        val lessonToolBarBinding = EducationLessonToolbarBinding.inflate(layoutInflater)
        if (needBack) {
            lessonToolBarBinding.homeImageRoot.visible()
            lessonToolBarBinding.eduLessonDividerDV.gone()
        } else {
            lessonToolBarBinding.homeImageRoot.gone()
            lessonToolBarBinding.eduLessonDividerDV.visible()
        }
        return lessonToolBarBinding.root
    }

    override fun onBackPressed() {
        // Gives the chat fragment in R.id.content the first chance at the back press; the default
        // handling runs only when it returns false.
        val f = supportFragmentManager.findFragmentById(R.id.content)
        if (f is LessonChatFragment) {
            if (f.onBackPressed()) {
                // do nothing. fragment already handled back button press.

            } else {
                // let super handle the back press
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Passes the result on to the chat fragment in R.id.content explicitly after the default
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val f = supportFragmentManager.findFragmentById(R.id.content)
        if (f is LessonChatFragment) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }
}
