/*
 * Sets up the process at app start: it loads preferences, starts the Zendesk support SDK,
 * registers the shared services in AppServices, applies the saved light/dark theme and starts the
 * events loop. Logout requests can be made from any thread. They are posted as messages to the
 * main looper, and handleMessage picks a title and message for each NetResponse, then restarts the
 * app on WelcomeActivity with the task cleared. The class also turns snack bar requests into local
 * broadcasts and opens the debug screen.
 */
package com.torbelor.read.saxoread.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.birbit.android.jobqueue.network.NetworkUtilImpl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torbelor.read.audio.player.service.AudioPlayerServiceConnectionManager;
import com.torbelor.read.core.analytics.AnalyticsApi;
import com.torbelor.read.core.error.SaxoError;
import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManager;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.client.ApiClient;
import com.torbelor.read.core.net.client.ApiConfig;
import com.torbelor.read.core.net.client.ApiManager;
import com.torbelor.read.core.net.data.AuthData;
import com.torbelor.read.core.net.model.LogoutInfo;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AudioControlsApi;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.services.api.DeviceInfoApi;
import com.torbelor.read.core.services.api.EventsApi;
import com.torbelor.read.core.services.api.ImageLoaderApi;
import com.torbelor.read.core.services.api.JobSchedulerApi;
import com.torbelor.read.core.services.api.LogCollectorApi;
import com.torbelor.read.core.services.api.NetworkApi;
import com.torbelor.read.core.services.api.OperationsApi;
import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.application.SaxoLibApplication;
import com.torbelor.read.saxolib.event.EventsManagerImpl;
import com.torbelor.read.saxolib.network.NetworkManager;
import com.torbelor.read.saxolib.publication.OperationsApiImpl;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.service.api.NotificationApi;
import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobSchedulerImpl;
import com.torbelor.read.saxolib.work.WorkerFactory;
import com.torbelor.read.saxoread.BuildConfig;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.activity.HomeActivity;
import com.torbelor.read.saxoread.analytics.SaxoFirebaseAnalytics;
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager;
import com.torbelor.read.saxoread.debug.DebugActivity;
import com.torbelor.read.saxoread.helper.CrashlyticsHelper;
import com.torbelor.read.saxoread.helper.CrashlyticsLogger;
import com.torbelor.read.saxoread.helper.DeviceInfoImpl;
import com.torbelor.read.saxoread.helper.LogCollector;
import com.torbelor.read.saxoread.ui.onboarding.welcome.WelcomeActivity;
import com.torbelor.read.saxoread.utils.AppUtils;
import com.torbelor.read.saxoread.utils.ResourceAccess;
import com.torbelor.read.ui.extension.ContextExtKt;
import com.torbelor.read.ui.notification.NotificationControl;
import com.torbelor.read.ui.utils.GlideImageLoader;

import java.util.Locale;
import java.util.UUID;

import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * Implements Handler.Callback so that the Handlers created in sendMessage deliver their messages
 * back to this object on the main thread.
 */
public class SaxoReadApplication extends SaxoLibApplication implements Handler.Callback {
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CorePreferences has to be initialised before the calls below, because generateDeviceId
        // (inside registerAppServices) and checkSetTheme both read from it.
        CorePreferences.INSTANCE.init(this);
        initializeZendesk();
        registerAppServices();
        ConsentManager.INSTANCE.initialize(this);
        checkSetTheme();

