/*
 * Shows the playback position and total length as time labels around a Slider whose values are
 * seconds, and turns user changes into seeks with a temporary undo button. Playback pushes
 * positions in through updateSlider, which stores currentPosition. While a drag is in progress,
 * isTrackingTouch keeps those updates from moving the thumb, and releasing the drag sends the
 * final value to AudioControlsApi.seekTo. User changes outside a tracked touch record a return
 * point in backPosition and show the undo button. A Handler timer hides the button and forgets
 * that point after 15 seconds.
 */
package com.torbelor.read.audio.ui.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.torbelor.read.audio.databinding.AudioBookProgressBinding
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import kotlin.math.abs

/**
 * How long the undo button stays visible after its last showing before the timer hides it and
 * clears the return point.
 */
private const val AUDIO_UNDO_BUTTON_VISIBILITY_TIME_MS = 15_000L

class ProgressAudioView : AbstractAudioView, Slider.OnSliderTouchListener {

    private var binding: AudioBookProgressBinding? = null

    /**
     * True from touch start to touch stop; while set, onProgressChanged ignores changes and
     * updateSlider leaves the thumb where the finger is.
     */
    private var isTrackingTouch = false
    /**
     * Last position in seconds given to updateSlider, used as the starting point when measuring
     * how far a user change jumped.
     */
    private var currentPosition: Int = 0

    /**
     * Carries only the undo-hide timer, so removeCallbacksAndMessages(null) cancels exactly that
     * pending hide.
     */
    private val localHandler = Handler()
    private var backPosition = -1 // If -1 --> button invisible

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Cancels a pending hide so it cannot run after the view is torn down.
     */
    override fun destroy() {
        localHandler.removeCallbacksAndMessages(null)
    }

    override fun enable() {}

    override fun disable() {}

    override fun attach() {
        binding = AudioBookProgressBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
    }

    override fun onStartTrackingTouch(slider: Slider) {
        isTrackingTouch = true
    }

    /**
     * Commits the drag: labels are refreshed from the thumb's final value, and that value is sent
     * to playback as seconds.
     */
    override fun onStopTrackingTouch(slider: Slider) {
        isTrackingTouch = false
        updateSlider(position = slider.value.toInt(), totalLength = slider.valueTo.toInt())
        AppServices.get(AudioControlsApi::class.java)?.seekTo(seconds = slider.value.toInt())
        AppServices.get(AnalyticsApi::class.java).ui(
            action = Analytics.UiAction.CLICK_PROGRESS_AUDIO,
            screen = Analytics.Screen.PLAYER
        )
    }

    private fun initViews() {
        binding?.sliderAudio?.addOnSliderTouchListener(this)
        binding?.sliderAudio?.addOnChangeListener(this@ProgressAudioView::onProgressChanged)
        binding?.sliderAudio?.setLabelFormatter(this::formatTooltip)
        setUndoButtonClick()
    }

    /**
     * Example: currentPosition 100 and progress 130 give a jump of 30, so backPosition becomes
     * 100. A second jump before undo or timeout keeps 100, so undo returns to where the first jump
     * began. A change of one second or less records nothing but still restarts the undo timer.
     */
    private fun onProgressChanged(slider: Slider, progress: Float, fromUser: Boolean) {
        if (fromUser && !isTrackingTouch) {
            // Remember where playback was before a jump so it can be undone
            val jumpSeconds = abs(currentPosition - progress)
            if (jumpSeconds > 1 && backPosition == -1) {
                backPosition = currentPosition
            }
            updateSlider(position = progress.toInt(), totalLength = slider.valueTo.toInt())
            showUndo()
        }
    }

    private fun formatTooltip(progress: Float): String {
        return AudioUtils.formatProgress(progress.toInt())
    }

    /**
     * A totalLength of 0 returns before anything changes, so the labels, range and thumb keep
     * their previous state.
     */
    fun updateSlider(position: Int, totalLength: Int) {
        if (totalLength == 0) {
            return
        }
        currentPosition = position
        binding?.tvProgress?.let { updatePlaybackInfo(it, position) }
        binding?.tvTotal?.let { updatePlaybackInfo(it, totalLength) }
        binding?.sliderAudio?.valueTo = totalLength.toFloat()
        // Example: position 300 with totalLength 300 updates both labels and the range but leaves
        // the thumb in place.
        if (!isTrackingTouch && position < totalLength) {
            binding?.sliderAudio?.value = position.toFloat()
        }
    }

    /**
     * Sets an undo target from outside, replacing any recorded jump, and gives it the full
     * visibility period.
     */
    fun showUndoBookmarkProgress(undoPosition: Int) {
        backPosition = undoPosition
        showUndo()
    }

    private fun updatePlaybackInfo(tv: TextView, progress: Int) {
        tv.text = AudioUtils.formatProgress(progress)
        tv.visibility = View.VISIBLE
    }

    /**
     * The click acts only while a return point exists. It hides the button, moves the slider,
     * cancels the hide timer, seeks playback back and then clears the point, so a repeated click
     * does nothing.
     */
    private fun setUndoButtonClick() {
        binding?.ivUndo?.setOnClickListener {
            if (backPosition != -1) {
                it?.visibility = View.INVISIBLE
                binding?.sliderAudio?.let { slider ->
                    updateSlider(position = backPosition, totalLength = slider.valueTo.toInt())
                }
                localHandler.removeCallbacksAndMessages(null)
                AppServices.get(AudioControlsApi::class.java).seekTo(seconds = backPosition)
                AppServices.get(AnalyticsApi::class.java).ui(
                    action = Analytics.UiAction.CLICK_BACK_AUDIO,
                    screen = Analytics.Screen.PLAYER
                )
                backPosition = -1
            }
        }
    }

    /**
     * Cancelling first means each call restarts the full 15 seconds instead of stacking several
     * hide tasks.
     */
    private fun showUndo() {
        binding?.ivUndo?.visibility = View.VISIBLE
        localHandler.removeCallbacksAndMessages(null)
        localHandler.postDelayed({
            backPosition = -1
            binding?.ivUndo?.visibility = View.INVISIBLE
        }, AUDIO_UNDO_BUTTON_VISIBILITY_TIME_MS)
    }
}
