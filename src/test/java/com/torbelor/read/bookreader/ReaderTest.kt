/*
 * Drives the book reader end to end under Robolectric. Eight of the ten tests start with
 * openReader, which signs a paid user in on the stub server, runs the download and install workers
 * directly, opens ReaderActivity on the stored publication, and reports page counts and spine
 * indexes in place of the hidden page script. Each test then acts through taps, bridge callbacks
 * or view-model triggers, and waits with until for the asynchronous result to appear in the model,
 * the database, the stub server or the shown views. The other two tests call ClipTimeUtil and
 * SaxoBookWrapper directly, and the all and find helpers walk view trees.
 */
package com.torbelor.read.bookreader

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.torbelor.read.AppTestRunner
import com.torbelor.read.tap
import com.torbelor.read.until
import com.torbelor.read.TestUsers
import com.torbelor.read.bookreader.activity.ContentHighlightActivity
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.bookreader.adapter.SearchResultsAdapter
import com.torbelor.read.bookreader.dialog.BottomConfigDialog
import com.torbelor.read.bookreader.fragment.HighlightListFragment
import com.torbelor.read.bookreader.fragment.TableOfContentFragment
import com.torbelor.read.bookreader.model.ReloadData
import com.torbelor.read.bookreader.reader.SaxoBookWrapper
import com.torbelor.read.bookreader.reader.SaxoChapterFragment
import com.torbelor.read.bookreader.reader.SaxoWebView
import com.torbelor.read.bookreader.reader.VirtualWebFragment
import com.torbelor.read.bookreader.reader.WebViewPager
import com.torbelor.read.bookreader.util.ClipTimeUtil
import com.torbelor.read.bookreader.util.ColorMode
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.view.UnderlinedTextView
import com.torbelor.read.bookreader.util.ReaderUtil
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.JobSchedulerApi
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.parser.model.Book
import com.torbelor.read.saxolib.parser.model.BookParsed
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.publication.download.work.DownloadEpubWorker
import com.torbelor.read.saxolib.publication.download.work.InstallEpubWorker
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.service.postlollipop.jobservice.SavePositionJobService
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import com.torbelor.read.ui.R as UiR
import com.torbelor.read.ui.dialog.EndBookDialog
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import kotlin.concurrent.thread

/**
 * All tests share TestServer's single lazily started server and its store, so anything stored
 * there (paid users, reviews, favourites) stays visible to later tests in the same run.
 */
@RunWith(AppTestRunner::class)
class ReaderTest {

