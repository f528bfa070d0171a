/*
 * Holds the sleep-timer choice for one book. On creation it loads the stored value for that book
 * and publishes it as an AudioTimerSelection. Preset or custom picks change only the in-memory
 * value and republish it. setSleepTimer saves the value and fires the startSleepTimer and close
 * events. The preference key is a fixed prefix plus bookId, so each book keeps its own value, and
 * nothing is saved before setSleepTimer runs.
 */
package com.torbelor.read.audio.ui.sleeptimer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torbelor.read.audio.ui.sleeptimer.model.AudioTimerPreset
import com.torbelor.read.audio.ui.sleeptimer.model.AudioTimerSelection
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.SingleLiveEvent

class SleepTimerViewModel(application: Application, val bookId: String) :
    AndroidViewModel(application) {
    val startSleepTimer: SingleLiveEvent<Unit> = SingleLiveEvent()
    val close: SingleLiveEvent<Unit> = SingleLiveEvent()
    val sleepTimerSelectionData = MutableLiveData<AudioTimerSelection>()

    /**
     * A custom pick is stored as hour * 60 + minutes, so 1 h 30 min becomes 90; presets store
     * their own value here.
     */
    private var selectedTime = 0

    init {
        selectedTime =
            CorePreferences.getIntData("audio.sleeptimer.value.key" + bookId, CoreConstants.AUDIO_SLEEP_TIMER_DEFAULT_VALUE)
        updateSelectionData()
    }

    fun setSleepTimer() {
        (AppServices.get(AnalyticsApi::class.java)).ui(
            action = Analytics.UiAction.APPLY_TIMER,
            screen = Analytics.Screen.PLAYER
        )
        // The value is saved before the two events fire, so anything reacting to startSleepTimer
        // can already read it from preferences.
        CorePreferences.putIntData("audio.sleeptimer.value.key" + bookId, selectedTime)
        startSleepTimer.value = Unit
        close.value = Unit
    }

    fun onCancel() {
        (AppServices.get(AnalyticsApi::class.java)).ui(
            action = Analytics.UiAction.CANCEL_TIMER,
            screen = Analytics.Screen.PLAYER
        )
    }

    fun onPresetSelected(audioTimerPreset: AudioTimerPreset) {
        selectedTime = audioTimerPreset.value
        updateSelectionData()
    }

    fun onCustomTimeSelected(hour: Int, minutes: Int) {
        val newSelectedTime = hour * 60 + minutes
        // An unchanged total is skipped, so it is neither republished nor logged; presets always
        // republish.
        if (newSelectedTime != selectedTime) {
            selectedTime = newSelectedTime
            updateSelectionData()
        }
    }

    /**
     * This also runs from init, so SELECT_TIMER is logged once at creation. customTime always
     * carries the raw value, while timerPreset is whatever getPresetIfSelected returns for it.
     */
    private fun updateSelectionData() {
        (AppServices.get(AnalyticsApi::class.java)).ui(
            action = Analytics.UiAction.SELECT_TIMER,
            screen = Analytics.Screen.PLAYER
        )
        sleepTimerSelectionData.value = AudioTimerSelection(
            timerPreset = AudioTimerPreset.getPresetIfSelected(selectedTime),
            customTime = selectedTime
        )
    }
}
