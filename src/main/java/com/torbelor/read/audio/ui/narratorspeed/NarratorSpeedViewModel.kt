/*
 * Holds the narrator speed being chosen in the speed dialog. Both LiveData start from the stored
 * speed. increaseSpeed and decreaseSpeed step both to the next or previous NarratorSpeed, and
 * onSaveClick writes the displayed speed to AudioPreference. onDismiss restores both from storage,
 * so only a saved choice outlasts closing the dialog.
 */
package com.torbelor.read.audio.ui.narratorspeed

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.torbelor.read.audio.extension.getNextSpeed
import com.torbelor.read.audio.extension.getPreviousSpeed
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices

class NarratorSpeedViewModel(
    application: Application
) : AndroidViewModel(application) {

    val selectedSpeedDisplayData = MutableLiveData<NarratorSpeed>()

    /**
     * Every method here keeps this equal to selectedSpeedDisplayData.
     */
    val newSelectedSpeed = MutableLiveData<NarratorSpeed>()

    init {
        val speedValue: Float = AudioPreference.getSpeed("")
        val narratorSpeed = NarratorSpeed.getNarratorSpeed(speedValue)
        selectedSpeedDisplayData.value = narratorSpeed
        newSelectedSpeed.value = narratorSpeed
    }

    fun increaseSpeed() {
        // If no speed is held, both LiveData are set to null.
        val nextSpeed = newSelectedSpeed.value?.getNextSpeed()
        selectedSpeedDisplayData.value = nextSpeed
        newSelectedSpeed.value = nextSpeed
    }

    fun decreaseSpeed() {
        val previousSpeed = newSelectedSpeed.value?.getPreviousSpeed()
        selectedSpeedDisplayData.value = previousSpeed
        newSelectedSpeed.value = previousSpeed
    }

    fun onSaveClick() {
        // The analytics event is sent before the null check, so it is recorded even when no speed
        // is displayed.
        AppServices.get(AnalyticsApi::class.java)
            .ui(Analytics.UiAction.APPLY_AUDIO_SPEED, Analytics.Screen.PLAYER)
        selectedSpeedDisplayData.value?.let {
            // Persists only the speed's value; the next init or dismiss rebuilds the NarratorSpeed
            // from it with getNarratorSpeed.
            AudioPreference.saveSpeed("", it.value)
            newSelectedSpeed.value = it
        }
    }

    /**
     * Closing without saving resets `newSelectedSpeed` to the stored speed.
     * `selectedSpeedDisplayData` is reset to the stored speed as well.
     */
    fun onDismiss() {
        val speedValue: Float = AudioPreference.getSpeed("")
        val storedSpeed = NarratorSpeed.getNarratorSpeed(speedValue)
        selectedSpeedDisplayData.value = storedSpeed
        newSelectedSpeed.value = storedSpeed
    }
}
