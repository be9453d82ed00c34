package im.actor.sdk.controllers.media.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The seek bar of a voice message's playback (VoiceView). Voice messages carry no wave form, so
 * it shows as a plain seek bar.
 */
class WaveFormSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr)
