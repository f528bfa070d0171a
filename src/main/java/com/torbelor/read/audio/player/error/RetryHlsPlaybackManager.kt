/*
 * Escalates HLS playback failures in a fixed order: first retry the HLS source, then switch to
 * concatenated chapter playback, then report the error. Non-HLS failures are reported at once. The
 * step persists across errors until reset returns it to the first step.
 */
package com.torbelor.read.audio.player.error

import com.google.android.exoplayer2.ExoPlaybackException
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

class RetryHlsPlaybackManager(private val listener: RetryPlaybackManagerListener) {

    enum class RetryStep {
        Initial,
        HlsDataSource,
        ConcatDataSource
    }

    private var retryStep = RetryStep.Initial

    fun handleSourcePlaybackException(isHlsStream: Boolean, exception: ExoPlaybackException) {
        if (isHlsStream) handleRetryStep(exception)
        else listener.prepareErrorMessage(exception)
    }

    private fun handleRetryStep(exception: Throwable) {
        when (retryStep) {
            RetryStep.Initial -> {
                listener.retryHlsSourcePlayback()
                retryStep = RetryStep.HlsDataSource
            }
            RetryStep.HlsDataSource -> {
                listener.switchToConcatPlayback()
                retryStep = RetryStep.ConcatDataSource
            }
            RetryStep.ConcatDataSource -> {
                listener.prepareErrorMessage(exception)
            }
        }

        // Logs the step now reached, which is the one that will handle the next error.
        AppServices.get(LoggingManagerApi::class.java)
            .error(Throwable("RetryManager, retry step: ${retryStep.name}"))
    }

    fun reset() {
        // Logs and resets only if a retry actually happened.
        if (retryStep != RetryStep.Initial) {
            AppServices.get(LoggingManagerApi::class.java)
                .error(Throwable("RetryManager, reset playback after success"))
            retryStep = RetryStep.Initial
        }
    }
}
