/*
 * Shared constants for network code: query parameter names, header names, keys for stored auth
 * data, timeouts and the error codes that RefreshHelper compares during token refresh.
 */
package com.torbelor.read.core.net;

public class NetConstants {

    // URLs and filtering params.
    public static final String COMMON_SCHEME = "https://";
    /**
     * These are query parameter names for shelf listing and password login.
     */
    public static final String BOOK_TYPE_FILTER = "BookTypeFilter";
    public static final String ORDERING_FILTER = "orderby";
    public static final String SHELF_PAGE = "page";
    public static final String SHELF_LIMIT = "limit";
    /**
     * GRANT_TYPE_PASSWORD and NET_USER_PASSWORD have the same text but different roles: one is a
     * grant type value and the other a field name.
     */
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String NET_USER_MAIL = "email";
    public static final String NET_USER_PASSWORD = "password";

    // Headers
    public static final String DEVICE_ID = "unique.device.id";
    /**
     * These are header names. RequestHelper fills in APP_AUTHORIZATION, EXPONEA_ANALYTICS_ENABLED,
     * CONTENT_AUTHORIZATION, the App-* keys and REQUEST_LOCALIZATION.
     */
    public static final String CONTENT_TYPE = "Content-type";
    public static final String FORM_URL_ENCODED_TYPE = "application/x-www-form-urlencoded";
    public static final String APP_AUTHORIZATION = "AppAuthorization";
    public static final String CONTENT_AUTHORIZATION = "ContentAuthorization";
    public static final String APP_VERSION_KEY = "App-Version";
    public static final String APP_OS_KEY = "App-OS";
    public static final String APP_OS_VALUE = "android";
    public static final String APP_OS_NUMBER_KEY = "App-OS-Number";
    public static final String EXPONEA_ANALYTICS_ENABLED = "ExponeaAnalyticsEnabled";
    public static final String REQUEST_LOCALIZATION = "Request-Localization";
    public static final String BOOK_OPENED_ERROR = "book_opened_error";
    // Auth data.
    public static final String NET_TOKEN_TYPE = "token_type";
    /**
     * These are also keys for stored auth values in CorePreferences; RequestHelper.breakAuth and
     * breakToken write to them directly.
     */
    public static final String NET_ACCESS_TOKEN = "access_token";
    public static final String NET_TOKEN_REFRESH = "refresh_token";
    public static final String NET_AUTH_ID = "auth_id";
    public static final String NET_UUID = "id";
    // Offline mode.
    public static final String NET_IS_OFFLINE_MODE = "is_offline";
    // For free trial.
    public static final String NET_IS_TRIAL_AVAILABLE = "is_trial_available";
    // Last online session.
    public static final String NET_LAST_ONLINE_SESSION_UUID = "previous_id";
    public static final String NET_LAST_ONLINE_SESSION_AUTH_ID = "previous_auth_id";

    public static final String API_KEY = "apikey";
    /**
     * Equals 30000. READ_WRITE_TIMEOUT below is three times this, 90000.
     */
    public static final long CONNECTION_TIMEOUT = 30 * 1000L;
    // Write and read timeout for upload and download operations.
    public static final long READ_WRITE_TIMEOUT = 3 * CONNECTION_TIMEOUT;
    /**
     * 426 is the HTTP status Upgrade Required.
     */
    public static final int NET_UPGRADE_REQUIRED_CODE = 426;
    public static final String NET_AUTH_ERROR_MESSAGE = "auth.error.message";
    public static final String NET_EXPONEA_TRACKING_ENABLED = "exponea.tracking.enabled";
    /**
     * These four keys are removed together by RequestHelper.clearNetData.
     */
    public static final String[] NET_AUTH_ARRAY = {
        NET_ACCESS_TOKEN,
        NET_TOKEN_REFRESH,
        NET_TOKEN_TYPE,
        NET_AUTH_ID
    };

    // Refresh definitions.
    // Invalid grant error.
    public static final String NET_INVALID_GRANT_ERROR = "invalid_grant";
    // Refresh token missed error.
    public static final String NET_REFRESH_TOKEN_MISSED = "refresh_token_missed";
    // User limit exceed error.
    public static final String NET_EXCEED_LIMIT_ERROR = "usr_exc_lim";

    /**
     * The constant names are lowercase, so name() gives strings such as "purchased" as written.
     */
    public enum ShelfCategory {
        subscription,
        purchased,
        voucher,
        active,
        finished,
        all
    }
}
