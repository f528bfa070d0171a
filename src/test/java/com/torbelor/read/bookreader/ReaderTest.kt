package com.torbelor.read.bookreader

import android.content.Intent
import android.graphics.Point
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.bookreader.reader.SaxoBookWrapper
import com.torbelor.read.bookreader.reader.VirtualWebFragment
import com.torbelor.read.bookreader.util.ClipTimeUtil
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.parser.model.Book
import com.torbelor.read.saxolib.parser.model.BookParsed
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.publication.download.work.DownloadEpubWorker
import com.torbelor.read.saxolib.publication.download.work.InstallEpubWorker
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(AppTestRunner::class)
class ReaderTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aDownloadedBookOpensInTheReaderWithItsContentsAndGoesToAChapter() {
        TestServer.server.store().makePaid(TestUsers.signIn())
        val item = BaseApiRepositoryImpl().getBookData(Content.HARBOUR_EBOOK).blockingGet().body()!!.items[0]
        PublicationDBUtils.createOrUpdatePublication(item, null, true)
        val input = workDataOf("Item" to Content.HARBOUR_EBOOK, "Local" to false)
        listOf(DownloadEpubWorker::class.java, InstallEpubWorker::class.java).forEach {
            val result = TestWorkerBuilder.from(app, it, Executors.newSingleThreadExecutor()).setInputData(input).build().doWork()
            assertTrue(result.toString(), result is androidx.work.ListenableWorker.Result.Success)
        }
        val publication = PublicationDBUtils.getPublication(Content.HARBOUR_EBOOK)!!
        assertTrue(publication.isPublicationDownloaded)

        val reader = Robolectric.buildActivity(ReaderActivity::class.java,
            Intent(app, ReaderActivity::class.java).putExtra("publication.data.key", publication)).setup().get()
        val model = ViewModelProvider(reader)[ReaderViewModel::class.java]
        waitFor("book parsed") { model.book.value != null }
        val book = model.book.value!!
        assertTrue(book.navPoints.isNotEmpty())
        assertTrue(book.getWebPageContent(1).isNotEmpty())

        // the page script reports each spine's page count and index through the bridge, as the hidden web view does
        val virtual = reader.supportFragmentManager.fragments.filterIsInstance<VirtualWebFragment>().single()
        repeat(book.webPages.size) { virtual.setHorizontalPageCount(3, 3000); virtual.indexSpine("xxx-saxo-id_0_") }
        waitFor("indexed") { model.indexed.get() == true && book.totalPages == 3 * book.webPages.size }

        val before = PublicationDBUtils.getPublication(Content.HARBOUR_EBOOK)!!.lastModified
        model.goTo(1, 2)
        waitFor("position saved") { PublicationDBUtils.getPublication(Content.HARBOUR_EBOOK)!!.lastModified != before }
        assertEquals(1, model.position.value!!.webIndex)
    }

    @Test
    fun smilClipTimesAreReadInEachForm() {
        assertEquals(listOf(1500L, 250L, 62500L, 90000L, 120000L, 12500L),
            listOf("1.5s", "250ms", "0:01:02.5", "1:30", "2min", "12.5").map { ClipTimeUtil.parseClipTimeIntoMillis(it) })
    }

    @Test
    fun aFixedBookInLandscapeShowsTheCoverAloneThenSpinesInPairs() {
        DatabaseHelper.getInstance().publicationEntityDao
            .create(PublicationEntity("fixed-book", false, "", "Fixed", 0.0, PublicationType.READ))
        val spines = List(6) { Spine().apply { href = "p$it.xhtml" } }
        val wrapper = SaxoBookWrapper(Book(BookParsed(isFixedEpub = true, spines = spines),
            PublicationDBUtils.getPublication("fixed-book")!!, Point(800, 600)), landscape = true)

        assertEquals(listOf(1, 2, 2, 1), wrapper.webPages.map { it.spines.size })
        assertEquals(4, wrapper.totalPages)
        assertEquals(4, wrapper.calculateNumberOfWebPages(landscape = true))
    }
}
