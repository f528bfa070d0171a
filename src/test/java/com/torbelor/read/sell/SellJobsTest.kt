/*
 * Drives the second-hand Sell feature end to end: listing, accepting, declining, deleting,
 * selling, returning, scanning, editing, seller access, tracking and the seller profile. `sellTab`
 * signs in a new user, optionally makes them a seller in the server's store, runs setup that needs
 * the email, starts Home with a synchronous WorkManager, and opens the Sell tab. Most helpers
 * depend on it having run, because `act` is set there. State is read from activity-scoped Sell
 * view models, from the Sell container's child fragments, and from the server store or API.
 * `waitFor` idles the main looper between checks, because server answers and fragment transactions
 * land on it.
 */
package com.torbelor.read.sell

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.Gson
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.tap
import com.torbelor.read.until
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.core.net.model.requestmodel.UsedBookRequest
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.model.P2PProduct.Status
import com.torbelor.read.saxolib.publication.model.P2PProfile
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.fragment.viewmodel.SellTabViewModel
import com.torbelor.read.saxoread.ui.onboarding.marketing.AllowMarketingBottomSheetDialog
import com.torbelor.read.saxoread.ui.sell.*
import com.torbelor.read.saxoread.ui.sell.viewmodel.*
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.torbelor.read.saxolib.cap.work.SyncProfileBenefitsWorker
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.torbelor.read.scanner.BarcodeImageAnalyzer
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import com.torbelor.read.ui.utils.CLICK_DELAY_TIME