    /**
     * Serves as the context for the workers, the clipboard and the chooser checks; shadowOf(app)
     * also records activities started from the application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Downloads and installs the book (as the bookshelf's workers do) and opens it, indexed as the page script does. */
    private fun openReader(language: String = "en"): Pair<ReaderActivity, ReaderViewModel> {
        // Makes the signed-in test user paid in the stub server's store before the book's data is
        // requested.
        TestServer.server.store().makePaid(TestUsers.signIn())
        // Keeps a copy of the server's item with languageCode swapped for the argument: "en" by
        // default, or "en-GB" for the read-aloud test.
        val item = BaseApiRepositoryImpl().getBookData(Content.HARBOUR_EBOOK).blockingGet().body()!!.items[0]
            .let { it.copy(bookMetadata = it.bookMetadata.copy(languageCode = language)) }
        // This stored row is the one getPublication reads back below, once the workers have run.
        PublicationDBUtils.createOrUpdatePublication(item, null, true)
        val input = workDataOf("Item" to Content.HARBOUR_EBOOK, "Local" to false)
        // Download must come before install. Each worker runs through doWork on the test thread,
        // so it has finished by the time its result is checked.
        listOf(DownloadEpubWorker::class.java, InstallEpubWorker::class.java).forEach {
            val result = TestWorkerBuilder.from(app, it, Executors.newSingleThreadExecutor()).setInputData(input).build().doWork()
            // Puts the result's own text in the failure message, so a Failure or Retry shows up in
            // the assertion.
            assertTrue(result.toString(), result is androidx.work.ListenableWorker.Result.Success)
        }
        val publication = PublicationDBUtils.getPublication(Content.HARBOUR_EBOOK)!!
        // Becomes true only after both workers have run against this publication.
        assertTrue(publication.isPublicationDownloaded)

        // setup() takes the activity through create, start and resume, with the publication in the
        // "publication.data.key" extra.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java,
            Intent(app, ReaderActivity::class.java).putExtra("publication.data.key", publication)).setup().get()
        // The provider uses the activity's own ViewModelStore, so any code in the activity that
        // asks that store for ReaderViewModel gets this same instance.
        val model = ViewModelProvider(reader)[ReaderViewModel::class.java]
        // The book is parsed asynchronously, so the test polls until the model has one.
        until("book parsed") { model.book.value != null }
        val book = model.book.value!!
        // the page script reports each spine's page count and index through the bridge, as the hidden web view does
        val virtual = reader.supportFragmentManager.fragments.filterIsInstance<VirtualWebFragment>().single()
        // One report per web page. With three web pages that is three setHorizontalPageCount(3,
        // 3000) and indexSpine pairs.
        repeat(book.webPages.size) { virtual.setHorizontalPageCount(3, 3000); virtual.indexSpine("xxx-saxo-id_0_") }
        // Indexing counts as done only when every report has been added up. Example: three web
        // pages at 3 pages each give totalPages 9.
        until("indexed") { model.indexed.get() == true && book.totalPages == 3 * book.webPages.size }
        return reader to model
    }

    @Test
    fun aDownloadedBookOpensInTheReaderWithItsContentsAndGoesToAChapter() {
        val (_, model) = openReader()
        val book = model.book.value!!
        assertTrue(book.navPoints.isNotEmpty())
        assertTrue(book.getWebPageContent(1).isNotEmpty())

        // The first argument is the web page index, which the last line reads back as
        // position.webIndex.
        model.goTo(1, 2)
        // the reader schedules the save of the new position; the host runs the job as the device's scheduler would
        val chapter = ReaderUtil.guessFileName(book.getFirstSpine(1)!!.href, null, null)
        // The JobSchedulerApi service is reached as a ContextWrapper so the test can get the
        // platform JobScheduler, whose pending jobs Robolectric keeps.
        val scheduler = (AppServices.get(JobSchedulerApi::class.java) as ContextWrapper).getSystemService(JobScheduler::class.java)
        // A lambda, so each call reads the pending jobs again. A job only matches if it is for
        // SavePositionJobService and its extras JSON names this chapter.
        val job = { scheduler.allPendingJobs.firstOrNull { it.service.className == SavePositionJobService::class.java.name
            && "\"epubFile\":\"$chapter\"" in it.extras.getString(SavePositionJobService.PUBLICATION_KEY)!! } }
        until("position save scheduled") { job() != null }
        // The job runs directly on a service built by Robolectric, with the pending job's id and
        // extras.
        Robolectric.buildService(SavePositionJobService::class.java).create().get()
            .onStartJob(JobParameters(null, null, job()!!.id, job()!!.extras, null, null, 0, false, false, false, null, null, null))
        // The save counts as done once the stored publication's epubFile equals the chapter.
        until("position saved") { PublicationDBUtils.getPublication(Content.HARBOUR_EBOOK)!!.epubFile == chapter }
        assertEquals(1, model.position.value!!.webIndex)
    }

    @Test
    fun pagesTurnThroughThePageScriptAndTheContentsAndAHighlightLeadBackIntoTheBook() {
        val (reader, model) = openReader()
        model.goTo(0, 0)
        // A lambda, because the pager creates and drops chapter fragments. It matches the fragment
        // by the identity of its webPage and requires its view to exist.
        val chapter = { reader.supportFragmentManager.fragments.filterIsInstance<SaxoChapterFragment>()
            .firstOrNull { it.webPage === model.book.value!!.webPages[0] && it.view != null } }
        until("first chapter shown") { chapter() != null }
        // the chapter's page script reports its page count, then the page it scrolled to
        chapter()!!.setHorizontalPageCount(3, 3000)
        // Page index 2 is the third page, which the wait below expects as webPage == 2.
        chapter()!!.requireView().find(WebViewPager::class.java)!!.setCurrentPage(2)
        until("third page") { model.position.value?.let { it.webIndex == 0 && it.webPage == 2 } == true }

        // a selection highlighted on the page comes back through the bridge as the script's JSON
        chapter()!!.requireView().find(SaxoWebView::class.java)!!.onReceiveHighlights(
            """{"rangy":"type:textContent|40#52#1#highlight_yellow#","content":"came in","color":"highlight_yellow"}""".replace('#', '$'))
        until("highlight stored") { model.highlights.value?.singleOrNull()?.content == "came in" }
        val highlight = model.highlights.value!!.single()
        // contentPre and contentPost come from the first two fields of the rangy string, "40" and
        // "52".
        assertEquals("40" to "52", highlight.contentPre to highlight.contentPost)

        // Opens the contents screen via showToc and builds the started ContentHighlightActivity
        // from the recorded intent, because Robolectric only records it. It pages to the tab, taps
        // the row's underlined title (or the whole row if it has none), then passes the contents
        // activity's result back to the reader.
        fun pick(tab: Class<out Fragment>, row: Int) {
            model.showToc.value = Unit
            val started = shadowOf(reader).nextStartedActivityForResult
            val contents = Robolectric.buildActivity(ContentHighlightActivity::class.java, started.intent).setup().visible().get()
            val list = contents.supportFragmentManager.fragments.single { tab.isInstance(it) }
            // Page 1 holds the highlights and page 0 the table of contents.
            contents.findViewById<ViewPager>(R.id.content_highlight_pager).setCurrentItem(if (list is HighlightListFragment) 1 else 0, false) // swiped to its page
            // A row has a view holder only once the RecyclerView has laid it out, so the test
            // waits for it.
            until("row shown") { list.requireView().find(RecyclerView::class.java)!!.findViewHolderForAdapterPosition(row) != null }
            val item = list.requireView().find(RecyclerView::class.java)!!.findViewHolderForAdapterPosition(row)!!.itemView
            tap(item.find(UnderlinedTextView::class.java) ?: item)
            // receiveResult needs the same intent the reader started with in order to match it to
            // the request.
            shadowOf(reader).receiveResult(started.intent, shadowOf(contents).resultCode, shadowOf(contents).resultIntent)
        }
        // Row 2 of the contents is expected to lead to web index 2.
        pick(TableOfContentFragment::class.java, 2)
        until("last chapter") { model.position.value!!.webIndex == 2 }
        pick(HighlightListFragment::class.java, 0)
        // The highlight row leads back to web page 0, positioned at that highlight's rangy.
        until("at the highlight") { model.position.value!!.let { it.webIndex == 0 && it.rangy == highlight.rangy } }
    }

    @Test
    fun draggingOnAtTheLastPageAsksForARatingThenShowsTheEndOfBookDialog() {
        val (reader, model) = openReader()
        // Web index 2, page 2: with three pages per web page, this is the last page of the last
        // web page.
        model.goTo(2, 2)
        until("at the end") { model.ended.get() == true }
        val t = SystemClock.uptimeMillis()
        reader.readerViewPager!!.apply {
            // The events go straight to the pager's onTouchEvent, not through tap, so no
            // visibility or cover checks apply. The move from x 600 to 300 is a leftward drag past
            // the end.
            onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 400f, 0))
            onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300f, 400f, 0))
        }
        until("rate dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().apply {
            // The fifth star inside rate_bar, which the server must later report as score 5.
            tap(findViewById<View>(UiR.id.rate_bar).findViewById(UiR.id.iv_rating5))
            tap(findViewById(UiR.id.rate_btn_submit))
        }
        // The stub server is asked again on every poll. as? lets an error result just keep the
        // wait going instead of throwing.
        until("review on the server") {
            (runBlocking { BaseApiRepositoryImpl().getPublicationUserReview(Content.HARBOUR_EBOOK) } as? ApiResult.Success)?.data?.score == 5
        }
        until("end-of-book dialog") { reader.supportFragmentManager.fragments.any { it is EndBookDialog } }
        // Exactly one dialog: reaching the end must not add the end-of-book dialog twice.
        assertEquals(1, reader.supportFragmentManager.fragments.count { it is EndBookDialog })
    }

    @Test
    fun displaySettingsChangeTheClassesInjectedIntoThePagesAndAreKept() {
        val (reader, model) = openReader()
        val config = ConfigCache.getInstance()
        // ConfigCache is a singleton that lasts across tests, so the starting colour mode and font
        // size are kept and restored at the end.
        val (mode, size) = config.colorMode to config.fontSize
        // A known start for the line-height steps below, which move by 0.2 per press.
        config.lineHeight = 1.4f
        model.showSettings.value = Unit
        // Looked up again on every call, because the settings panel is a child fragment that
        // appears asynchronously.
        fun panel() = reader.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BottomConfigDialog>().firstOrNull { it.view != null }
        until("settings shown") { panel() != null }
        tap(panel()!!.requireView().findViewById(R.id.config_night_content))
        tap(panel()!!.requireView().findViewById(R.id.config_big_font))
        until("night colours") { model.colorScheme.value == ColorMode.NIGHT }
        // line height: one step a press, up and back
        val line = { id: Int -> tap(panel()!!.requireView().findViewById(id)); config.lineHeight }
        // 1.4 goes up to 1.6 and then 1.8, and one press down brings it back to 1.6.
        assertEquals(listOf(1.6f, 1.8f, 1.6f), listOf(line(R.id.config_big_line), line(R.id.config_big_line), line(R.id.config_small_line)))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the panel reloads the book 2 s after the last change
        // Picks the class for the new font size, one above the old one (checked again below).
        // Example: size 2 gives index 3, "Four".
        val sizeClass = listOf("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine")[size + 1]
        until("pages reloaded with the new classes") {
            // Every web view under the window is checked. Robolectric's shadow keeps the last HTML
            // loaded into each one.
            reader.window.decorView.all(WebView::class.java).any {
                // The final line height of 1.6 must appear as LineHeight_1_6.css.
                shadowOf(it).lastLoadDataWithBaseURL?.data?.let { page -> "textSize$sizeClass nightMode" in page && "LineHeight_1_6.css" in page } == true
            }
        }
        // Reads back what was persisted, not the values held in memory.
        config.loadConfig() // as the next start reads them
        assertEquals(ColorMode.NIGHT to size + 1, config.colorMode to config.fontSize)
        // Restores the shared settings so later tests start from the same values.
        config.colorMode = mode
        config.fontSize = size
        config.lineHeight = 1.4f
    }

    @Test
    fun aSearchListsTheBooksMatchingSentences() {
        val (reader, model) = openReader()
        model.showSearch.value = Unit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a frame, which builds the toolbar's menu
        // The search item is looked up in whichever toolbar holds it, once a frame has built the
        // menu.
        val search = reader.window.decorView.all(Toolbar::class.java).firstNotNullOf { it.menu.findItem(R.id.epub_search) }
        until("search open") { search.isActionViewExpanded }
        (search.actionView as SearchView).setQuery("wind", true)
        // The results list is identified by the type of its adapter.
        val results = reader.window.decorView.all(RecyclerView::class.java).first { it.adapter is SearchResultsAdapter }
        until("results") { (results.adapter?.itemCount ?: 0) > 0 }

        // a display change reloads the book; the page script reports the last spine's index on the web view's bridge thread
        val before = model.book.value
        // Sent on EventBus's default bus, which is how a display change asks for the reload.
        EventBus.getDefault().post(ReloadData.SHOULD_RELOAD)
        // A new book instance with indexing reset to false shows that the reload has started.
        until("reloaded") { model.book.value.let { it != null && it !== before } && model.indexed.get() == false }
        val virtual = reader.supportFragmentManager.fragments.filterIsInstance<VirtualWebFragment>().single()
        // All but the last spine are reported on the main thread. The last one is reported from
        // another thread below.
        repeat(before!!.webPages.size - 1) { virtual.setHorizontalPageCount(3, 3000); virtual.indexSpine("xxx-saxo-id_0_") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a frame, which lays the search out
        var error: Throwable? = null
        // An exception on that thread would not fail the test by itself, so it is caught, kept in
        // error and asserted null after join.
        thread { try { virtual.setHorizontalPageCount(3, 3000); virtual.indexSpine("xxx-saxo-id_0_") } catch (e: Throwable) { error = e } }.join()
        assertNull(error)
        until("searched again") { model.indexed.get() == true && (results.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun readAloudTakesTheBooksLanguageWithItsRegion() {
        // Without this registration the shadow would report British English as unavailable.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK)
        val (_, model) = openReader("en-GB")
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric does not call the init listener by itself, so the test reports success on
        // the reader's last TextToSpeech instance.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        until("language checked") { model.ttsLanguageAvailable.value != null }
        // The model must report the language as available, and the engine must be set to the
        // book's full locale, en_GB, not just "en".
        assertEquals(true to Locale.UK, model.ttsLanguageAvailable.value to speech.currentLanguage)
    }

    @Test
    fun aSelectionIsCopiedSharedAndHighlightedAndTheHighlightsNoteIsEditedThenDeletedFromTheList() {
        val (reader, model) = openReader()
        model.goTo(0, 0)
        val web = { reader.supportFragmentManager.fragments.filterIsInstance<SaxoChapterFragment>()
            .firstOrNull { it.webPage === model.book.value!!.webPages[0] && it.view != null }?.requireView()?.find(SaxoWebView::class.java) }
        until("first chapter shown") { web() != null }
        // a long press ends (the finger lifts), the page reports the selection's place, and the selection menu shows
        fun select(): View {
            val t = SystemClock.uptimeMillis()
            web()!!.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 100f, 0))
            web()!!.setSelectionRect(20, 40, 120, 60)
            // The clock moves on 100 ms per poll, so a menu shown after a delay can appear.
            until("selection menu", 100) { web()!!.popupWindow.isShowing }
            return web()!!.popupWindow.contentView
        }
        // its copy (and share) button goes through the page, which answers with the button and the text
        tap(select().findViewById(R.id.copySelection))
        // The tap does not copy anything itself. It only asks the page, through a javascript: URL
        // carrying the button's id.
        assertEquals("javascript:onTextSelectionItemClicked(${R.id.copySelection})", shadowOf(web()!!).lastLoadedUrl)
        // Stands in for the page's answer: the button and the selected text.
        web()!!.onTextSelectionItemClicked(R.id.copySelection, "the wind came in")
        assertEquals("the wind came in", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        web()!!.onTextSelectionItemClicked(R.id.shareSelection, "the wind came in")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share wraps an intent carrying the text in EXTRA_TEXT inside a chooser, which the
        // application records as started.
        assertEquals("the wind came in", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        // a colour highlights the selection in the page, which answers with the highlight
        tap(select().findViewById(R.id.greenHighlight))
        // The colour is passed to the page's script, and choosing it closes the selection menu.
        assertTrue(shadowOf(web()!!).lastLoadedUrl.endsWith("ssReader.highlightSelection('rangy-highlight-green');}") && !web()!!.popupWindow.isShowing)
        web()!!.onReceiveHighlights("""{"rangy":"type:textContent|60#75#2#highlight_green#","content":"wind","color":"highlight_green"}""".replace('#', '$'))
        until("highlight stored") { model.highlights.value?.any { it.content == "wind" } == true }
        val dao = DatabaseHelper.getInstance().highlightEntityDao
        // The id is kept so the database and the model can be checked after the note is edited and
        // the highlight deleted.
        val id = model.highlights.value!!.single { it.content == "wind" }.highlightId
        model.showToc.value = Unit
        val contents = Robolectric.buildActivity(ContentHighlightActivity::class.java,
            shadowOf(reader).nextStartedActivityForResult.intent).setup().visible().get()
        contents.findViewById<ViewPager>(R.id.content_highlight_pager).setCurrentItem(1, false) // swiped to the highlights
        val rows = contents.supportFragmentManager.fragments.single { it is HighlightListFragment }.requireView().find(RecyclerView::class.java)!!
        // Scans only positions that currently have a bound holder, and picks the row whose text
        // reads "wind". It is called again after each change because rows get rebound.
        fun row() = (0 until (rows.adapter?.itemCount ?: 0)).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.txt_highlight_text).text.toString() == "wind" }
        until("row shown") { row() != null }
        tap(row()!!.findViewById(R.id.edit_note_icon))
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.note_edit_text).setText("a good line")
            tap(findViewById(R.id.note_save_button))
        }
        // The note is checked in the database itself, read through the DAO by highlightId.
        until("note in the DB") { dao.queryForEq("highlightId", id).single().note == "a good line" }
        tap(row()!!.findViewById(R.id.delete_note_icon))
        // The highlight must be gone from both the database and the model's list.
        until("deleted from the DB") { dao.queryForEq("highlightId", id).isEmpty() && model.highlights.value!!.none { it.highlightId == id } }
    }

    /**
     * Depth-first, parent before children: every view of the type, the receiver included.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) + ((this as? ViewGroup)?.children?.flatMap { it.all(type) }?.toList() ?: emptyList())

    /**
     * The first match in the same order as all, or null when the tree holds none.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(type) }

    @Test
    fun theFavouriteAndFinishedChoicesReachTheServer() {
        val (_, model) = openReader()
        until("details loaded") { model.publicationDetails.get() != null }
        // The cast throws if the server answers with anything but Success. The ebook is picked by
        // its id.
        fun onServer() = runBlocking { BaseApiRepositoryImpl().getPublicationDetails(Content.HARBOUR_EBOOK) }
            .let { (it as ApiResult.Success).data!!.ebooks.single { b -> b.id == Content.HARBOUR_EBOOK } }

        // Choice 0 sets the favourite, and choice 1 below sets finished.
        model.handleFavoriteSelect(0)
        until("favourite on the server") { onServer().favourite }
        model.onFavoriteClick(app) // a favourite is taken off the list without asking
        until("favourite off") { !onServer().favourite && !model.publicationDetails.get()!!.favourite }
        model.handleFavoriteSelect(1)
        until("finished on the server") { onServer().finished }
        assertTrue(model.publicationDetails.get()!!.finished)
    }

    @Test
    fun smilClipTimesAreReadInEachForm() {
        // Each form in turn: 1.5 s is 1500 ms; 250 ms stays 250; 0:01:02.5 is 62.5 s, 62500; 1:30
        // is 90 s, 90000; 2 min is 120000; a bare 12.5 is read as seconds, 12500.
        assertEquals(listOf(1500L, 250L, 62500L, 90000L, 120000L, 12500L),
            listOf("1.5s", "250ms", "0:01:02.5", "1:30", "2min", "12.5").map { ClipTimeUtil.parseClipTimeIntoMillis(it) })
    }

    @Test
    fun aFixedBookInLandscapeShowsTheCoverAloneThenSpinesInPairs() {
        // Book takes a stored publication, so one is created in the database first under the id
        // read back below.
        DatabaseHelper.getInstance().publicationEntityDao
            .create(PublicationEntity("fixed-book", false, "", "Fixed", 0.0, PublicationType.READ))
        // Six spines, p0.xhtml through p5.xhtml.
        val spines = List(6) { Spine().apply { href = "p$it.xhtml" } }
        val wrapper = SaxoBookWrapper(Book(BookParsed(isFixedEpub = true, spines = spines),
            PublicationDBUtils.getPublication("fixed-book")!!, Point(800, 600)), landscape = true)

        // The cover stands alone, the next four spines pair up, and the last one is left alone: 1
        // + 2 + 2 + 1 = 6.
        assertEquals(listOf(1, 2, 2, 1), wrapper.webPages.map { it.spines.size })
        // Each web page in this fixed layout counts as a single page, so four web pages give 4.
        assertEquals(4, wrapper.totalPages)
        assertEquals(4, wrapper.calculateNumberOfWebPages(landscape = true))
    }
}
