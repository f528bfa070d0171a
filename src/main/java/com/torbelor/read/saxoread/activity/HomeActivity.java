/*
 * Runs the signed-in home screen: a bottom bar that swaps cached tab fragments, a right-hand
 * drawer whose row actions run only after it closes, and a shared bottom container holding the
 * mini audio player, a last-read bar and an edit-shelf bar. onCreate either sends the user to
 * WelcomeActivity, or builds the views and view models, registers for EventBus and starts the
 * sync, seller-profile and profile-benefits work. After that, most screen changes come from
 * HomeActivityViewModel LiveData wired in initObservers, or from EventBus events handled by the
 * @Subscribe methods. The profile-benefits result can show the marketing dialog, whose dismissal
 * then asks for notifications; flags kept in the saved state limit each dialog to once per run.
 * onDestroy disposes the Rx work, clears handler callbacks and unregisters the scroll receiver and
 * EventBus.
 */
package com.torbelor.read.saxoread.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.exponea.sdk.Exponea;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torbelor.read.audio.manager.AudioStreamingCapEventsReceiver;
import com.torbelor.read.audio.ui.main.AudioBookActivity;
import com.torbelor.read.bookreader.activity.ReaderActivity;
import com.torbelor.read.core.analytics.Analytics;
import com.torbelor.read.core.analytics.AnalyticsApi;
import com.torbelor.read.core.manager.inappreview.InAppReviewManager;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.BookshelfTab;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.model.HomeTab;
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits;
import com.torbelor.read.core.net.model.responsemodel.SellerInfoResponse;
import com.torbelor.read.core.net.repository.BaseApiRepository;
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AudioControlsApi;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.services.api.ImageLoaderApi;
import com.torbelor.read.core.services.api.OperationsApi;
import com.torbelor.read.core.utils.CoreConstants;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.core.worker.shelfDelete.RemoveBookWorker;
import com.torbelor.read.core.worker.shelfDelete.UndoBookWorker;
import com.torbelor.read.saxolib.bus.OnAllowMarketingFragmentDismiss;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.properties.OwnershipType;
import com.torbelor.read.saxolib.publication.properties.PublicationType;
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;
import com.torbelor.read.saxolib.work.WorkerFactory;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.activity.helper.NavigationViewItem;
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel;
import com.torbelor.read.saxoread.analytics.exponea.ExponeaManager;
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager;
import com.torbelor.read.saxoread.dialog.AlertDialogManager;
import com.torbelor.read.saxoread.extension.ActivityExtKt;
import com.torbelor.read.saxoread.fragment.BackButtonListener;
import com.torbelor.read.saxoread.fragment.DiscoverContainerFragment;
import com.torbelor.read.saxoread.fragment.ProfileFragment;
import com.torbelor.read.saxoread.fragment.ReselectionFragmentListener;
import com.torbelor.read.saxoread.fragment.SettingsFragment;
import com.torbelor.read.saxoread.receiver.AudioPlayerScrollReceiver;
import com.torbelor.read.saxoread.ui.bookshelf.BookshelfFragment;
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.BookshelfViewModel;
import com.torbelor.read.saxoread.ui.onboarding.marketing.AllowMarketingMultiDialog;
import com.torbelor.read.saxoread.ui.onboarding.notifications.AllowNotificationsMultiDialog;
import com.torbelor.read.saxoread.ui.onboarding.welcome.WelcomeActivity;
import com.torbelor.read.saxoread.ui.premium.PremiumFragment;
import com.torbelor.read.saxoread.ui.sell.SellContainerFragment;
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel;
import com.torbelor.read.saxoread.ui.view.GlobalBannerView;
import com.torbelor.read.saxoread.ui.view.MiniPlayerView;
import com.torbelor.read.saxoread.utils.AppUtils;
import com.torbelor.read.saxoread.utils.ShowHideRunnable;
import com.torbelor.read.ui.activity.base.BaseActivity;
import com.torbelor.read.ui.bus.BaseBusModel;
import com.torbelor.read.ui.bus.CallBase;
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange;
import com.torbelor.read.ui.bus.busevents.impl.ShowProfileEvent;
import com.torbelor.read.ui.cap.CapDialogsManager;
import com.torbelor.read.ui.cap.dialog.CapGoOnlineMultiDialog;
import com.torbelor.read.ui.cap.dialog.CapStatusMultiDialog;
import com.torbelor.read.ui.dialog.EndBookDialog;
import com.torbelor.read.ui.extension.ContextExtKt;
import com.torbelor.read.ui.extension.IntExtKt;
import com.torbelor.read.ui.extension.ViewExtKt;
import com.torbelor.read.ui.notification.DownloadNotificationData;
import com.torbelor.read.ui.utils.DialogUtils;
import com.torbelor.read.ui.utils.SingleClickListener;
import com.torbelor.read.ui.view.filter.FilterBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import zendesk.configurations.Configuration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.ViewArticleActivity;

