/*
 * Tests the app's background jobs against the stub server: queuing and sending events, syncing
 * reading positions, saving each audiobook's listening position, and the streaming cap's warnings,
 * stops and error hand-off. Each test signs a user in through TestUsers and drives WorkManager
 * through the TestDriver made before it. It then polls with awaitTrue until the stub server's
 * store or the local database reaches the expected state. The events test tags its events with a
 * random mark, and the cap tests compare cap-sync counts before and after a step, so their checks
 * look only at what that test caused.
 */
package com.torbelor.read.saxolib

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.util.Pair
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ContextWrapper
import com.torbelor.read.core.services.api.JobSchedulerApi
import android.net.ConnectivityManager
import android.os.Looper
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager
import com.torbelor.read.saxolib.service.postlollipop.jobservice.SavePositionJobService
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.ui.cap.dialog.bottomsheet.CapGoOnlineBottomSheetDialog
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.shadows.ShadowDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestDriver
import androidx.work.testing.TestListenableWorkerBuilder
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.audio.manager.AudioStreamingCapManager
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.saxolib.event.service.work.CheckHasMoreEventsWorker
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.work.WorkerFactory
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

/** Runs coroutines in place and lets delay() return at once, so the events loop's waits take no time. */
@OptIn(InternalCoroutinesApi::class)
private object NoWait : CoroutineDispatcher(), Delay {
    /**
     * Runs the block on the calling thread, so runBlocking(NoWait) returns only after the worker's
     * work has run through.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
    /**
     * Resumes the waiting coroutine straight away, so each delay() in the worker takes no time and
     * a loop that waits between rounds ends at once.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
        continuation.resumeWith(Result.success(Unit))
}

@RunWith(AppTestRunner::class)
class EventsPositionsCapJobsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val store = TestServer.server.store()
    private val workManager get() = WorkManager.getInstance(app)
    private lateinit var driver: TestDriver

    @Before
    fun testDriver() {
        // Made fresh before each test; the tests use it to meet constraints by work id and to run
        // enqueued work by tag.
        driver = testWorkManager(app)
    }

    /**
     * Reads every row of the local events table and counts those whose JSON contains the mark, so
     * rows from other tests are not counted.
     */
    private fun queuedEvents(mark: String) = DatabaseHelper.getInstance().eventsEntityDao.queryForAll().count { it.buildAsJSON().toString().contains(mark) }
    /**
     * Events the stub server has received that carry the mark, in the store's order.
     */
    private fun sentEvents(mark: String) = store.events().filter { it.contains(mark) }

    @Test
    fun bookOpenIsSentAtOnceAndTheLoopSendsTheQueuedEventsWhileTheAppRuns() {
        val email = TestUsers.signIn()
        // A fresh mark per run lets queuedEvents and sentEvents ignore any event that lacks it.
        val mark = UUID.randomUUID().toString()
        val isbn = "9788770000017" // the Lighthouse ebook's ISBN in the stub server's Content
        val events = AppServices.get(EventsApi::class.java)
        events.addEventToQueue(EventType.PAGE_TURN, 1, "id", isbn, arrayOf(Pair("mark", mark)))
        events.addEventToQueue(EventType.AUDIO_STATE, 1, "id", isbn, arrayOf(Pair("mark", mark)))
        // The page turn and the audio state stay in the local queue after being added: both marked
        // rows are still there.
        assertEquals(2, queuedEvents(mark))

        // Queuing BOOK_OPEN and running the send worker delivers all three marked events and
        // empties the queue of them.
        events.addEventToQueue(EventType.BOOK_OPEN, 1, "id", isbn, arrayOf(Pair("mark", mark)))
        driver.runEnqueued(app, "SendEventsWorkerTag")
        awaitTrue { sentEvents(mark).size == 3 && queuedEvents(mark) == 0 }
        // Opening the book also puts it on the user's "active" shelf on the server.
        assertTrue(store.shelf(email, "active").contains(Content.LIGHTHOUSE_EBOOK))

        // the loop: with no app task it ends without sending; with one it starts the send worker
        events.addEventToQueue(EventType.LOGIN, arrayOf(Pair("mark", mark)))
        // Builds CheckHasMoreEventsWorker directly rather than through WorkManager and runs
        // doWork() on NoWait, so its waits are skipped.
        val loop = { runBlocking(NoWait) { TestListenableWorkerBuilder.from(app, CheckHasMoreEventsWorker::class.java).build().doWork() } }
        loop()
        // With no app task, the loop leaves no SendEventsWorkerTag work ENQUEUED, so the queued
        // login is not sent yet.
        assertTrue(workManager.getWorkInfosByTag("SendEventsWorkerTag").get().none { it.state == WorkInfo.State.ENQUEUED })

        // One recent task whose top activity is "Home", set on the ActivityManager, so the loop
        // sees the app as running.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { topActivity = ComponentName(app, "Home") })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        // This time the loop enqueues the send worker, which sends the login event and clears it
        // from the queue.
        loop()
        driver.runEnqueued(app, "SendEventsWorkerTag")
        awaitTrue { sentEvents(mark).any { it.contains(EventType.LOGIN.id) } && queuedEvents(mark) == 0 }
    }

