/*
 * Player transport controls with a play/pause button, forward and rewind buttons and a loading
 * spinner. Clicks are sent to an AudioControlsApi looked up from AppServices. What the play button
 * does depends on the last state passed to updateUIState, and that same call swaps the icon and
 * the spinner. Seek taps are counted and debounced with postDelayed, so a burst of taps becomes a
 * single seekBy call. attach must run to inflate and wire the buttons, init supplies the uuid and
 * the tap callback, and destroy drops the api so later clicks are ignored.
 */
package com.torbelor.read.audio.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.AudioBookControllerBinding
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.ui.extension.animatePulseDecrease
import com.torbelor.read.ui.extension.setHapticRippleAndAlphaTouch

/**
 * Taps are accepted while the count is at most 66, so a burst holds at most 67 taps, giving 67 *
 * 15 = 1005 seconds.
 */
private const val MAX_TAPS_AMOUNT = 66
const val SEEK_BY_SECONDS_DEFAULT = 15
const val TAP_WAIT_DELAY = 750L

class ControlAudioView : AbstractAudioView, View.OnClickListener {

    private var binding: AudioBookControllerBinding? = null
    /**
     * Every button registered by setOnClick; enable, disable, destroy and the ERROR state act on
     * this set.
     */
    private var viewsSet: MutableSet<ImageView>? = mutableSetOf()
    private var uuid: String? = null

    private var seekTapsCount = 0
    private var seekByAction: Runnable? = null
    /**
     * While this is null, onClick returns at once.
     */
    private var audioControlsApi: AudioControlsApi? = AppServices.get(AudioControlsApi::class.java)
    private var onSeekTap: ((Int, Boolean) -> Unit)? = null
    /**
     * The initial state matches the spinner shown by attach; clicking play in this state does
     * nothing.
     */
    private var internalState: ControlState = ControlState.SHOW_LOADING
    /**
     * -1 matches no button, so the first seek tap always starts from a zero count.
     */
    private var lastPressedSeekButtonId = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * PLAY means a click calls play() and PAUSE means it calls pause(). SHOW_LOADING, HIDE_LOADING
     * and ERROR become the click state too, and in those states the play button does nothing.
     */
    enum class ControlState {
        PAUSE,
        PLAY,
        STOPPED,
        REPLAY,
        SHOW_LOADING,
        HIDE_LOADING,
        ERROR
    }

    private val isAvailable: Boolean
        get() = audioControlsApi != null

    /**
     * onSeekTap receives the running tap count and the direction, with true meaning forward.
     */
    fun init(uuid: String?, onSeekTap: (Int, Boolean) -> Unit) {
        this.uuid = uuid
        this.onSeekTap = onSeekTap
    }

    override fun attach() {
        binding = AudioBookControllerBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
        // Passing false shows the spinner and hides the play button.
        updateLoadingState(false)
    }

    private fun initViews() {
        with(binding) {
            this?.progressAudioBar?.indeterminateDrawable?.setColorFilter(
                ContextCompat.getColor(context, R.color.audio_control_color),
                PorterDuff.Mode.SRC_ATOP
            )
            this?.ivPlayButton?.setOnClick()
            this?.ivForwardButton?.setOnClick()
            this?.ivRewindButton?.setOnClick()
        }
    }

    /**
     * Adds the button to viewsSet so enable, disable and destroy reach it.
     */
    fun ImageView.setOnClick() {
        this.setHapticRippleAndAlphaTouch()
        this.setOnClickListener(this@ControlAudioView)
        viewsSet?.add(this)
    }

    /**
     * run { } turns the nullable Unit from forEach into the Unit the override returns.
     */
    override fun enable() = viewsSet?.forEach { it?.isEnabled = true }.run { }

    override fun disable() = viewsSet?.forEach { it?.isEnabled = false }.run { }

    /**
     * A seek still pending after this calls seekBy on the null api, which does nothing.
     */
    override fun destroy() {
        audioControlsApi = null
        viewsSet?.forEach { it?.setOnClickListener(null) }
    }

