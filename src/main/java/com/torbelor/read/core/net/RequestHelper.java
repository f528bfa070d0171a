/*
 * Builds header maps for API calls and edits stored auth values. buildNetHeaders puts in
 * authorization, the analytics flag, app version, OS, OS version and locale, then adds key/value
 * pairs supplied by the caller. buildContentNetHeaders adds a content key on top of that.
 * clearNetData and the break methods write straight to CorePreferences.
 */
package com.torbelor.read.core.net;

import android.os.Build;

import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.services.api.DeviceInfoApi;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.core.utils.LocaleResolver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestHelper {

    public static String buildToken() {
        AuthDataApi authDataApi = AppServices.get(AuthDataApi.class);
        if (authDataApi == null) {
            return "";
        }
        // Data is refreshed before the token is read. The result is type and token joined by a
        // space: "Bearer" and "abc" give "Bearer abc", and a null token gives "Bearer null".
        authDataApi.refreshData();
        return String.format(Locale.getDefault(), "%1s %2s", authDataApi.getAccessTokenType(),
                authDataApi.getAccessToken());
    }

    public static String getExponeaAnalyticsHeader() {
        AuthDataApi authDataApi = AppServices.get(AuthDataApi.class);
        if (authDataApi == null) {
            // With no AuthDataApi the header is "false"; otherwise it is "true" or "false".
            return "false";
        } else {
            return String.valueOf(authDataApi.isExponeaTrackingEnabled());
        }
    }

    public static void clearNetData() {
        // Only the four auth keys and the offline flag are removed; trial and previous-session
        // values stay stored.
        CorePreferences.INSTANCE.clearPreferences(NetConstants.NET_AUTH_ARRAY);
        CorePreferences.INSTANCE.removeData(NetConstants.NET_IS_OFFLINE_MODE);
    }

    public static Map<String, String> buildNetHeaders(String... params) {
        Map<String, String> netHeaders = new HashMap<>();
        netHeaders.put(NetConstants.APP_AUTHORIZATION, buildToken());
        netHeaders.put(NetConstants.EXPONEA_ANALYTICS_ENABLED, getExponeaAnalyticsHeader());
        buildDeviceRelatedHeaders(netHeaders);
        // Extra pairs are applied after the defaults, so a pair whose key matches a default
        // header, such as App-OS, replaces it.
        iterateHeaders(netHeaders, params);
        return netHeaders;
    }

    public static Map<String, String> buildContentNetHeaders(String... params) {
        Map<String, String> netHeaders = buildNetHeaders(params);
        // Added last, so it overrides any CONTENT_AUTHORIZATION passed as an extra pair.
        netHeaders.put(NetConstants.CONTENT_AUTHORIZATION, new ApiKeys().getContentKey());
        return netHeaders;
    }

    public static void buildDeviceRelatedHeaders(Map<String, String> netHeaders) {
        boolean oldAppVersion = CorePreferences.INSTANCE.getBoolValue("old_app_version");
        DeviceInfoApi deviceInfoApi = AppServices.get(DeviceInfoApi.class);

        netHeaders.put(NetConstants.APP_VERSION_KEY,
                oldAppVersion ? "3.3.0" : getAppVersion(deviceInfoApi));
        netHeaders.put(NetConstants.APP_OS_KEY, NetConstants.APP_OS_VALUE);
        netHeaders.put(NetConstants.APP_OS_NUMBER_KEY, getAndroidVersion(deviceInfoApi));
        netHeaders.put(NetConstants.REQUEST_LOCALIZATION, LocaleResolver.getLocale());
    }

    private static String getAndroidVersion(DeviceInfoApi deviceInfoApi) {
        if (deviceInfoApi != null) {
            return deviceInfoApi.getAndroidVersion();
        }
        // Without a DeviceInfoApi, the platform release string is used.
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(DeviceInfoApi deviceInfoApi) {
        if (deviceInfoApi != null) {
            return deviceInfoApi.getAppVersion();
        }
        return "release";
    }

    // Extra headers come as consecutive key/value pairs.
    private static void iterateHeaders(Map<String, String> netHeaders, String[] extraHeaders) {
        // A null or odd-length array drops every extra header, not just the unpaired last one. An
        // empty varargs array adds nothing.
        if (extraHeaders == null || extraHeaders.length % 2 != 0) return;
        // The index starts at -1 and each pass increments it twice. With four entries, the first
        // pass puts [0]→[1] and leaves i at 1; the second puts [2]→[3] and leaves i at 3; then 3 <
        // 3 ends the loop.
        for (int i = -1; i < extraHeaders.length - 1; ) {
            netHeaders.put(extraHeaders[++i], extraHeaders[++i]);
        }
    }

    public static void breakAuth() {
        // Overwrites both stored tokens with fixed placeholder strings; breakToken below replaces
        // only the access token.
        CorePreferences.INSTANCE.putStringData(NetConstants.NET_TOKEN_REFRESH, "Wrong_one");
        CorePreferences.INSTANCE.putStringData(NetConstants.NET_ACCESS_TOKEN, "Also_wrong");
    }

    public static void breakToken() {
        CorePreferences.INSTANCE.putStringData(NetConstants.NET_ACCESS_TOKEN, "Also_wrong");
    }
}
