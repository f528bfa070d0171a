/*
 * Runs the Home screen under Robolectric against TestServer and checks the catalogue flows from
 * start to finish. These cover deep links, pushes and shortcuts routed through LoadActivity into
 * Home, the Discover tab's categories, search and type filter, product details and their actions,
 * reviews, collections, samples and the subscription round trip. Each test signs a user in through
 * TestUsers, builds Home with homeController, then reaches nested fragments through the recursive
 * lookups and drives or reads their ViewModels through ViewModelProvider. Work posted to the main
 * looper runs only when the looper is idled or while until polls. The store field reads back what
 * the server recorded and also changes a user's state.
 */
package com.torbelor.read.saxoread

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.torbelor.read.AppTestRunner
import com.torbelor.read.until
import com.torbelor.read.TestUsers
import com.torbelor.read.tap
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsAddReviewFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsReviewMoreFragment
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxoread.activity.BottomMenuActivity
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.activity.LoadActivity
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.fragment.DiscoverContainerFragment
import com.torbelor.read.saxoread.fragment.DiscoverFragment
import com.torbelor.read.saxoread.fragment.ProfileFragment
import com.torbelor.read.saxoread.fragment.viewmodel.DiscoverContainerFragmentViewModel
import com.torbelor.read.saxoread.fragment.viewmodel.DiscoverFragmentViewModel
import com.torbelor.read.saxoread.ui.bookshelf.BookshelfFragment
import com.torbelor.read.saxoread.ui.premium.PremiumFragment
import com.torbelor.read.saxoread.ui.productdetails.ProductDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.utils.initBooksGrid
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import com.google.android.material.chip.ChipGroup
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.audio.AudioBookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.BookCollectionFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.viewmodel.BookCollectionViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.ebook.EbookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsAllReviewsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.header.BookHeaderInfoFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.reader.SampleReaderActivity
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.SamplePlaybackView
import com.torbelor.read.saxoread.ui.subscription.SubscriptionActivity
import com.torbelor.read.saxoread.ui.subscription.viewmodel.SubscriptionViewModel
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.ui.viewmodel.REVIEW_PAGE_LIMIT
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Routing, Discover, product details and the catalogue screens reached from them (reviews, collections, samples, subscription). */
@RunWith(AppTestRunner::class)
class CatalogueJobsTest {
    /**
     * The server's data behind every request here: shelf(email, name) lists what a user's actions
     * saved, and makePaid(email) changes the user's state between two screens.
     */
    private val store = TestServer.server.store()

    /**
     * Every test that needs Home builds it here, so the error handler and the looper idle apply to
     * each of them.
     */
    private fun homeController(): ActivityController<HomeActivity> {
        // Any exception left uncaught on the test thread is rethrown as an AssertionError, so a
        // crash fails the test instead of being lost.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw AssertionError(e) }
        // setup() takes Home through create, start and resume. Idling the main looper then runs
        // the work posted during startup before the caller looks at fragments or LiveData.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Flattens depth first, each fragment followed by everything in its own child manager. This
     * finds fragments nested inside containers, such as details opened inside a tab.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
    /**
     * Returns the last visible fragment of type T in that depth-first order, or null while none is
     * shown, which lets until poll it without throwing.
     */
    private inline fun <reified T : Fragment> HomeActivity.visible() =
        supportFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isVisible }
    /**
     * ViewModelProvider on Home returns the instance already held in Home's ViewModelStore, so
     * setting or reading its LiveData acts on the real screen.
     */
    private val HomeActivity.homeVm get() = ViewModelProvider(this)[HomeActivityViewModel::class.java]
    /**
     * Robolectric's nextStartedActivity removes the intent it returns from the queue. Calling it
     * twice yields the next intent, or null when none is left, whereas peekNextStartedActivity
     * leaves the queue intact.
     */
    private fun HomeActivity.started() = shadowOf(this).nextStartedActivity

    /**
     * Groups what the details helper found, so tests can reach Home for started intents, the
     * fragment for its children, and the ViewModel for header and reviews.
     */
    private class Details(val home: HomeActivity, val fragment: ProductDetailsFragment, val vm: BookInfoViewModel)

