/*
 * Builds a debug settings screen from the debug_mode_preferences XML and routes its actions
 * through two listeners that are both this fragment. Four switches mirror boolean flags in
 * CorePreferences: onCreate loads their stored values, and onPreferenceChange writes each change
 * back by hand. Every other entry is a clickable action keyed by one of the string constants.
 * onPreferenceClick dispatches on that key to break auth or tokens, show cap, notification and
 * marketing dialogs, start or inspect the events worker, set local cap minutes, or print screen
 * metrics into the entry's summary. Outcomes are reported through the application's snack bar.
 */
package com.torbelor.read.saxoread.debug;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.DisplayMetrics;

import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.net.RequestHelper;
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils;
import com.torbelor.read.saxolib.utils.ResponseHelper;
import com.torbelor.read.saxolib.work.WorkerFactory;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.debug.events.DebugEventsActivity;
import com.torbelor.read.saxoread.extension.ActivityExtKt;
import com.torbelor.read.saxoread.ui.onboarding.marketing.AllowMarketingMultiDialog;
import com.torbelor.read.saxoread.ui.onboarding.notifications.AllowNotificationsMultiDialog;
import com.torbelor.read.ui.activity.base.BaseActivity;
import com.torbelor.read.ui.cap.CapDialogsManager;
import com.torbelor.read.ui.cap.dialog.CapGoOnlineMultiDialog;
import com.torbelor.read.ui.cap.dialog.CapStatusMultiDialog;

import java.sql.SQLException;
import java.util.Date;

import kotlin.Unit;

