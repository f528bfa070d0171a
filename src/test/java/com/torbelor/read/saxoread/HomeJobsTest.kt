/*
 * Drives Home through its main user jobs on the Robolectric host against the in-process test
 * server, which keeps each user's shelves in `store`. Each test starts from `home`, which signs in
 * a new test user, can seed favourites through the real API repository, starts `HomeActivity` and
 * idles the main looper. The tests then move through tabs, the drawer, sheets and dialogs, and
 * read results from three places: visible fragments, the activity-scoped view models, and the
 * server's store. Because the server answers on its own schedule, most checks go through `until`,
 * and the main looper is idled after each navigation step.
 */
package com.torbelor.read.saxoread

import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.torbelor.read.AppTestRunner
import com.torbelor.read.tap
import com.torbelor.read.until
import android.content.Intent
import com.torbelor.read.TestUsers
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxoread.activity.BottomMenuActivity
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.fragment.DiscoverContainerFragment
import com.torbelor.read.saxoread.ui.bookshelf.BookshelfFragment
import com.torbelor.read.saxoread.ui.bookshelf.BookshelfTabFragment
import com.torbelor.read.saxoread.ui.premium.PremiumFragment
import com.torbelor.read.saxoread.ui.premium.viewmodel.PremiumViewModel
import com.torbelor.read.saxoread.ui.sell.SellContainerFragment
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.ui.utils.CLICK_DELAY_TIME
import com.torbelor.read.stubs.server.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.torbelor.read.saxoread.ui.onboarding.marketing.AllowMarketingBottomSheetDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
class HomeJobsTest {
    /**
     * The server's backing store, used to read a user's shelves directly. That lets removals and
     * restores be checked on the server rather than only in the UI.
     */
    private val store = TestServer.server.store()

    /**
     * Sets up every Home test in a fixed order. It signs in, then seeds favourites, then builds
     * the activity, so Home sees the seeded books on its first load. The email is kept for later
     * store lookups.
     */
    private fun home(vararg favourites: String): HomeActivity {
        // An exception thrown on this thread becomes an AssertionError, so the failure is reported
        // against the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw AssertionError(e) }
        val email = TestUsers.signIn()
        // `blockingGet` waits for the server to accept the favourites before the activity exists.
        // With no arguments, this step is skipped.
        if (favourites.isNotEmpty()) BaseApiRepositoryImpl().addFavoriteBooks(favourites.toList()).blockingGet()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
            .also { this.email = email }
    }

    /**
     * Filled in by `home`; it is empty until `home` runs.
     */
    private var email = ""

    /**
     * `single` fails if no fragment of type T is visible, or if more than one is. Calling it is
     * therefore an assertion as well as a lookup.
     */
    private inline fun <reified T : Fragment> HomeActivity.shown() =
        supportFragmentManager.fragments.filterIsInstance<T>().single { it.isVisible }
    /**
     * Uses the activity as the ViewModelStoreOwner, so this is the same instance Home's own
     * fragments share.
     */
    private val HomeActivity.homeVm get() = ViewModelProvider(this)[HomeActivityViewModel::class.java]