    /** Home on its first tab, with the product details of [bookId] opened there as a tap on a book does. */
    private fun details(bookId: String, type: DetailsType): Details {
        val home = homeController().get()
        /**
         * Posting the id and type pair to openEmbeddedDetails is the signal Home reacts to; no
         * view is touched.
         */
        home.homeVm.openEmbeddedDetails.value = Pair(bookId, type)
        until("details shown", 50) { home.visible<ProductDetailsFragment>() != null }
        val fragment = home.visible<ProductDetailsFragment>()!!
        val vm = ViewModelProvider(fragment)[BookInfoViewModel::class.java]
        /**
         * Both conditions must hold: a header has arrived, and the fragment reports bookId as the
         * book on screen. Only then does the caller get details for the book it asked for.
         */
        until("details loaded", 50) { vm.headerData.value != null && fragment.isCurrentlyDisplaying(bookId) }
        return Details(home, fragment, vm)
    }

    /**
     * Like visible, but within one fragment's children, and it accepts any added fragment, shown
     * or not.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isAdded }
    /**
     * Gets the ViewModel scoped to this fragment, the same instance the fragment's own views are
     * bound to.
     */
    private inline fun <reified T : ViewModel> Fragment.vm() = ViewModelProvider(this)[T::class.java]

    @Test
    fun deepLinksPushAndShortcutsLandOnTheirScreens() {
        TestUsers.signIn()
        // a shortcut on a cold start: LoadActivity saves the action, Home runs it as it starts
        CorePreferences.putStringData("last.opened.audio", Content.LIGHTHOUSE_AUDIO)
        // Only create() is run. The action string LoadActivity.ACTION_OPEN_LAST_AUDIO, combined
        // with the saved last.opened.audio id, is what must reach the player.
        Robolectric.buildActivity(LoadActivity::class.java, Intent(LoadActivity.ACTION_OPEN_LAST_AUDIO)).create()
        val controller = homeController()
        val home = controller.get()
        // Home's first started activity must be the audiobook player, and it must carry the saved
        // id under publication.data.uuid.
        val player = home.started()
        assertEquals(AudioBookActivity::class.java.name, player.component!!.className)
        assertEquals(Content.LIGHTHOUSE_AUDIO, player.getStringExtra("publication.data.uuid"))
        // The preference is removed so later links and tests do not reopen the player.
        CorePreferences.removeData("last.opened.audio")

        // newIntent hands the VIEW intent to the Home that already exists rather than building a
        // new one, and the idle lets its routing run before the next check.
        val link = { uri: String -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri))); shadowOf(Looper.getMainLooper()).idle() }
        link("torbelorread://bookshelf/saved")
        until("saved shelf") { home.visible<BookshelfFragment>() != null }
        // The saved path of the bookshelf link maps to the SUBSCRIPTION shelf tab, which is stored
        // as a tab position in the activity ViewModel.
        assertEquals(BookshelfTab.SUBSCRIPTION.tabPosition, home.homeVm.openShelfTab.value)

        // a link on the site's own (.dk) host still reaches its route
        link("https://www.reader.dk/search/rivers")
        // Yields null while Discover is not yet visible, so the search-results poll below never
        // dereferences a missing fragment.
        val discover = { home.visible<DiscoverFragment>()?.let { ViewModelProvider(it)[DiscoverFragmentViewModel::class.java] } }
        // The search for the route's term must return exactly one book, RIVERS_EBOOK.
        until("search results") { discover()?.searchResultsData?.value?.map { it.uuid } == listOf(Content.RIVERS_EBOOK) }

        link("torbelorread://category/11")
        // The numeric route id 11 must become the category whose id is "_11" and whose title is
        // Mystery, compared with Category's equals.
        until("category opened") { home.homeVm.selectedCategory.value == Category("_11", "Mystery") }

        link("torbelorread://profile")
        // The profile link leaves Home: it starts BottomMenuActivity and passes the fragment class
        // to show as the serializable fragment.type extra.
        val profile = home.started()
        assertEquals(BottomMenuActivity::class.java.name, profile.component!!.className)
        assertEquals(ProfileFragment::class.java, profile.getSerializableExtra("fragment.type"))

        link("torbelorread://read/9788770000055")
        // A read link carrying an ISBN resolves to the matching book, RIVERS_EBOOK, and opens its
        // product details inside Home.
        until("book details by ISBN") { home.visible<ProductDetailsFragment>()?.isCurrentlyDisplaying(Content.RIVERS_EBOOK) == true }

        // a push tap: LoadActivity saves the push's action, Home routes it on the next intent
        Robolectric.buildActivity(LoadActivity::class.java, Intent().putExtra("action", "bookshelf/read")).create()
        // The new intent carries nothing. Routing uses only the action that LoadActivity stored,
        // here bookshelf/read, which must select the FINISHED tab.
        controller.newIntent(Intent())
        shadowOf(Looper.getMainLooper()).idle()
        // A single idle is enough here because the tab position is set while the intent is
        // handled, without waiting on the server.
        assertEquals(BookshelfTab.FINISHED.tabPosition, home.homeVm.openShelfTab.value)

        Robolectric.buildActivity(LoadActivity::class.java, Intent(LoadActivity.ACTION_OPEN_PREMIUM)).create()
        controller.newIntent(Intent())
        // The premium action stored by LoadActivity opens the Premium tab in Home on the next
        // intent.
        until("premium tab") { home.visible<PremiumFragment>() != null }
    }

    @Test
    fun aBookGridSetUpAgainAsksForTheNextPageOnceAScroll() {
        // A bare AppCompatActivity hosts the grid, so only BooksGridAdapter and initBooksGrid take
        // part.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A fixed 100-pixel height gives the grid a bounded viewport, which the footers below can
        // overflow.
        val grid = RecyclerView(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)) }
        val adapter = BooksGridAdapter(activity, {})
        // Six footers give the grid rows to scroll through without loading any books.
        repeat(6) { adapter.addFooter() }
        var pages = 0
        // The same grid is set up twice with one counting callback. If each setup added its own
        // listener, one scroll would count two pages.
        repeat(2) { grid.initBooksGrid(activity, adapter, { pages++ }) }
        shadowOf(Looper.getMainLooper()).idle()
        // A one-pixel scroll is the smallest move, and it must ask for the next page exactly once,
        // so pages is 1 and not 2.
        grid.scrollBy(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pages)
    }

    @Test
    fun discoverCategoriesSearchAndTypeFilter() {
        TestUsers.signIn()
        val home = homeController().get()
        // Index 2 of the bottom navigation is the tab that hosts Discover, as the lookups that
        // follow rely on.
        home.findViewById<AHBottomNavigation>(R.id.home_bottom_tab).setCurrentItem(2)
        shadowOf(Looper.getMainLooper()).idle()
        val discover = { home.visible<DiscoverFragment>()!!.let { ViewModelProvider(it)[DiscoverFragmentViewModel::class.java] } }
        val books = { discover().libraryItemsData.value?.map { it.uuid } }
        // With no category or filter chosen, Discover lists all five books from the server.
        until("all books") { books()?.size == 5 }
        // Only the two root categories are offered before any category is chosen.
        assertEquals(listOf("Fiction", "Nonfiction"), discover().libraryCategoriesData.value!!.categoryOptions!!.map { it.title })

        // the category row shows both root categories side by side; Nonfiction is tapped there
        val container = home.visible<DiscoverContainerFragment>()!!.view!!
        // The lookup may return null while the row is still being inflated, so the poll below
        // checks for it.
        val row = { container.findViewById<RecyclerView?>(R.id.rv_categories) }
        // Two children, with the second one's right edge inside the row's width, means both
        // categories fit on screen and neither is scrolled off.
        until("both categories in the row", 50) { row()?.childCount == 2 && row()!!.getChildAt(1).right <= row()!!.width }
        // The row is tapped as a user would tap it: the card is chosen by its title text, not by
        // its position.
        tap(row()!!.children.first { it.findViewById<TextView>(R.id.tv_category_title).text == "Nonfiction" })
        until("category books") { books() == listOf(Content.RIVERS_EBOOK) }
        // Selecting Fiction through the activity ViewModel narrows the list to four books, and the
        // category options become Fiction's only subcategory, Mystery.
        home.homeVm.onNewCategorySelected(Category("_1", "Fiction"))
        until("fiction books") { books()?.size == 4 }
        assertEquals(listOf("Mystery"), discover().libraryCategoriesData.value!!.categoryOptions!!.map { it.title })

        home.homeVm.updateBookTypeFilter(BookFilter.AUDIOBOOKS)
        // The AUDIOBOOKS filter keeps the two audiobooks, in the order LIGHTHOUSE_AUDIO,
        // HARBOUR_AUDIO.
        until("audiobooks only") { books() == listOf(Content.LIGHTHOUSE_AUDIO, Content.HARBOUR_AUDIO) }

        // a search from the field's Done key; the field stays in its row with the query, Cancel at its end
        val field = container.findViewById<TextView>(R.id.et_search)
        // Cancel is read from the container, the same view that holds the search field.
        val cancel = container.findViewById<View>(R.id.btn_cancel_search)
        field.text = "lights"
        // Setting the text alone starts no search. The Done editor action is what submits the
        // query.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        // With the audiobook filter still active, the query must return only HARBOUR_AUDIO.
        until("audio search results") { discover().searchResultsData.value?.map { it.uuid } == listOf(Content.HARBOUR_AUDIO) }
        // Cancel must be shown, begin exactly where the field ends, and start above the field's
        // bottom, so that both sit in one row.
        until("cancel at the field's end", 50) { cancel.isShown && field.right == cancel.left && cancel.top < field.bottom }
        assertTrue(field.width > cancel.width && field.isShown)
        val results = home.visible<DiscoverFragment>()!!.view!!.findViewById<RecyclerView>(R.id.rv_search_items)
        until("results below the field", 50) { results.childCount == 1 && results.getChildAt(0).height > 0 }
        // The results list's top in window coordinates must be at or below the field's bottom
        // edge, that is, the field's y position plus its height.
        assertTrue(IntArray(2).also { results.getLocationInWindow(it) }[1] >= IntArray(2).also { field.getLocationInWindow(it) }[1] + field.height)
        assertTrue("the results take the page below the search row", results.height > container.height / 2)

        // Submitting with Done leaves the field unfocused; a tap must bring focus back and keep
        // the query.
        assertEquals(false, field.isFocused)
        tap(field)
        assertTrue(field.isFocused)
        assertEquals("lights", field.text.toString())
        tap(cancel)
        // Cancel clears the field and the results and goes away; the category books come back
        until("search cancelled", 50) { field.text.isEmpty() && !cancel.isVisible && discover().searchResultsData.value == null }
        // The category list is shown again and the results list is hidden, so the two lists swap
        // places in the same page.
        until("category books shown", 50) { home.visible<DiscoverFragment>()!!.view!!.findViewById<View>(R.id.rv_category_items).isShown && !results.isShown }
    }

    @Test
    fun productDetailsHeaderFormatsSaveReadShareVersionsAndRecommendations() {
        // The email is kept to read this user's shelves back from the server after each action.
        val email = TestUsers.signIn()
        val home = homeController().get()
        home.findViewById<AHBottomNavigation>(R.id.home_bottom_tab).setCurrentItem(2)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null until Discover has loaded and contains LIGHTHOUSE_EBOOK, so it can be
        // polled.
        val book = { home.visible<DiscoverFragment>()?.vm<DiscoverFragmentViewModel>()?.libraryItemsData?.value
            ?.firstOrNull { it.uuid == Content.LIGHTHOUSE_EBOOK } }
        until("books") { book() != null }
        // Details are opened through the container ViewModel's openBookDetails with the loaded
        // item, not by id.
        ViewModelProvider(home)[DiscoverContainerFragmentViewModel::class.java].openBookDetails(book()!!)
        until("details shown", 50) { home.visible<ProductDetailsFragment>() != null }
        val details = home.visible<ProductDetailsFragment>()!!
        val vm = details.vm<BookInfoViewModel>()
        until("header", 50) { vm.headerData.value?.title == "The Lighthouse Keeper" }
        // Opened from the e-book item, the format selector starts on EBOOK.
        assertEquals(DetailsType.EBOOK, vm.formatSelectorData.value!!.selectedType)
        val ebook = details.child<EbookDetailsFragment>()!!
        until("categories in the server's order", 50) {
            // The chips must keep the order the server sent, Fiction then Mystery, and are read
            // back as text from the ChipGroup.
            ebook.view!!.findViewById<ChipGroup>(R.id.cg_list).children.map { (it as TextView).text.toString() }.toList() == listOf("Fiction", "Mystery") }
        until("recommendations") { vm.recommendations.value?.isNotEmpty() == true }
        // Only recommendation ids ending in e3 are compared, and among them only RIVERS_EBOOK is
        // expected.
        assertEquals(listOf(Content.RIVERS_EBOOK), vm.recommendations.value!!.map { it.uuid }.filter { it.endsWith("e3") })

        // Save, mark as read and share go through the e-book child's own ViewModel, not through
        // BookInfoViewModel.
        val actions = ebook.vm<BookDetailsViewModel>()
        until("action buttons for the book's data", 50) {
            // The main button shows the subscribe-trial string once the book's data has been bound
            // to the buttons; only then are the actions below acted on.
            ebook.view!!.findViewById<TextView>(R.id.btn_main_action).text.toString() == home.getString(R.string.iap_subscribe_trial_button) }
        // The save icon inside layout_save is tapped. Saving must put the book on the user's
        // subscription shelf on the server.
        tap(ebook.view!!.findViewById<View>(R.id.layout_save).findViewById(R.id.iv_animation))
        until("saved on the server") { Content.LIGHTHOUSE_EBOOK in store.shelf(email, "subscription") }
        actions.onMenuOptionSelected(Option.MARK_AS_READ)
        // MARK_AS_READ must move the book to the user's finished shelf on the server.
        until("finished on the server") { Content.LIGHTHOUSE_EBOOK in store.shelf(email, "finished") }
        actions.onMenuOptionSelected(Option.SHARE)
        // Sharing starts a chooser, so the check peeks for ACTION_CHOOSER before the chooser is
        // taken from the queue.
        until("share sheet", 50) { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared intent sits in the chooser's EXTRA_INTENT, and its text must end with the
        // number 9788770000017.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("9788770000017"))

        vm.showChangeVersionPicker()
        // Opening the version picker fills bookVersions, which must hold exactly one entry in
        // bookDetails.
        assertEquals(1, vm.bookVersions.value!!.bookDetails.size)
        vm.onBookTypeSelected(DetailsType.AUDIO)
        // Switching to AUDIO both swaps the displayed book to LIGHTHOUSE_AUDIO and moves the
        // selector to AUDIO.
        until("audiobook page") { details.isCurrentlyDisplaying(Content.LIGHTHOUSE_AUDIO) && vm.formatSelectorData.value!!.selectedType == DetailsType.AUDIO }
    }

    @Test
    fun reviewsAllPagedAddEditDelete() {
        // Thirteen reviews with a score of 4 are posted through the repository, each after its own
        // sign-in. Each text gets six extra lines, so the first card has a Read more button.
        repeat(13) { i ->
            TestUsers.signIn()
            runBlocking { BaseApiRepositoryImpl().addUserReview(Content.LIGHTHOUSE_EBOOK, ClientReview(null, null, 4, "Review $i" + "\nand on".repeat(6))) }
        }
        // This last sign-in is the user whose own review is added, edited and removed below.
        TestUsers.signIn()
        // opened on the audiobook, which has no reviews, then switched to the e-book
        val d = details(Content.LIGHTHOUSE_AUDIO, DetailsType.AUDIO)
        // The audiobook's reviews load as an empty list, which is not the same as null, meaning
        // not loaded yet.
        until("no reviews") { d.vm.reviews.value?.isEmpty() == true }
        // The header's e-book button switches the page in place, and the reviews reload for the
        // e-book.
        tap(d.fragment.child<BookHeaderInfoFragment>()!!.view!!.findViewById(R.id.btn_epub))
        // The first load fills exactly one page, REVIEW_PAGE_LIMIT reviews, and hasMoreReviews
        // must then report more.
        until("first page of reviews", 50) { d.vm.reviews.value?.size == REVIEW_PAGE_LIMIT && d.fragment.child<EbookDetailsFragment>() != null }
        assertTrue(d.vm.hasMoreReviews())
        val reviews = d.fragment.child<EbookDetailsFragment>()!!.view!!.findViewById<View>(R.id.layout_book_reviews)

        // a long review's "Read more" opens it whole
        val cards = reviews.findViewById<RecyclerView>(R.id.rv_reviews)
        until("read more shown", 50) { cards.getChildAt(0)?.findViewById<View>(R.id.btn_more)?.isShown == true }
        tap(cards.getChildAt(0).findViewById(R.id.btn_more))
        // The opened review must show the first review's full text, taken from the ViewModel, not
        // the shortened card text.
        until("the review opened", 50) { d.fragment.child<DetailsReviewMoreFragment>()?.view?.findViewById<TextView>(R.id.tv_content)?.text.toString() == d.vm.reviews.value!![0].text }
        // Going back leaves the full review and returns to the details page, where See all is
        // still reachable.
        d.fragment.childFragmentManager.popBackStackImmediate()

        tap(reviews.findViewById(R.id.btn_see_all))
        until("all reviews", 50) { d.fragment.child<DetailsAllReviewsFragment>()?.view != null }
        // Opening All reviews loads one more page at once, which makes two pages in total.
        until("all reviews open on the second page") { d.vm.reviews.value!!.size == 2 * REVIEW_PAGE_LIMIT }
        val all = d.fragment.child<DetailsAllReviewsFragment>()!!
        val scroll = all.view!!.findViewById<NestedScrollView>(R.id.sv_main)
        until("scrolled to the end, the third page loads", 50) {
            // The scroll target is the content height minus the viewport, which is the very end.
            // It is repeated on each poll because new rows make the content taller.
            scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
            d.vm.reviews.value!!.size > 2 * REVIEW_PAGE_LIMIT
        }
        // back at the top (at the end, the list reloaded after the new review would load its next pages again)
        scroll.scrollTo(0, 0)

        // Both callbacks are ignored; the result is read from userReviewLD and the reviews list.
        d.vm.submitReview(5, "Lovely", { _, _ -> }, { })
        until("review added") { d.vm.userReviewLD.value?.text == "Lovely" }
        // the own review, first in the list, is edited from its "Edit"
        val own = all.view!!.findViewById<RecyclerView>(R.id.rv_reviews)
        // The own review is listed first, and its btn_more reads Edit instead of Read more.
        until("own review first") { own.getChildAt(0)?.findViewById<TextView>(R.id.btn_more)?.let { it.isShown && it.text.toString() == "Edit" } == true }
        tap(own.getChildAt(0).findViewById(R.id.btn_more))
        // The edit form must open already filled with the current text, Lovely.
        until("edit form", 50) { d.fragment.child<DetailsAddReviewFragment>()?.view?.findViewById<TextView>(R.id.ed_feedback)?.text.toString() == "Lovely" }
        val form = d.fragment.child<DetailsAddReviewFragment>()!!.view!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the stars rise into place
        form.findViewById<TextView>(R.id.ed_feedback).text = "On second thought"
        // The third star sets the score to 3, which the edited-review check below expects.
        tap(form.findViewById(R.id.iv_rating3))
        tap(form.findViewById(R.id.btn_submit))
        // Both the user's review and the first list entry must show the edit, so the list was
        // refreshed as well as the single review.
        until("review edited") { d.vm.userReviewLD.value?.score == 3 && d.vm.reviews.value!![0].text == "On second thought" }
        d.vm.removeCurrentBookReview({ }, { })
        // After removal, no entry is flagged isUserReview and userReviewLD is null.
        until("review deleted") { d.vm.reviews.value?.none { it.isUserReview } == true && d.vm.userReviewLD.value == null }
    }

    @Test
    fun authorSeriesAndSimilarCollectionsWithSort() {
        TestUsers.signIn()
        val d = details(Content.HARBOUR_EBOOK, DetailsType.EBOOK)
        val collection = { d.fragment.child<BookCollectionFragment>()?.vm<BookCollectionViewModel>() }
        val ids = { collection()?.books?.value?.map { it.uuid } }
        // The four books expected in the author's and the series' collections, in their
        // newest-first order.
        val marlow = listOf(Content.HARBOUR_AUDIO, Content.HARBOUR_EBOOK, Content.LIGHTHOUSE_AUDIO, Content.LIGHTHOUSE_EBOOK)

        // The header has exactly one author, and single() throws if there are more.
        d.vm.onAuthorClicked(d.vm.headerData.value!!.authors.single())
        until("author's books, newest first", 50) { ids() == marlow }
        collection()!!.onFilterConfirmed(BookFilter.RELEASE_DATE_OLDEST)
        // RELEASE_DATE_OLDEST must give exactly the reverse of the newest-first list.
        until("oldest first") { ids() == marlow.reversed() }

        // Going back from the author collection returns to details before the series collection is
        // opened.
        d.fragment.childFragmentManager.popBackStackImmediate()
        d.vm.onSeriesClicked(d.vm.headerData.value!!.series!!)
        until("series books", 50) { ids() == marlow }

        d.fragment.childFragmentManager.popBackStackImmediate()
        d.vm.showAllRecommendations()
        // Similar books must be non-empty and must leave out the book whose details are open.
        until("similar books", 50) { ids()?.let { it.isNotEmpty() && Content.HARBOUR_EBOOK !in it } == true }
    }

    @Test
    fun audioSamplePlaysAndEbookSampleOpensTheSampleReader() {
        TestUsers.signIn()
        val d = details(Content.LIGHTHOUSE_AUDIO, DetailsType.AUDIO)
        val audio = d.fragment.child<AudioBookDetailsFragment>()!!
        val sample = audio.view!!.findViewById<SamplePlaybackView>(R.id.view_sample_playback)
        // The sample section appears only once the audiobook's data offers a sample.
        until("sample offered", 50) { audio.view!!.findViewById<View>(R.id.layout_audio_sample).isVisible }
        // Tapping the progress view starts the sample.
        tap(sample.findViewById(R.id.view_progress))
        val progress = sample.findViewById<android.widget.ProgressBar>(R.id.view_progress)
        // The bar's max is the sample length in seconds, 20.
        until("the sample's 20 s from the server", 50) { progress.max == 20 }
        val timeline = sample.findViewById<TextView>(R.id.tv_audio_timeline)
        // Progress counts seconds. At progress 7, the timeline reads "00:07 / 00:20", built with
        // the same format string.
        until("sample playing", 250) { progress.progress > 0 && timeline.text.toString() == "00:%02d / 00:20".format(progress.progress) }

        d.vm.onBookTypeSelected(DetailsType.EBOOK)
        // Switching to EBOOK must swap both the book on display and the child fragment to the
        // e-book details.
        until("ebook page", 50) { d.fragment.isCurrentlyDisplaying(Content.LIGHTHOUSE_EBOOK) && d.fragment.child<EbookDetailsFragment>() != null }
        val ebook = d.fragment.child<EbookDetailsFragment>()!!
        ebook.vm<BookDetailsViewModel>().onTryEbookSampleClick()
        until("sample reader") { shadowOf(d.home).peekNextStartedActivity() != null }
        val reader = shadowOf(d.home).nextStartedActivity
        assertEquals(SampleReaderActivity::class.java.name, reader.component!!.className)
        // The sample reader gets the sample's URL, which must end with /samples/ followed by the
        // book id and .html.
        assertTrue(reader.getStringExtra("SAMPLE_URL")!!.endsWith("/samples/${Content.LIGHTHOUSE_EBOOK}.html"))
    }

    @Test
    fun subscriptionPricesPaymentLinkAndDetailsRefreshOnReturn() {
        val email = TestUsers.signIn()
        val d = details(Content.RIVERS_EBOOK, DetailsType.EBOOK)
        val ebook = d.fragment.child<EbookDetailsFragment>()!!
        val actions = ebook.vm<BookDetailsViewModel>()
        // An unpaid user's book data reports needSubscription as true, and openBook acts on that
        // flag.
        until("book data", 50) { actions.bookDetailsData.value?.needSubscription == true }
        actions.openBook() // an unpaid user is asked to subscribe
        until("subscription screen", 50) { shadowOf(d.home).peekNextStartedActivity() != null }
        val request = shadowOf(d.home).nextStartedActivity
        // The subscription screen is started from Home, and its intent is kept so a result can be
        // returned for it later.
        assertEquals(SubscriptionActivity::class.java.name, request.component!!.className)

        // started, not shown: on this host the books' endless auto-pan would draw frames without end
        val subscription = Robolectric.buildActivity(SubscriptionActivity::class.java, request).create().start().get()
        // The subscription ViewModel is taken from the activity built by hand, so its LiveData
        // reflects that screen.
        val svm = ViewModelProvider(subscription)[SubscriptionViewModel::class.java]
        until("prices from the server") { svm.initTitles.value != null }
        // Choosing the monthly plan must open an external page whose data URL contains
        // /subscribe/.
        svm.onMonthContinueClick()
        until("payment page opened") { shadowOf(subscription).peekNextStartedActivity() != null }
        val payment = shadowOf(subscription).nextStartedActivity
        assertTrue(payment.dataString!!.contains("/subscribe/"))

        // The user is made paid on the server, as finishing payment elsewhere would do, before the
        // user returns.
        store.makePaid(email)
        // Even a cancelled result makes the details fetch the book again, and the refreshed data
        // must then report needSubscription false.
        shadowOf(d.home).receiveResult(request, android.app.Activity.RESULT_CANCELED, null)
        until("details fetched again", 50) { actions.bookDetailsData.value?.needSubscription == false }
    }
}
