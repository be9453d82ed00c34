/*
 * Shows a placeholder "coming soon" screen for network notifications. After the base fragment
 * builds the view, it sets the embedded message's text color, text size and icon tint. The colors
 * follow the current night-mode state: grey_200 at night and grey_800 otherwise.
 */
package im.actor.core.modules.network.controller.notifications

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkNotificationsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil

class NetworkNotificationsFragment() :
    EntityFragment<NetworkModule, NetworkNotificationsFragmentBinding>(ActorSDKMessenger.messenger().networkModule, false) {
    init {
        // Runs while the fragment is being constructed, so the title is set before any lifecycle
        // callback.
        setTitle(R.string.net_notifications)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkNotificationsFragmentBinding {
        // Passes false so the fragment framework, not the inflater, attaches the view to the
        // container.
        return NetworkNotificationsFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.comingSoon.messageEmptyTV.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (LayoutUtil.inNightMode(requireContext())) R.color.grey_200 else R.color.grey_800
            )
        )

        binding.comingSoon.messageEmptyTV.setTextSize(ActorStyle.getTextSizeRegular())
        // Repeats the night-mode check from the text color so the icon tint always matches the
        // text.
        ImageViewCompat.setImageTintList(
            binding.comingSoon.messageEmptyTI,
            ColorStateList.valueOf(getColorCompat(requireContext(), if (LayoutUtil.inNightMode(requireContext())) R.color.grey_200 else R.color.grey_800))
        )
    }
}
