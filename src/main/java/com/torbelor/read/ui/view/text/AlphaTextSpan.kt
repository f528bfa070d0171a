package com.torbelor.read.ui.view.text

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Text span that changes alpha to its spanning text
 *
 * @property startValue start value of alpha
 * @property endValue end value of alpha
 */
class AlphaTextSpan(private val startValue: Int, private val endValue: Int) : CharacterStyle(),
    UpdateAppearance {

    var alpha = startValue

    fun update(animatedFraction: Float) {
        alpha = getAnimateFracture(animatedFraction)
    }

    /**
     * Linear blend from startValue to endValue, truncated. With 255 to 0 at fraction 0.5: 255 -
     * 255 * 0.5 = 127.5, giving 127.
     */
    private fun getAnimateFracture(animatedFraction: Float): Int =
        (startValue - (startValue - endValue) * animatedFraction).toInt()

    override fun updateDrawState(tp: TextPaint?) {
        // Applied on every draw, so a new alpha shows only once the text is redrawn.
        tp?.alpha = alpha
    }
}
