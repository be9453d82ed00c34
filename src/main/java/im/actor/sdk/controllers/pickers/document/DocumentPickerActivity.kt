/*
 * Shows a screen where the user picks files to share with a chat, using two tabs (media and files)
 * and an overlay AttachFragment in file-pick mode for the given chat peer. A floating button opens
 * the overlay, and the button hides while the overlay is visible. In "multi" mode a next menu item
 * gathers the selected ids from both tabs and returns them as a long array under "RESULT". Back
 * presses and activity results go to the overlay first. Callers build the launch intent with
 * createIntent.
 */
package im.actor.sdk.controllers.pickers.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.tabs.TabLayout
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.databinding.ActivityDocumentPickerBinding

class DocumentPickerActivity : BaseViewBindingActivity<ActivityDocumentPickerBinding>() {
    /**
     * Assigned in onCreate, either to an existing fragment or to a new one.
     */
    private var attachFragment: AttachFragment? = null
    /**
     * The same instances are passed to the tabs and later queried for their selections.
     */
    private val mediaFragment = MediaFragment()
    private val filesFragment = FilesFragment()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): ActivityDocumentPickerBinding  = ActivityDocumentPickerBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.also {
            it.elevation = 0f
            it.setDisplayShowHomeEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayShowCustomEnabled(false)
        }
        setTitle(R.string.pick_file_title)

        // If the extra is missing, the unique id is 0.
        val chatPeer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, TabsFragment.create(false, true, 5).also {
                // Inside this block, this is the tab list and it is the TabsFragment.
                with(arrayListOf(
                    Tab(getString(R.string.sharedContentTabs_media), mediaFragment),
                    Tab(getString(R.string.sharedContentTabs_files), filesFragment)
                )) {
                    // The tab listener is registered but does nothing on any event.
                    it.onTabSelected(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {}

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}

                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                    it.setAdapter(ComposeTabAdapter(supportFragmentManager, this.toTypedArray()))
                }
            })
            .commit()

        // Reusing an overlay that already exists in R.id.overlay, as after activity recreation,
        // keeps a second copy from being added.
        attachFragment = supportFragmentManager.findFragmentById(R.id.overlay) as? AttachFragment
        if (attachFragment == null) {
            attachFragment = AttachFragment.createFilePickMode(chatPeer, null, true)
            supportFragmentManager.beginTransaction()
                .add(R.id.overlay, attachFragment!!)
                .commit()
        }
        // The callback is attached in both cases, whether the overlay was reused or newly created.
        attachFragment?.setVisibilityCallback { visible ->
            if (visible) {
                binding.mediaFilesUploadFAB.hide()
            } else {
                binding.mediaFilesUploadFAB.show()
            }
        }

        binding.mediaFilesUploadFAB.setOnClickListener {
            this.attachFragment?.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only "multi" mode adds the next item, so only that mode can reach the result branch
        // below.
        if (intent.getStringExtra(DOC_PICKER_MODE) == "multi") {
            menuInflater.inflate(R.menu.next, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val tmp = ArrayList<Long>()
            // A null selection counts as empty; media ids come before file ids in the result.
            tmp.addAll(mediaFragment.getSelectedIds() ?: listOf())
            tmp.addAll(filesFragment.getSelectedIds() ?: listOf())
            setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra("RESULT", tmp.toLongArray())
            })
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // If the overlay handles the back press, the activity stays open.
        if (attachFragment?.onBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the overlay also receives the results of launches it started.
        this.attachFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val DOC_PICKER = 1
        const val DOC_PICKER_MODE = "doc_picker_mode"

        /**
         * Sets the two extras that onCreate and onCreateOptionsMenu read.
         */
        fun createIntent(context: Context, peer: Peer, pickerMode: String) =
            Intent(context, DocumentPickerActivity::class.java)
                .putExtra("chat_peer", peer.uniqueId)
                .putExtra(DOC_PICKER_MODE, pickerMode)
    }
}