@SuppressWarnings("deprecation")
public class DebugFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Each constant must equal a key in debug_mode_preferences. findPreference returns null for an
     * unknown key, and the chained setOnPreferenceClickListener call in onCreate would then throw.
     * They are compile-time constants so they can serve as case labels in onPreferenceClick.
     */
    public static final String EVENTS_GET_COUNT = "get_events_count";
    public static final String EVENTS_NEXT_START_DATE = "get_next_events_start_time";
    public static final String EVENTS_LAST_START_DATE = "get_last_events_start_time";
    public static final String START_EVENTS_WORKER = "start_events_worker";
    public static final String EVENTS_VIEW_EVENTS = "view_events";
    public static final String BREAK_TOKEN = "break_token";
    public static final String BREAK_AUTH = "break_auth";

    public static final String CHECK_SCREEN_DPI = "check_dpi";
    public static final String CHECK_SCREEN_DIMENSIONS = "get_screen_dimensions";

    public static final String ONBOARDING_SELECT_CATEGORY = "onboarding_category_select";
    public static final String ONBOARDING_SHOW_MARKETING = "onboarding_category_marketing";

    public static final String CAP_GO_ONLINE = "cap_go_online";
    public static final String CAP_LOAD_PROFILE = "cap_load_profile";
    public static final String CAP_LOAD_INFO = "cap_load_cap_info";
    public static final String CAP_LOAD_LOCAL_MIN = "cap_display_local_left_min";
    public static final String CAP_SET_LOCAL_CAP_TO_2_MIN = "cap_set_local_left_to_2_min";
    public static final String CAP_SET_LOCAL_CAP_TO_10_MIN = "cap_set_local_left_to_10_min";
    public static final String CAP_SET_LOCAL_CAP_TO_160_MIN = "cap_set_local_left_to_160_min";
    public static final String CAP_SET_LOCAL_CAP_TO_460_MIN = "cap_set_local_left_to_460_min";
    public static final String CAP_SET_LOCAL_CAP_TO_910_MIN = "cap_set_local_left_to_910_min";

    /**
     * The number in each of these key names is the first value that onPreferenceClick passes to
     * CapStatusMultiDialog.show for that entry.
     */
    public static final String CAP_0 = "cap_status_0";
    public static final String CAP_46 = "cap_status_46";
    public static final String CAP_60 = "cap_status_60";
    public static final String CAP_63 = "cap_status_63";
    public static final String CAP_900 = "cap_status_900";

    public static final String NOTIFICATIONS_POPUP = "notifications_allow_popup";
    public static final String NOTIFICATIONS_SCREEN = "notifications_allow_screen";
    public static final String NOTIFICATIONS_POPUP_AFTER_CHOICE = "notifications_allow_popup_after_choice";
    public static final String NOTIFICATIONS_SCREEN_AFTER_CHOICE = "notifications_allow_screen_after_choice";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be added before any findPreference call, because every lookup below
        // searches the hierarchy it creates.
        addPreferencesFromResource(R.xml.debug_mode_preferences);

        // Indexing color
        SwitchPreference indexingColorPref = (SwitchPreference) findPreference("color_indexing");
        // setChecked from code does not call the change listener, so registering the listener
        // first does not write the loaded value back into CorePreferences.
        indexingColorPref.setOnPreferenceChangeListener(this);
        indexingColorPref.setChecked(CorePreferences.INSTANCE.getBoolValue("color_indexing", false));

        // Allow sleep
        SwitchPreference allowSleepPref = (SwitchPreference) findPreference("allow_sleep");
        allowSleepPref.setOnPreferenceChangeListener(this);
        // allow_sleep is read with true as its fallback, while the other three switches are read
        // with false.
        allowSleepPref.setChecked(CorePreferences.INSTANCE.getBoolValue("allow_sleep", true));

        // Debug mode old app
        SwitchPreference oldAppPref = (SwitchPreference) findPreference("old_app_version");
        oldAppPref.setChecked(CorePreferences.INSTANCE.getBoolValue("old_app_version", false));
        oldAppPref.setOnPreferenceChangeListener(this);

        // Disable events sending
        SwitchPreference disableSendEventsPref = (SwitchPreference) findPreference("debug_mode_disable_send_events");
        disableSendEventsPref.setChecked(CorePreferences.INSTANCE.getBoolValue("debug_mode_disable_send_events", false));
        disableSendEventsPref.setOnPreferenceChangeListener(this);

        // Every remaining entry gets this fragment as its click listener, and onPreferenceClick
        // tells them apart only by key.
        findPreference(BREAK_AUTH).setOnPreferenceClickListener(this);
        findPreference(BREAK_TOKEN).setOnPreferenceClickListener(this);

        findPreference(CAP_0).setOnPreferenceClickListener(this);
        findPreference(CAP_46).setOnPreferenceClickListener(this);
        findPreference(CAP_60).setOnPreferenceClickListener(this);
        findPreference(CAP_63).setOnPreferenceClickListener(this);
        findPreference(CAP_900).setOnPreferenceClickListener(this);

        findPreference(CAP_GO_ONLINE).setOnPreferenceClickListener(this);
        findPreference(CAP_LOAD_PROFILE).setOnPreferenceClickListener(this);
        findPreference(CAP_LOAD_INFO).setOnPreferenceClickListener(this);
        findPreference(CAP_LOAD_LOCAL_MIN).setOnPreferenceClickListener(this);
        findPreference(CAP_SET_LOCAL_CAP_TO_2_MIN).setOnPreferenceClickListener(this);
        findPreference(CAP_SET_LOCAL_CAP_TO_10_MIN).setOnPreferenceClickListener(this);
        findPreference(CAP_SET_LOCAL_CAP_TO_160_MIN).setOnPreferenceClickListener(this);
        findPreference(CAP_SET_LOCAL_CAP_TO_460_MIN).setOnPreferenceClickListener(this);
        findPreference(CAP_SET_LOCAL_CAP_TO_910_MIN).setOnPreferenceClickListener(this);


        // Events preferences
        findPreference(START_EVENTS_WORKER).setOnPreferenceClickListener(this);
        findPreference(EVENTS_GET_COUNT).setOnPreferenceClickListener(this);
        findPreference(EVENTS_LAST_START_DATE).setOnPreferenceClickListener(this);
        findPreference(EVENTS_NEXT_START_DATE).setOnPreferenceClickListener(this);
        findPreference(EVENTS_VIEW_EVENTS).setOnPreferenceClickListener(this);

        // Notifications
        findPreference(NOTIFICATIONS_POPUP).setOnPreferenceClickListener(this);
        findPreference(NOTIFICATIONS_POPUP_AFTER_CHOICE).setOnPreferenceClickListener(this);
        findPreference(NOTIFICATIONS_SCREEN).setOnPreferenceClickListener(this);
        findPreference(NOTIFICATIONS_SCREEN_AFTER_CHOICE).setOnPreferenceClickListener(this);

        // Onboarding - Categories
        findPreference(ONBOARDING_SELECT_CATEGORY).setOnPreferenceClickListener(this);

        // Screen Size
        findPreference(CHECK_SCREEN_DPI).setOnPreferenceClickListener(this);
        findPreference(CHECK_SCREEN_DIMENSIONS).setOnPreferenceClickListener(this);

        // Onboarding - Marketing
        findPreference(ONBOARDING_SHOW_MARKETING).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // These string keys must match the ones the switches were looked up with in onCreate. A
        // key with no case falls through and nothing is stored.
        switch (preference.getKey()) {
            case "color_indexing":
                // The new value is stored first and then the switch is ticked by hand, because the
                // false returned below stops the framework from updating the switch itself.
                CorePreferences.INSTANCE.putBoolData("color_indexing", (Boolean) newValue);
                ((SwitchPreference) preference).setChecked((Boolean) newValue);
                break;
            case "allow_sleep":
                CorePreferences.INSTANCE.putBoolData("allow_sleep", (Boolean) newValue);
                ((SwitchPreference) preference).setChecked((Boolean) newValue);
                break;
            case "old_app_version":
                CorePreferences.INSTANCE.putBoolData("old_app_version", (Boolean) newValue);
                ((SwitchPreference) preference).setChecked((Boolean) newValue);
                break;
            case "debug_mode_disable_send_events":
                CorePreferences.INSTANCE.putBoolData("debug_mode_disable_send_events", (Boolean) newValue);
                ((SwitchPreference) preference).setChecked((Boolean) newValue);
                break;
        }

        // Returning false rejects the change as far as the framework is concerned. The copy
        // written to CorePreferences, which onCreate reads back, is therefore what the switches
        // show.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys with no case here are ignored.
        switch (preference.getKey()) {
            case EVENTS_NEXT_START_DATE:
                displayNextEventsTime();
                break;

            case EVENTS_LAST_START_DATE:
                displayLastEventsTime();
                break;

            case START_EVENTS_WORKER:
                startEventsWorker();
                break;

            case EVENTS_GET_COUNT:
                displayEventsCount();
                break;

            case EVENTS_VIEW_EVENTS:
                openEventsList();
                break;

            case BREAK_AUTH:
                RequestHelper.breakAuth();
                // The snack bar confirms as soon as breakAuth returns; no result is checked.
                notifyWithSnackBar("Auth has been broken.");
                break;

            case BREAK_TOKEN:
                RequestHelper.breakToken();
                notifyWithSnackBar("Token has been broken.");
                break;

            case CAP_GO_ONLINE:
                // Every dialog is shown on the host activity cast to BaseActivity, which matches
                // DebugActivity, the host shown for this fragment.
                new CapGoOnlineMultiDialog().show((BaseActivity)getActivity(), false);
                break;

            case CAP_0:
                // Only the zero case passes true as the last argument. All five status cases pass
                // 1200 as the second.
                new CapStatusMultiDialog().show((BaseActivity)getActivity(), 0, 1200, true);
                break;

            case CAP_46:
                new CapStatusMultiDialog().show((BaseActivity)getActivity(), 46, 1200, false);
                break;

            case CAP_60:
                new CapStatusMultiDialog().show((BaseActivity)getActivity(), 60, 1200, false);
                break;

            case CAP_63:
                new CapStatusMultiDialog().show((BaseActivity)getActivity(), 63, 1200, false);
                break;

            case CAP_900:
                new CapStatusMultiDialog().show((BaseActivity)getActivity(), 900, 1200, false);
                break;

            case CAP_LOAD_PROFILE:
                // The activity is passed twice, once as is and once cast to BaseActivity.
                // handleBenefitsResponse returns Unit so the method reference fits the Kotlin
                // function-type callback.
                WorkerFactory.INSTANCE.startSyncProfileBenefitsWorker(getActivity(), ((BaseActivity)getActivity()), this::handleBenefitsResponse);
                break;

            case CAP_LOAD_INFO:
                // The worker's two integer results flow through showCapStatusIfNeeded to
                // CapDialogsManager.
                WorkerFactory.INSTANCE.startSyncCapInfoWorkers(getActivity(), ((BaseActivity)getActivity()), this::showCapStatusIfNeeded);
                break;

            case CAP_LOAD_LOCAL_MIN:
                int minutesLeft = PublicationDBUtils.INSTANCE.getCapLeftTimeMinutes();
                // Unlike the other display actions, this writes into the title, not the summary.
                // For example, a stored value of 45 shows as "[Local] Cap left: 45" until the next
                // click.
                findPreference(CAP_LOAD_LOCAL_MIN).setTitle("[Local] Cap left: " + minutesLeft);
                break;

            case CAP_SET_LOCAL_CAP_TO_2_MIN:
                // Only the 2-minute preset clears the cap.reached.by.offline.counting flag before
                // writing the minutes. The other presets leave that flag as it is.
                CorePreferences.INSTANCE.putBoolData("cap.reached.by.offline.counting", false);
                setLocalCapTime(2);
                break;

            case CAP_SET_LOCAL_CAP_TO_10_MIN:
                setLocalCapTime(10);
                break;

            case CAP_SET_LOCAL_CAP_TO_160_MIN:
                setLocalCapTime(160);
                break;

            case CAP_SET_LOCAL_CAP_TO_460_MIN:
                setLocalCapTime(460);
                break;

            case CAP_SET_LOCAL_CAP_TO_910_MIN:
                setLocalCapTime(910);
                break;

            // Notifications
            case NOTIFICATIONS_POPUP:
                // The after-choice popup below differs only by passing true instead of false.
                new AllowNotificationsMultiDialog().show((BaseActivity)getActivity(), false);
                break;

            case NOTIFICATIONS_POPUP_AFTER_CHOICE:
                new AllowNotificationsMultiDialog().show((BaseActivity)getActivity(), true);
                break;

            case NOTIFICATIONS_SCREEN:
                // The two screen cases differ only in the first boolean, false here and true for
                // the after-choice variant. The second boolean is false in both.
                ActivityExtKt.openAllowNotifications(getActivity(), false, false);
                break;

            case NOTIFICATIONS_SCREEN_AFTER_CHOICE:
                ActivityExtKt.openAllowNotifications(getActivity(), true, false);
                break;

            case ONBOARDING_SELECT_CATEGORY:
                ActivityExtKt.openOnboardingSelectCategory(getActivity(), false);
                break;

            case ONBOARDING_SHOW_MARKETING:
                new AllowMarketingMultiDialog().show((BaseActivity)getActivity());
                break;

            case CHECK_SCREEN_DPI:
                displayScreenDPI();
                break;

            case CHECK_SCREEN_DIMENSIONS:
                displayScreenDimensions();
                break;
        }

        return false;
    }

    private void displayNextEventsTime() {
        // Date reads the stored long as milliseconds since the epoch, and the summary shows the
        // Date's default toString form.
        long nextTime = CorePreferences.INSTANCE.getLongValue("send.events.worker.next.time.key");
        Date nextDate = new Date(nextTime);

        findPreference(EVENTS_NEXT_START_DATE).setSummary("Time: " + nextDate);
    }

    private void openEventsList() {
        startActivity(new Intent(((BaseActivity) getActivity()), DebugEventsActivity.class));
    }

    private void displayLastEventsTime() {
        long lastTime = CorePreferences.INSTANCE.getLongValue("send.events.worker.start.time.key");
        Date lastDate = new Date(lastTime);

        findPreference(EVENTS_LAST_START_DATE).setSummary("Time: " + lastDate);
    }

    private void displayEventsCount() {
        try {
            // countOf has the ORMLite DAO run a count query on the events table, so no event rows
            // are loaded.
            long eventsCount = DatabaseHelper.getInstance().getEventsEntityDao().queryBuilder().countOf();
            findPreference(EVENTS_GET_COUNT).setSummary("Count: " + eventsCount);
        } catch (SQLException e) {
            // On failure the summary keeps its previous text and only the snack bar reports it.
            e.printStackTrace();
            notifyWithSnackBar("Failed");
        }
    }

    private void displayScreenDimensions() {
        Configuration config = getActivity().getResources().getConfiguration();
        // These dp values come from the current configuration, so they change with orientation and
        // are only as fresh as the last click.
        int screenHeight = config.screenHeightDp;
        int screenWidth = config.screenWidthDp;

        findPreference(CHECK_SCREEN_DIMENSIONS).setSummary("[Screen Height dp]: " + screenHeight + " [Screen Width dp]: " + screenWidth);
    }

    private void displayScreenDPI() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // densityDpi is the density bucket value, for example 480 on an xxhdpi device, which is
        // why the label calls it the DPI folder.
        int densityDpi = displayMetrics.densityDpi;

        findPreference(CHECK_SCREEN_DPI).setSummary("[Screen DPI folder]: " + densityDpi);
    }

    private void startEventsWorker() {
        // isAdded guards getActivity, which is null once the fragment is detached. In that case
        // nothing is started and no snack bar appears.
        if (isAdded()) {
            WorkerFactory.INSTANCE.startSendEventsWorker(getActivity());
            notifyWithSnackBar("Success");
        }
    }

    private void setLocalCapTime(Integer minutes) {
        // Any exception from the update is caught, so a failed write shows Failed instead of
        // propagating out of the click handler.
        try {
            PublicationDBUtils.INSTANCE.updateCapLeftTimeMinutes(minutes);
            notifyWithSnackBar("Success");
        } catch (Exception e) {
            e.printStackTrace();
            notifyWithSnackBar("Failed");
        }
    }

    /**
     * Shows Failed, then passes the error object, together with the extras of the intent that
     * started the host activity, to ResponseHelper.
     */
    private Unit handleBenefitsError(Object o) {
        notifyWithSnackBar("Failed");
        ResponseHelper.getInstance().handleError(o, getActivity().getIntent().getExtras());
        return Unit.INSTANCE;
    }

    /**
     * The benefits payload is not read. The callback only confirms that the sync produced a
     * result.
     */
    private Unit handleBenefitsResponse(ProfileBenefits profileBenefits) {
        notifyWithSnackBar("Success");
        return Unit.INSTANCE;
    }

    private Unit showCapStatusIfNeeded(Integer daysLeft, Integer cap) {
        // The trailing true is passed on for every call from this screen, regardless of the two
        // values received.
        CapDialogsManager.INSTANCE.showCapStatusDialogIfNeeded(((BaseActivity)getActivity()), daysLeft, cap, true);
        return Unit.INSTANCE;
    }

    private void notifyWithSnackBar(String message) {
        // Messages are shown through the application object rather than through this fragment's
        // own views.
        SaxoBaseApplication.getAppContext().showSnackBar(message, 0);
    }
}
