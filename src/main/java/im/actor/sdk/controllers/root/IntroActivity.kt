/*
 * Shows a splash progress bar while dialog history preloads, then loads the brand config and, if
 * enabled, the showcase. When the showcase feature is on, dialog loading fills 0–50 and showcase
 * loading fills 50–100; otherwise dialog loading can fill the whole bar. Every progress change
 * goes through setIntroProgress, which animates the bar. onAnimationUpdate starts the messaging
 * app once an animated value reaches 100. An Espresso idling counter is raised in onCreate and
 * lowered in onDestroy, so tests wait while the intro is showing.
 */
package im.actor.sdk.controllers.root

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.conductor.ConductorProcessor
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityIntroBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.TestUtils
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.brand.Brand

class IntroActivity : BaseViewBindingActivity<ActivityIntroBinding>(), ConductorProcessor,
        ValueAnimator.AnimatorUpdateListener, ShowcaseLoadCallback {

    init {
        setCanSwipe(false)
    }

    private val hasShowcase: Boolean
        get() = Brand.isSupportFeature("showcase")

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityIntroBinding {
        return ActivityIntroBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Brand.intro(this)

        TestUtils.espressoIdlingIncrement()

        binding.introAppInfoVersionTV.text = getString(R.string.version) + " " + LayoutUtil.formatNumber(UpdateManager.getAppVersion(this))

        binding.introProgressPB.max = 100

        // If the flag is unset, progress comes from conductor events. If it is set, the bar jumps
        // to 50 or 99, which stays below the 100 that would launch the app before the brand config
        // and showcase steps run.
        if (!ActorSDKMessenger.messenger().preferences.getBool("dialogs_history_loaded_1", false)) {
            ActorSDKMessenger.messenger().moduleContext.conductor.addProcessor(this)

        } else {
            setIntroProgress(if (hasShowcase) 50 else 99)
            onDialogsLoaded()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the processor here covers an activity destroyed before the load-complete event
        // arrives.
        ActorSDKMessenger.messenger().moduleContext.conductor.removeProcessor(this)
        TestUtils.espressoIdlingDecrement()
    }

    // Waiting for dialogs pre-load complete
    override fun conductorProcess(peer: Peer?, data: Any?) {
        if (data is DialogsHistoryActor.ConductorLoadProgress) {

            var percent = EntityUtils.percent(data.maximum, data.value)

            if (hasShowcase) {
                // With the showcase on, dialog loading only fills the first half, so a value of 80
                // becomes 40.
                percent /= 2
            }

            setIntroProgress(percent.toInt())
        } else if (data is DialogsHistoryActor.ConductorLoadComplete) {
            ActorSDKMessenger.messenger().moduleContext.conductor.removeProcessor(this)
            onDialogsLoaded()
        }
    }

    private fun onDialogsLoaded() {
        // The showcase phase starts only after the brand-config promise resolves.
        ActorSDKMessenger.messenger().loadBrandConfig().then {
            loadShowcase()
        }
    }

    private fun loadShowcase() {
        if (hasShowcase) {
            // Without a showcase peer there is nothing to load, so the bar goes straight to 100.
            if (ActorSDKMessenger.messenger().showcaseModule.showcasePeer != null) {
                setIntroProgress(50)
                ActorSDKMessenger.messenger().showcaseModule.loadShowcase(null, this)
            } else {
                setIntroProgress(100)
            }
        } else {
            setIntroProgress(100)
        }
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (isViewBounded) {
            val newProgress = valueAnimator.animatedValue as Int
            // Below 100, only the percent text changes. The !isFinishing check keeps later
            // animators that also end at 100 from launching the app a second time.
            if (newProgress < 100) {
                binding.introProgressPercentTV.text =
                        "%" + LayoutUtil.formatNumber(EntityUtils.percent(100, newProgress).toInt())
            } else if (!isFinishing) {
                binding.introProgressPercentTV.text = "%" + LayoutUtil.formatNumber(100)
                ActorSDK.sharedActor().startMessagingApp(this)
                finish()
            }
        }
    }

    override fun onProgress(max: Int?, value: Int?, cancelFunction: ((Unit) -> Unit)) {
        if (max != null && value != null) {
            // Maps showcase progress into 50–100; for example, 30 of 60 gives 0.25 + 0.5 = 0.75,
            // which becomes 75.
            setIntroProgress(
                            ((((value / 2.0) / max) + 0.5) * 100).toInt())
        }
    }

    override fun onComplete() {
        // Completion, cancellation and failure all fill the bar, so the app launches whatever the
        // showcase outcome.
        setIntroProgress(100)
    }

    override fun onCancelled() {
        setIntroProgress(100)
    }

    override fun onFailed() {
        setIntroProgress(100)
    }

    private fun setIntroProgress(value: Int) {
        // Conductor and showcase callbacks call this method, and the animator and views are
        // touched on the UI thread.
        runOnUiThread {
            if (isViewBounded) {
                // Each call animates the bar from its current progress to the new value over 500
                // ms, with this activity receiving each frame.
                val anim = ObjectAnimator.ofInt(binding.introProgressPB, "progress", value)
                anim.duration = 500
                anim.addUpdateListener(this)
                anim.interpolator = DecelerateInterpolator()
                anim.start()
            }
        }
    }
}