    @Test
    fun tabsDrawerMiniPlayerAndBanner() {
        // Saved before Home starts, so the mini player has a last-opened audiobook to show when it
        // is created.
        CorePreferences.putStringData("last.opened.book", Content.LIGHTHOUSE_AUDIO)
        val home = home()
        val nav = home.findViewById<AHBottomNavigation>(R.id.home_bottom_tab)
        home.shown<PremiumFragment>()
        // The tab index picks the fragment: 0 is Premium, 1 Bookshelf, 2 Discover and 3 Sell.
        // Idling after each switch lets the fragment transaction commit before `shown` checks
        // visibility.
        nav.setCurrentItem(1); shadowOf(Looper.getMainLooper()).idle(); home.shown<BookshelfFragment>()
        nav.setCurrentItem(2); shadowOf(Looper.getMainLooper()).idle(); home.shown<DiscoverContainerFragment>()
        nav.setCurrentItem(3); shadowOf(Looper.getMainLooper()).idle(); home.shown<SellContainerFragment>()
        // Item 4 opens the right-hand drawer instead of switching tabs. That is why, once the
        // drawer is open, the selected item is still 3.
        nav.setCurrentItem(4)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)
        // `computeScroll` is called on each check to step the drawer's animation forward, since
        // nothing else advances it here.
        until("drawer open", 50) { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.RIGHT) }
        assertEquals(3, nav.currentItem)
        tap(home.findViewById(R.id.navigation_layout_settings))
        // Settings is opened as a separate activity, so the check looks for a started-activity
        // intent.
        until("settings opened", 50) { drawer.computeScroll(); shadowOf(home).peekNextStartedActivity() != null }
        // `nextStartedActivity` removes the intent from the queue. The profile check below
        // therefore reads the next intent, not this one.
        assertEquals(BottomMenuActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        drawer.openDrawer(Gravity.RIGHT, false)
        tap(home.findViewById(R.id.navigation_layout_profile))
        drawer.closeDrawer(Gravity.RIGHT, false) // the slide does not run on this host; settle it
        shadowOf(Looper.getMainLooper()).idle()
        // Profile opens in the same `BottomMenuActivity`. The fragment class travels as the
        // serializable "fragment.type" extra.
        assertEquals(com.torbelor.read.saxoread.fragment.ProfileFragment::class.java,
            shadowOf(home).nextStartedActivity.getSerializableExtra("fragment.type"))

        // The mini player's title is searched for inside the bottom content container only. Other
        // screens may also have a `tv_title` view.
        val miniTitle = { home.findViewById<android.view.ViewGroup>(R.id.home_bottom_content).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
        until("mini player shows the last audiobook") { miniTitle() == "The Lighthouse Keeper" }

        // Removing one book from the front page should show an undo banner whose title holds the
        // count, here "1".
        home.homeVm.removeFromFrontpageActive(Content.RIVERS_EBOOK)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", home.findViewById<TextView>(R.id.tv_banner_title).text.toString())
    }

    @Test
    fun premiumCarouselsAndLongPressRemove() {
        // Two favourites are seeded, so the favourites carousel should hold exactly these two
        // books.
        val home = home(Content.LIGHTHOUSE_EBOOK, Content.RIVERS_EBOOK)
        val vm = ViewModelProvider(home)[PremiumViewModel::class.java]
        // `premiumData` is a pair. Its second element is the list of carousel models, in display
        // order.
        until("premium loaded") { vm.premiumData.value != null }
        val models = vm.premiumData.value!!.second
        // The first carousel is the localized favourites shelf; the other four names come from the
        // server's content.
        assertEquals(listOf(home.getString(R.string.shelf_favourite_tab_title), "Mystery month", "New releases", "Mystery", "Nonfiction"),
            models.map { it.name })
        val carousel = models[0].activeBooks
        // Both lists are sorted first, because the carousel's order is not part of what is being
        // checked.
        assertEquals(listOf(Content.LIGHTHOUSE_EBOOK, Content.RIVERS_EBOOK).sorted(), carousel.map { it.bookId }.sorted())

        val rivers = carousel.first { it.bookId == Content.RIVERS_EBOOK }
        // A long press with `true` followed by `onActiveDialogItemSelected` acts like choosing
        // Remove from the action sheet. No dialog is tapped.
        vm.handleLongClick(true, rivers)
        vm.onActiveDialogItemSelected(Option.REMOVE)
        until("removed on the server") { Content.RIVERS_EBOOK !in store.shelf(email, "subscription") }
        // Once the server has dropped the book, the view model's favourites carousel holds only
        // the other book.
        assertEquals(listOf(Content.LIGHTHOUSE_EBOOK), vm.premiumData.value!!.second[0].activeBooks.map { it.bookId })

        vm.handleLongClick(true, carousel.first { it.bookId == Content.LIGHTHOUSE_EBOOK })
        vm.onActiveDialogItemSelected(Option.SHARE)
        // A `var` is used so the intent captured inside the polling lambda can be used after it.
        var chooser: Intent? = null
        until("share chooser") { chooser = shadowOf(home).nextStartedActivity; chooser != null }
        // The share chooser wraps the real share intent in EXTRA_INTENT. The link is that inner
        // intent's EXTRA_TEXT.
        val link = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.endsWith("/app/9788770000017"))
    }

    @Test
    fun shelfSortFilterRemoveAndUndo() {
        // Three favourites are seeded: two ebooks and one audiobook. This gives the format filter
        // something to narrow.
        val home = home(Content.LIGHTHOUSE_EBOOK, Content.HARBOUR_AUDIO, Content.RIVERS_EBOOK)
        home.findViewById<AHBottomNavigation>(R.id.home_bottom_tab).setCurrentItem(1)
        // Set after the Bookshelf tab is chosen, so the Bookshelf opens on the subscription
        // (favourites) tab.
        home.homeVm.openShelfTab.value = BookshelfTab.SUBSCRIPTION.tabPosition
        shadowOf(Looper.getMainLooper()).idle()
        // A lambda, not a value, because the tab fragment may be recreated. Each call finds the
        // current one by its BOOKSHELF_TAB argument.
        val favourites = { home.shown<BookshelfFragment>().childFragmentManager.fragments.filterIsInstance<BookshelfTabFragment>()
            .firstOrNull { it.arguments?.getSerializable("BOOKSHELF_TAB") == BookshelfTab.SUBSCRIPTION } }
        until("favourites tab shown") { favourites() != null }
        // The tab's view model is taken once. `ids` then reads its live list on every poll.
        val tab = favourites()!!.viewModelTab
        val ids = { tab.books.value!!.map { it.uuid } }
        until("shelf loaded") { ids().size == 3 }

        // the sort sheet (once the host's clock is past the app's double-tap guard): a row, then "Show results"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLICK_DELAY_TIME))
        // but a new user's Home first asks about marketing e-mails (its answer comes from the server at its own time)
        val marketing = { home.supportFragmentManager.findFragmentByTag(AllowMarketingBottomSheetDialog.TAG) as AllowMarketingBottomSheetDialog? }
        // The marketing sheet covers the shelf. It has to be answered before the sort control can
        // be tapped.
        until("the marketing question", 50) { marketing()?.dialog?.isShowing == true }
        tap(marketing()!!.dialog!!.findViewById(R.id.btn_confirm))
        until("the marketing question answered") { marketing() == null }
        tap(home.findViewById(R.id.tv_selected_filter))
        // The sort options sheet is a dialog. The test waits until its filter list exists in the
        // latest dialog.
        until("the sort sheet", 50) { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rv_filters) != null }
        val sheet = ShadowDialog.getLatestDialog()
        tap(sheet.findViewById<RecyclerView>(R.id.rv_filters).children
            .first { it.findViewById<TextView>(R.id.tv_filter_title).text.toString() == home.getString(R.string.filter_release_old_title) })
        tap(sheet.findViewById(R.id.btn_confirm))
        // Oldest release first gives Rivers, Lighthouse, Harbour, according to the server's
        // release dates.
        until("sorted oldest first") { ids() == listOf(Content.RIVERS_EBOOK, Content.LIGHTHOUSE_EBOOK, Content.HARBOUR_AUDIO) }
        // The format filter is applied directly on the tab view model. This skips the filter
        // sheet.
        tab.applyFormatFilterToShelf(BookFilter.AUDIOBOOKS)
        until("audiobooks only") { ids() == listOf(Content.HARBOUR_AUDIO) }
        tab.applyFormatFilterToShelf(BookFilter.ALL_BOOKS)
        until("all again") { ids().size == 3 }

        // edit mode: Select, a book, delete, and confirm
        tap(home.findViewById(R.id.tv_edit_shelf))
        // The delete bar slides in; a `translationY` of 0 means it has reached its final place.
        until("the delete bar shown", 50) { home.findViewById<android.view.View>(R.id.view_edit_bookshelf).translationY == 0f }
        tap(favourites()!!.requireView().findViewById<RecyclerView>(R.id.rv_bookshelf_tab)
            .findViewHolderForItemId(Content.RIVERS_EBOOK.hashCode().toLong())!!.itemView)
        tap(home.findViewById(R.id.iv_delete_books))
        // Confirms the delete dialog. After this, one book is removed, and the banner is expected
        // to show "1" right away, without waiting.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_action))
        assertEquals("1", home.findViewById<TextView>(R.id.tv_banner_title).text.toString())
        until("removed on the server") { Content.RIVERS_EBOOK !in store.shelf(email, "subscription") }
        // The banner action is the undo. It puts the book back on the server's favourites shelf.
        tap(home.findViewById(R.id.tv_banner_action))
        until("restored on the server") { Content.RIVERS_EBOOK in store.shelf(email, "subscription") }
    }

    @Test
    fun profileAndSettingsInBottomMenu() {
        // Only signs in; no Home activity is started. `BottomMenuActivity` is launched directly
        // for each screen.
        val email = TestUsers.signIn()
        // "fragment.type" carries the fragment class to show, and "menu.title" the title. These
        // are the same extras the drawer uses when it opens Profile.
        val menu = { type: Class<*> -> Robolectric.buildActivity(BottomMenuActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BottomMenuActivity::class.java)
                .putExtra("menu.title", "Menu").putExtra("fragment.type", type)).setup().get() }
        val profile = menu(com.torbelor.read.saxoread.fragment.ProfileFragment::class.java)
        until("profile loaded") { profile.findViewById<TextView>(R.id.tv_profile_email)?.text?.toString() == email }
        // "Rea Der" is the test user's name as the server's profile returns it.
        assertEquals("Rea Der", profile.findViewById<TextView>(R.id.tv_profile_name_big).text.toString())
        // a user with no address
        assertEquals("", profile.findViewById<TextView>(R.id.tv_profile_address).text.toString())
        assertEquals("", profile.findViewById<TextView>(R.id.tv_profile_city).text.toString().trim())
        val settings = menu(com.torbelor.read.saxoread.fragment.SettingsFragment::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // Settings shows no user data here. The check is only that the fragment became visible
        // after idling.
        assertTrue(settings.supportFragmentManager.fragments.any { it is com.torbelor.read.saxoread.fragment.SettingsFragment && it.isVisible })
    }
}
