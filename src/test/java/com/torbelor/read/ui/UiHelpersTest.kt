/*
 * Robolectric tests of four UI helpers: the rating dialog's callback, the single-click listener's
 * time window, the tap intent of a download notification, and paging of reviews in the book
 * details view model. The first two tests step the paused main looper by hand through idleFor, so
 * delays run only as far as a test moves the clock on. The review test writes reviews through the
 * repository as a signed-in user, then polls the view model's LiveData with until, since its loads
 * finish off the test thread.
 */
package com.torbelor.read.ui

import android.graphics.Point
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.torbelor.read.AppTestRunner
import com.torbelor.read.until
import com.torbelor.read.TestUsers
import com.torbelor.read.tap
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.ResourceAccessApi
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.service.api.NotificationApi
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.stubs.server.Content
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.notification.NotificationControl
import com.torbelor.read.ui.utils.DialogUtils
import kotlinx.coroutines.runBlocking
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class UiHelpersTest {

    /**
     * Moves the main looper's clock on by ms and runs every task that falls due by then, so a test
     * passes through delays without waiting in real time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theRateDialogReturnsTheChosenRatingAndText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Triple<String, Int, String?>? = null
        val dialog = DialogUtils.buildRateDialog(activity, Point(1080, 1920), "book-1", { id, score, text -> result = Triple(id, score, text) }, {})
        dialog.show()
        // Lets whatever the dialog posts while showing run before its views are looked up and
        // tapped.
        idleFor(2_000)
        val submit = dialog.findViewById<MaterialButton>(R.id.rate_btn_submit)!!
        // No rating is chosen yet, so submit starts disabled; tapping the fourth star must enable
        // it and give the score 4 asserted below.
        assertFalse(submit.isEnabled)

        tap(dialog.findViewById(R.id.iv_rating4)!!)
        assertTrue(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.rate_feedback)!!.setText("Lovely")
        tap(submit)

        // The callback gets the id handed to buildRateDialog, the chosen star and the typed
        // feedback, and submitting also dismisses the dialog.
        assertEquals(Triple("book-1", 4, "Lovely"), result)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSecondClickWithinTheWindowIsIgnoredAndDoesNotMoveIt() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication()).apply { singleClickListener { clicks++ } }
        idleFor(2_000)

        view.performClick()
        idleFor(600)
        view.performClick()
        assertEquals(1, clicks)
        // The clicks fall at t, t+600 and t+1100: the second is dropped, so the window is longer
        // than 600 ms. If that dropped click had restarted the window, the third (only 500 ms
        // after it) would be dropped too, so counting it shows the window still runs from t.
        idleFor(500)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun aDownloadNotificationOpensHomeWithTheBook() {
        val control = AppServices.get(NotificationApi::class.java)
        val info = DownloadInfo.DownloadInfoBuilder().setType(DownloadInfo.Type.EPUB).setUuid(Content.RIVERS_EBOOK)
            .setTitle("Rivers").setMessage("Downloaded").build()

        control.post(info, AppServices.get(ResourceAccessApi::class.java).launcherIcon())

        // NotificationControl keeps its manager in a private field, read here by reflection so the
        // shadow can find the posted notification under the id made from the book's uuid.
        val manager = NotificationControl::class.java.getDeclaredField("notificationManager").apply { isAccessible = true }.get(control)
        val notification = shadowOf(manager as NotificationManager).getNotification(SaxoLibUtils.generatePostId(Content.RIVERS_EBOOK))
        assertEquals(NotificationControl.SAXO_CHANNEL, notification.channelId)
        // savedIntent is the Intent the PendingIntent was built from, so its target and extras can
        // be checked without sending it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        assertEquals(Content.RIVERS_EBOOK, tap.getStringExtra("download.notification.uuid.key"))
        assertEquals(DownloadInfo.Type.EPUB, tap.getSerializableExtra("download.notification.prod.type.key"))
    }

    @Test
    fun bookDetailsPageTheServersReviewsSixAtATime() {
        // Writes eight reviews with scores 1 + it % 5, so 1..5 then 1..3 (it 5 gives 1), signing
        // in before each one.
        repeat(8) {
            TestUsers.signIn()
            runBlocking { BaseApiRepositoryImpl().addUserReview(Content.RIVERS_EBOOK, ClientReview(null, null, 1 + it % 5, "Review $it")) }
        }
        TestUsers.signIn()
        val viewModel = BookInfoViewModel(BaseApiRepositoryImpl(), Content.RIVERS_EBOOK, DetailsType.EBOOK)

        // Reviews are awaited only after this call, which starts their first load.
        viewModel.onTransitionEnded()
        until("first page") { viewModel.reviews.value != null }
        val firstPage = viewModel.reviews.value!!.toList()
        // With eight reviews written, six fill the first page and hasMoreReviews must report that
        // more remain.
        assertEquals(6, firstPage.size)
        assertTrue(viewModel.hasMoreReviews())

        viewModel.loadMoreReviews()
        until("second page") { viewModel.reviews.value!!.size > 6 }
        val all = viewModel.reviews.value!!
        // The second page is appended after the first, which stays unchanged, and no review id
        // occurs twice in the merged list.
        assertEquals(firstPage, all.take(6))
        assertEquals(all.size, all.map { it.id }.toSet().size)
    }
}
