package im.actor.sdk.view

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Material's standard easing: quick to start, slow to settle (the cubic curve 0.4, 0, 0.2, 1).
 */
class MaterialInterpolator : Interpolator by PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
