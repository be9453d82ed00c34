/*
 * Lets the user pick the network's accent color from the theme palette and save it. The picker
 * starts on the current accent color, and each selection is turned into a color name held in
 * color. Pressing next sends that name to the network module; once that succeeds, the stored theme
 * is read back, its value cached in the theme preferences and the activity finished.
 */
package im.actor.core.modules.network.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkSetColorFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class NetworkSetColorFragment
    : EntityFragment<NetworkModule, NetworkSetColorFragmentBinding>(ActorSDKMessenger.messenger().networkModule, false) {

    // This default is replaced by the preselected accent color once the view is created.
    private var color: String = "GREEN"

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.messages_action_color)

        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkSetColorFragmentBinding {
        return NetworkSetColorFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.color.setColors(resources.getIntArray(R.array.theme_colors))
        // The current accent is preselected and named so that pressing next without touching the
        // picker saves the current color rather than the field default.
        binding.color.setSelectedColor(ActorStyle.getAccentColor(requireContext()))
        color = ActorStyle.getColorName(requireContext(), ActorStyle.getAccentColor(requireContext()))

        // The lambda parameter shadows the field, hence the qualified assignment.
        binding.color.setOnColorSelectedListener { color ->
            this@NetworkSetColorFragment.color = ActorStyle.getColorName(
                requireContext(),
                color
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared entity form menu includes a delete item, which this screen hides.
        menu.findItem(R.id.delete)
            .isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        if (item.itemId == R.id.next) {
            execute(
                ActorSDKMessenger.messenger().networkModule
                    .setNetworkColor(peer, color)
            )
                .then {
                    // The theme is read back from the module after the save instead of being
                    // derived locally, and its value is stored under style_network_int.
                    val networkColor: ActorStyle.Theme =
                        ActorSDKMessenger.messenger().networkModule.getNetworkColor(peer)
                    requireContext().getSharedPreferences("theme", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("style_network_int", networkColor.value)
                        .apply()
                    requireActivity().finish()
                }
            return true
        }
        // Other items are reported as unhandled even though the superclass was already called.
        return false
    }
}
