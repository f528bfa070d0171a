/*
 * Forwards each timer state it receives to the service's onTimerStateChanged.
 */
package com.torbelor.read.audio.player.service

import com.torbelor.read.core.services.api.AudioControlsApi

private class TimerStateHandler(private val service: AudioPlayerService) :
    (AudioControlsApi.TimerState) -> Unit {

    override fun invoke(state: AudioControlsApi.TimerState) {
        service.onTimerStateChanged(state)
    }

}
