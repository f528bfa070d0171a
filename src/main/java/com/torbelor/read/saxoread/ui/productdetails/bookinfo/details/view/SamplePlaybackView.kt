/*
 * Plays and stops an audio sample from a single view that holds a play/stop icon, a progress bar
 * and two text labels, one for the sample and one for the elapsed/total time. A click on the
 * progress view flips the playing flag, updates the accessibility text, swaps the icon animation,
 * fades the labels and then calls onPlayStopClicked. The caller feeds times in through
 * updateDuration and updateProgress. Progress updates are ignored until a nonzero duration has
 * been set. resetViewCompletely puts everything back to the stopped state.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayoutSamplePlaybackBinding
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.singleClickListener

class SamplePlaybackView : FrameLayout {
    var onPlayStopClicked: () -> Unit = {}

    /**
     * Lazy because it needs the context; the format takes two strings, elapsed time then total
     * time.
     */
    private val timeFormat: String by lazy { context.getString(R.string.details_timeline_format) }
    private var isPlaying: Boolean = false // Indicating whether playback is ongoing or not

    private var avd: AnimatedVectorDrawableCompat? = null
    private var avd2: AnimatedVectorDrawable? = null

    /**
     * Zero means no duration is known yet, and in that state updateProgress does nothing.
     */
    private var sampleDurationSeconds: Int = 0

    /**
     * Inflated and attached during property initialisation, which runs before every constructor
     * body, so the constructors can already use the binding.
     */
    private var binding: LayoutSamplePlaybackBinding? = LayoutSamplePlaybackBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        updateContentDescription()
        binding?.viewProgress?.singleClickListener { onClick() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        updateContentDescription()
        binding?.viewProgress?.singleClickListener { onClick() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        updateContentDescription()
        binding?.viewProgress?.singleClickListener { onClick() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        updateContentDescription()
        binding?.viewProgress?.singleClickListener { onClick() }
    }

    fun hideText() {
        binding?.tvAudioSample?.visibility = View.GONE
        binding?.tvAudioTimeline?.visibility = View.GONE
    }

    /**
     * The duration comes in milliseconds and is stored in seconds. The bar's max and the progress
     * values in updateProgress are both in seconds, so the two stay on the same scale.
     */
    fun updateDuration(duration: Long) {
        sampleDurationSeconds = AudioUtils.msToSeconds(duration)
        binding?.tvAudioTimeline?.text = String.format(timeFormat, AudioUtils.formatSampleProgress(0), AudioUtils.formatSampleProgress(sampleDurationSeconds))
        binding?.viewProgress?.max = sampleDurationSeconds
    }

    fun updateProgress(milliseconds: Long) {
        // Skips updates that arrive before updateDuration or after a reset.
        if (sampleDurationSeconds != 0) {
            val secs = AudioUtils.msToSeconds(milliseconds)
            binding?.tvAudioTimeline?.text = String.format(timeFormat, AudioUtils.formatSampleProgress(secs), AudioUtils.formatSampleProgress(sampleDurationSeconds))
            binding?.viewProgress?.progress = secs
        }
    }

    fun resetViewCompletely() {
        isPlaying = false
        sampleDurationSeconds = 0
        updateContentDescription()

        // Only when the timeline is showing: this clears it and fades the sample label back in.
        if (binding?.tvAudioTimeline?.visibility == View.VISIBLE) {
            binding?.tvAudioTimeline?.text = ""
            binding?.tvAudioTimeline?.animateFadeOut()
            binding?.tvAudioSample?.animateFadeIn()
        }

        binding?.viewProgress?.progress = 0
        // The tag check in animatePlayIcon means this replays stop_to_play only if the icon last
        // showed play_to_stop, or if no icon has been set yet.
        animatePlayIcon()
    }

    private fun onClick() {
        // The state is toggled and the UI updated before the callback runs.
        isPlaying = !isPlaying
        updateContentDescription()
        animatePlayIcon()
        animateTextViews()
        onPlayStopClicked.invoke()
    }

    private fun animateTextViews() {
        binding?.let {
            // Only the first click swaps the labels; after that the timeline stays visible until a
            // reset.
            if (it.tvAudioTimeline.visibility != View.VISIBLE && it.tvAudioSample.visibility == View.VISIBLE) {
                it.tvAudioSample.animateFadeOut()
                it.tvAudioTimeline.animateFadeIn()
            }
        }
    }

    private fun animatePlayIcon() {
        val iconResId = if (isPlaying) R.drawable.avd_sample_play_to_stop else R.drawable.avd_sample_stop_to_play

        // The tag holds the last icon resource id, so a call with an unchanged state does not
        // restart the animation.
        if (binding?.ivPlaySample?.tag != iconResId) {
            binding?.ivPlaySample?.let {
                it.setImageDrawable(ContextCompat.getDrawable(it.context, iconResId))
                it.tag = iconResId
            }

            val drawable = binding?.ivPlaySample?.drawable
            // The loaded drawable may be either the compat or the framework animated vector class,
            // and each is started through its own field.
            if (drawable is AnimatedVectorDrawableCompat) {
                avd = drawable
                avd?.start()
            } else if (drawable is AnimatedVectorDrawable) {
                avd2 = drawable
                avd2?.start()
            }
        }
    }

    private fun updateContentDescription() {
        // Describes the action a tap will perform: stop while playing, play otherwise.
        val description = context.getString(if (isPlaying) R.string.accessibility_stop_audio_sample_button else R.string.accessibility_play_audio_sample_button)
        binding?.layoutPlaySample?.contentDescription = description
    }
}