    @Test
    fun positionsAreSyncedAndTheServersPositionsComeBackIntoTheDatabase() {
        TestUsers.signIn()
        val id = Content.HARBOUR_EBOOK
        // Stores the stub server's data for the book as a local publication, with the trailing
        // flag true here and false in the audio test.
        PublicationDBUtils.createOrUpdatePublication(BaseApiRepositoryImpl().getBookData(id).blockingGet().body()!!.items[0], null, true)
        // Marks the book as held offline and sets its local fraction to 0.4, the value the sync
        // has to push to the server.
        PublicationDBUtils.createOrUpdateFiled("existOffline", true, id)
        PublicationDBUtils.createOrUpdateFiled("fraction", 0.4, id)

        // as Home starts it: the position sync workers, then the offline books worker
        val sync = WorkerFactory.buildSyncWorkers(listOf(id))
        val offline = WorkerFactory.buildUpdateOfflineWorker(listOf(id))
        // then() holds the offline worker back until every sync worker has succeeded; until then
        // it is not ENQUEUED.
        workManager.beginWith(sync).then(offline).enqueue()
        sync.forEach { driver.setAllConstraintsMet(it.id) }
        // Its constraints are met only once it is ENQUEUED, which shows that the sync workers
        // ahead of it have finished.
        awaitTrue { workManager.getWorkInfoById(offline.id).get()!!.state == WorkInfo.State.ENQUEUED }
        driver.setAllConstraintsMet(offline.id)
        // isFinished also covers FAILED and CANCELLED, so the next assertion checks that the work
        // succeeded.
        awaitTrue { workManager.getWorkInfoById(offline.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(offline.id).get()!!.state)

        // The server now holds fraction 0.4, and the local lastModified equals the server's.
        val server = BaseApiRepositoryImpl().getBookData(id).blockingGet().body()!!.items[0].position
        assertEquals(0.4f, server.fraction, 0.001f)
        assertEquals(server.lastModified, PublicationDBUtils.getPublication(id)!!.lastModified)

        // Changes the local fraction to 0.1 without syncing; running only the offline worker
        // brings the server's 0.4 back into the database.
        PublicationDBUtils.createOrUpdateFiled("fraction", 0.1, id)
        val refetch = WorkerFactory.buildUpdateOfflineWorker(listOf(id))
        workManager.enqueue(refetch)
        driver.setAllConstraintsMet(refetch.id)
        awaitTrue { abs(PublicationDBUtils.getPublication(id)!!.fraction - 0.4) < 0.001 }
    }

    @Test
    fun eachBooksListeningPositionIsSavedLocallyByItsOwnJob() {
        TestUsers.signIn()
        val ids = listOf(Content.LIGHTHOUSE_AUDIO, Content.HARBOUR_AUDIO)
        ids.forEach { PublicationDBUtils.createOrUpdatePublication(BaseApiRepositoryImpl().getBookData(it).blockingGet().body()!!.items[0], null, false) }

        // as the player reports its position: PublicationPositionManager schedules SavePositionJobService
        ids.forEachIndexed { i, id -> PublicationPositionManager().saveAudioPositionLocally(app, id, "c$i.wav", 1000L + i, 0.5) }
        // Reads the pending jobs from the JobScheduler of the context behind JobSchedulerApi and
        // keeps only SavePositionJobService's.
        val jobs = (AppServices.get(JobSchedulerApi::class.java) as ContextWrapper).getSystemService(JobScheduler::class.java).allPendingJobs.filter { it.service.className == SavePositionJobService::class.java.name }
        // One job per book: two jobs means the second save did not replace the first.
        assertEquals(2, jobs.size)
        // Runs each pending job by hand on a new service instance, handing it that job's id and
        // extras.
        jobs.forEach { Robolectric.buildService(SavePositionJobService::class.java).create().get()
            .onStartJob(JobParameters(null, null, it.id, it.extras, null, null, 0, false, false, false, null, null, null)) }

        awaitTrue { ids.withIndex().all { (i, id) -> PublicationDBUtils.getPublication(id)!!.run { audioFile == "c$i.wav" && audioPosition == 1000L + i } } }
    }

    @Test
    fun homeWarnsOnceAtEachCapRangeShowsTheCapDialogAtTheCapAndOfflineTheGoOnlineDialog() {
        val email = TestUsers.signIn()
        // A 10-hour cap, which the sync below stores as 600 remaining minutes.
        store.makePaid(email, 10)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The shared sandbox's process lifecycle follows only its first Application's activities; a device's follows Home
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The process is moved to STARTED only if it was not there already, and the finally block
        // undoes only that move.
        val wasStarted = process.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (!wasStarted) process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        var stopped = false
        // The callback records that the manager asked for playback to stop.
        val cap = AudioStreamingCapManager(app) { stopped = true }
        // the cap syncs wait for the network constraint, which the test driver meets
        val synced = { workManager.getWorkInfosByTag("TAG_SYNC_CAP_INFO").get().count { it.state == WorkInfo.State.SUCCEEDED } }
        WorkerFactory.startSyncCapInfoWorkers(app)
        // Runs the cap work inside the wait, since it may be enqueued after the first pass; waits
        // until the database holds 600 minutes.
        awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); PublicationDBUtils.getStreamingCapInfo()?.info?.remainingMinutes == 600 }
        runBlocking { cap.refreshStreamingCapStatus() }
        // The first check at position 1 gives the position from which the later five-minute steps
        // count.
        cap.checkCapTimeLeft(false, 1, Content.LIGHTHOUSE_AUDIO)

