/*
 * The notification channel is registered in the constructor, so it already exists before any
 * notification is built. Each build creates a fresh controller for the given token and copies the
 * session's current metadata into the notification. It then adds two actions that start
 * AudioPlayerService with an action string. The finished notification is handed to the caller's
 * callback rather than returned.
 */
package com.torbelor.read.audio.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.torbelor.read.audio.R
import com.torbelor.read.audio.player.service.AudioPlayerService
import com.torbelor.read.audio.utils.AudioConstants
import com.torbelor.read.ui.extension.getPendingIntentService
import com.torbelor.read.ui.notification.NotificationControl

/**
 * Builds the player's media notification from the session's metadata, with the rewind and
 * sleep-timer-again actions that AudioPlayerService handles in onStartCommand.
 */
class AudioNotificationBuilder(private val context: Context) {

    init {
        // Creating the channel again with each new builder does no harm: the system keeps an
        // existing channel's importance and only updates its name and description.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(NotificationControl.SAXO_CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.saxo_notification_channel))
                .setDescription(context.getString(R.string.saxo_notification_channel_description))
                .build()
        )
    }

    fun buildNotification(sessionToken: MediaSessionCompat.Token, onCreated: (Notification) -> Unit) {
        val controller = MediaControllerCompat(context, sessionToken)
        // The title, subtitle and artwork all come from the session's current metadata, so the
        // metadata must be set before this is called.
        val description = controller.metadata.description
        val notification = NotificationCompat.Builder(context, NotificationControl.SAXO_CHANNEL)
            .setSmallIcon(R.drawable.saxo_notification_icon)
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setLargeIcon(description.iconBitmap)
            .setContentIntent(controller.sessionActivity)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(R.drawable.ic_replay_15, "Rewind", serviceAction(AudioConstants.REWIND_AUDIO))
            .addAction(R.drawable.ic_timer, "Sleep timer", serviceAction(AudioConstants.RUN_SLEEP_TIMER_AGAIN))
            .setStyle(MediaStyle().setMediaSession(sessionToken).setShowActionsInCompactView(0, 1))
            .build()
        onCreated(notification)
    }

    /**
     * Both actions use request code 0 and differ only by their intent action.
     */
    private fun serviceAction(action: String): PendingIntent = getPendingIntentService(
        context,
        0,
        Intent(context, AudioPlayerService::class.java).setAction(action),
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}
