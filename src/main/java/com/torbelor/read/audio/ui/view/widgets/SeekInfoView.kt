/*
 * Shows a short label with the total seek amount for a run of taps, such as "+30s", fading in on
 * the first tap and out 750 ms after the last. showSeekInfo fades the label in only when it is
 * hidden; otherwise it cancels the pending fade-out. In both cases it reposts fadeRunnable, which
 * fades out and clears isVisibleSeekInfo, so quick repeated taps keep the label up and only update
 * its text. destroy removes the pending fade-out.
 */
package com.torbelor.read.audio.ui.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.torbelor.read.audio.databinding.LayoutSeekInfoBinding
import com.torbelor.read.audio.ui.view.SEEK_BY_SECONDS_DEFAULT
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut

class SeekInfoView : AbstractAudioView {
    private var binding: LayoutSeekInfoBinding? = null

    private var isVisibleSeekInfo = false
    /**
     * Assigned in every constructor body, after attach has run. The same instance is both posted
     * and removed, which lets removeCallbacks find the pending fade.
     */
    private var fadeRunnable: Runnable

    constructor(context: Context) : super(context) {
        fadeRunnable = Runnable {
            binding?.root?.animateFadeOut { }
            isVisibleSeekInfo = false
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fadeRunnable = Runnable {
            binding?.root?.animateFadeOut { }
            isVisibleSeekInfo = false
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        fadeRunnable = Runnable {
            binding?.root?.animateFadeOut { }
            isVisibleSeekInfo = false
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        fadeRunnable = Runnable {
            binding?.root?.animateFadeOut { }
            isVisibleSeekInfo = false
        }
    }

    override fun enable() { }

    override fun disable() { }

    override fun attach() {
        binding = LayoutSeekInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun destroy() {
        removeCallbacks(fadeRunnable)
    }

    /**
     * tapsCount is the total for the current run of taps, not an increment; the label shows
     * tapsCount times the default seek step.
     */
    fun showSeekInfo(tapsCount: Int, forward: Boolean) {
        if (isVisibleSeekInfo) {
            removeCallbacks(fadeRunnable)
        } else {
            binding?.root?.animateFadeIn()
            isVisibleSeekInfo = true
        }
        postDelayed(fadeRunnable, 750)
        binding?.tvSeekAmount?.text = getSeekTime(forward, tapsCount)
    }

    /**
     * Splits the total seconds into whole minutes and leftover seconds. Examples: 75 gives "+1m
     * 15s", 120 gives "+2m 00s", and 30 backward gives "-30s". Only a zero seconds part is padded,
     * so 65 gives "+1m 5s".
     */
    private fun getSeekTime(forward: Boolean, tapsCount: Int): String {
        val seekSeconds = tapsCount * SEEK_BY_SECONDS_DEFAULT
        val minutes = seekSeconds / 60
        val seconds = seekSeconds - (minutes * 60)
        val direction = if (forward) "+" else "-"
        val minPart = if (minutes != 0) "${minutes}m " else ""
        val secPart = if (seconds == 0) "00" else seconds.toString()
        return direction + minPart + secPart + "s"
    }
}
