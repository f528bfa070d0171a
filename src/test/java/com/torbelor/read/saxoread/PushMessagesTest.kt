/*
 * Checks how incoming push messages become notifications and how tapping one reaches LoadActivity.
 * `deliver` feeds a built RemoteMessage straight into the app's messaging service, with the
 * message text, action and action data as its data. Notifications posted on the push channel are
 * then read from the shadow NotificationManager. The tap is simulated by reading the
 * PendingIntent's saved intent, and that intent is used to launch LoadActivity, which stores the
 * action as the deep-link route in preferences.
 */
package com.torbelor.read.saxoread

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.torbelor.read.AppTestRunner
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxoread.activity.LoadActivity
import com.torbelor.read.saxoread.pushnotifications.SaxoFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PushMessagesTest {

    /**
     * Lazy, so the service is created only on the first delivery within a test.
     */
    private val service by lazy { Robolectric.buildService(SaxoFirebaseMessagingService::class.java).create().get() }

    /**
     * The message text is "News " plus the data. This lets each notification be matched to the
     * message that produced it.
     */
    private fun deliver(action: String, data: String) = service.onMessageReceived(
        RemoteMessage.Builder("push@fcm.googleapis.com").addData("message", "News $data").addData("action", action)
            .addData("action_data", data).build())

    /**
     * Only notifications on the push channel count, so other notifications the app posts do not
     * interfere.
     */
    private fun pushes(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.channelId == "saxoread.pushnotifications" }

    /**
     * Returns the intent the notification's PendingIntent would launch, without sending it.
     */
    private fun tap(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun aPushShowsANotificationWhoseTapOpensLoadActivityWhichSavesTheRoute() {
        deliver("bookshelf", "d1")

        val notification = pushes().single()
        assertEquals("News d1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(LoadActivity::class.java.name, tap(notification).component!!.className)

        Robolectric.buildActivity(LoadActivity::class.java, tap(notification)).setup()
        // Launching LoadActivity with the tapped intent saves the push's action under
        // "saxo.deep.link".
        assertEquals("bookshelf", CorePreferences.getStringData("saxo.deep.link"))
        // The stored route is cleared after the check.
        CorePreferences.removeData("saxo.deep.link")
    }

    @Test
    fun eachNotificationOpensItsOwnPayload() {
        deliver("search", "first")
        deliver("profile", "second")

        // Compared as a set, because the order of notifications is not part of the check. Matching
        // pairs show that each PendingIntent kept its own extras rather than sharing the last ones
        // delivered.
        assertEquals(setOf("search first", "profile second"), pushes().map {
            tap(it).run { getStringExtra(SaxoFirebaseMessagingService.ACTION) + " " + getStringExtra(SaxoFirebaseMessagingService.ACTION_DATA) }
        }.toSet())
    }
}
