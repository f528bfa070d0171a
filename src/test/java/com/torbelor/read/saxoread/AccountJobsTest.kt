/*
 * Drives account flows through the app's real activities under Robolectric. until() is the one
 * wait loop: each pass drawing a screen, running any started OperationService, and moving the main
 * looper on, within 15 seconds. started() drains the record of started activities until one of the
 * wanted class appears, and open() builds that activity and records its controller. Before each
 * test, calls still in flight are let run out and the app is signed out; after each test, every
 * opened activity is destroyed and the app is signed out again.
 */
package com.torbelor.read.saxoread

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.tap
import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.service.prelollipop.OperationService
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.activity.LoadActivity
import com.torbelor.read.saxoread.ui.onboarding.categories.OnboardingCategoriesActivity
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.SelectCategoryBooksFragment
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.viewmodel.SelectCategoryBooksViewModel
import com.torbelor.read.saxoread.ui.onboarding.login.LoginActivity
import com.torbelor.read.saxoread.ui.onboarding.login.signin.SignInFragment
import com.torbelor.read.saxoread.ui.onboarding.login.signup.SignUpFragment
import com.torbelor.read.saxoread.ui.onboarding.marketing.AllowMarketingBottomSheetDialog
import com.torbelor.read.saxoread.ui.onboarding.notifications.AllowNotificationsActivity
import com.torbelor.read.saxoread.ui.onboarding.welcome.WelcomeActivity
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.ui.utils.CLICK_DELAY_TIME
import com.torbelor.read.stubs.server.Content
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/** Start, sign-in, sign-up, onboarding, notification and marketing consent, logout and token refresh, from the start, through the app's screens, against the stub server. */
@RunWith(AppTestRunner::class)
class AccountJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store = TestServer.server.store()
    /**
     * Looked up on each use because signedOut registers a new AuthData instance.
     */
    private val auth get() = AppServices.get(AuthDataApi::class.java)

    /** Idles the main looper (its frames let the splash and the animations go on) until [done]. */
    private fun until(what: String, drawn: Activity? = null, done: () -> Boolean) {
        // A wall-clock limit; the assertion below fails with the label once it has passed.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            // the host's frames: the splash's motion moves on only when the screen is drawn
            if (drawn?.isFinishing == false) drawn.window.decorView.run { viewTreeObserver.dispatchOnPreDraw(); drawToBitmap() }
            // the host runs the services the app starts (Robolectric only records them)
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == OperationService::class.java.name }
                .forEach { Robolectric.buildService(OperationService::class.java, it).create().startCommand(0, 1) }
            // Moves the looper clock on 50 ms per pass, and sleeps 20 ms of real time so work on
            // other threads can go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun started(cls: Class<*>, drawn: Activity? = null): Intent {
        var found: Intent? = null
        // Each pass drains the started-activity record, so intents for other classes popped before
        // the match are dropped.
        until("start of ${cls.simpleName}", drawn) {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /**
     * Controllers of every activity the test opened, destroyed in cleanUp.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).also { opened += it }.setup().get()

    /**
     * Starts the app as its launcher intent does, with LoadActivity; callers pass it as the screen
     * to draw so its splash can move on.
     */
    private fun launch() = open<LoadActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Nobody signed in, as on a fresh install: the app's own logout, less the flag a logout leaves for the next start. */
    private fun signedOut() {
        if (SaxoLibUtils.isLoggedIn()) AppUtils.logOutApp()
        // The logout flag is cleared even when no one was signed in.
        AppUtils.switchLogoutState(false)
        (app as SaxoBaseApplication).registerAppServices()
    }

    /** Lets calls still in flight from an earlier test end now (a late 401 logs out whoever is in), then signs out. */
    @Before
    fun settle() {
        // Ten rounds of 50 ms looper time and 50 ms real time, about half a second.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        signedOut()
    }

    @After
    fun cleanUp() {
        // ends this test's screens, so none stays subscribed (EventBus) for the next test
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        signedOut()
    }

    private fun welcome(): WelcomeActivity {
        // Launches the app, draws LoadActivity until Welcome is started, and opens it.
        return open(started(WelcomeActivity::class.java, launch()))
    }

    /**
     * The view of the fragment in R.id.container; it throws when there is none or it has no view.
     */
    private fun form(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    /**
     * The current sign-up step's name, or null while the container holds another fragment or a
     * sign-up fragment without a view yet.
     */
    private fun step(login: LoginActivity) = (login.supportFragmentManager.findFragmentById(R.id.container) as? SignUpFragment)
        ?.takeIf { it.view != null }?.arguments?.getSerializable("SIGN_UP_STEP")?.toString()
    /** Types into a field as its user does: the field is on screen, named by its hint. */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).run {
        assertTrue("${resources.getResourceEntryName(id)} shown", isShown && !hint.isNullOrEmpty())
        setText(text)
    }
    /**
     * The subset of the four form fields now shown, used to check each sign-up step's fields.
     */
    private fun View.fields() = listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_password)
        .filter { findViewById<View>(it).isShown }

    /**
     * Collects the text of every TextView, EditText included, depth first through the view tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Confirms the dialog that asks [question]. */
    private fun confirmDialog(question: Int) {
        var button: View? = null
        until("the dialog asking ${app.getString(question)}") {
            // Searches only showing dialogs whose texts contain the question, and takes their
            // positive button.
            button = ShadowDialog.getShownDialogs().filter { it.isShowing && app.getString(question) in texts(it.window!!.decorView) }
                .firstNotNullOfOrNull { it.findViewById(android.R.id.button1) }
            button != null
        }
        button!!.tap()
    }

    /** A tap once the host's clock (which starts near zero) is past the app's double-tap guard. */
    private fun View.tap() {
        // Calls written tap(view) elsewhere in this class use the imported helper directly and
        // skip this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLICK_DELAY_TIME))
        tap(this)
    }

    @Test
    fun theStartOpensWelcomeWhenSignedOutAndHomeWithAStoredLogin() {
        // Signed out, the launch leads to Welcome; after a stored sign-in, the same launch leads
        // to Home.
        started(WelcomeActivity::class.java, launch())
        TestUsers.signIn()
        started(HomeActivity::class.java, launch())
    }

    @Test
    fun signInWipesAnotherUsersBooksQueuesTheLoginAndOpensOnboardingOnAFirstLogin() {
        val email = TestUsers.newUser()
        // A book stored under another user's UUID, which sign-in has to wipe.
        val theirs = CommonPublicationModel.newBuilder(PublicationEntity(UUID.randomUUID().toString(), false, "", "Theirs", 0.0,
            PublicationType.READ)).setUserUUID("another-user").build() as PublicationEntity
        val dao = DatabaseHelper.getInstance().publicationEntityDao
        dao.create(theirs)
        // Counts login events still queued locally plus those the server received, so the login
        // counts whether or not it has been sent.
        val logins = { DatabaseHelper.getInstance().eventsEntityDao.queryForAll().count { "login" in it.type.lowercase() } +
            store.events().count { "auth.login" in it } }
        val loginsBefore = logins()

        welcome().findViewById<View>(R.id.btn_sign_in).tap()
        val login = open<LoginActivity>(started(LoginActivity::class.java))
        val form = form(login)
        // An email that is not valid keeps the sign-in button disabled even with a password.
        form.type(R.id.et_email, "not-an-email")
        form.type(R.id.et_password, TestUsers.PASSWORD)
        assertFalse(form.findViewById<View>(R.id.btn_sign_in).isEnabled)
        form.type(R.id.et_email, email)
        assertTrue(form.findViewById<View>(R.id.btn_sign_in).isEnabled)
        tap(form.findViewById(R.id.btn_sign_in))

        // The warning about other users' offline content has to be confirmed before the sign-in
        // goes on.
        confirmDialog(R.string.other_users_offline_content_alert_message)
        started(OnboardingCategoriesActivity::class.java)
        assertEquals(email, auth.userEmail)
        until("the other user's book wiped") { dao.queryForAll().none { it.uuid == theirs.uuid } }
        until("the login queued") { logins() > loginsBefore }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndForgotPasswordAsksTheServer() {
        val email = TestUsers.newUser()
        val login = open<LoginActivity>(Intent(app, LoginActivity::class.java))
        val form = form(login)
        // With no email typed yet, forgot-password only shows a dialog, which is dismissed.
        form.findViewById<View>(R.id.tv_forgot_password).tap()
        until("the add-email dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        form.type(R.id.et_email, email)
        form.type(R.id.et_password, "wrong-password")
        tap(form.findViewById(R.id.btn_sign_in))
        // The error text comes from the stub server's answer.
        until("the server's message") { "The email or password is incorrect." in texts(login.window.decorView) }
        assertFalse(SaxoLibUtils.isLoggedIn())
        // each field card's foreground (its state) lets the field show through: its middle is clear
        listOf(R.id.cv_email, R.id.cv_password).map { form.findViewById<View>(it).foreground.toBitmap() }
            .forEach { assertEquals(0, Color.alpha(it.getPixel(it.width / 2, it.height / 2))) }

        // With the email now filled in, forgot-password sends a reset request to the server.
        form.findViewById<View>(R.id.tv_forgot_password).tap()
        until("a password reset on the server") { email in store.passwordResets() }
    }

    @Test
    fun signUpSwitchesToSignInForAKnownEmailAndCreatesANewUser() {
        val known = TestUsers.newUser()
        // A unique address, so the sign-up makes a new account.
        val email = "new-${UUID.randomUUID()}@example.com"
        // no books downloaded by earlier tests: a new account's sign-up would rightly ask to wipe them (as the sign-in test shows)
        DatabaseHelper.getInstance().publicationEntityDao.run { delete(queryForAll()) }
        welcome().findViewById<View>(R.id.btn_create_profile).tap()
        val login = open<LoginActivity>(started(LoginActivity::class.java))
        // The first step asks only for names.
        assertEquals(listOf(R.id.et_first_name, R.id.et_last_name), form(login).fields())
        form(login).type(R.id.et_first_name, "Nora")
        form(login).type(R.id.et_last_name, "Lind")
        tap(form(login).findViewById(R.id.btn_sign_up))
        until("the email step") { step(login) == "EMAIL" }
        assertEquals(listOf(R.id.et_email), form(login).fields())
        // An email that already has an account switches the form to sign-in, carrying the email
        // over.
        form(login).type(R.id.et_email, known)
        tap(form(login).findViewById(R.id.btn_sign_up))
        until("sign in with the email") { login.supportFragmentManager.findFragmentById(R.id.container) is SignInFragment }
        assertEquals(known, form(login).findViewById<EditText>(R.id.et_email).text.toString())

        // Back returns from sign-in to the email step.
        login.onBackPressedDispatcher.onBackPressed()
        until("back on the email step") { step(login) == "EMAIL" }
        form(login).type(R.id.et_email, email)
        tap(form(login).findViewById(R.id.btn_sign_up))
        until("the password step") { step(login) == "PASSWORD" }
        assertEquals(listOf(R.id.et_password), form(login).fields())
        form(login).type(R.id.et_password, "secret-123")
        tap(form(login).findViewById(R.id.btn_sign_up))

        // A new account goes on to onboarding, signed in as the new email.
        val onboarding = open<OnboardingCategoriesActivity>(started(OnboardingCategoriesActivity::class.java))
        assertEquals(email, auth.userEmail)
        onboarding.findViewById<View>(R.id.btn_skip).tap()
        started(HomeActivity::class.java)
    }

    @Test
    fun onboardingPagesTheCategorysBooksAndAddsThePickedOnesToTheShelf() {
        val email = TestUsers.signIn()
        store.expireAccessTokens(email) // the screen refreshes the token and retries, unnoticed
        val onboarding = open<OnboardingCategoriesActivity>(Intent(app, OnboardingCategoriesActivity::class.java))
        val list = { onboarding.findViewById<RecyclerView>(R.id.lv_categories) }
        // Waits for three categories and for the first row to take taps.
        until("categories from the server") { (list()?.adapter?.itemCount ?: 0) == 3 && list().getChildAt(0)?.hasOnClickListeners() == true }
        list().getChildAt(0).tap()
        // ViewModelProvider on the fragment returns that fragment's existing view model.
        val vm = { (onboarding.supportFragmentManager.findFragmentById(R.id.root) as? SelectCategoryBooksFragment)?.let { ViewModelProvider(it)[SelectCategoryBooksViewModel::class.java] } }
        until("books of the category") { vm()?.books?.value?.isNotEmpty() == true }
        val books = vm()!!
        // The category's first page of books, in the server's order.
        assertEquals(listOf(Content.LIGHTHOUSE_EBOOK, Content.LIGHTHOUSE_AUDIO, Content.HARBOUR_EBOOK, Content.HARBOUR_AUDIO),
            books.books.value!!.map { it.uuid })
        var pages = 0
        // LiveData delivers a value already set when the observer is added, so pages == 2 below
        // means one new emission after the scroll.
        books.moreBooksAvailable.observeForever { pages++ }
        // Scrolling the list by one pixel is enough for the screen to ask for the next page.
        onboarding.findViewById<RecyclerView>(R.id.rv_books).scrollBy(0, 1)
        until("the next page asked for") { pages == 2 }

        // Adding the first two books moves on to the notifications screen and puts exactly those
        // two on the server's subscription shelf.
        books.addBooksToShelf(books.books.value!!.take(2))
        started(AllowNotificationsActivity::class.java)
        assertEquals(setOf(Content.LIGHTHOUSE_EBOOK, Content.LIGHTHOUSE_AUDIO), store.shelf(email, "subscription").toSet())
    }

    @Test
    fun skippingNotificationsIsCountedAndMarketingConsentReachesTheServer() {
        val email = TestUsers.signIn()
        val notifications = open<AllowNotificationsActivity>(Intent(app, AllowNotificationsActivity::class.java))
        // The skip count before the tap, so the check below holds whatever earlier tests left
        // behind.
        val skips = CorePreferences.getIntData("notifications.permission.skip.count.key", 0)
        notifications.findViewById<View>(R.id.btn_cancel).tap()
        val home = open<HomeActivity>(started(HomeActivity::class.java))
        assertEquals(skips + 1, CorePreferences.getIntData("notifications.permission.skip.count.key", 0))
        // The date of the last skip is stored as well.
        assertTrue(CorePreferences.getLongValue("notifications.permission.last.skip.date") > 0)

        val sheet = { home.supportFragmentManager.findFragmentByTag(AllowMarketingBottomSheetDialog.TAG) as AllowMarketingBottomSheetDialog? }
        until("the marketing question") { sheet()?.dialog?.isShowing == true }
        tap(sheet()!!.dialog!!.findViewById(R.id.btn_confirm))
        until("the consent on the server") {
            // Reads the profile benefits back from the server until email subscription shows as
            // enabled.
            BaseApiRepositoryImpl().getProfileBenefits().blockingFirst().body()!!.emailSubscription!!.enabled
        }
    }

    @Test
    fun logoutFromTheDrawerRevokesTheRefreshTokenAndShowsWelcome() {
        val email = TestUsers.signIn()
        val home = open<HomeActivity>(Intent(app, HomeActivity::class.java))
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)
        // Opens the drawer without animation.
        drawer.openDrawer(Gravity.RIGHT, false)
        tap(home.findViewById(R.id.navigation_layout_logout))
        // computeScroll moves the drawer's closing on between polls.
        until("the drawer closed") { drawer.computeScroll(); !drawer.isDrawerOpen(Gravity.RIGHT) }
        confirmDialog(R.string.Confirm_sign_out)

        started(WelcomeActivity::class.java)
        assertFalse(SaxoLibUtils.isLoggedIn())
        // The stored access token is empty or null after logout.
        assertEquals("", auth.accessToken.orEmpty())
        // Logout also revokes the user's refresh tokens on the server.
        until("the refresh token revoked") { store.refreshTokenCount(email) == 0 }
    }

    @Test
    fun anUpgradeAnswerOrAFailedRefreshLogsOutAndWelcomeSaysWhy() {
        // Two cases, each paired with the message Welcome should show: a 426 answer to the next
        // request, and revoked tokens, which make the token refresh fail.
        for ((force, message) in listOf<Pair<(String) -> Unit, Int>>(
            { it: String -> store.answerNextRequest(it, 426) } to R.string.Upgrade_app_message,
            { it: String -> store.revokeTokens(it) } to R.string.server_error_alert_message)) {
            force(TestUsers.signIn())
            open<OnboardingCategoriesActivity>(Intent(app, OnboardingCategoriesActivity::class.java))
            // Opening a screen that calls the server leads to Welcome with the user signed out.
            val intent = started(WelcomeActivity::class.java)
            assertFalse(SaxoLibUtils.isLoggedIn())
            open<WelcomeActivity>(intent)
            until("the logout message") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The dialog on Welcome gives the reason that matches the case.
            assertTrue(app.getString(message) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
            // Dismissed so the next case's dialog is the latest one.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
