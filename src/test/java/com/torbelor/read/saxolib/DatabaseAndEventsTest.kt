/*
 * Checks the ORMLite layer through PublicationDBUtils and BookmarkDBUtils, and SaveEventWorker,
 * which turns its input data into a row in the events table. The tests share one database, so they
 * use their own ids and compare counts rather than assuming empty tables.
 */
package com.torbelor.read.saxolib

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.event.service.work.SaveEventWorker
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.torbelor.read.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(AppTestRunner::class)
@Config(application = TestSaxoApplication::class)
class DatabaseAndEventsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun storesAndReadsAPublication() {
        // Created with true as the second argument; the test then expects the row among
        // getOfflinePublications.
        DatabaseHelper.getInstance().publicationEntityDao
            .create(PublicationEntity("uuid-1", true, "cover.png", "Test Tides", 0.25, PublicationType.EBOOK))

        val publication = PublicationDBUtils.getPublication("uuid-1")!!

        assertEquals("Test Tides", publication.title)
        assertTrue(PublicationDBUtils.getOfflinePublications().any { it.uuid == "uuid-1" })
    }

    @Test
    fun bookmarksAreListedNewestFirstAndASoftDeletedOneIsHiddenUntilRecovered() {
        // The 2 ms pause gives the two book-1 bookmarks different times, so newest-first order is
        // fixed with "second" before "first"; book-2's bookmark must not show up in book-1's list.
        BookmarkDBUtils.saveBookMark("book-1", 3725, "first")
        Thread.sleep(2)
        BookmarkDBUtils.saveBookMark("book-1", 60, "second")
        BookmarkDBUtils.saveBookMark("book-2", 5, "other book")

        val bookmarks = BookmarkDBUtils.getBookMarks("book-1")
        assertEquals(listOf("second", "first"), bookmarks.map { it.name })

        // Soft-deleting hides the newest bookmark from getBookMarks; recovering the same object
        // brings the count back to 2.
        BookmarkDBUtils.softDeleteBookmark(bookmarks[0])
        assertEquals(listOf("first"), BookmarkDBUtils.getBookMarks("book-1").map { it.name })
        BookmarkDBUtils.recoverSoftDeletedBookmark(bookmarks[0])
        assertEquals(2, BookmarkDBUtils.getBookMarks("book-1").size)
    }

    @Test
    fun saveEventWorkerPutsTheEventIntoTheDatabase() {
        // Event type, ISBN and a JSON data string are given as input data; doWork then runs on the
        // test thread.
        val worker = TestWorkerBuilder.from(context, SaveEventWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(SaveEventWorker.ItemEventType to "ui.bookopen", SaveEventWorker.ItemIsbn to "9780000000017",
                SaveEventWorker.ItemDataString to "{\"page\":1}"))
            .build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // single fails if no event, or more than one, has this ISBN, so the ISBN must be unique
        // among stored events.
        val event = DatabaseHelper.getInstance().eventsEntityDao.queryForAll().single { it.isbn == "9780000000017" }
        assertEquals("ui.bookopen", event.type)
        assertEquals("9780000000017", event.isbn)
    }

    @Test
    fun saveEventWorkerWritesNothingWithoutInput() {
        // With no input the worker still reports success, but the events count before and after
        // must match.
        val worker = TestWorkerBuilder.from(context, SaveEventWorker::class.java, Executors.newSingleThreadExecutor()).build()
        val before = DatabaseHelper.getInstance().eventsEntityDao.countOf()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(before, DatabaseHelper.getInstance().eventsEntityDao.countOf())
    }
}
