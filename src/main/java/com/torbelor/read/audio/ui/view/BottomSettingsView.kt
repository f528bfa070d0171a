/*
 * Bottom row of the audio player with a speed label, a bookmarks button and a timer button. attach
 * inflates the binding, and init then sets the speed text and routes each click to a
 * caller-supplied callback. Until attach has inflated, binding is null, so init, updateSpeed and
 * updateSleepTimerIconState do nothing through the safe calls. The update methods let the caller
 * refresh the speed text and the timer icon after a setting changes.
 */
package com.torbelor.read.audio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.AudioBottomSettingsBinding
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.setAlphaChangeOnTouch

class BottomSettingsView : AbstractAudioView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    private var binding: AudioBottomSettingsBinding? = null

    public override fun attach() {
        // In the layout editor no binding is made, so every later call on this view is a no-op.
        if (isInEditMode) return
        binding = AudioBottomSettingsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun init(
        publication: Publication?,
        openAudioSpeedSettings: () -> Unit,
        openSleepTimerSettings: () -> Unit,
        openAudioBookmarks: () -> Unit,
    ) {
        // With a null publication, no listeners, touch effects or speed text are set up.
        if (publication == null) return
        initViews()
        binding?.apply {
            // The label shows the display value of the NarratorSpeed mapped from the stored speed.
            tvSpeed.text =
                NarratorSpeed.getNarratorSpeed(AudioPreference.getSpeed("")).displayValue
            tvSpeed.setOnClickListener { openAudioSpeedSettings.invoke() }
            ivBookmarks.setOnClickListener { openAudioBookmarks.invoke() }
            ivTimer.setOnClickListener { openSleepTimerSettings.invoke() }
        }
    }

    fun updateSpeed(speed: NarratorSpeed) {
        binding?.tvSpeed?.text = speed.displayValue
    }

    /**
     * The icon and the enabled flag move together. A disabled view delivers no clicks, so the
     * timer callback runs only while a timer is set.
     */
    fun updateSleepTimerIconState(isSleepTimerSet: Boolean) {
        with(binding?.ivTimer) {
            this?.isEnabled = isSleepTimerSet
            this?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (isSleepTimerSet) R.drawable.ic_timer else R.drawable.ic_timer_disabled
                )
            )
        }
    }

    /**
     * Adds the alpha-on-touch effect to the three controls; it runs before their click listeners
     * are set.
     */
    private fun initViews() {
        with(binding) {
            this?.tvSpeed?.setAlphaChangeOnTouch()
            this?.ivBookmarks?.setAlphaChangeOnTouch()
            this?.ivTimer?.setAlphaChangeOnTouch()
        }
    }

    /**
     * enable, disable and destroy have no work here; listeners stay attached.
     */
    override fun enable() {
    }

    override fun disable() {
    }

    override fun destroy() {
    }
}