@RunWith(AppTestRunner::class)
class SellJobsTest {
    /**
     * The server's store, used both to set up listings, purchases, returns and sales, and to read
     * which listings exist.
     */
    private val store = TestServer.server.store()
    /**
     * The app's own API repository, used for direct calls as the signed-in user.
     */
    private val repo = BaseApiRepositoryImpl()
    /**
     * Set by `sellTab`. `box`, `tabs`, `child` and `tab` all fail if they are used before it.
     */
    private lateinit var act: HomeActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles the main looper, then checks the condition, repeating every 20 ms. After 10 seconds of
     * wall-clock time, `check` fails with the label.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) { idle(); if (cond()) return; check(System.currentTimeMillis() < end) { "timed out: $what" }; Thread.sleep(20) }
    }
    /**
     * The owner is cast to ViewModelStoreOwner, so passing anything else throws.
     */
    private fun <T : ViewModel> vm(owner: Any, c: Class<T>) = ViewModelProvider(owner as androidx.lifecycle.ViewModelStoreOwner)[c]
    /**
     * Scoped to the activity, so this is the same container model the Sell fragments use for
     * navigation.
     */
    private val box get() = vm(act, SellContainerViewModel::class.java)
    private val tabs get() = vm(act, SellTabsViewModel::class.java)
    /**
     * Returns the last child fragment of type F in the Sell container, meaning the most recently
     * added screen. It is null when the container or the screen is missing.
     */
    private inline fun <reified F : Fragment> child(): F? = act.supportFragmentManager.fragments
        .firstOrNull { it is SellContainerFragment }?.childFragmentManager?.fragments?.filterIsInstance<F>()?.lastOrNull()
    private inline fun <reified F : Fragment> opened(): F { waitFor(F::class.java.simpleName) { child<F>() != null }; return child()!! }
    /**
     * Picks a tab fragment by its "sell.tab.type" argument and returns that fragment's own view
     * model. The test uses 0 for sale, 1 awaiting and 2 sold.
     */
    private fun tab(type: Int) = vm(child<SellTabsFragment>()!!.childFragmentManager.fragments.filterIsInstance<SellTabFragment>()
        .first { it.requireArguments().getInt("sell.tab.type") == type }, SellTabViewModel::class.java)
    /**
     * Lists a book for 120.0 through the API as the current user. The server's answer body is
     * returned.
     */
    private fun list(isbn: String = Content.LIGHTHOUSE_PRINT_ISBN) =
        repo.postUsedBook(UsedBookRequest(isbn, 120.0, 0, 0)).blockingFirst().body()!!
    /**
     * The response body is sent through Gson and back to get a typed `UsedBookResponse`.
     */
    private fun listing(id: String) = Gson().fromJson(Gson().toJson(repo.getUsedBook(id).blockingFirst().body()), UsedBookResponse::class.java).usedBook

    /** Signs a new user in (a seller if asked, by the server's store), opens Home and its Sell tab. */
    private fun sellTab(seller: Boolean = true, before: (String) -> Unit = {}): String {
        val email = TestUsers.signIn()
        if (seller) store.makeSeller(email)
        before(email)
        val app = RuntimeEnvironment.getApplication()
        // Set up before the activity, because Home's startup schedules work on this WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        act = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the host has no network callbacks: the benefits worker's network constraint is met by the test driver
        WorkManager.getInstance(app).getWorkInfosByTag(SyncProfileBenefitsWorker::class.java.name).get()
            .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        // Waits until Home's benefits flag matches the seller setting, which only happens once the
        // benefits worker has run.
        waitFor("benefits") { vm(act, HomeActivityViewModel::class.java).userHasSellerBenefits.value == seller }
        act.findViewById<AHBottomNavigation>(R.id.home_bottom_tab).setCurrentItem(HomeTab.TAB_SELL.index)
        // Both the tabs screen and the container's view of the benefit must be ready before a test
        // goes on.
        waitFor("sell tab") { child<SellTabsFragment>() != null && box.hasSellerBenefit() == seller }
        return email
    }

    @Test
    fun theSellTabListsAcceptDeclineDeleteAndSold() {
        // Three listings are made and all but the first are bought. One stays for sale, and two
        // wait for the seller to accept.
        val email = sellTab { repeat(3) { list() }; store.usedBookIds(it).drop(1).forEach(store::buyUsedBook) }
        // Destructured in the store's order: a is still for sale, and b and c were bought.
        val (a, b, c) = store.usedBookIds(email)
        waitFor("for sale") { tabs.forSaleData.value?.map { it.p2pId } == listOf(a) }
        tabs.refreshTab(1, false)
        waitFor("awaiting") { tab(1).books.value?.map { it.status }?.toSet() == setOf(Status.AWAITING_ACCEPTANCE) }
        // Accepting b moves the container to the tracking screen, with b as its current book.
        tab(1).acceptBookForSale(b)
        opened<SellTrackingNumberFragment>()
        assertEquals(b, box.currentBookId.value)
        // Deleting from the awaiting tab declines the purchase. The listing itself remains, as the
        // store check below shows.
        tab(1).onDeleteConfirmed(tab(1).books.value!!.first { it.p2pId == c })
        waitFor("declined") { tab(1).books.value!!.none { it.p2pId == c } }
        // Deleting from the for-sale tab removes listing a from the server entirely.
        tab(0).onDeleteConfirmed(tab(0).books.value!!.first { it.p2pId == a })
        waitFor("deleted") { store.usedBookIds(email) == listOf(b, c) }
        tabs.refreshTab(1, false)
        waitFor("shipping") { tabs.awaitingShipmentData.value?.map { it.p2pId to it.status } == listOf(b to Status.AWAITING_SHIPPING) }
        tabs.refreshTab(0, false)
        // Once declined, c is back on sale.
        waitFor("declined book for sale again") { tabs.forSaleData.value?.map { it.p2pId } == listOf(c) }
        // The store marks b's sale complete, so refreshing the sold tab shows it as SOLD.
        store.completeUsedBookSale(b)
        tabs.refreshTab(2, false)
        waitFor("sold") { tabs.soldData.value?.map { it.p2pId to it.status } == listOf(b to Status.SOLD) }
    }

    @Test
    fun aReturnedBookIsListedAgainFromItsDetails() {
        var id = ""
        // The listing is bought, accepted and then returned. It shows up in the for-sale tab with
        // status RETURNS.
        val email = sellTab { list(); id = store.usedBookIds(it)[0]; store.buyUsedBook(id); repo.getUsedBookAccept(id).blockingFirst(); store.returnUsedBook(id) }
        waitFor("returned") { tabs.forSaleData.value?.map { it.p2pId to it.status } == listOf(id to Status.RETURNS) }
        tab(0).onItemClick(tabs.forSaleData.value!![0])
        val screen = opened<SellProductDetailsFragment>()
        waitFor("details") { vm(screen, SellProductDetailsViewModel::class.java).product.value?.status == Status.RETURNS }
        // Relisting from the details screen sets the server's state id back to 0.
        tap(screen.requireView().findViewById(R.id.product_update))
        waitFor("for sale again") { listing(id).stateId == 0 }
        assertEquals(listOf(id), store.usedBookIds(email))
    }

    /** ML Kit's detector needs its native model, which the host lacks: the analyzer gets frames answered as ML Kit answers. */
    @Test
    fun theScannerReportsAnIsbnOnlyOnceItIsReadOnElevenFramesInARow() {
        // MlKitInitProvider's part: it initializes once per process and throws on the next test's Application here
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        // The value the fake scanner reports on the next frame. While it is null, the frame has no
        // barcodes.
        var read: String? = null
        val found = mutableListOf<String>()
        // Reported ISBNs are collected in `found`, and analyzer errors are rethrown into the test.
        val analyzer = BarcodeImageAnalyzer({ found += it }, { throw it })
        // On `process`, the fake scanner returns a finished Task with one Barcode whose source
        // answers `getRawValue` with the current value.
        val scanner = answering<BarcodeScanner> { if (it == "process") Tasks.forResult(listOfNotNull(read).map { v -> Barcode(answering<BarcodeSource> { m -> if (m == "getRawValue") v else null }) }) else null }
        // Kotlin keeps a `by lazy` property in a "$delegate" field. Swapping it for
        // `lazyOf(scanner)` makes the analyzer use the fake.
        BarcodeImageAnalyzer::class.java.getDeclaredField("scanner\$delegate").apply { isAccessible = true }.set(analyzer, lazyOf(scanner))
        val info = answering<ImageInfo> { null }
        // Three identical planes with row stride 4 in a 24-byte buffer back a 4×4 YUV_420_888
        // image, enough for the analyzer to build an input from.
        val plane = object : Image.Plane() { override fun getRowStride() = 4; override fun getPixelStride() = 1; override fun getBuffer() = ByteBuffer.allocate(24) }
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888; override fun getWidth() = 4; override fun getHeight() = 4
            override fun getTimestamp() = 0L; override fun getTransform() = 0; override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane, plane, plane); override fun close() = Unit
        }
        // The frame answers only `getImage` and `getImageInfo`. Every other call gets null, or
        // zero for Int and Long.
        val frame = answering<ImageProxy> { when (it) { "getImage" -> image; "getImageInfo" -> info; else -> null } }
        // Sets the value for each frame, analyzes it, then idles, so whatever the analyzer posts
        // to the main looper runs before the next frame.
        fun frames(value: String, n: Int) = repeat(n) { read = value; analyzer.analyze(frame); idle() }

        // Ten matching frames, then one different read, breaks the run. The next ten matching
        // frames still make only ten in a row, so nothing is reported. The eleventh reports the
        // ISBN, and exactly once.
        frames(Content.LIGHTHOUSE_PRINT_ISBN, 10)
        frames("9780000000000", 1)
        frames(Content.LIGHTHOUSE_PRINT_ISBN, 10)
        assertTrue(found.isEmpty())
        frames(Content.LIGHTHOUSE_PRINT_ISBN, 1)
        assertEquals(listOf(Content.LIGHTHOUSE_PRINT_ISBN), found)
    }

    /** An interface answered by name; primitive results left unanswered are zero. */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Int::class.javaPrimitiveType) 0 else if (m.returnType == Long::class.javaPrimitiveType) 0L else null
        } as T

    @Test
    fun aTypedIsbnBecomesAListingThatCanBeEdited() {
        val email = sellTab()
        box.openCamera()
        opened<SellBarcodeScannerFragment>()
        box.openISBNInput()
        val isbn = vm(opened<SellBarcodeInputFragment>(), SellBarcodeViewModel::class.java)
        // An ISBN the server does not know sets the not-found error and opens no details screen.
        isbn.createP2PProduct("9780000000000")
        waitFor("not found") { isbn.showBookNotFountError.value == true }
        isbn.createP2PProduct(Content.LIGHTHOUSE_PRINT_ISBN)
        var screen = opened<SellProductDetailsFragment>()
        var details = vm(screen, SellProductDetailsViewModel::class.java)
        // The details screen is ready once the draft product and its cover have both loaded.
        waitFor("draft") { details.product.value?.status == Status.DRAFT && details.cover.value != null }
        val view = screen.requireView()
        assertEquals(details.product.value!!.title, view.findViewById<TextView>(R.id.product_title).text.toString())
        assertEquals(Content.LIGHTHOUSE_PRINT_ISBN, view.findViewById<View>(R.id.product_isbn).findViewById<TextView>(R.id.content).text.toString())

        details.updateCondition(1)
        details.updateShipping(1)

        val putUpForSale = view.findViewById<View>(R.id.product_update)
        // The first tap, with the terms not yet accepted, only shows the accept-terms error.
        tap(putUpForSale)
        waitFor("terms") { details.showError.value == act.getString(R.string.accept_terms_first) }
        tap(view.findViewById(R.id.product_terms_checkbox))
        assertTrue(details.product.value!!.agreed)
        // A price of 9.99 is below the minimum and sets the minimum-profit error.
        details.updatePrice(9.99)
        tap(putUpForSale)
        waitFor("minimum") { details.showError.value == act.getString(R.string.sell_minimum_profit_error_text) }
        details.updatePrice(50.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the price message goes first
        // a listing the server turns down is not made, and the user is told
        store.answerNextRequest(email, 500)
        tap(putUpForSale)
        waitFor("refused") { act.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == act.getString(R.string.no_iap_message_title) }
        assertTrue(store.usedBookIds(email).isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the message goes
        tap(putUpForSale)
        waitFor("created") { store.usedBookIds(email).size == 1 }
        val id = store.usedBookIds(email)[0]
        // The server keeps condition 1 and shipping 1, and works out a total of 105.0 from the
        // price of 50.0.
        listing(id).run { assertEquals(listOf(1, 1, 105.0), listOf(conditionId, shippingPeriodId, totalPrice)) }

        // the stack closes one screen at a time, 400 ms apart, so the host's clock has to run
        until("back to the tabs", stepMs = 100) { child<Fragment>() is SellTabsFragment }
        box.openDetails(id, null)
        waitFor("for sale details") { child<SellProductDetailsFragment>() != null }
        screen = child()!!
        details = vm(screen, SellProductDetailsViewModel::class.java)
        waitFor("loaded") { details.product.value?.status == Status.FOR_SALE }
        assertEquals(1, details.product.value!!.condition.selectedId)
        details.updateCondition(2)
        details.updatePrice(20.0)
        // Saves the edit. The server then stores condition 2 and a total of 71.25 for the price of
        // 20.0.
        details.updateProduct(act)
        waitFor("updated") { listing(id).run { conditionId == 2 && totalPrice == 71.25 } }
    }

    @Test
    fun aUserWithoutTheSellerBenefitIsShownTheNeedSubscriptionDialog() {
        // Without the seller benefit, the Sell tab opens but the scanner is refused.
        val email = sellTab(seller = false)
        // a new user's Home first asks about marketing e-mails
        val marketing = { act.supportFragmentManager.findFragmentByTag(AllowMarketingBottomSheetDialog.TAG) as AllowMarketingBottomSheetDialog? }
        waitFor("the marketing question") { marketing()?.dialog?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLICK_DELAY_TIME)) // past Accept's double-tap guard
        tap(marketing()!!.dialog!!.findViewById(R.id.btn_confirm))
        waitFor("the marketing question answered") { marketing() == null }
        // Opening the camera shows the no-access dialog and adds no scanner screen.
        box.openCamera()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(act.getString(R.string.dialog_user_has_no_access_msg), dialog.findViewById<TextView?>(R.id.tv_msg)?.text?.toString())
        assertNull(child<SellBarcodeScannerFragment>())
        // A direct API listing from this user is answered with a hard alert and stores nothing.
        assertTrue(list().isHardAlert)
        assertTrue(store.usedBookIds(email).isEmpty())
    }

    @Test
    fun trackingNumberDropPointsAndSellerProfile() {
        var id = ""
        sellTab {
            list(); id = store.usedBookIds(it)[0]; store.buyUsedBook(id); repo.getUsedBookAccept(id).blockingFirst()
            CorePreferences.putBoolData("p2p.seller.profile.ready", true) // Home reads the seller profile as it starts
        }
        // The listing was bought and accepted in setup, so the tracking screen can load a label
        // and drop points.
        box.openTracking(id)
        val screen = opened<SellTrackingNumberFragment>()
        val tracking = vm(screen, SellTrackingNumberViewModel::class.java)
        waitFor("label and points") { tracking.trackingNumber.value != null && tracking.deliveryPoints.value != null }
        val text = { v: Int -> screen.requireView().findViewById<TextView>(v).text.toString() }
        // The tracking number follows the pattern TL, nine digits, DK.
        assertTrue(text(R.id.tv_tracking_number).matches(Regex("TL\\d{9}DK")))
        assertEquals("Harbour Street 3", text(R.id.tv_pickup_text))
        tracking.onMoreClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.apply { assertEquals(3, count) }.performItemClick(null, 2, 2)
        assertEquals(listOf("Post Office", "Market Road 12"), listOf(text(R.id.tv_pickup_name_text), text(R.id.tv_pickup_text)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLICK_DELAY_TIME)) // past the back button's double-tap guard
        tap(screen.requireView().findViewById(R.id.iv_back))
        waitFor("back to the tabs") { child<Fragment>() is SellTabsFragment }

        // Waits until the flag set in setup has been cleared, which happens once Home has read the
        // seller profile at startup.
        waitFor("profile read at start") { !CorePreferences.getBoolValue("p2p.seller.profile.ready") }
        box.openProfile()
        val sp = vm(opened<SellProfileFragment>(), SellProfileViewModel::class.java)
        // The test user's profile has no address or billing data, so the profile screen shows this
        // error.
        waitFor("incomplete profile") { sp.showError.value == "Please fill address and billing data for shipment" }
        sp.updateProfile(P2PProfile("Harbour Street 5", "9100", "Lakeby", "12345678", "1234567890", "1234"))
        // Saving a complete profile sets the ready flag again.
        waitFor("ready") { CorePreferences.getBoolValue("p2p.seller.profile.ready") }
        // The server's seller profile now holds the saved city and no longer asks for data to be
        // confirmed.
        repo.getSellerProfile().blockingGet().body()!!.run { assertFalse(datashouldbeconfirmed); assertEquals("Lakeby", profile.city) }
    }
}
