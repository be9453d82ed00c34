/*
 * Counts recording seconds on the main looper and publishes them as "00:SS" text and as a progress
 * value. startTimer resets the count and schedules tick, which reposts itself each second.
 * Reaching the limit or calling stopTimer ends the run, and finish carries a one-shot Event so the
 * screen reacts once.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale

/**
 * The video step's timer: one step of progress a second, up to MAX_SECONDS; it finishes there, or
 * when stopped while running.
 */
class FourthStepCaptureVideoViewModel : ViewModel() {

    /**
     * Uses the main looper so tick may set LiveData.value directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private var running = false

    private val time = MutableLiveData<String>()
    private val progress = MutableLiveData(0)
    private val finish = MutableLiveData<Event<Boolean>>()

    val currentTime: LiveData<String> get() = time
    val currentProgress: LiveData<Int> get() = progress
    val timeFinish: LiveData<Event<Boolean>> get() = finish

    private val tick = object : Runnable {
        override fun run() {
            seconds++
            show()
            if (seconds >= MAX_SECONDS) {
                stopTimer()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    private fun show() {
        // For example, 7 seconds shows as "00:07".
        time.value = String.format(Locale.ENGLISH, "00:%02d", seconds)
        progress.value = seconds
    }

    fun startTimer() {
        // Drops any tick already queued, so a restart never runs two chains at once.
        handler.removeCallbacks(tick)
        seconds = 0
        running = true
        show()
        handler.postDelayed(tick, 1000)
    }

    fun stopTimer() {
        // The running flag keeps the finish event to one per run, for example when tick stops at
        // 10 seconds and the screen then calls stopTimer again.
        if (running) {
            running = false
            handler.removeCallbacks(tick)
            finish.value = Event(true)
        }
    }

    override fun onCleared() {
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val MAX_SECONDS = 10
    }
}
