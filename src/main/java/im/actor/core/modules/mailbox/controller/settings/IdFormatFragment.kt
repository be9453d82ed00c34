/*
 * Lets the user edit the id format strings and starting counters for incoming and outgoing items
 * of the current peer. When the view is created, the fields are filled from the mailbox module's
 * getters. Choosing the Next menu item sends the four edited values back through the module's
 * setters, one after another, and closes the activity once the last one finishes. The binding is
 * read without a null check here, so these methods only work while the view exists.
 */
package im.actor.core.modules.mailbox.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxSettingsIdFormatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

class IdFormatFragment : EntityFragment<MailboxModule, MailboxSettingsIdFormatFragmentBinding?>(
    ActorSDKMessenger.messenger().getMailboxModule(), true
) {

    init {
        setTitle(R.string.mailbox_id_format)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MailboxSettingsIdFormatFragmentBinding? {
        return MailboxSettingsIdFormatFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inFormat = module.getInIdFormat(peer)
        val outFormat = module.getOutIdFormat(peer)
        val inCount = module.getCountIn(peer)
        val outCount = module.getCountOut(peer)

        // A null or empty stored format leaves the field with whatever the layout puts there,
        // while both counters are always written, even when zero.
        if (!StringUtil.isNullOrEmpty(inFormat)) {
            getBinding()!!.inFormat!!.setText(inFormat)
        }
        getBinding()!!.inCountStart!!.setText(inCount.toString())
        if (!StringUtil.isNullOrEmpty(outFormat)) {
            getBinding()!!.outFormat!!.setText(outFormat)
        }
        getBinding()!!.outCountStart!!.setText(outCount.toString())

        // The backslash escapes Kotlin string templating, so each hint shows the literal
        // placeholder token `${in}` or `${out}` rather than a variable's value.
        getBinding()!!.inHint!!.setText("\${in}")
        getBinding()!!.inHint!!.setTypeface(Fonts.medium())
        getBinding()!!.outHint!!.setText("\${out}")
        getBinding()!!.outHint!!.setTypeface(Fonts.medium())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val inFormat: String? = getBinding()!!.inFormat!!.getText().toString()
        val outFormat: String? = getBinding()!!.outFormat!!.getText().toString()
        // The counts are parsed as Int and then widened. So an empty field, a non-digit text or a
        // value beyond Int range such as "3000000000" makes `next` return silently, and nothing is
        // saved.
        val inCount: Long = (getBinding()!!.inCountStart!!.getText().toString().toIntOrNull() ?: return).toLong()
        val outCount: Long = (getBinding()!!.outCountStart!!.getText().toString().toIntOrNull() ?: return).toLong()
        // Each `chain` step starts only after the previous setter resolves, so the writes happen
        // in a fixed order. `finishActivity` runs only after the fourth one completes.
        execute(
            module.setInIdFormat(peer, inFormat)
                .chain { v -> execute(module.setOutIdFormat(peer, outFormat)) }
                .chain { v -> execute(module.setCountIn(peer, inCount)) }
                .chain { v -> execute(module.setCountOut(peer, outCount)) })
            .then { v -> finishActivity() }
    }
}
