/*
 * Moves and shows the mini player from the vertical scroll fraction carried in a broadcast.
 */
package com.torbelor.read.saxoread.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torbelor.read.saxoread.ui.view.MiniPlayerView

private const val EXPAND_PLAYER_THRESHOLD_HEIGHT_RATIO: Double = 0.65

/**
 * Broadcast receiver that moves and shows the mini player according to the
 * vertical scroll value
 */
class AudioPlayerScrollReceiver(
    private val miniPlayerView: MiniPlayerView?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a view there is nothing to move, and without an intent there is no scroll value.
        if (miniPlayerView == null || intent == null) return

        val scrollVertAxis = intent.getFloatExtra("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_EXTRA", 0f)

        // Before layout the height is 0, and dividing by it would give an infinite threshold, so
        // the player is only shown.
        if (miniPlayerView.height == 0) {
            miniPlayerView.showMiniPlayer(true)
        } else {
            val hideMiniPlayerThreshold =
                650.0 / miniPlayerView.height
            val expandMiniPlayerThreshold =
                scrollVertAxis < EXPAND_PLAYER_THRESHOLD_HEIGHT_RATIO
            // At or above 0.65 nothing changes, and the player keeps its last position.
            if (expandMiniPlayerThreshold) {
                // With y = scroll × 1000 × height / 650, a height of 130 and a scroll of 0.5 give
                // a threshold of 5 and y = 100. A zero duration makes the move instant.
                miniPlayerView.animate()
                    .y((scrollVertAxis * 1000).div(hideMiniPlayerThreshold).toFloat())
                    .setDuration(0L).start()

                miniPlayerView.showMiniPlayer(true)
            }
        }
    }
}
