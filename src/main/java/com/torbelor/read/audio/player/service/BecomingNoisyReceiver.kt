/*
 * Pauses playback when Android broadcasts that audio is becoming noisy, using its own
 * MediaControllerCompat built from the given session token. The registered flag makes repeated
 * register or unregister calls harmless, and any exception from the platform is printed and logged
 * rather than thrown. The receiver only listens between register and unregister, so callers must
 * pair the two.
 */
package com.torbelor.read.audio.player.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

class BecomingNoisyReceiver(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token
) : BroadcastReceiver() {

    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val controller = MediaControllerCompat(context, sessionToken)
    private var registered = false

    fun register() {
        try {
            if (!registered) {
                context.registerReceiver(this, noisyIntentFilter)
                registered = true
                Log.d("BecomingNoisyReceiver", "registered")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java).error(e)
        }
    }

    fun unregister() {
        try {
            if (registered) {
                context.unregisterReceiver(this)
                registered = false
                Log.d("BecomingNoisyReceiver", "unregistered")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java).error(e)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only the noisy action pauses; any other intent is ignored.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            controller.transportControls.pause()
        }
    }
}