        WorkerFactory.INSTANCE.startEventsLoop(this);
    }

    @Override
    public void registerAppServices() {
        final Context context = getApplicationContext();
        // The device id is generated first, so a stored id exists before any service below is
        // constructed.
        generateDeviceId();
        final LoggingManager loggingManager = new LoggingManager(new CrashlyticsLogger(), new Logger());
        // Services from here down to AuthDataApi are added with registerKeepAlive. The audio,
        // operations, events and analytics services further down use register instead.
        AppServices.registerKeepAlive(LoggingManagerApi.class, loggingManager);

        AppServices.registerKeepAlive(DeviceInfoApi.class, new DeviceInfoImpl());

        // NotificationControl receives an intent that targets HomeActivity, built by
        // getDownloadNotificationIntent.
        final NotificationControl notificationControl = new NotificationControl(context, getDownloadNotificationIntent());
        AppServices.registerKeepAlive(NotificationApi.class, notificationControl);

        final ResourceAccess resourceAccess = new ResourceAccess(context);
        AppServices.registerKeepAlive(ResourceAccessApi.class, resourceAccess);

        AppServices.registerKeepAlive(NetworkApi.class, new NetworkManager(context));
        // NetworkUtilImpl goes through a helper that catches any exception. A failure there is
        // printed and sent to Crashlytics, and the registrations after it still run.
        registerNetworkUtilImpl();

        AppServices.registerKeepAlive(LogCollectorApi.class, new LogCollector(context));

        final GlideImageLoader glideImageLoader = new GlideImageLoader();
        AppServices.registerKeepAlive(ImageLoaderApi.class, glideImageLoader);

        final JobSchedulerImpl jobSchedulerImpl = new JobSchedulerImpl(context);
        AppServices.registerKeepAlive(JobSchedulerApi.class, jobSchedulerImpl);

        // The hosts come from buildFlavourApiConfig, so setting the read.stub.host system property
        // changes the hosts this client is built with.
        final ApiManager apiManager = new ApiManager(context, buildFlavourApiConfig());
        AppServices.registerKeepAlive(ApiClient.class, apiManager);

        final AuthData authData = new AuthData();
        AppServices.registerKeepAlive(AuthDataApi.class, authData);

        final AudioPlayerServiceConnectionManager audioPlayerServiceConnectionManager = new AudioPlayerServiceConnectionManager(context);
        AppServices.register(AudioControlsApi.class, audioPlayerServiceConnectionManager);

        final OperationsApiImpl operationsApiImpl = new OperationsApiImpl(context);
        AppServices.register(OperationsApi.class, operationsApiImpl);

        final EventsManagerImpl eventsManagerImpl = new EventsManagerImpl(context, new CrashlyticsHelper());
        AppServices.register(EventsApi.class, eventsManagerImpl);

        final SaxoFirebaseAnalytics saxoFirebaseAnalytics = new SaxoFirebaseAnalytics();
        AppServices.register(AnalyticsApi.class, saxoFirebaseAnalytics);
    }

    private Intent getDownloadNotificationIntent() {
        return new Intent(getAppContext(), HomeActivity.class);
    }

    @Override
    public void logout(NetResponse netResponse) {
        // The response is posted rather than handled here, so the logout screen is started from
        // the main thread whatever thread calls this.
        sendMessage(netResponse);
    }

    @Override
    public void showSnackBar(int message, int duration) {
        showSnackBar(message, null, duration);
    }

    @Override
    public void showSnackBar(String message, int duration) {
        showSnackBar(R.string.no_iap_message_title, message, duration);
    }

    /**
     * Both public overloads end here. A non-null message wins and is sent as a String extra;
     * otherwise messageId is sent as an int extra under the same key, so the receiver has to check
     * the extra's type. Example: showSnackBar("Saved", 2) puts the string "Saved" and ignores the
     * title id it passes along. showSnackBar(someStringId, 2) puts the int id.
     */
    private void showSnackBar(int messageId, String message, int duration) {
        Intent intent = new Intent("action.show.snackbar");
        if(message != null) {
            intent.putExtra("action.show.snackbar.message", message);
        } else {
            intent.putExtra("action.show.snackbar.message", messageId);
        }
        intent.putExtra("action.show.snackbar.duration", duration);
        // The application has no view of its own, so the request goes out as a broadcast for
        // whichever screen listens for action.show.snackbar.
        ContextExtKt.sendLocalBroadcast(this, intent);
    }

    @Override
    public void logoutWithIntentExtrasBundle(NetResponse netResponse, Bundle bundle) {
        // The bundle travels with the response inside a LogoutInfo, so handleMessage can copy its
        // extras onto the logout intent.
        sendMessage(new LogoutInfo(netResponse, bundle));
    }
    private void sendMessage(Object message) {
        // A new Handler is made on each call. It is bound to the main looper with this object as
        // its callback, so handleMessage runs later on the main thread, not during this call. The
        // message code is 0 and the payload is carried in obj.
        Handler handler = new Handler(Looper.getMainLooper(), this);
        Message m = handler.obtainMessage(0, message);
        handler.sendMessage(m);
    }

    @Override
    public <T> void report(T currentObject, SaxoError error) {
        // Only Publication objects are reported; anything else returns at once.
        if(!(currentObject instanceof Publication)) {
            return;
        }

        String techInfo = AppUtils.INSTANCE.buildTechInfo();
        String pubInfo = AppUtils.INSTANCE.collectPubInfo((Publication) currentObject, error);

        final String message = String.format(Locale.ENGLISH, "%1$s\n%2$s", techInfo, pubInfo);
    }

    /**
     * Clears the session through AppUtils.logOutApp before anything else. It then starts
     * WelcomeActivity in a fresh task with the logout_action action and the title and message
     * extras. NEW_TASK is required because the start comes from the Application context, not from
     * an Activity.
     */
    private void handleLogoutCall(String title, String message, Bundle bundle) {
        AppUtils.INSTANCE.logOutApp();
        final Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("logout_action");
        intent.putExtra("logout_title", title);
        intent.putExtra("logout_message", message);
        // The caller's extras are copied onto the intent last, including the update flag added for
        // SERVER_LOGOUT. A bundle key named logout_title or logout_message would therefore replace
        // the values put above.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // These defaults are kept when the response matches none of the cases below.
        // DATABASE_ERROR also keeps the default title.
        String title = getString(R.string.no_iap_message_title);
        String message = getString(R.string.content_is_empty_text);
        Bundle bundle = null;

        NetResponse netResponse = null;

        // Accepts either a bare NetResponse from logout or a LogoutInfo from
        // logoutWithIntentExtrasBundle, which also carries a bundle.
        if (msg.obj instanceof NetResponse) {
            netResponse = (NetResponse)msg.obj;
        } else if (msg.obj instanceof LogoutInfo) {
            LogoutInfo loginInfo = (LogoutInfo) msg.obj;
            netResponse = loginInfo.getNetResponse();
            bundle = loginInfo.getBundle();
        }

        // Example: TOKEN_REFRESH_KNOWN_ERROR has no statements of its own and falls through, so it
        // shows the same server error title and message as TOKEN_REFRESH_FAILURE.
        switch (netResponse) {
            case LIMIT_EXCEED:
                title = getString(R.string.too_many_logins_alert_title);
                message = getString(R.string.too_many_logins_alert_message);
                break;
            case LOST_CREDENTIALS:
                title = getString(R.string.too_many_logins_alert_title);
                message = getString(R.string.error_msg_missed_credentials_message);
                break;
            case FORCED_LOGOUT:
                title = getString(R.string.too_many_logins_alert_title);
                message = getString(R.string.error_msg_forced_logout_message);
                break;
            case DATABASE_ERROR:
                message = getString(R.string.error_msg_fatal_error_reinstall_message);
                break;
            case SERVER_LOGOUT:
                title = getString(R.string.publication_expired_offline_title);
                message = getString(R.string.Upgrade_app_message);
                // A bundle from a LogoutInfo is reused and a bare NetResponse gets a new one, so
                // the update flag always reaches the intent built in handleLogoutCall.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("log_out_show_update_on_login", true);
                break;
            case TOKEN_REFRESH_KNOWN_ERROR:
            case TOKEN_REFRESH_FAILURE:
                title = getString(R.string.server_error_alert_title);
                message = getString(R.string.server_error_alert_message);
                break;

            default:
                break;
        }


        handleLogoutCall(title, message, bundle);
        // Returning false tells the Handler the message was not consumed, so the Handler's own
        // handleMessage is also called; on a plain Handler that does nothing.
        return false;
    }

    /**
     * Zendesk is initialised before Support, which is given the Zendesk instance. The URL comes
     * from resources and the two identifiers come from ApiKeys.
     */
    private void initializeZendesk(){
        ApiKeys apiKeys = new ApiKeys();
        Zendesk.INSTANCE.init(this,
                getResources().getString(R.string.com_zendesk_sdk_url),
                apiKeys.getZenDeskIdent(),
                apiKeys.getZenDeskClientId());
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    private void generateDeviceId() {
        // The id is created once and then kept in preferences. An absent or empty value gets a
        // random UUID with its hyphens removed, which cuts 36 characters down to 32 hex digits.
        // Later starts reuse the stored value.
        String id = CorePreferences.INSTANCE.getStringData("unique.device.id");
        if(TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replaceAll("-", "");
            CorePreferences.INSTANCE.putStringData("unique.device.id", id);
        }
    }

    private void checkSetTheme() {
        try {
            // the user-selected light/dark theme is only supported since Android Q
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            }

            // -1 is used when nothing was saved, which equals
            // AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. The stored int is passed straight to
            // setDefaultNightMode, so it has to be one of that class's MODE_NIGHT values.
            int selectedTheme = CorePreferences.INSTANCE.getIntData("settings.selected.theme", -1);
            AppCompatDelegate.setDefaultNightMode(selectedTheme);
        }
        catch (Exception ex) {
            // A failure is printed and sent to Crashlytics instead of stopping startup.
            ex.printStackTrace();
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.recordException(ex);
        }
    }

    private ApiConfig buildFlavourApiConfig() {
        // The read.stub.host setting points all four hosts at one server (the start and the tests
        // set it to the stub server); without it the hosts below stay.
        final String host = System.getProperty("read.stub.host");
        // Only a missing property is checked; any value the property has is used as it is for all
        // four hosts.
        if (host != null) {
            return new ApiConfig(host, host, host, host, BuildConfig.ENABLE_HTTP_INTERCEPTORS);
        }
        return new ApiConfig("api.bookapp.example",
                             "events.bookapp.example",
                             "auth.bookapp.example",
                             "notifications.bookapp.example",
                             BuildConfig.ENABLE_HTTP_INTERCEPTORS);
    }

    private void registerNetworkUtilImpl() {
        try {
            AppServices.registerKeepAlive(NetworkUtilImpl.class, new NetworkUtilImpl(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.recordException(ex);
        }
    }

    @Override
    public void showDebugActivity() {
        // NEW_TASK is needed because the activity is started from the Application, not from an
        // Activity.
        Intent debugActivityIntent = new Intent(this, DebugActivity.class);
        debugActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(debugActivityIntent);
    }
}
