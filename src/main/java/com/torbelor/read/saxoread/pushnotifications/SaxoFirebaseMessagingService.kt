/*
 * Receives Firebase push messages, hands each one to Exponea first, and builds its own
 * notification only when Exponea reports that nothing was shown. A tap on that notification opens
 * LoadActivity, carrying the message's action and action data as intent extras. New push tokens go
 * to Exponea only when the consent check passes them as allowed. The lazily resolved
 * notificationManager is shared by Exponea's handler, the channel setup and the notify call.
 */
package com.torbelor.read.saxoread.pushnotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.exponea.sdk.Exponea
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.LoadActivity
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager
import com.torbelor.read.ui.extension.getPendingIntentActivity
import java.util.Random

class SaxoFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved on first use, which happens inside onMessageReceived after the service context is
     * attached.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The message is passed to Exponea's handler first; our own
        // notification is only shown if Exponea did not handle it.
        val notificationShown = Exponea.handleRemoteMessage(
            applicationContext,
            remoteMessage.data,
            notificationManager
        )
        if (!notificationShown) {
            // Runs before every self-built notification; re-creating a channel with an existing ID
            // keeps the user's channel settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setupNotificationChannel() // Should be called on Android v8 and newer

            // A random ID per notification means a new message normally adds a notification
            // instead of replacing an earlier one.
            notificationManager.notify(
                Random().nextInt(),
                NotificationCompat.Builder(this, CHANNEL_ID).apply {
                    setSmallIcon(R.drawable.saxo_notification_icon)
                    color = ContextCompat.getColor(this@SaxoFirebaseMessagingService, R.color.saxoRed)
                    setContentTitle(NOTIFICATION_TITLE)
                    // A message without a "message" entry still shows, with empty body text.
                    setContentText(remoteMessage.data?.get(KEY_MESSAGE) ?: "")
                    setAutoCancel(true)

                    // Missing action keys become empty strings, so a launch intent is still built
                    // for messages without them.
                    val action = remoteMessage.data?.get(KEY_ACTION) ?: ""
                    val actionData = remoteMessage.data?.get(KEY_ACTION_DATA) ?: ""

                    // If no PendingIntent comes back, no content intent is set and tapping only
                    // dismisses the notification.
                    getPendingIntentByAction(action, actionData)?.let(this::setContentIntent)
                }.build()
            )
        }
    }

    /**
     * The token is forwarded only from inside the consent callback, so the permission result gates
     * it.
     */
    override fun onNewToken(token: String) {
        // Send token to Exponea if we have consent
        ConsentManager.isExponeaConsentEnabled { isTokenAllowed ->
            if (isTokenAllowed) {
                Exponea.trackPushToken(token)
            }
        }
    }

    private fun setupNotificationChannel() {
        notificationManager.createNotificationChannel(NotificationChannel(
            CHANNEL_ID,
            getString(R.string.saxo_push_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = getString(R.string.saxo_push_notification_channel_description)
            enableLights(true)
            lightColor = ContextCompat.getColor(this@SaxoFirebaseMessagingService, R.color.saxoRed)
            enableVibration(true)
        })
    }

    /**
     * Translates the push payload keys into the ACTION and ACTION_DATA extra keys that the
     * launched activity receives.
     */
    private fun getPendingIntentByAction(action: String, actionData: String?) =
        Intent(this, LoadActivity::class.java).run {
            putExtras(Bundle().apply {
                putString(ACTION, action)
                putString(ACTION_DATA, actionData)
            })

            // A request code of its own per message, so an earlier notification keeps its payload.
            getPendingIntentActivity(this@SaxoFirebaseMessagingService, Random().nextInt(), this, PendingIntent.FLAG_UPDATE_CURRENT)
        }

    /**
     * The KEY_ constants name entries in the incoming data map, and the public ACTION constants
     * name the extras on the launch intent, so the two sets differ.
     */
    companion object {
        private const val CHANNEL_ID = "saxoread.pushnotifications"
        private const val NOTIFICATION_TITLE = "Saxo"
        private const val KEY_MESSAGE = "message"
        private const val KEY_ACTION = "action"
        private const val KEY_ACTION_DATA = "action_data"
        const val ACTION = "action"
        const val ACTION_DATA = "action.data"
        const val ACTION_P2P = "p2plist"
    }
}