/**
 * Acts as the click listener only for the four drawer rows, which configureNavigationView wires to
 * this activity.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private View homeContent;
    private AHBottomNavigation bottomNavigationView;
    private DrawerLayout drawerLayout;
    private LinearLayout bottomContent;

    /**
     * Request code passed to the Google Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code checked in onRequestPermissionsResult; a grant with this code installs the epub
     * whose URI is stored under local.epub.uri.key.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_CODE = 101;
    /**
     * Bundle keys written in onSaveInstanceState and read back in retrieveSavedInstanceState and
     * configureNavigation after the activity is recreated.
     */
    private static final String MINI_PLAYER_OPEN = "com.torbelor.read.MINI_PLAYER_OPEN";
    private static final String CURRENTLY_PLAYING_PUB_ID = "com.torbelor.read.CURRENTLY.PLAYING.PUB.ID";
    private static final String TAB_POSITION_HOLDER_KEY = "com.torbelor.read.TAB_KEY_HOLDER";
    private static final String MARKETING_ALREADY_SHOWN_ON_THIS_RUN = "com.torbelor.read.MARKETING_ALREADY_SHOWN_ON_THIS_RUN";
    private static final String NOTIFICATIONS_ALREADY_SHOWN_ON_THIS_RUN = "com.torbelor.read.NOTIFICATIONS_ALREADY_SHOWN_ON_THIS_RUN";

    // navigation views containers
    private ConstraintLayout layoutNavigationHelp;
    /**
     * Drawer rows; each one's view id is what onClick stores in clickedNavigationItem.
     */
    private ConstraintLayout layoutNavigationProfile;
    private ConstraintLayout layoutNavigationSettings;
    private ConstraintLayout layoutNavigationLogout;

    /**
     * Fragment currently shown in home_navigation_content; switchFragment hides it when the next
     * tab's fragment is shown.
     */
    private Fragment activeFragment;
    /**
     * Set by fetchFragment from the fragment it last returned, or null when that fragment does not
     * implement the interface.
     */
    private ReselectionFragmentListener reselectionListener;
    /**
     * When set, it gets the first chance to handle a back press before the press-back-again
     * snackbar logic runs.
     */
    private BackButtonListener activeFragmentUpdatesListener;

    // Variable used for restoring the current selected tab in case of a device configuration change
    private int selectedTabId = 0;
    /**
     * View id of the drawer row tapped most recently, or -1 for none; onClick sets it, and the
     * drawer-closed callback runs the action and resets it.
     */
    private int clickedNavigationItem = -1;

    private BookshelfViewModel bookshelfViewModel;

    private AlertDialogManager alertDialogManager;

    private BaseApiRepository baseApiRepository;

    private GlobalBannerView viewGlobalBanner;
    /**
     * Show/hide runnable for the last-read bar; the close button, openLastBook and
     * dispatchTouchEvent all reuse it.
     */
    private ShowHideRunnable snackBottomRunnable;

    /**
     * Set once the last-read bar is shown; while it is true, every touch schedules the bar to
     * hide.
     */
    private boolean showingBottomSnack = false;
    /**
     * Tracks whether the press-back-again snackbar is on screen; while it is, the next back press
     * leaves the activity.
     */
    private boolean showingCloseSnack = false;
    /**
     * Once-per-run guards for the marketing and notification dialogs; they survive recreation
     * through the saved-state bundle.
     */
    private boolean showedMarketing = false;
    private boolean showedNotifications = false;

    /**
     * Holds the query carried as the second value of a SWITCH_TAB_AND_SEARCH_IN_PREMIUM event.
     */
    private String bookShelfSearchQuery = "";
    private String currentlyPlayingPubId = "";

    /**
     * Last sign-up dialog built by showSignUpViaWebDialog; onDestroy dismisses it if it is still
     * showing so its window is not left attached to a destroyed activity.
     */
    private AlertDialog dialog;

    private MiniPlayerView miniPlayerView;

    /**
     * Created in onCreate only on the signed-in path; collects the Rx subscriptions that onDestroy
     * disposes.
     */
    private CompositeDisposable compositeDisposable;
    private ConstraintLayout viewEditShelf;
    private TextView tvSelectedBooks;
    private ImageView ivSelectedBooks;
    private HomeActivityViewModel homeActivityViewModel;
    private SellContainerViewModel sellViewModel;
    private AudioPlayerScrollReceiver audioPlayerScrollReceiver;
    private AudioStreamingCapEventsReceiver audioStreamingCapEventsReceiver;

    public static final int PROFILE_ITEM = 0;
    public static final int P2P_ITEM = 1;
    public static final int METRO_ITEM = 2;
    public static final int HELP_ITEM = 3;
    public static final int SETTINGS_ITEM = 4;
    public static final int LOGOUT_ITEM = 5;

    /**
     * Main-thread handler; onDestroy removes every pending callback and message on it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the auth check, so the consent dialog is requested on both the signed-in
        // and the redirect path.
        ConsentManager.INSTANCE.showConsentDialog(this);

        //check if user is set
        AuthDataApi auth = AppServices.get(AuthDataApi.class);
        // Redirects when a logout is pending, when no AuthDataApi service is registered, or when
        // it holds no user data; the home layout is then never inflated.
        if (AppUtils.INSTANCE.hasLogoutState() || auth == null || !auth.isUserAuthDataSet()) {
            logoutUserWithExtras(getIntent());
        } else {
            setContentView(R.layout.home_activity);
            initViews();
            initViewModels();
            EventBus.getDefault().register(this);
            // Must follow initViews: restoring the mini player can create it, and creating it
            // needs bottomContent.
            retrieveSavedInstanceState(savedInstanceState);
            getFirebaseToken();
            // The disposable and repository must exist before runPositionsSync, getSellerProfile
            // and openEpubReader add work to them.
            compositeDisposable = new CompositeDisposable();
            baseApiRepository = new BaseApiRepositoryImpl();
            initSnackBarView(homeContent);
            // Must follow initViewModels: selecting the saved tab runs the tab listener, which can
            // create a fragment and call registerTabOpen on the home view model.
            configureNavigation(savedInstanceState);
            initNavigationViews();
            initDebugMode();
            // Setup Zendesk
            Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
            // The view model parses the launch intent; its results reach the screen through the
            // LiveData that initObservers subscribes to.
            checkIncomingIntent(getIntent());
            initObservers();
            runPositionsSync();
            getSellerProfile();
            getProfileBenefits();

            // Only on a fresh start, so a rotation or other recreation does not run the
            // last-opened check again.
            if (savedInstanceState == null) {
                homeActivityViewModel.checkShowLastOpen();
            }

            homeActivityViewModel.checkServerStatus();

            // The receiver is given the mini player so that scroll broadcasts from the audio
            // screen can act on it; onDestroy unregisters it.
            audioPlayerScrollReceiver = new AudioPlayerScrollReceiver(getMiniPlayerView());
            ContextExtKt.registerLocalReceiver(this, audioPlayerScrollReceiver, new IntentFilter("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_ACTION"));
            // Phones are locked to portrait; tablets keep the system's orientation handling.
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            checkShowIsRestrictedOnBackground();
            checkEventsLoopRunning();
        }
    }

    /**
     * Logs an error when the device is online, the events worker is not running, and its stored
     * start time is at least the threshold number of days old. A stored value of 0 or less skips
     * the age check.
     */
    private void checkEventsLoopRunning() {
        if (isNetworkConnected() && !WorkerFactory.INSTANCE.isEventsLoopRunning(this)) {
            long eventsLoopStartTime = CorePreferences.INSTANCE.getLongValue("send.events.worker.start.time.key");
            if (eventsLoopStartTime > 0) {
                long timeDiffMillis = new Date().getTime() - eventsLoopStartTime;
                // TimeUnit.convert truncates, so a gap of 47 hours gives 1 day and 6.9 days gives
                // 6.
                long daysSinceStart = TimeUnit.DAYS.convert(timeDiffMillis, TimeUnit.MILLISECONDS);
                if (daysSinceStart >= CoreConstants.EVENTS_WORKER_NOT_STARTED_WARNING_THRESHOLD_DAYS.intValue()) {
                    LoggingManagerApi logger = AppServices.get(LoggingManagerApi.class);
                    if (logger != null) {
                        logger.error(new Throwable("Events send worker not started in " + daysSinceStart + " days."));
                    }
                }
            }
        }
    }

    /**
     * Only API 33 and above, where posting notifications needs a runtime permission, and at most
     * once per run. It is reached when offline, when the marketing dialog is skipped, or after
     * that dialog is dismissed.
     */
    private void requestPermissionForNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || showedNotifications) {
            return;
        }

        AllowNotificationsMultiDialog dialog = new AllowNotificationsMultiDialog();
        dialog.checkShow(this, false);
        // Set whether or not checkShow actually displayed the dialog, so later calls in this run
        // do nothing.
        showedNotifications = true;
    }

    private void initViews() {
        homeContent = findViewById(R.id.home_content);
        bottomNavigationView = findViewById(R.id.home_bottom_tab);
        drawerLayout = findViewById(R.id.drawer);
        bottomContent = findViewById(R.id.home_bottom_content);
        layoutNavigationHelp = findViewById(R.id.navigation_layout_help);
        layoutNavigationProfile = findViewById(R.id.navigation_layout_profile);
        layoutNavigationSettings = findViewById(R.id.navigation_layout_settings);
        layoutNavigationLogout = findViewById(R.id.navigation_layout_logout);
        viewGlobalBanner = findViewById(R.id.view_global_banner);
        viewEditShelf = findViewById(R.id.view_edit_bookshelf);
        tvSelectedBooks = viewEditShelf.findViewById(R.id.tv_selected_books);
        ivSelectedBooks = viewEditShelf.findViewById(R.id.iv_delete_books);
        // SingleClickListener wraps the delete action; the lambda reads homeActivityViewModel at
        // click time, so that field being assigned later in onCreate is fine.
        ivSelectedBooks.setOnClickListener(new SingleClickListener(v -> {
            homeActivityViewModel.onDeleteClick();
            return Unit.INSTANCE;
        }));
        alertDialogManager = new AlertDialogManager(this);
        // Paired with alertDialogManager.onDestroy in onDestroy.
        alertDialogManager.onCreate();
        initGlobalBannerView();
    }

    private void initViewModels() {
        // Scoped to the activity, so the same instances survive configuration changes and can be
        // shared with the tab fragments.
        homeActivityViewModel = new ViewModelProvider(this).get(HomeActivityViewModel.class);
        bookshelfViewModel = new ViewModelProvider(this).get(BookshelfViewModel.class);
        sellViewModel = new ViewModelProvider(this).get(SellContainerViewModel.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while the last-read bar is flagged as showing schedules it to hide. The hide
        // runs 100 ms later, after super has already dispatched the current touch to the views.
        if (showingBottomSnack && snackBottomRunnable != null)
            new Handler().postDelayed(() -> {
                // Drops a pending run of the same runnable, so only this hide takes effect.
                bottomContent.removeCallbacks(snackBottomRunnable);
                snackBottomRunnable.updateVisibility(false);
                bottomContent.post(snackBottomRunnable);
            }, 100);

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from onResume and undone in onPause, so the cap-reached, local-cap-reached and
     * time-left broadcasts are handled only while the screen is in the foreground.
     */
    private void registerAudioStreamingCapEventsReceiver() {
        audioStreamingCapEventsReceiver = new AudioStreamingCapEventsReceiver(this, false);
        IntentFilter capReachedFilter = new IntentFilter();
        capReachedFilter.addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED");
        capReachedFilter.addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED_LOCALLY");
        capReachedFilter.addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_TIME_LEFT");
        ContextExtKt.registerLocalReceiver(this, audioStreamingCapEventsReceiver, capReachedFilter);
    }

    /**
     * Inflates the bar without attaching it (attachToRoot false) and gives the view and
     * bottomContent to the runnable, which adds and shows it. Tapping close only hides the bar;
     * tapping its body opens the book.
     */
    private void showBottomSnack(String titleString, @NonNull String pubId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.home_bottom_reader, bottomContent, false);
        snackBottomRunnable = new ShowHideRunnable(false, bottomContent, v);
        showHideBottomController(true, snackBottomRunnable);

        TextView title = v.findViewById(R.id.bottom_bar_title);

        //force disable dark mode for Android Q
        if (Build.VERSION.SDK_INT >= 29)
            title.setForceDarkAllowed(false);
        title.setText(titleString);
        showingBottomSnack = true;
        v.findViewById(R.id.bottom_bar_close).setOnClickListener(v1 -> showHideBottomController(false, snackBottomRunnable));

        v.findViewById(R.id.bottom_bar_parent).setOnClickListener(v1 -> openLastBook(pubId));
    }


    /**
     * Hides the bar if it is up, then opens the reader; the showing flag is cleared so later
     * touches stop scheduling hides.
     */
    private void openLastBook(@NonNull String pubId) {
        if (showingBottomSnack && snackBottomRunnable != null) {
            showHideBottomController(false, snackBottomRunnable);
        }
        openEpubReader(pubId);
        showingBottomSnack = false;
    }

    /**
     * Keeps showingCloseSnack in step with the snackbar's shown and dismissed callbacks, which is
     * what makes a second back press within its display time exit.
     */
    private Snackbar.Callback buildCloseSnackListener() {

        return new Snackbar.Callback() {

            @Override
            public void onShown(Snackbar sb) {
                super.onShown(sb);
                showingCloseSnack = true;
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                showingCloseSnack = false;
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // With a pending logout the new intent is forwarded to the welcome screen and this
        // activity finishes; otherwise the view model parses it.
        if (AppUtils.INSTANCE.hasLogoutState()) {
            logoutUserWithExtras(intent);
        } else {
            checkIncomingIntent(intent);
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // A fragment that returns true from onBackPressed consumes the press, and nothing below
        // runs.
        if (activeFragmentUpdatesListener != null) {
            // Check if the fragment wants to do something before the back button is registered if so return
            if (activeFragmentUpdatesListener.onBackPressed())
                return;
        }

        // First press shows the press-back-again snackbar; a press while it is still visible falls
        // through to the default back handling.
        if (showingCloseSnack) super.onBackPressed();
        else showPressBackAgainSnackMessage(buildCloseSnackListener());
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppServices.get(AnalyticsApi.class).app(Analytics.AppAction.SCREEN_OPENED, Analytics.Screen.PREMIUM.name());
        runAppReviewFlow();

        // A new receiver instance is created on each resume; onPause unregisters the current one.
        registerAudioStreamingCapEventsReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextExtKt.unregisterLocalReceiver(this, audioStreamingCapEventsReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, including returns from other screens, so a forced logout can
        // take effect without recreating the activity.
        SaxoLibUtils.verifyForcedLogOut(isNetworkConnected());
        SaxoLibUtils.logOutAppIfRequired();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // getMiniPlayerView creates the player if needed, so a visibility flag is always saved.
        outState.putInt(TAB_POSITION_HOLDER_KEY, selectedTabId);
        outState.putString(CURRENTLY_PLAYING_PUB_ID, currentlyPlayingPubId);
        outState.putBoolean(MINI_PLAYER_OPEN, getMiniPlayerView().isVisible());
        outState.putBoolean(MARKETING_ALREADY_SHOWN_ON_THIS_RUN, showedMarketing);
        outState.putBoolean(NOTIFICATIONS_ALREADY_SHOWN_ON_THIS_RUN, showedNotifications);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each teardown step is guarded, because on the redirect path of onCreate these objects
        // were never created.
        if (alertDialogManager != null) alertDialogManager.onDestroy();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();

        handler.removeCallbacksAndMessages(null);
        ContextExtKt.unregisterLocalReceiver(this, audioPlayerScrollReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request code with a first result of GRANTED continues, and only when an
        // epub URI has been stored; an empty results array, which the platform uses for a
        // cancelled request, is ignored.
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!TextUtils.isEmpty(CorePreferences.INSTANCE.getStringData("local.epub.uri.key"))) {
                parseLocalEpub(CorePreferences.INSTANCE.getStringData("local.epub.uri.key"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only records the row and closes the drawer; the action runs in the drawer-closed
        // callback, after the closing animation.
        clickedNavigationItem = view.getId();
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadUpdate(DownloadInfo event) {
        // Progress events are ignored; only finished downloads are passed to the view model.
        if (event.isFinished()) {
            homeActivityViewModel.onBookDownloadFinished(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowProfile(ShowProfileEvent event) {
        ActivityExtKt.openProfile(event.getParent());
    }


    private void initObservers() {

        // Home screen view observers
        homeActivityViewModel.getSnackMsg().observe(this, this::showSnackBar);
        // Two LiveData streams feed the two openEpubReader overloads: one emits a Publication, the
        // other a uuid that may still need a database lookup.
        homeActivityViewModel.getOpenAudio().observe(this, this::openAudioPlayer);
        homeActivityViewModel.getOpenEpub().observe(this, this::openEpubReader);
        homeActivityViewModel.getOpenEpubById().observe(this, this::openEpubReader);

        // Selects the bottom item at index 1, then forwards the shelf tab position to the
        // bookshelf view model.
        homeActivityViewModel.getOpenShelfTab().observe(this, position -> {
            bottomNavigationView.setCurrentItem(1);
            bookshelfViewModel.changeBookshelfTab(position);
        });

        homeActivityViewModel.getShowSignUpViaWebDialog().observe(this, unit -> showSignUpViaWebDialog());

        homeActivityViewModel.getOpenProfile().observe(this, pair -> startBottomMenuActivity(pair.getFirst(), pair.getSecond()));

        homeActivityViewModel.getOpenSales().observe(this, this::showSellTab);

        homeActivityViewModel.getOpenFaq().observe(this, isSollFaq -> showZendeskFaq());

        homeActivityViewModel.getSwitchTab().observe(this, it -> bottomNavigationView.setCurrentItem(it.getIndex()));
        homeActivityViewModel.getShowNoConnectionMessage().observe(this, unit -> showNoConnectionMessage());

        homeActivityViewModel.getShowGlobalBanner().observe(this, unit -> viewGlobalBanner.showBanner(unit));
        homeActivityViewModel.getShowBottomEditUi().observe(this, this::showBottomEditView);
        homeActivityViewModel.getBooksToDeleteAmount().observe(this, this::updateEditShelfView);

        // Bookshelf view holder observers
        bookshelfViewModel.getSnackMsg().observe(this, this::showSnackBar);
        // Each playback state goes to the mini player for its UI and to the home view model for
        // its own handling.
        homeActivityViewModel.getPlaybackState().observe(this, state -> {
            getMiniPlayerView().onAudioStateChanged(state);
            homeActivityViewModel.onAudioStateChanged(state);
        });
        homeActivityViewModel.getMediaMetadata().observe(this, metadata -> getMiniPlayerView().onAudioMetadataChanged(metadata));

        homeActivityViewModel.getExecuteUndoBooks().observe(this, this::executeUndoBooks);

        homeActivityViewModel.getExecuteRemoveBooks().observe(this, this::executeRemoveBooks);

        homeActivityViewModel.getShowDefaultError().observe(this, unit -> showErrorOccurred());

        homeActivityViewModel.getShowCapReached().observe(this, timeDiff -> {
            // The time difference from the LiveData is passed to the cap status dialog together
            // with a fixed 0 and false.
            new CapStatusMultiDialog().show(this, 0, timeDiff, false);
        });
        homeActivityViewModel.getShowCapReachedInOffline().observe(this, unit -> {
            new CapGoOnlineMultiDialog().show(this, false);
        });

        homeActivityViewModel.getCheckNavigateToDetails().observe(this, this::checkOpenDetailsOnNotificationClick);

        // The pair holds the title first and the publication id second, matching showBottomSnack's
        // parameter order.
        homeActivityViewModel.getShowLastEbookSnack().observe(this, pair -> showBottomSnack(pair.getFirst(), pair.getSecond()));

        homeActivityViewModel.getShowLastAudioBook().observe(this, pair -> showLastMiniPlayer(pair.getFirst(), pair.getSecond()));

        homeActivityViewModel.getShowMiniPlayer().observe(this, show -> getMiniPlayerView().showMiniPlayer(show));
    }

    private void showZendeskFaq() {
        Configuration articleConfig = ViewArticleActivity.builder().withContactUsButtonVisible(false).config();
        // The help center hides both the Contact Us button and the conversations menu, limits
        // articles to the categories from AppUtils, and opens articles with articleConfig, which
        // also hides Contact Us.
        new HelpCenterActivity();
        HelpCenterActivity.builder()
                .withContactUsButtonVisible(false)
                .withShowConversationsMenuButton(false)
                .withArticlesForCategoryIds(AppUtils.INSTANCE.getSaxoFaqCategories(this))
                .show(this, articleConfig);
    }

    /**
     * Order matters: data is set first, then the play/pause state is initialised from it, and only
     * then is the player shown.
     */
    private void showLastMiniPlayer(@NonNull String title, @NonNull String pubId) {
        getMiniPlayerView().updateData(title, pubId, null);
        getMiniPlayerView().checkInitPlayPauseState();
        getMiniPlayerView().showMiniPlayer(true);
    }

    private void checkOpenDetailsOnNotificationClick(@NonNull final DownloadNotificationData data) {
        // An empty tab list in the notification data marks a book embedded in the shelf; only that
        // case is handled here.
        boolean isEmbeddedInShelf = data.getTabs().isEmpty();
        if (isEmbeddedInShelf) {
            homeActivityViewModel.openEmbeddedFromNotificationData(data);
        }
    }

    private void showSellTab(Integer openTabIsSales) {
        // Selecting the tab runs the tab listener, which shows the sell container; the argument
        // then picks its inner tab through the shared SellContainerViewModel.
        bottomNavigationView.setCurrentItem(HomeTab.TAB_SELL.getIndex());
        sellViewModel.switchToTab(openTabIsSales);
    }

    private void runAppReviewFlow() {
        InAppReviewManager.INSTANCE.showReviewFlowIfPossible(this);
    }

    /**
     * Creates the player once and adds it to bottomContent, so it must not be called before
     * initViews. The first callback slides the player out and opens the audiobook without
     * autoplay; the second only slides it out and hides it.
     */
    private MiniPlayerView getMiniPlayerView() {
        if (miniPlayerView == null) {
            miniPlayerView = new MiniPlayerView(this, bottomContent, Analytics.Screen.PREMIUM,
                    pubId -> {
                        ViewExtKt.animateSlideBottom(miniPlayerView, () -> {
                            miniPlayerView.showMiniPlayer(false);
                            openAudioBook(pubId, false);
                            return Unit.INSTANCE;
                        });

                        return Unit.INSTANCE;
                    }, () -> {

                ViewExtKt.animateSlideBottom(miniPlayerView, () -> {
                    miniPlayerView.showMiniPlayer(false);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });

            bottomContent.addView(miniPlayerView);
        }
        return miniPlayerView;
    }

    /**
     * Restores the mini player and the dialog flags saved before the activity was recreated
     *
     * @param savedInstanceState the saved state, or null on the first HomeActivity creation
     */
    private void retrieveSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentlyPlayingPubId = savedInstanceState.getString(CURRENTLY_PLAYING_PUB_ID, null);
            // Goes through the getter, so the player is created here if it does not exist yet.
            getMiniPlayerView().showMiniPlayer(savedInstanceState.getBoolean(MINI_PLAYER_OPEN, false));
            showedMarketing = savedInstanceState.getBoolean(MARKETING_ALREADY_SHOWN_ON_THIS_RUN, false);
            showedNotifications = savedInstanceState.getBoolean(NOTIFICATIONS_ALREADY_SHOWN_ON_THIS_RUN, false);
        }
    }


    private void checkIncomingIntent(Intent intent) {
        if (intent != null) {
            homeActivityViewModel.checkOnNewIntent(intent);
        }
    }

    /**
     * Removing a pending run before posting means only the latest request wins: a show followed
     * quickly by a hide leaves only the hide queued.
     */
    private void showHideBottomController(boolean show, final ShowHideRunnable snackBottomRunnable) {
        if (snackBottomRunnable == null) return;
        bottomContent.removeCallbacks(snackBottomRunnable);
        snackBottomRunnable.updateVisibility(show);
        bottomContent.post(snackBottomRunnable);
    }


    private void configureNavigation(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the premium tab both on a fresh start and when the bundle lacks the
            // key.
            selectedTabId = savedInstanceState.getInt(TAB_POSITION_HOLDER_KEY, HomeTab.TAB_PREMIUM.getIndex());
        } else
            selectedTabId = HomeTab.TAB_PREMIUM.getIndex();

        // Inflate the items to the Bottom navigation view through the bottom navigation adapter and set the necessary design variables
        AHBottomNavigationAdapter bottomNavigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_navigation_menu);
        bottomNavigationAdapter.setupWithBottomNavigation(bottomNavigationView, null);
        bottomNavigationView.setInactiveColor(ContextCompat.getColor(this, R.color.day_night_bottom_navigation_inactive_icon));
        bottomNavigationView.setAccentColor(ContextCompat.getColor(this, R.color.day_night_saxo_red));
        bottomNavigationView.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.day_night_bottom_navigation_background));
        bottomNavigationView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        bottomNavigationView.setOnTabSelectedListener((itemIndex, wasSelected) -> {
            HomeTab tab = HomeTab.Companion.fromIndex(itemIndex);

            // An index with no HomeTab is refused, and returning false leaves the selection
            // unchanged.
            if (tab == null) {
                return false;
            }

            switch (tab) {
                case TAB_BOOKSHELF:
                case TAB_PREMIUM:
                case TAB_DISCOVER:
                case TAB_SELL:
                    switchTab(tab);
                    break;
                case TAB_MORE:
                    // More opens the drawer instead of a fragment; returning false keeps it from
                    // becoming the selected tab.
                    drawerLayout.openDrawer(Gravity.RIGHT, true);
                    return false;
            }
            return true;

        });

        // Switch as soon as we load up the view to the last saved tab.
        bottomNavigationView.setCurrentItem(selectedTabId);
    }

    private void switchTab(@NonNull HomeTab tab) {
        handleSwitchEvent(tab);
    }

    private void handleSwitchEvent(@NonNull HomeTab tab) {
        // When the bar's current item already equals this tab's index and the active fragment
        // supports reselection, that fragment is told it was reselected instead of being replaced.
        if ((bottomNavigationView.getCurrentItem() == tab.getIndex()) && reselectionListener != null) {
            reselectionListener.reselectFragment();
        } else switchFragment(tab);
    }

    private void switchFragment(@NonNull HomeTab tab) {
        Fragment fragment = fetchFragment(tab);
        // If no fragment is found or created, the active fragment and selected tab stay as they
        // were.
        if (fragment != null) {
            addHideFragmentFadeAnim(R.id.home_navigation_content, activeFragment, fragment);
            activeFragment = fragment;
            selectedTabId = tab.getIndex();
        }

    }


    private Fragment fetchFragment(@NonNull HomeTab tab) {
        // Fragments are tagged by tab index, so a fragment kept by the fragment manager, for
        // example after recreation, is reused instead of being rebuilt.
        Fragment fragment = fetchFragmentFromManager(tab.getIndex());
        if (fragment == null) {
            switch (tab) {
                case TAB_BOOKSHELF: {
                    fragment = BookshelfFragment.Companion.newInstance();

                    //if using the home fragment then set the shelf screen
                    if (miniPlayerView != null) {
                        // The player's analytics screen changes only when a tab fragment is first
                        // created, and only if the player already exists.
                        miniPlayerView.setScreen(Analytics.Screen.SHELF);
                    }
                    break;
                }
                case TAB_PREMIUM: {
                    fragment = PremiumFragment.Companion.newInstance();

                    //if using the premium fragment then set premium screen
                    if (miniPlayerView != null) {
                        miniPlayerView.setScreen(Analytics.Screen.PREMIUM);
                    }

                    break;
                }
                case TAB_DISCOVER: {
                    fragment = DiscoverContainerFragment.Companion.newInstance();

                    //if using the discover fragment then set discover screen
                    if (miniPlayerView != null) {
                        miniPlayerView.setScreen(Analytics.Screen.DISCOVERY);
                    }
                    break;
                }
                case TAB_SELL: {
                    fragment = SellContainerFragment.Companion.newInstance();
                    //if using the sell container fragment then set P2P tab screen
                    if (miniPlayerView != null) {
                        miniPlayerView.setScreen(Analytics.Screen.P2P_TAB);
                    }

                    break;
                }
            }

            // Put a custom tag to ensure we retrieve back the same fragment later if necessary
            assignFragmentId(fragment, tab.getIndex());

            // register tab open
            homeActivityViewModel.registerTabOpen(tab);
        }
        // Refreshed on every fetch, including reused fragments, so back handling and reselection
        // follow the fragment just shown.
        activeFragmentUpdatesListener = fragment instanceof BackButtonListener ? (BackButtonListener) fragment : null;
        reselectionListener = fragment instanceof ReselectionFragmentListener ? (ReselectionFragmentListener) fragment : null;
        return fragment;
    }


    private void initNavigationViews() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The stored row is handled first and then reset, so merely closing the drawer
                // triggers nothing.
                handleClickOnDrawerClosed();
                clickedNavigationItem = -1;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Every row gets its icon and title from its NavigationViewItem and sends clicks to
        // onClick.
        configureNavigationView(layoutNavigationProfile, NavigationViewItem.PROFILE);
        configureNavigationView(layoutNavigationHelp, NavigationViewItem.HELP);
        configureNavigationView(layoutNavigationSettings, NavigationViewItem.SETTINGS);
        configureNavigationView(layoutNavigationLogout, NavigationViewItem.LOGOUT);
    }

    private void handleClickOnDrawerClosed() {
        if (clickedNavigationItem != -1) {
            switch (clickedNavigationItem) {
                case R.id.navigation_layout_profile:
                    // Profile passes a resolved title string and Settings a resource id; each uses
                    // its matching startBottomMenuActivity overload.
                    startBottomMenuActivity(getString(NavigationViewItem.PROFILE.getTitleResId()), ProfileFragment.class);
                    break;
                case R.id.navigation_layout_help:
                    showZendeskFaq();
                    break;
                case R.id.navigation_layout_settings:
                    startBottomMenuActivity(NavigationViewItem.SETTINGS.getTitleResId(), SettingsFragment.class);
                    break;
                case R.id.navigation_layout_logout:
                    // Logout needs confirmation; only an accepted dialog leads to openWelcome.
                    alertDialogManager.showSignOutDialog(logoutAccepted -> {
                        if (logoutAccepted) {
                            openWelcome();
                        }
                    });
                    break;
            }
        }
    }

    private void configureNavigationView(@NonNull ConstraintLayout constraintLayout, @NonNull NavigationViewItem navigationViewItem) {
        TextView textView = constraintLayout.findViewById(R.id.navigation_view_text);
        ImageView imageView = constraintLayout.findViewById(R.id.navigation_view_icon);
        // The icon is loaded through the registered ImageLoaderApi service rather than set
        // directly on the ImageView.
        AppServices.get(ImageLoaderApi.class).loadImage(imageView, navigationViewItem.getIconResId());
        textView.setText(navigationViewItem.getTitleResId());
        constraintLayout.setOnClickListener(this);
    }

    public void startBottomMenuActivity(String title, Class fragmentType) {
        startActivity(getGeneralIntentData(title, null, fragmentType));
    }

    public void startBottomMenuActivity(int titleResId, Class fragmentType) {
        startActivity(getGeneralIntentData(null, titleResId, fragmentType));
    }

    /**
     * Only the non-null title form is added, so BottomMenuActivity receives either menu.title or
     * menu.title.res. The fragment Class travels as a Serializable extra.
     */
    private Intent getGeneralIntentData(String title, Integer titleResId, Class fragmentType) {
        Intent intent = new Intent(this, BottomMenuActivity.class);
        if (title != null) {
            intent.putExtra("menu.title", title);
        }
        if (titleResId != null) {
            intent.putExtra("menu.title.res", titleResId);
        }
        intent.putExtra("fragment.type", fragmentType);
        return intent;
    }

    private void openEpubReader(@NonNull String uuid) {
        // An empty uuid does nothing; otherwise audio playback is stopped before any reader opens.
        if (!TextUtils.isEmpty(uuid)) {

            AudioControlsApi audioControlsApi = AppServices.get(AudioControlsApi.class);
            if (audioControlsApi != null) {
                audioControlsApi.stop();
            }

            // For a book already in the database, the publication is read on the io thread and
            // handled on the main thread. It opens the reader when access is available, shows the
            // sign-up dialog when it is not, and opens nothing when the read fails.
            if (PublicationDBUtils.INSTANCE.isLoaded(uuid)) {
                compositeDisposable.add(Single.fromCallable(() -> PublicationDBUtils.INSTANCE.getPublication(uuid))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((pub, e) -> {
                            if (e == null) {

                                if (pub.isAccessAvailable()) {
                                    Intent intent = new Intent(this, ReaderActivity.class);
                                    intent.putExtra("publication.data.key", pub);
                                    startActivity(intent);
                                } else {
                                    showSignUpViaWebDialog();
                                }
                            }
                        }));
            } else {
                // A book not in the database is handed to the view model, which opens its embedded
                // details.
                homeActivityViewModel.openEmbeddedEpubDetails(uuid);
            }
        }
    }

    private void showSignUpViaWebDialog() {
        dialog = DialogUtils.INSTANCE.buildSignUpViaWebDialog(this);
        dialog.show();
    }

    private void openEpubReader(Publication publication) {
        // This overload already has the Publication, so it skips the database check and only
        // requires a non-empty uuid.
        if (!TextUtils.isEmpty(publication.getUuid())) {

            AudioControlsApi audioControlsApi = AppServices.get(AudioControlsApi.class);
            if (audioControlsApi != null) {
                audioControlsApi.stop();
            }

            Intent intent = new Intent(this, ReaderActivity.class);
            intent.putExtra("publication.data.key", publication);
            startActivity(intent);
        }
    }

    private void openAudioPlayer(@NonNull String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            // Through the getter: the field is still null on a cold start (a shortcut or deep link).
            getMiniPlayerView().showMiniPlayer(false);
            // Launched with autoplay; the mini player's own tap opens the same screen without it.
            openAudioBook(uuid, true);
        }
    }

    private void openAudioBook(@NonNull String uuid, boolean withAutoplay) {
        Intent intent = new Intent(this, AudioBookActivity.class);
        intent.putExtra("publication.data.uuid", uuid);
        intent.putExtra("AUTOPLAY_AUDIO", withAutoplay);
        startActivity(intent);
    }

    private void parseLocalEpub(String uri) {
        String userUUID = AppServices.get(AuthDataApi.class).getUserUUID();
        // Builds a local READ publication whose uuid AppUtils derives from the user uuid and the
        // file URI, then installs it through OperationsApi as a DownloadItem.
        Publication publication = (Publication) new CommonPublicationModel.Builder<>(Publication.class)
                .setMetadataType(PublicationType.READ)
                .setOwnershipType(OwnershipType.LOCAL).setTitle("title")
                .setUuid(AppUtils.INSTANCE.getLocalEpubUUID(userUUID, uri)).setUserUUID(userUUID).setIsLocal(true).build();
        AppServices.get(OperationsApi.class).install(new DownloadItem(publication.getUuid(), publication.isEpub(), publication.getTitle(), false, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEventReceived(@NonNull HomeBus event) {
        // values[0] is the tab index and, for the search variant, values[1] is the query.
        // SWITCH_TAB_AND_SEARCH_CONTRIBUTOR falls to default and is ignored here.
        switch (event.getCall()) {
            case SWITCH_TAB:
                handleHomeSwitchEvent(event.getValues());
                break;
            case SWITCH_TAB_AND_SEARCH_IN_PREMIUM:
                //update the search query and go on
                Object[] values = event.getValues();
                bookShelfSearchQuery = (String) values[1];
                handleHomeSwitchEvent(values);
                break;
            default:
                break;
        }
    }

    private void handleHomeSwitchEvent(Object[] values) {
        int newTabId = (int) values[0];
        // Ignored when the tab is already selected; otherwise setting the item runs the bottom-bar
        // listener. Example: openBookShelf posts the bookshelf index, which switches to that tab
        // unless it is already active.
        if (selectedTabId == newTabId) {
            return;
        }

        bottomNavigationView.setCurrentItem(newTabId);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketingDialogDismiss(@NonNull OnAllowMarketingFragmentDismiss event) {
        // A deny is sent only when the event asks for it; the notification request follows either
        // way, continuing the onboarding chain.
        if (event.getDoSendDeny()) {
            homeActivityViewModel.sendMarketingDeny();
        }
        requestPermissionForNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndBookDialogEventReceived(@NonNull EndBookDialog.Bus event) {

        switch (event.getCall()) {
            case REMOVE_BOOK:
                handleRemoveBookEvent(event.getValue());
                break;
            case ADD_TO_FINISHED:
                handleAddToFinishedShelf(event.getValue());
                break;
            case OPEN_PREMIUM:
            case SHARE:
            case REVIEW:
                // All three calls are handled by calling the home handler directly with a
                // premium-tab switch, not by posting on the bus.
                onHomeEventReceived(new HomeBus<>(HomeBus.Call.SWITCH_TAB, HomeTab.TAB_PREMIUM.getIndex()));
                break;
            default:
                break;

        }
    }

    private void handleAddToFinishedShelf(Object book) {
        addBookToFinishedShelf(book);
        if (book instanceof Publication) {
            Publication publication = (Publication) book;
            // Posted as sticky, so subscribers that register later still receive the latest
            // finished state for this book.
            EventBus.getDefault().postSticky(new FinishedChange(publication.getUuid(), true));
        }
    }

    private void handleRemoveBookEvent(@Nullable Object value) {
        if (value instanceof Publication) {
            Publication publication = (Publication) value;
            // The view model is told about the removal and then drops the book from the active
            // shelf tab; values that are not a Publication are ignored.
            homeActivityViewModel.onRemoveBookEvent(publication.getUuid());
            homeActivityViewModel.removeBookFromActiveTab(publication.getUuid());
        }
    }

    private void addBookToFinishedShelf(Object value) {
        if (value instanceof Publication) {
            homeActivityViewModel.addBookToFinishedTab((Publication) value);
        }
    }

    /**
     * Posts on the bus, so it only has an effect while a HomeActivity is registered with EventBus.
     */
    public static void openBookShelf() {
        EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.SWITCH_TAB, HomeTab.TAB_BOOKSHELF.getIndex()));
    }

    private void getFirebaseToken() {
        //try getting the firebase token
        if (checkPlayServices()) {

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::handleTokenGeneratedResult);
        }
    }

    private void handleTokenGeneratedResult(@Nullable Task<String> task) {
        // A failed or missing task is ignored. The token is sent to Exponea only when the consent
        // check reports that Exponea consent is enabled, and exceptions from getResult are printed
        // and logged.
        if (task != null && task.isSuccessful()) {
            try {
                String token = task.getResult();
                if (token != null) {
                    ConsentManager.INSTANCE.isExponeaConsentEnabled(isConsentEnabled -> {
                        if (isConsentEnabled) {
                            Exponea.INSTANCE.trackPushToken(token);
                        }
                        return Unit.INSTANCE;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppServices.get(LoggingManagerApi.class).error(e);
            }
        }
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int resultCode = instance.isGooglePlayServicesAvailable(this);
        // A resolvable problem shows Google's error dialog; any other problem finishes the
        // activity. Both return false, so no token is fetched.
        if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            if (instance.isUserResolvableError(resultCode)) {
                instance.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }


    private void logoutUserWithExtras(Intent intent) {
        Intent i = new Intent(this, WelcomeActivity.class);
        // Extras and data from the incoming intent are copied, so the welcome screen receives the
        // same deep link or shortcut payload.
        if (intent.getExtras() != null) i.putExtras(intent.getExtras());
        if (intent.getData() != null) i.setData(intent.getData());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces all flags with NEW_TASK and CLEAR_TASK, so the welcome screen starts
        // in a fresh task; this activity then finishes.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterUpdate(FilterBus event) {
        switch (event.getCall()) {
            case FILTER_CHANGE:
                // postValue hands the new filter to the view model's LiveData; filter calls other
                // than FILTER_CHANGE are ignored.
                homeActivityViewModel.getSelectedFilter().postValue((String) event.getValues()[0]);
                break;
        }
    }

    //region BOOKSHELF_LOGIC


    public static class HomeBus<T> extends BaseBusModel<T, HomeBus.Call> {

        @SafeVarargs
        public HomeBus(Call call, T... values) {
            super(call, values);
        }

        @Override
        public Call getCall() {
            // Overridden only to expose the getter with the concrete Call type; it delegates to
            // the base model.
            return super.getCall();
        }

        public enum Call implements CallBase {
            SWITCH_TAB, SWITCH_TAB_AND_SEARCH_IN_PREMIUM, SWITCH_TAB_AND_SEARCH_CONTRIBUTOR
        }
    }

    /**
     * Reads the offline publication uuids on the io thread, then queues all sync workers first and
     * the offline-update worker after them. The downloaded shelf is reloaded when that last worker
     * succeeds.
     */
    private void runPositionsSync() {
        //ensure we have all the positions for all offline books
        compositeDisposable.add(Single.fromCallable(PublicationDBUtils.INSTANCE::getOfflinePublicationUUIDs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((uuids, e) -> {
                    //execute the offline books worker
                    OneTimeWorkRequest offlineFetcherWorker = WorkerFactory.INSTANCE.buildUpdateOfflineWorker(uuids);
                    List<OneTimeWorkRequest> syncWorkerList = WorkerFactory.INSTANCE.buildSyncWorkers(uuids);
                    WorkManager.getInstance().beginWith(syncWorkerList).then(offlineFetcherWorker).enqueue();
                    WorkManager.getInstance().getWorkInfoByIdLiveData(offlineFetcherWorker.getId())
                            .observe(this, workInfo -> {
                                // The live data can emit null or non-final states; only SUCCEEDED
                                // triggers a reload.
                                boolean isSuccessWork = workInfo != null && WorkInfo.State.SUCCEEDED == workInfo.getState();
                                if (isSuccessWork) {
                                    bookshelfViewModel.reloadDownloadedShelf();
                                }
                            });
                }));
    }
    //endregion

    //region PROFILE BENEFITS
    private void getSellerProfile() {
        // Errors are only printed; a failed call leaves the stored readiness flag untouched.
        compositeDisposable.add(baseApiRepository.getSellerProfile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSellerProfileResponse(response), Throwable::printStackTrace));
    }

    private void handleSellerProfileResponse(Response<SellerInfoResponse> response) {
        if (response.isSuccessful()) {
            SellerInfoResponse responseBody = response.body();
            if (responseBody != null) {
                responseBody.getDatashouldbeconfirmed();
                // Stores readiness as the inverse of the server flag: data that should be
                // confirmed (true) saves ready = false.
                CorePreferences.INSTANCE.putBoolData("p2p.seller.profile.ready", !responseBody.getDatashouldbeconfirmed());
            }
        }
    }

    private void getProfileBenefits() {
        if (isNetworkConnected()) {
            // Online, a worker fetches benefits and reports them to the two callbacks. Offline,
            // the notification request runs directly so onboarding still moves on.
            WorkerFactory.INSTANCE.startSyncProfileBenefitsWorker(this, this, this::handleProfileBenefits, this::showCapStatusIfNeeded);
        } else {
            requestPermissionForNotifications();
        }
    }

    private Unit handleProfileBenefits(@NonNull ProfileBenefits benefits) {
        registerExponeaUser(benefits);
        checkShowMarketingDialog(benefits);
        // A null seller flag counts as false.
        homeActivityViewModel.setUserHasSellerBenefits(benefits.getSellerBenefitIsActive() != null
                && benefits.getSellerBenefitIsActive());
        return Unit.INSTANCE;
    }

    private void checkShowMarketingDialog(@NonNull ProfileBenefits benefits) {
        // The marketing dialog shows only when the email subscription asks for its popup and it
        // has not shown this run. Otherwise the notification request runs now; after marketing, it
        // runs on the dismiss event instead.
        boolean showedOnCurrentRun = showedMarketing;

        if (benefits.getEmailSubscription() != null && benefits.getEmailSubscription().getShowPopup() && !showedOnCurrentRun) {
            new AllowMarketingMultiDialog().show(this);
            showedMarketing = true;
        } else {
            requestPermissionForNotifications();
        }
    }

    private Unit showCapStatusIfNeeded(@Nullable Integer minutesLeft, @Nullable Integer capLimit) {
        // Both values may be null; CapDialogsManager decides whether any dialog appears.
        CapDialogsManager.INSTANCE.showCapStatusDialogIfNeeded(this, minutesLeft, capLimit, false);
        return Unit.INSTANCE;
    }

    private void registerExponeaUser(@Nullable final ProfileBenefits benefits) {
        // The user is identified with Exponea only when the consent check reports consent.
        ConsentManager.INSTANCE.isExponeaConsentEnabled(isConsentEnabled -> {
            if (isConsentEnabled) {
                ExponeaManager.INSTANCE.identifyUser(benefits);
            }
            return Unit.INSTANCE;
        });
    }

    //endregion

    //region EDITABLE SHELF

    private void showBottomEditView(boolean show) {
        // Showing hides the bottom bar and animates the edit bar to offset 0; hiding animates it
        // down by its own height and then restores the bottom bar.
        if (show) {
            bottomNavigationView.hideBottomNavigation(true);
            ViewExtKt.animateVertically(viewEditShelf, 0);
        } else {
            ViewExtKt.animateVertically(viewEditShelf, viewEditShelf.getHeight());
            bottomNavigationView.restoreBottomNavigation(true);
        }
    }

    private void updateEditShelfView(int itemToDeleteCount) {
        // Example: 0 shows the none-selected text and disables delete; a count for which isPlural
        // is false uses the singular string, and one for which it is true uses the plural string
        // with the number formatted in.
        int strCount = IntExtKt.isPlural(itemToDeleteCount)
                ? R.string.edit_shelf_items_title : R.string.edit_shelf_item_title;

        ivSelectedBooks.setEnabled(itemToDeleteCount != 0);

        tvSelectedBooks.setText(itemToDeleteCount == 0
                ? getString(R.string.ios_edit_shelf_none_items_prefix)
                : String.format(getString(strCount), itemToDeleteCount));
    }

    private void executeRemoveBooks(Pair<BookshelfTab, String[]> removeBooksInfo) {
        // Enqueues the removal worker and forwards every state of that work, looked up by id, to
        // the view model for as long as this activity is alive.
        OneTimeWorkRequest removeBookWorker = RemoveBookWorker.Companion.getRemoveBookWorker(removeBooksInfo);
        WorkManager.getInstance(this).enqueue(removeBookWorker);
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(removeBookWorker.getId())
                .observe(this, workInfo -> {
                    homeActivityViewModel.onRemoveWorkerEvent(workInfo);
                });

    }

    private void executeUndoBooks(Pair<BookshelfTab, String[]> undoBooksInfo) {
        // Same pattern as removal: the undo worker is enqueued and each of its states goes to the
        // view model.
        OneTimeWorkRequest undoBookWorker = UndoBookWorker.Companion.getUndoBookWorker(undoBooksInfo);
        WorkManager.getInstance(this).enqueue(undoBookWorker);
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(undoBookWorker.getId())
                .observe(this, workInfo -> {
                    homeActivityViewModel.onUndoWorkerEvent(workInfo);
                });
    }

    private void initGlobalBannerView() {
        viewGlobalBanner.setOpenEpubReader(uuid -> {
            openEpubReader(uuid);
            return Unit.INSTANCE;
        });

        viewGlobalBanner.setOpenAudiobook(uuid -> {
            // Audiobooks opened from the banner start with autoplay, as in openAudioPlayer.
            openAudioBook(uuid, true);
            return Unit.INSTANCE;
        });

        // Undo taps and the end of the undo window are both handed back to the view model.
        viewGlobalBanner.setOnUndoClicked(undoAction -> {
            homeActivityViewModel.onUndoClicked(undoAction);
            return Unit.INSTANCE;
        });

        viewGlobalBanner.setOnUndoWindowEnded(bannerAction -> {
            homeActivityViewModel.onUndoRanOut(bannerAction);
            return Unit.INSTANCE;
        });
    }

    //endregion

    private void openWelcome() {
        // Logs the app out before starting the welcome screen, then finishes this activity.
        AppUtils.INSTANCE.logOutApp();
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

}