        // five minutes of listening each; online, the server's cap info comes back after each
        var position = 1
        var left = 600
        // Uses left minus serverLeft minutes on the server (first call: 600 − 500 = 100), moves
        // the position on by 300, and reports it; when online, it waits for one more succeeded cap
        // sync, then idles the main looper so broadcasts and dialogs are handled.
        fun listen(serverLeft: Int) {
            store.useCapMinutes(email, left - serverLeft).also { left = serverLeft }
            position += 300
            val before = synced()
            cap.checkCapTimeLeft(false, position, Content.LIGHTHOUSE_AUDIO)
            // Offline no sync can succeed, so no wait is made.
            if (AppServices.get(NetworkApi::class.java).isConnected) awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); synced() > before }
            repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        }
        // the dialogs, on whichever screens (earlier tests' too) the cap broadcasts reach: remaining/total minutes
        val dialogs = { ShadowDialog.getShownDialogs().mapNotNull { it.ownerActivity as? FragmentActivity }.distinct()
            .flatMap { it.supportFragmentManager.fragments }.mapNotNull { it.tag } }
        // A tag ending "_500_600" becomes "500/600", and distinct keeps each pair once.
        val capDialogs = { dialogs().filter { it.startsWith("CAP_STATUS") }.map { it.split('_').takeLast(2).joinToString("/") }.distinct() }
        val connectivity = (AppServices.get(NetworkApi::class.java) as ContextWrapper).getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(connectivity)
        val online = connectivity.activeNetworkInfo
        try {
            // Server remainders 500, 450, 300, 60 and 3 bring cap dialogs only for 500, 300 and
            // 60, and none of them stops playback.
            listOf(500, 450, 300, 60, 3).forEach { listen(it) }
            assertEquals(listOf("500/600", "300/600", "60/600"), capDialogs())
            assertFalse(stopped)

            // With no active network, listen(0) runs no sync; the manager stops playback and shows
            // the go-online sheet.
            network.setActiveNetworkInfo(null)
            listen(0)
            awaitTrue { stopped && dialogs().contains(CapGoOnlineBottomSheetDialog.TAG) }

            // Back online, the sync reports 0 minutes left; playback stops again and the latest
            // cap dialog reads 0/600.
            network.setActiveNetworkInfo(online)
            stopped = false
            listen(0)
            awaitTrue { stopped && capDialogs().last() == "0/600" }
        } finally {
            // Restores the network and the process lifecycle even after a failed assertion, so
            // later tests do not start offline or started.
            network.setActiveNetworkInfo(online)
            if (!wasStarted) process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    /** Signs a new user in with a streaming cap of [hours] a month, and syncs the cap info into the database. */
    private fun signInWithCap(hours: Int): String {
        val email = TestUsers.signIn()
        store.makePaid(email, hours)
        // Only the first work of the returned pair gets its constraints met here.
        val (syncId, _) = WorkerFactory.startSyncCapInfoWorkers(app)
        driver.setAllConstraintsMet(syncId)
        // Waits until the stored remainder equals hours × 60, e.g. 60 for a 1-hour cap.
        awaitTrue { PublicationDBUtils.getStreamingCapInfo()?.info?.remainingMinutes == hours * 60 }
        return email
    }

    @Test
    fun listeningCountsDownTheCapAndPlaybackStopsWhenTheServerSaysItIsReached() {
        val email = signInWithCap(1)

        // The server's whole hour is used up, but the local record still shows 60 minutes.
        store.useCapMinutes(email, 60)
        var stopped = false
        val cap = AudioStreamingCapManager(app) { stopped = true }
        runBlocking { cap.refreshStreamingCapStatus() }
        cap.checkCapTimeLeft(false, 1, Content.LIGHTHOUSE_AUDIO)
        // Five minutes of listening (1 to 301) lower the local remainder from 60 to 55 before any
        // sync has run.
        cap.checkCapTimeLeft(false, 301, Content.LIGHTHOUSE_AUDIO)

        awaitTrue { PublicationDBUtils.getStreamingCapInfo()?.info?.remainingMinutes == 55 }
        awaitTrue { workManager.getWorkInfosByTag("TAG_SYNC_CAP_INFO").get().any { it.state == WorkInfo.State.ENQUEUED } }
        // Running the cap sync returns the server's remainder, and the manager stops playback.
        driver.runEnqueued(app, "TAG_SYNC_CAP_INFO")
        awaitTrue { stopped }
    }

    @Test
    fun aPlaybackErrorIsHandedOnOnceWhenTheForcedSyncEndsAndAReleasedManagerStopsNothing() {
        val email = signInWithCap(10)
        var stopped = false
        val cap = AudioStreamingCapManager(app) { stopped = true }
        runBlocking { cap.refreshStreamingCapStatus() }

        // the error waits for the forced sync, and the next sync (after five minutes' listening, which stops the
        // playback at the cap) does not hand it on again
        var first = 0
        cap.forceSyncOnError { first++ }
        // The error callback runs only after the forced sync has finished.
        awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); first == 1 }
        store.useCapMinutes(email, 600)
        cap.checkCapTimeLeft(false, 1, Content.LIGHTHOUSE_AUDIO)
        cap.checkCapTimeLeft(false, 301, Content.LIGHTHOUSE_AUDIO)
        awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); stopped }
        // The later sync that stops playback does not call the first error callback again.
        assertEquals(1, first)

        // a forced sync that fails hands the error on too
        var second = 0
        // The stub answers the user's next request with a 500, so the forced sync fails and its
        // work ends FAILED.
        store.answerNextRequest(email, 500)
        cap.forceSyncOnError { second++ }
        awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); second == 1 }
        assertEquals(1, workManager.getWorkInfosByTag("TAG_SYNC_CAP_INFO").get().count { it.state == WorkInfo.State.FAILED })

        // released while a sync is under way, the manager stops nothing when that sync finds the cap reached; one
        // still in use, whose sync runs alongside, is stopped
        stopped = false
        val syncs = { workManager.getWorkInfosByTag("TAG_SYNC_CAP_INFO").get().size }
        val before = syncs()
        // Reporting position 601 starts a sync; the wait sees its work appear.
        cap.checkCapTimeLeft(false, 601, Content.LIGHTHOUSE_AUDIO)
        awaitTrue { syncs() > before }
        // Released before that sync has run.
        cap.release()
        var inUseStopped = false
        val inUse = AudioStreamingCapManager(app) { inUseStopped = true }
        runBlocking { inUse.refreshStreamingCapStatus() }
        inUse.forceSyncOnError {}
        // Running the enqueued cap work, including the released manager's sync, stops the manager
        // still in use.
        awaitTrue { driver.runEnqueued(app, "TAG_SYNC_CAP_INFO"); inUseStopped }
        // The released manager's callback never ran.
        assertFalse(stopped)
    }
}
