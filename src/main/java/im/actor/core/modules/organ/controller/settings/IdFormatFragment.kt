package im.actor.core.modules.organ.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.organ.OrganModule
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.OrganSettingsIdFormatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

/**
 * Edits the inbound and outbound id formats, the starting count for each counter and the counter
 * switch for this.peer. It loads their current values in onViewCreated and saves them in next.
 */
class IdFormatFragment : EntityFragment<OrganModule, OrganSettingsIdFormatFragmentBinding>(
        ActorSDKMessenger.messenger().organModule, true) {
    init {
        setTitle(R.string.mailbox_id_format)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): OrganSettingsIdFormatFragmentBinding {
        return OrganSettingsIdFormatFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val inFormat = module.getInIdFormat(this.peer)
        val outFormat = module.getOutIdFormat(this.peer)
        val isActive = module.isCounterActive(this.peer)
        val inCount = module.getCountIn(this.peer)
        val outCount = module.getCountOut(this.peer)


        // The format fields are only filled when a stored format exists, so an empty or null
        // stored format leaves whatever the layout shows.
        if (!inFormat.isNullOrEmpty()) binding.inFormat.setText(inFormat)
        // Counts are shown as plain decimal text, because next parses these same fields back with
        // toIntOrNull.
        binding.inCountStart.setText(inCount.toString())
        if (!StringUtil.isNullOrEmpty(outFormat)) binding.outFormat.setText(outFormat)
        binding.outCountStart.setText(outCount.toString())
        // The backslash escapes Kotlin's string template, so each hint shows the literal text
        // ${in} or ${out} rather than a variable's value.
        binding.inHint.setText("\${in}")
        binding.inHint.typeface = Fonts.medium()
        binding.outHint.setText("\${out}")
        binding.outHint.typeface = Fonts.medium()
        binding.counterCheckBox.isChecked = (isActive)

    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The next item inflated here is the only item that onOptionsItemSelected handles itself.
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
        val inFormat = binding.inFormat.text.toString()
        val outFormat = binding.outFormat.text.toString()
        // Both count fields must hold a decimal integer within Int range. Otherwise the field is
        // marked with an error here, before any setting is saved.
        val inCount = binding.inCountStart.text.toString().toIntOrNull()
        val outCount = binding.outCountStart.text.toString().toIntOrNull()
        // Checks run in order, so with both fields invalid, for example "abc" and "", only the
        // inbound field shows the error until it is corrected.
        if (inCount == null) {
            binding.inCountStart.error = getString(R.string.organ_count_invalid)
            return
        }
        if (outCount == null) {
            binding.outCountStart.error = getString(R.string.organ_count_invalid)
            return
        }

        // The checkbox is read before the save chain starts, so later taps during the saves do not
        // change the value sent.
        val counterActive = binding.counterCheckBox.isChecked

        // Each write starts only after the previous one completes, and the activity closes only
        // after setCounter, the last write, completes.
        execute(module.setInIdFormat(peer, inFormat)
                .chain { execute(module.setOutIdFormat(peer, outFormat)) }
                .chain { execute(module.setCountIn(peer, inCount.toLong())) }
                .chain { execute(module.setCountOut(peer, outCount.toLong())) }
                .chain { execute(module.setCounter(peer, counterActive)) })
                .then { finishActivity() }
    }
}
