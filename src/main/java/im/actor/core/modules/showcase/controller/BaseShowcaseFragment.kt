/*
 * Base for the showcase screens. It takes the showcase module from the messenger, gives access to
 * its current peer, and creates a ShowcaseViewModel scoped to the fragment in onCreate. It also
 * publishes the view's laid-out width through the width LiveData, where 0 means not yet measured,
 * and measures again after a rotation. Observers in the observers list are attached to width in
 * onResume and detached in onPause.
 */
package im.actor.core.modules.showcase.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.modules.showcase.view.viewmodel.ShowcaseViewModel
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.util.ActorSDKMessenger

/**
 * When root is true, onCreate turns on home-as-up and marks the fragment as a root fragment.
 */
abstract class BaseShowcaseFragment<T : ViewBinding>(val root: Boolean) :
    BaseViewBindingFragment<T>() {
    val module: ShowcaseModule = (ActorSDKMessenger.messenger()).showcaseModule
    val hasPeer: Boolean
        get() = module.showcasePeer != null

    /**
     * The !! throws a NullPointerException when the module has no showcase peer, so check hasPeer
     * first if that can happen.
     */
    fun requirePeer(): Peer = module.showcasePeer!!

    lateinit var viewModel: ShowcaseViewModel

    init {
        setNeedMediaHeader(true)
    }

    /**
     * Adding an observer while the fragment is visible attaches it at once; otherwise it is
     * attached at the next onResume.
     */
    val observers: MutableList<Observer<Int>> = MutableListWithAddListener()

    /**
     * Starts at 0, which observers should read as "not measured yet".
     */
    var width = MutableLiveData<Int>()
    var orientation = Configuration.ORIENTATION_PORTRAIT

    init {
        width.value = 0
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (root) {
            setHomeAsUp(true)
            setRootFragment(true)
        }
        viewModel = ViewModelProvider(this).get(ShowcaseViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Records the starting orientation so onConfigurationChanged can tell a rotation from
        // other configuration changes.
        orientation = requireActivity().resources.configuration.orientation
        measureWidth()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a rotation resets the width to 0 and measures again; other configuration changes
        // keep the current width.
        val rotated = orientation != newConfig.orientation
        if (rotated) {
            orientation = newConfig.orientation
            width.value = 0
            measureWidth()
        }
    }

    // Publishes the view's width once it has been laid out
    private fun measureWidth() {
        // Before the view exists nothing is measured and no listener is added.
        view?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val viewWidth = it.measuredWidth
                    // Layout passes that report a width of 0 keep the listener attached. The first
                    // positive width is published, and then the listener removes itself. An
                    // unchanged value is not set again, so observers are not notified twice.
                    if (viewWidth > 0) {
                        if (width.value != viewWidth)
                            width.value = viewWidth
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    override fun onResume() {
        for (o in observers) width.observe(viewLifecycleOwner, o)
        super.onResume()
    }

    override fun onPause() {
        for (o in observers) width.removeObserver(o)
        super.onPause()
    }

    override fun onDestroyView() {
        // Clears every width observer tied to the view lifecycle, including any attached through
        // the list's add.
        width.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    // Observers added while the fragment is visible start observing the width right away
    inner class MutableListWithAddListener : ArrayList<Observer<Int>>() {
        override fun add(element: Observer<Int>): Boolean {
            if (isVisible) width.observe(viewLifecycleOwner, element)
            return super.add(element)
        }
    }
}
