package com.torbelor.read.audio

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.upstream.DataSpec
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.audio.player.data.datasource.EncryptedStreamDataSource
import com.torbelor.read.audio.player.service.AudioPlayerService
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModel
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedViewModel
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.DownloadedBookAccessViewModel
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import org.junit.Assert.assertEquals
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

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
    fun aBookmarkIsAddedAndARemovedOneComesBackOnUndo() {
        TestUsers.signIn().also { TestServer.server.store().addPurchase(it, Content.HARBOUR_AUDIO) }
        val player = openPlayer(Content.HARBOUR_AUDIO)
        val model = player.viewModels()
        waitFor("book loaded") { model.publication.value != null }

        model.saveBookmark("Storm", 42)
        waitFor("created banner") { model.showBookmarkCreatedBanner.value != null }
        var list = bookmarks()
        assertEquals(listOf("Storm"), list.bookmarksDisplayData.value!!.map { it.title })

        list.removeBookmark(list.bookmarksDisplayData.value!![0].id)
        model.removeBookmark(list.removeBookmarkData.value!!)
        waitFor("removed banner") { model.showBookmarkRemovedBanner.value != null }
        assertTrue(bookmarks().bookmarksDisplayData.value!!.isEmpty())

        model.onBookmarkBannerActionClick(model.showBookmarkRemovedBanner.value)
        waitFor("restored") { bookmarks().bookmarksDisplayData.value!!.isNotEmpty() }
    }

    private fun AudioBookActivity.viewModels() =
        androidx.lifecycle.ViewModelProvider(this)[com.torbelor.read.audio.ui.main.AudioBookViewModel::class.java]

    private fun bookmarks() = BookmarksViewModel(app, Content.HARBOUR_AUDIO, TimeFormatUtils()).also { m ->
        waitFor("bookmarks loaded") { m.bookmarksDisplayData.value != null || m.initNoBookmarksUi.value == true }
    }

    @Test
    fun anUnpaidUserIsSentToTheSubscriptionPageInsteadOfThePlayer() {
        TestUsers.signIn()
        val data = BaseApiRepositoryImpl().getBookData(Content.HARBOUR_AUDIO).blockingGet().body()!!.items[0]
        val publication = PublicationDBUtils.createOrUpdatePublication(data, null, false)
        val access = DownloadedBookAccessViewModel(BaseApiRepositoryImpl(), app)

        access.openDownloadedBook(publication)
        waitFor("subscribe prompt") { access.showSignUpViaWeb.value != null }
        assertNull(access.openAudio.value)
    }

    companion object {
        private val service by lazy {
            Robolectric.buildService(AudioPlayerService::class.java).create().get()
                .onBind(Intent("android.media.browse.MediaBrowserService"))
        }
    }
}
