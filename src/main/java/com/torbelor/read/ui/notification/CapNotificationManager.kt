/*
 * Posts local notifications about a reading-time cap and about being offline.
 * tryToShowCapStatusNotification turns the minutes left into a CapRange and checks that range's
 * flag in the stored CapNotificationConfig. It saves the updated flags before anything is posted.
 * Every notification goes through show under one id, so a new one replaces whatever this class
 * posted before. The channel is created the first time notificationManager is used.
 */
package com.torbelor.read.ui.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.ui.R
import com.torbelor.read.ui.extension.getPendingIntentActivity

/**
 * Streaming cap notifications for when the app is in the background. Tapping one opens
 * parentActivity with the book id and the cap extras; each warning range is notified once per
 * stored state.
 */
class CapNotificationManager(private val context: Context) {

    enum class CapNotificationType { GO_ONLINE, CAP_STATUS, CAP_REACHED }

    /** Stored as Gson JSON under "cap.notification.state"; marking a range also marks the longer ones. */
    data class CapNotificationConfig(
        var was10HoursShown: Boolean = false,
        var was5HoursShown: Boolean = false,
        var was1HourShown: Boolean = false,
        var wasCapReachedShown: Boolean = false
    ) {
        fun set10HoursShown() {
            was10HoursShown = true
        }

        /**
         * Each setter calls the next longer range's setter, so one call sets its own flag and
         * every flag above it.
         */
        fun set5HoursShown() {
            was5HoursShown = true
            set10HoursShown()
        }

        fun set1HourShown() {
            was1HourShown = true
            set5HoursShown()
        }

        /**
         * This is the end of the chain, so after it all four flags are true and no range notifies
         * again until the stored state changes.
         */
        fun setCapReachedShown() {
            wasCapReachedShown = true
            set1HourShown()
        }
    }

    companion object {
        /**
         * Both notification kinds use this one id in show, so a go-online notification and a cap
         * notification replace each other rather than stacking.
         */
        private const val CAP_NOTIFICATION_ID = 3001

        /** Each read returns a new object; changes need saveCapNotificationConfig. */
        val capNotificationConfig: CapNotificationConfig
            get() = Gson().fromJson(
                CorePreferences.getStringData(CoreConstants.CAP_NOTIFICATION_STATE, Gson().toJson(CapNotificationConfig())),
                CapNotificationConfig::class.java
            )

        /**
         * Writes the whole config as JSON; the next read of capNotificationConfig parses it back,
         * and before any save that read falls back to a fresh all-false config.
         */
        fun saveCapNotificationConfig(config: CapNotificationConfig) =
            CorePreferences.putStringData(CoreConstants.CAP_NOTIFICATION_STATE, Gson().toJson(config))
    }

    /**
     * Lazy, so the low-importance channel is registered once, on the first show;
     * NotificationManagerCompat ignores channels below API 26.
     */
    private val notificationManager by lazy {
        NotificationManagerCompat.from(context).apply {
            createNotificationChannel(
                NotificationChannelCompat.Builder(NotificationControl.SAXO_CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(context.getString(R.string.saxo_notification_channel))
                    .setDescription(context.getString(R.string.saxo_notification_channel_description))
                    .build()
            )
        }
    }

    /** Minutes left of 0 (the default) notify that the cap is reached. */
    fun tryToShowCapStatusNotification(timeLeft: Int = 0, bookId: String?, totalTime: Int, parentActivity: Class<*>) {
        val config = capNotificationConfig
        // When CapRange has no range for timeLeft, nothing is saved or shown.
        val wasShown = when (CapRange.inRange(timeLeft) ?: return) {
            CapRange.CAP_TIME_LEFT_10_HOURS -> config.was10HoursShown.also { config.set10HoursShown() }
            CapRange.CAP_TIME_LEFT_5_HOURS -> config.was5HoursShown.also { config.set5HoursShown() }
            CapRange.CAP_TIME_LEFT_1_HOUR -> config.was1HourShown.also { config.set1HourShown() }
            CapRange.CAP_TIME_LEFT_0_HOUR -> config.wasCapReachedShown.also { config.setCapReachedShown() }
        }
        if (wasShown) return
        saveCapNotificationConfig(config)
        // The reached texts and the CAP_REACHED type apply only when exactly 0 minutes are left;
        // any other value uses the status strings.
        val isReached = timeLeft == 0
        show(
            if (isReached) R.string.cap_dialog_hours_reached_title else R.string.cap_dialog_hours_title,
            if (isReached) R.string.cap_dialog_hours_zero_msg else R.string.cap_dialog_hours_msg,
            Intent(context, parentActivity)
                .putExtra(CoreConstants.PUBLICATION_UUID, bookId)
                .putExtra("CAP_NOTIFICATION_TYPE", if (isReached) CapNotificationType.CAP_REACHED else CapNotificationType.CAP_STATUS)
                .putExtra("CAP_REMAINING_MINUTES", timeLeft)
                .putExtra("CAP_TOTAL_MINUTES", totalTime)
        )
    }

    /**
     * No flag is stored for this kind, so every call posts again, replacing the previous
     * notification.
     */
    fun showGoOnlineNotification(bookId: String?, parentActivity: Class<*>) = show(
        R.string.You_are_offline,
        R.string.You_are_offline__Connect_to_the_internet_if_you_want_all_the_cabilities_of_this_app_,
        Intent(context, parentActivity)
            .putExtra(CoreConstants.PUBLICATION_UUID, bookId)
            .putExtra("CAP_NOTIFICATION_TYPE", CapNotificationType.GO_ONLINE)
    )

    @SuppressLint("MissingPermission")
    private fun show(title: Int, message: Int, intent: Intent) {
        // The range flag was already saved before this check, so a warning skipped because
        // notifications are disabled is not offered again for that range.
        if (!notificationManager.areNotificationsEnabled()) return
        // setAutoCancel removes the notification when it is tapped, and FLAG_UPDATE_CURRENT
        // refreshes the pending intent's extras with those of the latest call.
        val notification = NotificationCompat.Builder(context, NotificationControl.SAXO_CHANNEL)
            .setSmallIcon(R.drawable.saxo_notification_icon)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(message))
            .setAutoCancel(true)
            .setContentIntent(getPendingIntentActivity(context, CAP_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        notificationManager.notify(CAP_NOTIFICATION_ID, notification)
    }
}