    override fun onClick(controlView: View) {
        if (!isAvailable) return
        when (controlView.id) {
            R.id.iv_play_button -> {
                when (internalState) {
                    ControlState.PLAY -> {
                        audioControlsApi?.play()
                        (AppServices.get(AnalyticsApi::class.java)).ui(
                            action = Analytics.UiAction.CLICK_PLAY,
                            screen = Analytics.Screen.PLAYER
                        )
                    }
                    ControlState.PAUSE -> {
                        audioControlsApi?.pause()
                        (AppServices.get(AnalyticsApi::class.java)).ui(
                            action = Analytics.UiAction.CLICK_PAUSE,
                            screen = Analytics.Screen.PLAYER
                        )
                    }
                    ControlState.STOPPED -> audioControlsApi?.load(uuid, true)
                    ControlState.REPLAY -> audioControlsApi?.replay(true)
                    else -> {}
                }
                // The pulse animation plays in every state, including those that call nothing.
                controlView.animatePulseDecrease()
            }
            R.id.iv_forward_button -> {
                (AppServices.get(AnalyticsApi::class.java)).ui(
                    action = Analytics.UiAction.CLICK_FWRD_15_SEC,
                    screen = Analytics.Screen.PLAYER
                )
                // Analytics are logged on every tap, but the seek happens once per burst.
                countTapsAndSeek(true, R.id.iv_forward_button)
            }
            R.id.iv_rewind_button -> {
                (AppServices.get(AnalyticsApi::class.java)).ui(
                    action = Analytics.UiAction.CLICK_BACK_15_SEC,
                    screen = Analytics.Screen.PLAYER
                )
                countTapsAndSeek(false, R.id.iv_rewind_button)
            }
            else -> {}
        }
    }

    // Taps are accumulated; a single seek runs once no tap came within the wait delay.
    private fun countTapsAndSeek(isForward: Boolean, pressedButtonId: Int) {
        // For example, three forward taps each within 750 ms report 1, 2 and 3 to onSeekTap and
        // end in one seekBy(45, true). Once the cap is reached, extra taps are ignored and the
        // last scheduled seek still fires.
        if (seekTapsCount <= MAX_TAPS_AMOUNT) {
            // The pending seek is cancelled so that only the most recently scheduled one runs.
            removeCallbacks(seekByAction)
            // Switching buttons mid-burst drops the earlier direction: a forward tap followed by a
            // rewind tap seeks back 15 seconds only.
            resetTapsCountIfNeeded(pressedButtonId)
            // The pre-increment means the callback sees a count that includes this tap.
            onSeekTap?.invoke(++seekTapsCount, isForward)
            seekByAction = Runnable {
                // seekTapsCount is read when the runnable runs, not when it is created.
                audioControlsApi?.seekBy(SEEK_BY_SECONDS_DEFAULT * seekTapsCount, isForward)
                seekTapsCount = 0
            }
            postDelayed(seekByAction, TAP_WAIT_DELAY)
        }
    }

    private fun resetTapsCountIfNeeded(pressedButtonId: Int) {
        if (lastPressedSeekButtonId != pressedButtonId) {
            seekTapsCount = 0
            lastPressedSeekButtonId = pressedButtonId
        }
    }

    /**
     * The state is stored first, so the next play click acts on it.
     */
    fun updateUIState(state: ControlState) {
        internalState = state
        when (state) {
            ControlState.PAUSE -> {
                binding?.ivPlayButton?.setImageResource(R.drawable.ic_pause)
                binding?.ivPlayButton?.contentDescription =
                    context.getString(R.string.Click_pause)
            }
            // These two states share an icon, but a STOPPED click reloads the uuid instead of
            // calling play().
            ControlState.PLAY, ControlState.STOPPED -> {
                binding?.ivPlayButton?.setImageResource(R.drawable.ic_play_circle)
                binding?.ivPlayButton?.contentDescription = context.getString(R.string.Click_play)
            }
            ControlState.REPLAY -> {
                // The spinner is hidden and the button is forced enabled even after disable().
                updateLoadingState(true)
                binding?.ivPlayButton?.apply {
                    isEnabled = true
                    setImageResource(R.drawable.ic_play_circle)
                    contentDescription = context.getString(R.string.Click_replay)
                }
            }
            // The flag means hide loading, so SHOW_LOADING passes false.
            ControlState.SHOW_LOADING -> updateLoadingState(false)
            ControlState.HIDE_LOADING -> updateLoadingState(true)
            ControlState.ERROR -> {
                updateLoadingState(true)
                binding?.ivPlayButton?.setImageResource(R.drawable.vector_broken_red)
                // Registered buttons are faded but stay enabled; no other branch here resets
                // alpha.
                viewsSet?.forEach { it?.alpha = 0.2f }.run { }
            }
        }
    }

    /**
     * Exactly one of the spinner and the play button is visible. INVISIBLE keeps the layout space
     * of the hidden one.
     */
    private fun updateLoadingState(isHideLoading: Boolean) {
        binding?.progressAudioBar?.visibility = if (isHideLoading) INVISIBLE else VISIBLE
        binding?.ivPlayButton?.visibility = if (isHideLoading) VISIBLE else INVISIBLE
    }
}
