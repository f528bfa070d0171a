/*
 * Forwards each tick's remaining time to the service's onTimerTick.
 */
package com.torbelor.read.audio.player.service

private class TimerTickHandler(private val service: AudioPlayerService) : (Int) -> Unit {

    override fun invoke(timeRemaining: Int) {
        service.onTimerTick(timeRemaining)
    }

}
