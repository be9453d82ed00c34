/*
 * Edits which optional features a network has, with one checkbox each for calendar, performance
 * and notifications. The boxes are filled from the module's current feature list when the view is
 * created. Pressing next collects the checked ones into a new list, saves it and finishes the
 * activity.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants.Features
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkSettingsFeaturesBinding
import im.actor.sdk.util.ActorSDKMessenger

class NetworkSetFeatures :
        EntityFragment<NetworkModule, NetworkSettingsFeaturesBinding>(ActorSDKMessenger.messenger().networkModule, false) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.net_settings_features)

        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkSettingsFeaturesBinding {
        return NetworkSettingsFeaturesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val features = module.getNetworkFeatures(peer)
        // A null list means no choice has been stored, so every box starts checked; with a list,
        // only the features it contains are checked, and the !! is reached only when isNull is
        // false.
        val isNull = features == null
        binding.settingsFeatureCalendarCB
            .isChecked = isNull || features!!.contains(Features.CALENDAR)

        binding.settingsFeaturePerformanceCB
            .isChecked = isNull || features!!.contains(Features.PERFORMANCE)

        binding.settingsFeatureNotificationCB
            .isChecked = isNull || features!!.contains(Features.NOTIFICATIONS)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        if (item.itemId == R.id.next) {
            // The list is built in the fixed order calendar, performance, notifications; with
            // nothing checked an empty list is sent, not null.
            val features = ArrayList<Features>()
            if (binding.settingsFeatureCalendarCB.isChecked) {
                features.add(Features.CALENDAR)
            }
            if (binding.settingsFeaturePerformanceCB.isChecked) {
                features.add(Features.PERFORMANCE)
            }
            if (binding.settingsFeatureNotificationCB.isChecked) {
                features.add(Features.NOTIFICATIONS)
            }
            execute(
                module.setNetworkFeatures(peer, features)
            )
                .then { finishActivity() }
            return true
        }
        // Any item other than next is left to other handlers.
        return false
    }
}
