/*
 * Reads the group named by the groupId argument and offers a radio pair with a short-name field
 * that shows only while "public" is checked. The menu's next item calls next(). It sends
 * editGroupShortName only when the chosen name differs from the group's current one, then calls
 * done(). done() reads the "create" argument to decide between moving on in the creation flow and
 * simply closing the activity.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import im.actor.core.entity.Peer
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.group.account.GroupCreateAccountFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

/**
 * A group's type: private (members join by invite) or public under a short name. While creating
 * ("create"), choosing opens the new group's screen and closes the compose screen, or, where the
 * brand prices group accounts, goes on to GroupCreateAccountFragment.
 */
class GroupTypeFragment : BaseFragment() {

    /**
     * The two arguments set here are read back in onCreate and done.
     */
    companion object {
        @JvmStatic
        fun create(groupId: Int, isCreate: Boolean): GroupTypeFragment {
            val fragment = GroupTypeFragment()
            fragment.arguments = Bundle().apply {
                putInt("groupId", groupId)
                putBoolean("create", isCreate)
            }
            return fragment
        }
    }

    private lateinit var groupVM: GroupVM
    private lateinit var publicRB: RadioButton
    private lateinit var shortNameET: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model stays live, so next() compares against the short name as it is at tap
        // time.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        setTitle(getString(R.string.group_type, LayoutUtil.formatGroupType(context, groupVM.groupType)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(Screen.dp(16f), Screen.dp(16f), Screen.dp(16f), Screen.dp(16f))
        val radios = RadioGroup(context)
        // Generated ids let the RadioGroup check buttons by id and let the listener tell them
        // apart.
        val privateRB = RadioButton(context).apply { id = View.generateViewId(); setText(R.string.group_type_private) }
        publicRB = RadioButton(context).apply { id = View.generateViewId(); setText(R.string.group_type_pubic) }
        radios.addView(privateRB)
        radios.addView(publicRB)
        shortNameET = EditText(context).apply {
            setText(groupVM.shortName.get())
            setHint(R.string.group_short_name_hint)
        }
        // The listener is set before the initial check, so that check already hides or shows the
        // field. For a group with no short name, private is checked and the field is GONE.
        radios.setOnCheckedChangeListener { _, checked ->
            shortNameET.visibility = if (checked == publicRB.id) View.VISIBLE else View.GONE
        }
        // A group that has a short name opens on public with its name filled in.
        radios.check(if (groupVM.shortName.get() != null) publicRB.id else privateRB.id)
        layout.addView(radios)
        layout.addView(shortNameET)
        return layout
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Choosing private yields null, which is what gets sent to clear the short name.
        // Whitespace at both ends is trimmed.
        val shortName = if (publicRB.isChecked) shortNameET.text.toString().trim { it <= ' ' } else null
        // Public with a blank field is refused without any request.
        if (shortName != null && shortName.isEmpty()) {
            toast(R.string.group_edit_change_short_name_error)
            return
        }
        // An unchanged choice skips the request. For example, private on a group with no short
        // name compares null with null and goes straight to done.
        if (shortName == groupVM.shortName.get()) {
            done()
            return
        }
        // On failure the toast shows and the screen stays open for another try.
        execute(ActorSDKMessenger.messenger().editGroupShortName(groupVM.id, shortName))
            .then { done() }
            .failure { toast(R.string.group_edit_change_short_name_error) }
    }

    private fun done() {
        // The request answers asynchronously, so the fragment may be detached by then. In that
        // case nothing happens.
        val activity = activity ?: return
        if (requireArguments().getBoolean("create")) {
            // Where the brand prices group accounts, the compose screen goes on to the account
            // and the members before the group opens
            if (ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.groupAccountPrices?.isNotEmpty() == true) {
                (activity as BaseFragmentActivity).showFragment(GroupCreateAccountFragment().apply {
                    arguments = Bundle().apply { putInt("groupId", groupVM.id) }
                }, false)
                return
            }
            // Opens the new group's conversation, then the finish below closes the compose
            // activity.
            startActivity(Intents.openDialog(Peer.group(groupVM.id), false, activity))
        }
        // In edit mode this is the only step: the screen closes.
        activity.finish()
    }
}
