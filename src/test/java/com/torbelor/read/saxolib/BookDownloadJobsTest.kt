/*
 * Drives book downloads through the app's own pieces under Robolectric: OperationsApi starts
 * OperationService, download work tagged with the book id is enqueued, and the tests release that
 * work with WorkManager's test driver. File-level helpers install the test WorkManager, release
 * enqueued work for a tag, and poll until a condition holds while idling the main looper.
 * Robolectric only records started services, so every test takes OperationService's intent from
 * the shadow application and runs create and onStartCommand by hand. Results are checked on disk,
 * in the database, in WorkInfo states and in posted notifications.
 */
package com.torbelor.read.saxolib

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestDriver
import androidx.work.testing.WorkManagerTestInitHelper
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.audio.player.service.AudioPlayerService
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.until
import com.torbelor.read.tap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.ebook.EbookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.saxolib.publication.operation.model.RemoveType
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.HomeActivity
import org.junit.Assert.assertNull
import org.robolectric.annotation.Config
import java.sql.SQLException
import com.torbelor.read.core.model.DownloadItem
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.core.services.api.ResourceAccessApi
import com.torbelor.read.saxolib.parser.ParseHelper
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxolib.service.prelollipop.OperationService
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** Installs WorkManager's test driver in place of the app's WorkManager; work runs once its constraints are met. */
internal fun testWorkManager(app: Application): TestDriver {
    // SynchronousExecutor runs each worker on the thread that releases it, so work runs inside
    // setAllConstraintsMet rather than in the background.
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    // getTestDriver returns null unless initializeTestWorkManager ran first, which the line above
    // ensures.
    return WorkManagerTestInitHelper.getTestDriver(app)!!
}

/**
 * Only work that is ENQUEUED at this moment is released; finished or cancelled work is skipped,
 * and work enqueued after this call is not released by it.
 */
internal fun TestDriver.runEnqueued(app: Application, tag: String) = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()
    .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { setAllConstraintsMet(it.id) }

/**
 * Flattens a fragment tree depth first, each fragment before its children, so nested details
 * fragments are found too.
 */
private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/**
 * Polls for up to ten seconds: each turn runs the main looper's pending tasks, then sleeps 20 ms
 * so background threads can move on. The final assertTrue evaluates the condition once more, so a
 * timeout fails the test; the condition may run many times, so any side effect in it repeats.
 */
