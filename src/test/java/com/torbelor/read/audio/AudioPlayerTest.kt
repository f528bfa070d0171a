/*
 * Robolectric tests of the audiobook player, run with the stub server. They sign in test users,
 * grant a purchase or paid status in the server's store, open AudioBookActivity, and drive its
 * screens with tap and until. A single AudioPlayerService, built lazily in the companion, stands
 * behind every bind, so the activity and the test reach the same player. Its playback state
 * carries from one test to the next. Some tests call view models, the sleep timer or the data
 * source directly, and advance the paused main looper's clock in place of waiting.
 */
package com.torbelor.read.audio

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.torbelor.read.AppTestRunner
import com.torbelor.read.tap
import com.torbelor.read.until
import com.torbelor.read.TestUsers
import com.torbelor.read.audio.extension.getNextSpeed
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
import com.torbelor.read.audio.ui.bookmarks.BookmarksAddDialog
import com.torbelor.read.audio.ui.bookmarks.bottomsheet.BookmarksBottomSheetDialog
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModel
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedViewModel
import com.torbelor.read.audio.ui.narratorspeed.bottomsheet.NarratorSpeedBottomSheetDialog
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.audio.ui.sleeptimer.bottomsheet.SleepTimerBottomSheetDialog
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
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AudioPlayerTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The player's service, bound as the media browser binds it. */
    private fun openPlayer(bookId: String) = run {
        // Every bindService for AudioPlayerService's component now gets the companion's binder, so
        // the activity's connection reaches playerService.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java), service)
        // setup runs the activity through create, start and resume. AUTOPLAY_AUDIO is why the
        // later "playing" waits succeed without tapping play.
        Robolectric.buildActivity(AudioBookActivity::class.java, Intent(app, AudioBookActivity::class.java)
            .putExtra("publication.data.uuid", bookId).putExtra("AUTOPLAY_AUDIO", true)).setup().get()
    }

    @Test
    fun aPaidBooksStreamedChapterIsDecryptedByThePlayersDataSource() {
        // signIn returns the email, so the new user becomes paid before the book data is fetched.
        TestServer.server.store().makePaid(TestUsers.signIn())
        val item = BaseApiRepositoryImpl().getBookData(Content.LIGHTHOUSE_AUDIO).blockingGet().body()!!.items[0]
        // This writes what getFetchTechInfo reads back on the next line.
        TechInfoUtils.saveTechInfoToDisc(item.techInfo, item.bookId)
        val chapter = TechInfoUtils.getFetchTechInfo(Content.LIGHTHOUSE_AUDIO)!!.chapters[0]

        val stream = EncryptedStreamDataSource(Content.LIGHTHOUSE_AUDIO, chapter.fileName)
        val whole = stream.open(DataSpec(Uri.EMPTY))

        // A WAV file starts with the ASCII bytes RIFF, so decrypted audio must begin with them.
        assertEquals("RIFF", ByteArray(4).also { stream.read(it, 0, 4) }.toString(Charsets.US_ASCII))
        // opened past its start, as after a seek, it reports the bytes left
        val rest = EncryptedStreamDataSource(Content.LIGHTHOUSE_AUDIO, chapter.fileName).open(DataSpec(Uri.EMPTY, 4, C.LENGTH_UNSET.toLong()))
        // A data source opened at position 4 must report exactly four bytes fewer than one opened
        // at 0.
        assertEquals(whole - 4, rest)
    }

    @Test
    fun anUnsavedNarratorSpeedIsDropped() {
        // The speed stored before the dialog opens.
        val saved = AudioPreference.getSpeed("")
        // increaseSpeed changes only the pending selection, and onDismiss without a save puts the
        // stored speed back.
        val dialog = NarratorSpeedViewModel(app).apply { increaseSpeed(); onDismiss() }
        assertEquals(saved, dialog.newSelectedSpeed.value!!.value)
        assertEquals(saved, AudioPreference.getSpeed(""))
    }

    @Test
    fun aBookmarkIsAddedAndAnEditOrARemovalIsUndone() {
        // addPurchase gives this user the book, so the player can load it.
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.HARBOUR_AUDIO) }
        val player = openPlayer(Content.HARBOUR_AUDIO)
        val model = player.viewModels()
        // A progress length above zero is the sign that the book has loaded; the clock steps 100
        // ms per poll.
        until("book in the player", 100) { (model.progress.value?.length ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the host's clock starts at 0: single-click buttons drop taps in its first second
        // Each call builds a new BookmarksViewModel, so the titles come from what was stored, not
        // from the player's own model.
        fun titles() = bookmarks().bookmarksDisplayData.value!!.map { it.title }
        fun name(title: String) {
            // Used both to create and to edit; the add dialog is the latest dialog in either case.
            until("name dialog") { (ShadowDialog.getLatestDialog() as? BookmarksAddDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as BookmarksAddDialog).apply {
                findViewById<EditText>(R.id.et_title).setText(title)
                tap(findViewById(R.id.btn_create_bookmark))
            }
        }
        // Opens the bookmarks sheet, taps the menu of the first row found in the list, then clicks
        // the popup row at index item.
        fun menu(item: Int) {
            tap(player.findViewById(R.id.iv_bookmarks))
            tap(player.sheet(BookmarksBottomSheetDialog.TAG).findViewById<View>(R.id.rv_bookmarks).findViewById(R.id.iv_menu))
            val popup = shadowOf(app).latestPopupWindow.apply { assertTrue(isShowing) }
            (popup.contentView as ListView).performItemClick(null, item, item.toLong())
        }
        // tap fails on a view that is off screen, so this waits until the banner is shown and
        // fully slid in (translationY 0) before tapping its action.
        fun bannerAction() = player.findViewById<View>(R.id.view_bookmark_banner).let { banner ->
            until("banner", 100) { banner.isShown && banner.translationY == 0f }
            tap(banner.findViewById(R.id.tv_banner_action))
        }

        tap(player.findViewById(R.id.iv_bookmarks))
        tap(player.sheet(BookmarksBottomSheetDialog.TAG).findViewById(R.id.btn_create_bookmark))
        name("Storm")
        until("created banner") { model.showBookmarkCreatedBanner.value != null }
        assertEquals(listOf("Storm"), titles())

        menu(0) // Edit
        name("Gale")
        until("edited banner") { model.showBookmarkUpdatedBanner.value != null }
        assertEquals(listOf("Gale"), titles())
        bannerAction()
        // The banner's undo restores the title from before the edit.
        until("edit undone") { titles() == listOf("Storm") }

        menu(1) // Remove
        until("removed banner") { model.showBookmarkRemovedBanner.value != null }
        assertTrue(titles().isEmpty())
        bannerAction()
        // The same undo brings back the removed bookmark.
        until("restored") { titles().isNotEmpty() }
    }

    @Test
    fun theSleepTimerCountsTheChosenMinutesOnlyWhilePlayingAndAddsFiveMinutes() {
        // Stores a one-minute custom timer for timer-book, which startTimer then picks up.
        SleepTimerViewModel(app, "timer-book").apply { onCustomTimeSelected(0, 1); setSleepTimer() }
        val states = mutableListOf<AudioControlsApi.TimerState>()
        var expired = false
        // The second callback records each state change, and the third marks expiry.
        val timer = AudioSleepTimer({}, { states += it }) { expired = true }
        val clock = shadowOf(Looper.getMainLooper())

        timer.startTimer("timer-book", isPlaying = true)
        clock.idleFor(Duration.ofSeconds(30))
        // The timer has counted 30 s; while paused, the ten minutes that pass count for nothing.
        timer.pause()
        clock.idleFor(Duration.ofMinutes(10))
        timer.resumeTimer("timer-book")
        // addTime puts 5 minutes on top of the 30 s left, giving 330 s.
        timer.addTime()
        // After 329 s, 1 s is left; the next second ends the timer.
        clock.idleFor(Duration.ofSeconds(329))
        assertFalse(expired)
        clock.idleFor(Duration.ofSeconds(1))
        assertTrue(expired)
        // The sequence is start, pause, resume, then Suspended on expiry.
        assertEquals(listOf(Active, Paused, Active, Suspended), states)
    }

    @Test
    fun aFinishedBookIsRatedReviewedAndSharedThenASuggestedBookLoads() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.HARBOUR_AUDIO) }
        val player = openPlayer(Content.HARBOUR_AUDIO)
        val model = player.viewModels()
        until("book loaded") { model.publication.value != null }
        val sheet = { player.supportFragmentManager.findFragmentByTag(BookFinishedFragment.TAG) as BookFinishedFragment? }
        // The finished sheet's current page is the last child fragment it has added.
        val step = { sheet()?.childFragmentManager?.fragments?.lastOrNull() }

        // what the session's end event sets
        (AppServices.get(AudioControlsApi::class.java) as AudioPlayerServiceConnectionManager).ended.value = true
        until("celebration") { step() is BookFinishedCelebrationFragment }
        (step() as BookFinishedCelebrationFragment).binding.apply {
            // Waits for the entry animations to end, since tap needs the stars and the button on
            // screen.
            until("stars and buttons in place", 100) { layoutBottomContent.root.translationY == 0f && viewRating.findViewById<View>(UiR.id.iv_rating5).translationY == 0f }
            tap(viewRating.findViewById(UiR.id.iv_rating4))
            // Checks that confirm is enabled once a rating is chosen.
            assertTrue(layoutBottomContent.btnConfirm.isEnabled)
            tap(layoutBottomContent.btnConfirm)
        }
        until("review") { step() is BookReviewFragment }
        (step() as BookReviewFragment).binding.apply {
            etReview.setText("Calm and kind.")
            until("send in place", 100) { layoutBottomContentReview.root.translationY == 0f }
            tap(layoutBottomContentReview.btnConfirm)
        }
        until("share") { step() is BookShareFragment }
        // Reads the review back from the stub server: the rating of 4 stars and the text typed
        // above.
        val sent = runBlocking { BaseApiRepositoryImpl().getPublicationUserReview(Content.HARBOUR_AUDIO) }
        assertEquals(4 to "Calm and kind.", (sent as ApiResult.Success).data!!.let { it.score to it.text })

        tap((step() as BookShareFragment).binding.layoutBottomContentShare.btnConfirm)
        // The share button starts a chooser, whose EXTRA_INTENT carries the text to share.
        val chooser = shadowOf(player).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains(model.publication.value!!.title))
        ShareBroadcastReceiver().onReceive(app, Intent()) // the chooser reports that a target was picked
        until("suggestions") { step() is BookSuggestionsContainerFragment }
        // The same fragment as the store owner gives the same BookSuggestionsViewModel instance
        // that the fragment uses.
        val suggestions = ViewModelProvider(step()!!)[BookSuggestionsViewModel::class.java]
        until("suggestions loaded") { suggestions.suggestedBooks.value != null }
        step()!!.requireView().apply {
            // swiped to the audiobook among the suggestions (the first one is an e-book)
            findViewById<ViewPager2>(R.id.view_pager).currentItem = suggestions.suggestedBooks.value!!.indexOfFirst { it.bookId == Content.LIGHTHOUSE_AUDIO }
            tap(findViewById<View>(R.id.layout_bottom_content_suggestions).findViewById(R.id.btn_confirm))
        }
        // The sheet is gone and the player has switched to the suggested book.
        until("next book in the player") { sheet() == null && model.publication.value?.uuid == Content.LIGHTHOUSE_AUDIO }
        // EventBus.getDefault is shared by all tests, so a sticky FinishedChange left here would
        // be delivered to subscribers in later tests.
        EventBus.getDefault().removeStickyEvent(FinishedChange::class.java)
    }

    private fun AudioBookActivity.viewModels() =
        androidx.lifecycle.ViewModelProvider(this)[com.torbelor.read.audio.ui.main.AudioBookViewModel::class.java]

    /**
     * Returns once the list is loaded or the model reports that there are no bookmarks.
     */
    private fun bookmarks() = BookmarksViewModel(app, Content.HARBOUR_AUDIO, TimeFormatUtils()).also { m ->
        until("bookmarks loaded") { m.bookmarksDisplayData.value != null || m.initNoBookmarksUi.value == true }
    }

    /** The view of the bottom sheet tagged [tag], once it has slid in. */
    private fun AudioBookActivity.sheet(tag: String): View {
        until("$tag shown", 100) { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        // Half a second for the bottom sheet's slide-in before its views are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun thePlayersButtonsPauseResumeSkipAndSetTheSpeedAndTheSleepTimer() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.LIGHTHOUSE_AUDIO) }
        val screen = openPlayer(Content.LIGHTHOUSE_AUDIO)
        val api = AppServices.get(AudioControlsApi::class.java) as AudioPlayerServiceConnectionManager
        // The same ExoPlayer manager the activity drives through the bound service.
        val player = playerService.exoPlayerManager
        val play = screen.findViewById<View>(R.id.iv_play_button)
        fun skip(button: Int, by: Long) {
            val from = player.position
            tap(screen.findViewById(button))
            // For example, from 20 s a rewind of -13 000 waits until the position is at or below 7
            // s. Skips forward wait until it is at or above the target.
            until("${by / 1000} s from $from", 100) { if (by > 0) player.position >= from + by else player.position <= from + by }
        }
        until("playing", 100) { player.isPlaying() && (api.progress.value?.length ?: 0) > 0 }
        // The stub server serves this book as an HLS stream.
        assertTrue(playerService.audioProvider.audioData!!.isHlsStream)

        tap(play)
        until("paused", 100) { !player.isPlaying() && screen.viewModels().controlState.get() == ControlAudioView.ControlState.PLAY }
        // A skip while paused still moves the position.
        skip(R.id.iv_forward_button, 14_000)
        tap(play)
        until("playing again", 100) { player.isPlaying() }
        skip(R.id.iv_forward_button, 14_000)
        skip(R.id.iv_rewind_button, -13_000)

        // The speed one step above the stored one, which the plus button should select.
        val faster = NarratorSpeed.getNarratorSpeed(AudioPreference.getSpeed("")).getNextSpeed()
        tap(screen.findViewById(R.id.tv_speed))
        screen.sheet(NarratorSpeedBottomSheetDialog.TAG).apply {
            tap(findViewById(R.id.ib_narrator_plus))
            assertEquals(faster.displayValue, findViewById<TextView>(R.id.tv_narrator_selected_value).text.toString())
            tap(findViewById(R.id.btn_narrator_save))
        }
        assertEquals(faster.value, AudioPreference.getSpeed(""))
        assertEquals(faster.value, player.speed)
        assertEquals(faster.displayValue, screen.findViewById<TextView>(R.id.tv_speed).text.toString())

        tap(screen.findViewById(R.id.iv_timer))
        screen.sheet(SleepTimerBottomSheetDialog.TAG).apply {
            // This preset sets the minutes picker to 30.
            tap(findViewById(R.id.layout_preset_2))
            assertEquals(30, findViewById<NumberPicker>(R.id.picker_minutes).value)
            tap(findViewById(R.id.btn_save))
        }
        until("timer on", 100) { api.timerState.value == Active && screen.findViewById<View>(R.id.container_timer).isShown }

        // Seconds, as the wait below checks between 7 000 and 9 000 ms, which leaves room for
        // playback running on.
        api.seekTo(7)
        until("at 7 s", 100) { player.position in 7_000..9_000 }
        // the notification's rewind goes back 15 s, but not below the start
        playerService.onStartCommand(Intent("com.torbelor.read.audio.player.service.REWIND_AUDIO"), 0, 1)
        // 7 s minus 15 s stops at 0, and the 2 s bound allows for playback since.
        assertTrue(player.position < 2_000)
    }

    @Test
    fun anUnpaidUserIsSentToTheSubscriptionPageInsteadOfThePlayer() {
        // This user is signed in but has no purchase and no paid status.
        TestUsers.signIn()
        val data = BaseApiRepositoryImpl().getBookData(Content.HARBOUR_AUDIO).blockingGet().body()!!.items[0]
        val publication = PublicationDBUtils.createOrUpdatePublication(data, null, false)
        val access = DownloadedBookAccessViewModel(BaseApiRepositoryImpl(), app)

        access.openDownloadedBook(publication)
        // The access model asks for sign-up on the web, and no audio is opened.
        until("subscribe prompt") { access.showSignUpViaWeb.value != null }
        assertNull(access.openAudio.value)
    }

    companion object {
        /**
         * Built once, on first use, and kept for every later test in the same Robolectric sandbox.
         */
        private val playerService by lazy { Robolectric.buildService(AudioPlayerService::class.java).create().get() }
        /**
         * The binder openPlayer registers for bindService, obtained with the media browser service
         * action.
         */
        private val service by lazy { playerService.onBind(Intent("android.media.browse.MediaBrowserService")) }
    }
}
