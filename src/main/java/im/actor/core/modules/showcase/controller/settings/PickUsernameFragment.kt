/*
 * Lets the user type a username, searches the messenger for it as "@name", and on a match asks for
 * confirmation before returning that peer's unique id to the calling activity. The "next" menu
 * item starts the flow: addNewItem validates the text field and hands its text to fetch. The
 * search callback takes the first hit, looks up its display name, and shows a dialog whose OK
 * button sets the activity result under the "result" extra and closes the screen. The soft
 * keyboard is shown while the fragment is resumed and hidden again on pause.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import im.actor.core.entity.PeerSearchEntity
import im.actor.core.entity.PeerType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseSettingsPickUsernameFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class PickUsernameFragment : EntityFragment<ShowcaseModule, ShowcaseSettingsPickUsernameFragmentBinding>(ActorSDKMessenger.messenger().showcaseModule, true) {

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.showcase_username_hint)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShowcaseSettingsPickUsernameFragmentBinding {
        return ShowcaseSettingsPickUsernameFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the hide call in onPause, so the keyboard is open only while this screen is
        // in front.
        KeyboardHelper.setImeVisibility(binding.showcaseCategoryItemUsernameET, true)
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.setImeVisibility(binding.showcaseCategoryItemUsernameET, false)
    }

    private fun addNewItem() {
        // fetch runs only when validate returns true; R.string.entity_req_title is the message
        // resource passed to it.
        if (validate(binding.showcaseCategoryItemUsernameET, R.string.entity_req_title)) {
            fetch(binding.showcaseCategoryItemUsernameET.text.toString())
        }
    }

    private fun fetch(username: String?) {
        // A null or empty name never reaches the search and shows the same not-found toast as a
        // failed lookup.
        if(StringUtil.isNullOrEmpty(username)) {
            toast(getString(R.string.showcase_not_found))
        } else {
            // The typed text gets an "@" prefix, so entering john sends the query "@john".
            execute(ActorSDKMessenger.messenger().findPeers("@$username"), R.string.progress_common,
                object: CommandCallback<List<PeerSearchEntity>> {
                    override fun onResult(res: List<PeerSearchEntity>) {
                        // Only the first result is used; an empty list falls through to the
                        // not-found toast.
                        val entity = res.firstOrNull()
                        if(entity != null){
                            val uniqueId = entity.peer.uniqueId
                            var groupVm: GroupVM? = null
                            var userVm: UserVM? = null
                            // A display name is resolved only for GROUP and PRIVATE peers; any
                            // other peer type leaves both view models null and the name empty.
                            if (entity.peer.peerType == PeerType.GROUP) {
                                groupVm = ActorSDKMessenger.groups().getOrNull(entity.peer.peerId.toLong())
                            } else if (entity.peer.peerType == PeerType.PRIVATE) {
                                userVm = ActorSDKMessenger.users().getOrNull(entity.peer.peerId.toLong())
                            }
                            var name = ""
                            groupVm?.name?.get()?.let { name = it }
                            // The two branches above are exclusive, so at most one of these lines
                            // sets the name; if the view model or its name is null, the title
                            // shows an empty name.
                            userVm?.name?.get()?.let { name = it }
                            // activity!! throws if the fragment is detached by the time the search
                            // result arrives.
                            AlertDialog.Builder(activity!!)
                                .setTitle(getString(R.string.showcase_username_ask, name))
                                .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                                        // The calling activity reads the chosen peer's uniqueId
                                        // from the "result" extra.
                                        putExtra("result", uniqueId)
                                    })
                                    finishActivity()
                                }
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .showSafe()

                        } else {
                            toast(getString(R.string.showcase_not_found))
                        }
                    }

                    // A search error is reported with the same toast as "no match", so the user
                    // cannot tell the two cases apart.
                    override fun onError(e: Exception) {
                        toast(getString(R.string.showcase_not_found))
                    }


                })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared entity_form menu is reused, with delete and edit hidden so only its other
        // items remain.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Consumes "next"; every other item goes to the superclass.
            R.id.next -> {
                addNewItem()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
