package im.actor.sdk.controllers.activity.longpost

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import im.actor.sdk.controllers.BaseViewBindingFragment

/**
 * A view-binding fragment that tells when its screen turns: orientation takes the new
 * Configuration.ORIENTATION_* value on each change that the host activity handles itself
 * (android:configChanges), so the views stay and can lay out again for the new width.
 */
abstract class OrientationAwareFragment<V : ViewBinding> : BaseViewBindingFragment<V>() {

    private val _orientation = MutableLiveData<Int>()
    private var lastOrientation = Configuration.ORIENTATION_UNDEFINED

    val orientation: LiveData<Int> get() = _orientation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastOrientation = resources.configuration.orientation
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation
            _orientation.value = newConfig.orientation
        }
    }
}
