/*
 * A coroutine exception handler that routes every exception it is given to the service's
 * handlePlaybackError. Callers must pass CoroutineExceptionHandler.Key so that coroutine contexts
 * can find it.
 */
package com.torbelor.read.audio.player.service

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

private class PlaybackExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val service: AudioPlayerService
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        service.handlePlaybackError(exception)
    }

}
