package com.torbelor.read.audio

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.torbelor.read.AppTestRunner
import com.torbelor.read.until
import com.torbelor.read.TestUsers
import com.torbelor.read.audio.player.data.datasource.EncryptedStreamDataSource
import com.torbelor.read.audio.player.service.AudioPlayerService
import com.torbelor.read.audio.player.service.AudioPlayerServiceConnectionManager
import com.torbelor.read.audio.ui.bookfinished.BookFinishedFragment
import com.torbelor.read.audio.ui.bookfinished.bookreview.BookReviewFragment
import com.torbelor.read.audio.ui.bookfinished.bookshare.BookShareFragment
import com.torbelor.read.audio.ui.bookfinished.bookshare.receiver.ShareBroadcastReceiver
import com.torbelor.read.audio.ui.bookfinished.celebration.BookFinishedCelebrationFragment
import com.torbelor.read.audio.ui.bookfinished.suggestions.BookSuggestionsContainerFragment
import com.torbelor.read.audio.ui.bookfinished.suggestions.viewmodel.BookSuggestionsViewModel
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModel
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedViewModel
import com.torbelor.read.audio.ui.sleeptimer.viewmodel.SleepTimerViewModel
import com.torbelor.read.audio.ui.view.ControlAudioView
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.audio.utils.AudioSleepTimer
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.AudioControlsApi.TimerState.Active
import com.torbelor.read.core.services.api.AudioControlsApi.TimerState.Paused
import com.torbelor.read.core.services.api.AudioControlsApi.TimerState.Suspended
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.DownloadedBookAccessViewModel
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import com.torbelor.read.ui.R as UiR
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AudioPlayerTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The player's service, bound as the media browser binds it. */
    private fun openPlayer(bookId: String) = run {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java), service)
        Robolectric.buildActivity(AudioBookActivity::class.java, Intent(app, AudioBookActivity::class.java)
            .putExtra("publication.data.uuid", bookId).putExtra("AUTOPLAY_AUDIO", true)).setup().get()
    }

    @Test
    fun aPaidBooksStreamedChapterIsDecryptedByThePlayersDataSource() {
        TestServer.server.store().makePaid(TestUsers.signIn())
        val item = BaseApiRepositoryImpl().getBookData(Content.LIGHTHOUSE_AUDIO).blockingGet().body()!!.items[0]
        TechInfoUtils.saveTechInfoToDisc(item.techInfo, item.bookId)
        val chapter = TechInfoUtils.getFetchTechInfo(Content.LIGHTHOUSE_AUDIO)!!.chapters[0]

        val stream = EncryptedStreamDataSource(Content.LIGHTHOUSE_AUDIO, chapter.fileName).apply { open(DataSpec(Uri.EMPTY)) }

        assertEquals("RIFF", ByteArray(4).also { stream.read(it, 0, 4) }.toString(Charsets.US_ASCII))
    }

    @Test
    fun theSavedNarratorSpeedIsKeptAndAnUnsavedOneDropped() {
        val start = AudioPreference.getSpeed("")
        NarratorSpeedViewModel(app).apply { increaseSpeed(); onSaveClick() }
        val saved = AudioPreference.getSpeed("")
        assertTrue(saved > start)

        val dialog = NarratorSpeedViewModel(app).apply { increaseSpeed(); onDismiss() }
        assertEquals(saved, dialog.newSelectedSpeed.value!!.value)
        assertEquals(saved, AudioPreference.getSpeed(""))
    }

    @Test
    fun aBookmarkIsAddedAndAnEditOrARemovalIsUndone() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.HARBOUR_AUDIO) }
        val player = openPlayer(Content.HARBOUR_AUDIO)
        val model = player.viewModels()
        until("book loaded") { model.publication.value != null }

        model.saveBookmark("Storm", 42)
        until("created banner") { model.showBookmarkCreatedBanner.value != null }
        var list = bookmarks()
        assertEquals(listOf("Storm"), list.bookmarksDisplayData.value!!.map { it.title })

        list.editBookmark(list.bookmarksDisplayData.value!![0].id)
        model.editBookmark(list.editBookmarkData.value!!, "Gale", 50)
        until("edited banner") { model.showBookmarkUpdatedBanner.value != null }
        assertEquals(listOf("Gale"), bookmarks().bookmarksDisplayData.value!!.map { it.title })
        model.onBookmarkBannerActionClick(model.showBookmarkUpdatedBanner.value)
        until("edit undone") { bookmarks().bookmarksDisplayData.value!!.map { it.title } == listOf("Storm") }

        list = bookmarks()
        list.removeBookmark(list.bookmarksDisplayData.value!![0].id)
        model.removeBookmark(list.removeBookmarkData.value!!)
        until("removed banner") { model.showBookmarkRemovedBanner.value != null }
        assertTrue(bookmarks().bookmarksDisplayData.value!!.isEmpty())

        model.onBookmarkBannerActionClick(model.showBookmarkRemovedBanner.value)
        until("restored") { bookmarks().bookmarksDisplayData.value!!.isNotEmpty() }
    }

    @Test
    fun theSleepTimerCountsTheChosenMinutesOnlyWhilePlayingAndAddsFiveMinutes() {
        SleepTimerViewModel(app, "timer-book").apply { onCustomTimeSelected(0, 1); setSleepTimer() }
        val states = mutableListOf<AudioControlsApi.TimerState>()
        var expired = false
        val timer = AudioSleepTimer({}, { states += it }) { expired = true }
        val clock = shadowOf(Looper.getMainLooper())

        timer.startTimer("timer-book", isPlaying = true)
        clock.idleFor(Duration.ofSeconds(30))
        timer.pause()
        clock.idleFor(Duration.ofMinutes(10))
        timer.resumeTimer("timer-book")
        timer.addTime()
        clock.idleFor(Duration.ofSeconds(329))
        assertFalse(expired)
        clock.idleFor(Duration.ofSeconds(1))
        assertTrue(expired)
        assertEquals(listOf(Active, Paused, Active, Suspended), states)
    }

    @Test
    fun aFinishedBookIsRatedReviewedAndSharedThenASuggestedBookLoads() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.HARBOUR_AUDIO) }
        val player = openPlayer(Content.HARBOUR_AUDIO)
        val model = player.viewModels()
        until("book loaded") { model.publication.value != null }
        val sheet = { player.supportFragmentManager.findFragmentByTag(BookFinishedFragment.TAG) as BookFinishedFragment? }
        val step = { sheet()?.childFragmentManager?.fragments?.lastOrNull() }

        // what the session's end event sets
        (AppServices.get(AudioControlsApi::class.java) as AudioPlayerServiceConnectionManager).ended.value = true
        until("celebration") { step() is BookFinishedCelebrationFragment }
        (step() as BookFinishedCelebrationFragment).binding.apply {
            viewRating.findViewById<View>(UiR.id.iv_rating4).performClick()
            layoutBottomContent.btnConfirm.performClick()
        }
        until("review") { step() is BookReviewFragment }
        (step() as BookReviewFragment).binding.apply {
            etReview.setText("Calm and kind.")
            layoutBottomContentReview.btnConfirm.performClick()
        }
        until("share") { step() is BookShareFragment }
        val sent = runBlocking { BaseApiRepositoryImpl().getPublicationUserReview(Content.HARBOUR_AUDIO) }
        assertEquals(4 to "Calm and kind.", (sent as ApiResult.Success).data!!.let { it.score to it.text })

        (step() as BookShareFragment).binding.layoutBottomContentShare.btnConfirm.performClick()
        val chooser = shadowOf(player).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains(model.publication.value!!.title))
        ShareBroadcastReceiver().onReceive(app, Intent()) // the chooser reports that a target was picked
        until("suggestions") { step() is BookSuggestionsContainerFragment }
        val suggestions = ViewModelProvider(step()!!)[BookSuggestionsViewModel::class.java]
        until("suggestions loaded") { suggestions.suggestedBooks.value != null }
        step()!!.requireView().findViewById<View>(R.id.layout_bottom_content_suggestions).findViewById<View>(R.id.btn_confirm).performClick()
        until("next book in the player") { sheet() == null && model.publication.value?.uuid == suggestions.suggestedBooks.value!![0].bookId }
        EventBus.getDefault().removeStickyEvent(FinishedChange::class.java)
    }

    private fun AudioBookActivity.viewModels() =
        androidx.lifecycle.ViewModelProvider(this)[com.torbelor.read.audio.ui.main.AudioBookViewModel::class.java]

    private fun bookmarks() = BookmarksViewModel(app, Content.HARBOUR_AUDIO, TimeFormatUtils()).also { m ->
        until("bookmarks loaded") { m.bookmarksDisplayData.value != null || m.initNoBookmarksUi.value == true }
    }

    /** A finger's touch on [view]: down, then up (a disabled view takes it and does nothing). */
    private fun touch(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun thePlayersButtonsPauseResumeAndSkipWhilePlayingAndWhilePaused() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.LIGHTHOUSE_AUDIO) }
        val screen = openPlayer(Content.LIGHTHOUSE_AUDIO)
        val api = AppServices.get(AudioControlsApi::class.java) as AudioPlayerServiceConnectionManager
        val player = playerService.exoPlayerManager
        val play = screen.findViewById<View>(R.id.iv_play_button)
        fun skipForward() {
            val from = player.position
            touch(screen.findViewById(R.id.iv_forward_button))
            until("15 s on from $from", 100) { player.position >= from + 14_000 }
        }
        until("playing", 100) { player.isPlaying() && (api.progress.value?.length ?: 0) > 0 }
        assertTrue(playerService.audioProvider.audioData!!.isHlsStream)

        touch(play)
        until("paused", 100) { !player.isPlaying() && screen.viewModels().controlState.get() == ControlAudioView.ControlState.PLAY }
        skipForward()
        touch(play)
        until("playing again", 100) { player.isPlaying() }
        skipForward()

        api.seekTo(7)
        until("at 7 s", 100) { player.position in 7_000..9_000 }
        // the notification's rewind goes back 15 s, but not below the start
        playerService.onStartCommand(Intent("com.torbelor.read.audio.player.service.REWIND_AUDIO"), 0, 1)
        assertTrue(player.position < 2_000)
    }

    @Test
    fun anUnpaidUserIsSentToTheSubscriptionPageInsteadOfThePlayer() {
        TestUsers.signIn()
        val data = BaseApiRepositoryImpl().getBookData(Content.HARBOUR_AUDIO).blockingGet().body()!!.items[0]
        val publication = PublicationDBUtils.createOrUpdatePublication(data, null, false)
        val access = DownloadedBookAccessViewModel(BaseApiRepositoryImpl(), app)

        access.openDownloadedBook(publication)
        until("subscribe prompt") { access.showSignUpViaWeb.value != null }
        assertNull(access.openAudio.value)
    }

    companion object {
        private val playerService by lazy { Robolectric.buildService(AudioPlayerService::class.java).create().get() }
        private val service by lazy { playerService.onBind(Intent("android.media.browse.MediaBrowserService")) }
    }
}
