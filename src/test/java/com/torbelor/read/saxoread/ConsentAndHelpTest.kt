/*
 * Checks that the answer given to the consent banner, on Welcome or on Home, sets each tracking
 * switch. These switches are Exponea tracking in AuthDataApi, the Crashlytics and Firebase
 * Analytics collection flags as written to their preference files, and whether a new push token
 * reaches Exponea. It also checks that the drawer's help entry starts the Zendesk help center with
 * the app's FAQ category ids. answerTheBanner clears the stored consent before each answer so the
 * banner appears again, and stored reads the flags straight from the XML files.
 */
package com.torbelor.read.saxoread

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.exponea.sdk.Exponea
import com.google.firebase.FirebaseApp
import com.torbelor.read.tap
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxolib.awaitTrue
import com.torbelor.read.saxoread.pushnotifications.SaxoFirebaseMessagingService
import com.torbelor.read.saxoread.ui.onboarding.welcome.WelcomeActivity
import com.torbelor.read.saxoread.utils.AppUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import zendesk.support.guide.HelpCenterActivity
import java.io.File

@RunWith(AppTestRunner::class)
class ConsentAndHelpTest {

    /**
     * Read on each use, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The consent banner as a first start shows it, answered on the given screen. */
    private fun answerTheBanner(screen: Class<out Activity>, button: Int): ActivityController<out Activity> {
        // Clearing the consent store named after the settings id removes any earlier answer, so
        // the banner is shown on this start. commit() writes synchronously, before the screen is
        // built.
        app.getSharedPreferences("usercentrics_" + ApiKeys().usercentricsSettingsId, 0).edit().clear().commit()
        val controller = Robolectric.buildActivity(screen).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The first AlertDialog still showing is the banner, and the given DialogInterface button
        // is tapped on it.
        tap(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().first { it.isShowing }.getButton(button))
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Builds the messaging service and hands it a token, as Firebase does when it issues a new
     * one.
     */
    private fun newToken(token: String) =
        Robolectric.buildService(SaxoFirebaseMessagingService::class.java).create().get().onNewToken(token)

    /** Crashlytics' and Firebase Analytics' collection switches as written to disk, in the context Firebase started with. */
    private fun stored(prefs: String, key: String) = File(FirebaseApp.getInstance().applicationContext.dataDir, "shared_prefs/$prefs.xml")
        .takeIf { it.exists() }?.readText()?.let { Regex("<boolean name=\"$key\" value=\"(\\w+)\"").find(it)?.groupValues?.get(1)?.toBoolean() }
    /**
     * Both return null until the file exists and holds the key, so the checks below compare with
     * true and false explicitly.
     */
    private fun crashReports() = stored("com.google.firebase.crashlytics", "firebase_crashlytics_collection_enabled")
    private fun analytics() = stored("com.google.android.gms.measurement.prefs", "measurement_enabled")

    @Test
    fun theBannersAnswerOnWelcomeOrHomeSwitchesCrashReportsAnalyticsExponeaAndThePushToken() {
        AppServices.get(AuthDataApi::class.java).isExponeaTrackingEnabled = true // as an earlier consent left it
        answerTheBanner(WelcomeActivity::class.java, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(false, AppServices.get(AuthDataApi::class.java).isExponeaTrackingEnabled)
        // The flags are polled rather than read once, because they are read from the files on
        // disk.
        awaitTrue { crashReports() == false && analytics() == false }
        newToken("denied-token")
        // After a denial, the new token must not reach Exponea.
        assertNotEquals("denied-token", Exponea.pushToken)

        TestUsers.signIn()
        // The same banner answered on Home after sign-in turns every switch on.
        val home = answerTheBanner(HomeActivity::class.java, DialogInterface.BUTTON_POSITIVE)
        assertEquals(true, AppServices.get(AuthDataApi::class.java).isExponeaTrackingEnabled)
        awaitTrue { crashReports() == true && analytics() == true }
        newToken("allowed-token")
        assertEquals("allowed-token", Exponea.pushToken)
        // Home is left, so its lists, still loading, are not laid out once this test has ended
        home.pause().stop().destroy()
    }

    @Test
    fun helpInTheDrawerOpensTheHelpCenterWithTheAppsCategories() {
        TestUsers.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)
        // The drawer is opened without animation, so the help entry can be tapped at once.
        drawer.openDrawer(Gravity.RIGHT, false)
        tap(home.findViewById(R.id.navigation_layout_help))
        drawer.closeDrawer(Gravity.RIGHT, false) // the slide animation does not run on this host; settle it
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping help starts Zendesk's HelpCenterActivity instead of opening a screen inside
        // Home.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, intent.component!!.className)
        val ids = intent.getLongArrayExtra("category_ids")!!
        assertTrue(ids.isNotEmpty())
        // The ids passed under category_ids must match AppUtils.getSaxoFaqCategories for this
        // context, in the same order.
        assertArrayEquals(AppUtils.getSaxoFaqCategories(home).toLongArray(), ids)
    }
}