internal fun awaitTrue(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

@RunWith(AppTestRunner::class)
class BookDownloadJobsTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val operations get() = AppServices.get(OperationsApi::class.java)
    private lateinit var driver: TestDriver
    private lateinit var email: String

    @Before
    fun signIn() {
        // The test WorkManager is installed before signing in, so work enqueued from here on goes
        // to it.
        driver = testWorkManager(app)
        email = TestUsers.signIn()
    }

    /**
     * Titles of every notification posted so far; a notification without a title gives null.
     */
    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE) }

    /** Product details' steps: the book's data saved, then OperationsApi.startDownload, whose intent runs OperationService. */
    private fun startDownload(bookId: String, isEpub: Boolean, paid: Boolean = true): OperationService {
        // Paid by default; anUnpaidUsersDownloadFailsWithTheErrorNotification passes paid = false.
        if (paid) TestServer.server.store().makePaid(email)
        // The first item of the stub server's book data is saved before the download starts.
        val data = BaseApiRepositoryImpl().getBookData(bookId).blockingGet().body()!!.items[0]
        PublicationDBUtils.createOrUpdatePublication(data, null, isEpub)
        // Audiobooks also need their tech info on disk; the audiobook test later reads its
        // chapters back with getFetchTechInfo.
        if (!isEpub) TechInfoUtils.saveTechInfoToDisc(data.techInfo, bookId)
        operations.startDownload(DownloadItem(bookId, isEpub, data.bookMetadata.title))
        // startDownload only records a service intent; this takes it and runs OperationService's
        // create and onStartCommand with start id 1. The instance is returned so a test can
        // deliver a later intent to it.
        return Robolectric.buildService(OperationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    @Test
    fun anEbookIsDownloadedFromDetailsInstalledEncryptedNotifiedOpenedAndDeleted() {
        val id = Content.HARBOUR_EBOOK
        // an earlier test's copy of the book and its user's reached cap outlive it in the shared database and preferences;
        // this test's new user has neither (Download would offer to delete the book, or show the cap dialog)
        DatabaseHelper.getInstance().publicationEntityDao.deleteBuilder().apply { where().eq("_uuid", id) }.delete()
        CorePreferences.clearPreferences("cap.reached", "cap.reached.by.offline.counting")
        TestServer.server.store().makePaid(email)
        // setup() takes HomeActivity through create, start and resume until it is visible.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Posting this pair makes the home screen open the ebook's embedded details.
        ViewModelProvider(home)[HomeActivityViewModel::class.java].openEmbeddedDetails.value = Pair(id, DetailsType.EBOOK)
        // Looks the fragment up anew on each call and gives null until it is attached and has a
        // view.
        val page = { home.supportFragmentManager.all().filterIsInstance<EbookDetailsFragment>().firstOrNull()?.view }
        until("details' buttons", 50) { page()?.findViewById<View>(R.id.btn_main_action)?.isShown == true }
        // Download does nothing until the details have the book's data from the server (getAdditionalBookData)
        val details = ViewModelProvider(home.supportFragmentManager.all().filterIsInstance<EbookDetailsFragment>().first())[BookDetailsViewModel::class.java]
        // bookDataItem is private, so reflection reads it; the wait below ends once it has been
        // filled.
        val data = BookDetailsViewModel::class.java.getDeclaredField("bookDataItem").apply { isAccessible = true }
        until("the book's data", 50) { data.get(details) != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the click guard drops taps in the first second after boot
        tap(page()!!.findViewById<View>(R.id.layout_download).findViewById(R.id.iv_animation))
        // peekNextStartedService leaves the intent in place, so the next line can still take it.
        until("download started") { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(OperationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // Runs what the service posted to the main thread, including the foreground notification
        // checked next.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // Releases the download work for this book; with the synchronous executor it runs here.
        driver.runEnqueued(app, id)
        awaitTrue { PublicationDBUtils.isLoaded(id) }
        // Lets the main thread post the completion notification checked below.
        shadowOf(Looper.getMainLooper()).idle()

        val book = SaxoLibUtils.getBookPath(id)
        // The book is parsed again from its installed files to get its spine.
        val spine = ParseHelper(id).apply { parseEpubWithErrorHandler<Any>() }.spineHrefs
        assertTrue(spine.isNotEmpty())
        // Every spine file must exist only in encrypted form: for a spine href h the installed
        // file is the book path followed by h and the suffix "saxo", and the plain path must be
        // absent.
        assertTrue(spine.all { File(book + it + "saxo").length() > 0 && !File(book + it).exists() })
        val done = AppServices.get(ResourceAccessApi::class.java).downloadComplete()
        // The completion notification's title is the downloadComplete text.
        assertTrue(notificationTitles().contains(done))

        // the details' main button opens the book in the reader
        tap(page()!!.findViewById(R.id.btn_main_action))
        var opened: Intent? = null
        // Drains started activities until one targets ReaderActivity, skipping the others; opened
        // lives outside the lambda, so a match found on one poll is kept on the next.
        awaitTrue { while (opened == null) { val next = shadowOf(home).nextStartedActivity ?: break; if (next.component?.className == ReaderActivity::class.java.name) opened = next }; opened != null }
        // Starts the reader with the exact intent the details screen sent.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, opened).setup().get()
        awaitTrue { ViewModelProvider(reader)[ReaderViewModel::class.java].book.value != null }

        // deleting the download takes its files and its database rows
        operations.removePublication(RemoveType.DEEP_WITH_UI, id)
        // removePublication also only records an intent, so the service is run by hand again.
        Robolectric.buildService(OperationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Both the book's folder and its database row must be gone.
        awaitTrue { !File(SaxoLibUtils.getFolderPath(id)).exists() && PublicationDBUtils.getPublication(id) == null }
    }

    @Test
    @Config(application = TestSaxoApplication::class)
    fun aDatabaseErrorWipesTheLocalBooksAndLogsOut() {
        val id = Content.HARBOUR_EBOOK
        // A publication row is stored without downloading any files.
        PublicationDBUtils.createOrUpdatePublication(BaseApiRepositoryImpl().getBookData(id).blockingGet().body()!!.items[0], null, true)

        // An SQLException passed to the failure handler is expected to delete local books and log
        // out with SERVER_ERROR.
        ResponseHelper.getInstance().handleFailure(SQLException("disk I/O error"))

        assertNull(PublicationDBUtils.getPublication(id))
        assertEquals(NetResponse.SERVER_ERROR, (app as TestSaxoApplication).loggedOut)
    }

    @Test
    fun anUnpaidUsersDownloadFailsWithTheErrorNotification() {
        val id = Content.RIVERS_EBOOK
        // The user is left unpaid, so the download work is expected to fail.
        startDownload(id, true, paid = false)

        driver.runEnqueued(app, id)
        // Waits until every work item for the book has finished, whether it succeeded, failed or
        // was cancelled.
        awaitTrue { WorkManager.getInstance(app).getWorkInfosByTag(id).get().all { it.state.isFinished } }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(id).get().any { it.state == WorkInfo.State.FAILED })
        // The failure shows the downloadError text as a notification title.
        assertTrue(notificationTitles().contains(AppServices.get(ResourceAccessApi::class.java).downloadError()))
    }

    @Test
    fun aCancelledDownloadStopsItsWorkAndLeavesTheBookOnline() {
        val id = Content.RIVERS_EBOOK
        val service = startDownload(id, true)
        shadowOf(Looper.getMainLooper()).idle()

        // stopDownload sends a new intent, which is delivered to the same service instance with
        // start id 2.
        operations.stopDownload(DownloadItem(id, true, "Rivers"))
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // the network comes back: only work that was not cancelled runs
        driver.runEnqueued(app, id)
        shadowOf(Looper.getMainLooper()).idle()

        // The book stays online: not loaded, and exactly two work items for its tag, both
        // cancelled.
        assertFalse(PublicationDBUtils.isLoaded(id))
        val states = WorkManager.getInstance(app).getWorkInfosByTag(id).get().map { it.state }
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), states)
        // the "please wait" progress notification goes with the download
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(SaxoLibUtils.generateId(id)))
    }

    @Test
    fun aDownloadIsCancelledWhenTheUserLogsOut() {
        val id = Content.RIVERS_EBOOK
        val service = startDownload(id, true)
        shadowOf(Looper.getMainLooper()).idle()

        // logging out force stops the operations (AppUtils.stopServices)
        operations.forceStop()
        // The stop intent is delivered as in the cancel test, and the expected result is the same.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        driver.runEnqueued(app, id)
        shadowOf(Looper.getMainLooper()).idle()

        val states = WorkManager.getInstance(app).getWorkInfosByTag(id).get().map { it.state }
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), states)
        assertFalse(PublicationDBUtils.isLoaded(id))
    }

    @Test
    fun anAudiobookDownloadsEachChapterAndIsMarkedOffline() {
        val id = Content.LIGHTHOUSE_AUDIO
        // false marks an audiobook, so startDownload also saves its tech info.
        startDownload(id, false)

        driver.runEnqueued(app, id)
        awaitTrue { PublicationDBUtils.isLoaded(id) }

        val chapters = TechInfoUtils.getFetchTechInfo(id)!!.chapters
        // More than one chapter, so the check covers a download of several files.
        assertTrue(chapters.size > 1)
        assertTrue(chapters.all { File(SaxoLibUtils.getChapterPath(id, it.fileName)).length() > 0 })

        // the player plays the downloaded chapters
        val player = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java),
            player.onBind(Intent("android.media.browse.MediaBrowserService")))
        Robolectric.buildActivity(AudioBookActivity::class.java, Intent(app, AudioBookActivity::class.java)
            .putExtra("publication.data.uuid", id).putExtra("AUTOPLAY_AUDIO", true)).setup()
        until("playing", 100) { player.exoPlayerManager.isPlaying() }
        // The player's audio is not an HLS stream, so playback uses a non-streaming source.
        assertFalse(player.audioProvider.audioData!!.isHlsStream)
    }
}
