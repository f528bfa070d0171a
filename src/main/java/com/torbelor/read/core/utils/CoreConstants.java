/*
 * Holds the string keys, file names, numeric limits and deep-link path segments shared across the
 * app as public static constants, so every writer and reader of a preference, bundle entry, intent
 * action or metadata field uses the same literal. The stored string is what matters, not the Java
 * name: changing a value leaves data written under the old string unread, while renaming a
 * constant does not. Some constants are built from others, such as the comma-joined filter and the
 * bookshelf paths, and PREFERENCE_KEYS_FOR_LOGOUT_REMOVAL lists the stored keys to wipe at logout.
 */
package com.torbelor.read.core.utils;

/**
 * Holds only static members, but no constructor is declared, so Java still supplies a public
 * no-argument one.
 */
public class CoreConstants {
    public static final String SUPPORT_EMAIL = "digital@books.example";
    public static final String READ_SUPPORT_EMAIL = "read-support@books.example";
    public static final String COVER_URL = "cover_url";
    public static final String COMMA = ",";
    public static final String AUDIO_BOOK_FILTER_KEY = "Audiobook";
    public static final String E_BOOK_FILTER_KEY = "Ebook";
    /**
     * Evaluates to "Ebook,Audiobook": the ebook key, then COMMA, then the audiobook key. Splitting
     * on COMMA therefore yields exactly those two filter keys in that order, and since all three
     * parts are compile-time constants, so is the result.
     */
    public static final String FILTER_ALL = E_BOOK_FILTER_KEY
                                                + COMMA +
                                                AUDIO_BOOK_FILTER_KEY;
    public static final String EMPTY = "";
    /**
     * Declared as a boxed Integer that unboxes to -1. Compare it with equals or after unboxing,
     * because == between two Integer objects tests identity.
     */
    public static final Integer PROGRESS_UNDETERMINED = -1;

    /**
     * Page numbering starts at 1, not 0.
     */
    public static final int START_PAGE = 1;
    public static final int DEFAULT_PAGE_LIMIT = 100;
    /**
     * The premium page limit, 50, is half of DEFAULT_PAGE_LIMIT, 100.
     */
    public static final int PREMIUM_PAGE_LIMIT = 50;
    public static final int MINUTES_IN_HOUR = 60;
    public static final float BOOK_SIZE_LIMIT = 50;

    /**
     * A charset name as a String, for APIs that take an encoding name; StandardCharsets.UTF_8 is
     * the equivalent Charset object.
     */
    public static final String UTF_8 = "UTF-8";

    public static final int DEF_BLUR_RADIUS = 10;

    /**
     * Event key-pairs
     */
    public static final String PAGE_POSITION = "characterPosition";
    /**
     * PAGE_POSITION just above stores under "characterPosition", so its Java name and its stored
     * string differ; search existing data by the string value.
     */
    public static final String AUDIO_POSITION_KEY = "audioPosition";
    public static final String EPUB_INDEX_KEY = "epubIndex";
    public static final String ACTIVE_BOOK_KEY = "activeBook";

    /**
     * Metadata Fields
     */
    public static final String TITLE_KEY = "title";
    /**
     * The stored strings mix styles, such as "uuid_key", camelCase "languageCode" and
     * "email_login_cache" for USER_MAIL. Each is used verbatim, so keep the exact spelling to
     * reach data written earlier.
     */
    public static final String UUID_KEY = "uuid_key";
    public static final String POSITION_TYPE = "type";
    public static final String POSITION_KEY = "position";
    public static final String FILESIZE_KEY = "filesize";
    public static final String LANGUAGE_CODE_KEY = "languageCode";
    public static final String AUDIO_FILE_KEY = "audioFile";
    public static final String EPUB_FILE_KEY = "epubFile";
    public static final String BOOK_NAME = "bookName";
    public static final String FRACTION_KEY = "fraction";
    public static final String USER_MAIL = "email_login_cache";
    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String ISBN_KEY = "isbn13";
    public static final String IS_DRM_KEY = "drmProtected";
    public static final String INACTIVE_STAMP_KEY = "inactiveTimestamp";
    public static final String OFFLINE_KEY = "offline";
    /**
     * Matches a hyphenated 8-4-4-4-12 hex UUID whose third group starts with 3 or 4 and whose
     * fourth group starts with 8, 9 or any hex letter a-f or A-F. For example,
     * 123e4567-e89b-42d3-a456-556642440000 matches, but the same value with 12d3 as its third
     * group does not. The pattern has no anchors, so String.matches tests the whole string, while
     * Matcher.find also accepts it inside longer text.
     */
    public static final String UUID_PATTERN = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[34][0-9a-fA-F]{3}-[89a-fA-F][0-9a-fA-F]{3}-[0-9a-fA-F]{12}";
    /**
     * EXTENSION_XHTML has no leading dot, while TECH_INFO_EXT on the next line is a full file
     * suffix that includes a dot, so check each before joining it to a file name.
     */
    public static final String EXTENSION_XHTML = "xhtml";
    public static final String TECH_INFO_EXT = "techinfo.json";
    public static final String RELEASE_DATE_KEY = "releaseDate";
    public static final String EXPIRATION_DATE = "expirationDate";
    public static final String LAST_MODIFIED_KEY = "lastModified";
    public static final String ADDED_DATE_KEY = "addedDate";
    public static final String AUDIO_SLEEP_TIMER_IN_MINUTES_KEY = "audio.sleeptimer.value.key";
    public static final String AUDIO_PLAY_SPEED_KEY = "audio.play.speed.key";
    public static final String DESCRIPTION_KEY = "description";
    public static final String PRODUCT_ACCESS_TYPE = "productAccessType";
    public static final String OWNERSHIP_TYPE_KEY = "ownershipType";

    /**
     * Constants for Contributor
     */
    public static final String CONTRIBUTOR_KEY = "primaryContributor";

    public static final String CONTRIBUTOR_ID = "contributor.id";
    public static final String CONTRIBUTOR_NAME = "contributor.name";

    public static final String METADATA_KEY = "metadata";
    public static final String METADATA_ID = "id";
    public static final String METADATA_TYPE = "metadataType";
    public static final String METADATA_READABLE = "readable";
    public static final String BOOK_NAV_POINTS = "bookNavPoints";
    public static final String BOOKS_LIST = "books";

    /**
     * SEARCH_QUERY, PLAY_BOOK_QUERY and SEARCH_PHRASE_KEY below all appear in
     * PREFERENCE_KEYS_FOR_LOGOUT_REMOVAL.
     */
    public static final String SEARCH_QUERY = "search.query.key";
    public static final String PLAY_BOOK_QUERY = "play.book.query.key";

    // Search Phrase - the search phrase param
    public static final String SEARCH_PHRASE_KEY = "shelf.search.phrase.key";


    public static final String CATEGORY_ID = "initial_category";
    public static final String CUSTOM_BUNDLE_DATA = "fragment.custom.bundle.data";

    /**
     * Key from bundle -> product id
     */
    public static final String PRODUCT_ID = "saxoProductId";

    /**
     * Product access types
     */
    public static final String BOOK_TYPE = "book_type";

    /**
     * Filesystem folders and Database name
     */
    public static final String DATABASE_NAME = "saxo.db";
    /**
     * BOOK_FOLDER, AUDIO_FOLDER, OEBPS_FOLDER and DOWNLOAD_DIRECTORY are bare names, while
     * READER_ROOT starts with a slash. Appending READER_ROOT to a parent path string therefore
     * needs no extra separator, and new File(parent, READER_ROOT) still resolves under parent
     * because File treats the child as relative.
     */
    public static final String BOOK_FOLDER = "book";
    public static final String AUDIO_FOLDER = "audio";
    public static final String OEBPS_FOLDER = "OEBPS";
    public static final String READER_ROOT = "/SaxoReader";
    public static final String EBOOK_NAME = "ebook.epub";
    public static final String DOWNLOAD_DIRECTORY = "downloads";

    /**
     * Files
     */
    public static final String ORMLITE_FILE = "ormlite_config.txt";

    /**
     * Shared Preferences
     */
    @Deprecated
    public static final String FIRST_TIME_SHELF_LOAD_KEY = "first.time.shelf.load.key";
    /**
     * CONFIG_FONT_TYPE_KEY, CONFIG_FONT_SIZE_KEY and CONFIG_COLOR_MODE are in the logout removal
     * list. The line-height, margin, brightness, volume-key, edge-click and debug-info keys are
     * not.
     */
    public static final String CONFIG_FONT_TYPE_KEY = "config_font_type_key";
    public static final String CONFIG_FONT_SIZE_KEY = "config_font_size_key";
    /**
     * The deprecated line-height key and CONFIG_LINE_HEIGHT_KEY_PERCENTAGE are different strings,
     * so a value saved under the old key is not visible through the new one.
     */
    @Deprecated
    public static final String CONFIG_LINE_HEIGHT_KEY = "config_line_height_key";
    public static final String CONFIG_LINE_HEIGHT_KEY_PERCENTAGE = "config_line_height_key_percentage";
    public static final String CONFIG_HORIZONTAL_MARGIN_KEY = "config_horizontal_margin_key";
    public static final String CONFIG_BRIGHTNESS_KEY = "config_brightness_key";
    public static final String CONFIG_VOLUME_KEYS_DIRECTION_KEY = "config_volume_keys_direction_key";
    public static final String CONFIG_ALLOW_EDGE_CLICK_KEY = "config_allow_edge_click_key";
    public static final String CONFIG_DISPLAY_DEBUG_INFO_KEY = "config_display_debug_info_key";
    public static final String CONFIG_COLOR_MODE = "config_color_mode";

    public static final String SEND_LOG_KEY = "send.log.key";
    public static final String BOOK_ID = "bookId";

    /**
     * Actions
     */
    public static final String ACTION_SHOW_SNACKBAR = "action.show.snackbar";
    public static final String ACTION_SHOW_SNACKBAR_MSG = "action.show.snackbar.message";
    public static final String ACTION_SHOW_SNACKBAR_DURATION = "action.show.snackbar.duration";
    /**
     * Unlike the other action strings, this one is prefixed with this class's package name.
     */
    public static final String ACTION_LANGUAGE_CHANGED = "com.torbelor.read.core.utils.action.language.changed";

    /**
     * 1024 * 1024 is evaluated as an int, 1,048,576, then widened to float, which holds it
     * exactly; it equals the 1048576L divisor in CoreUtils.isFreeSpaceForBookAvailable. Because
     * the field is not final, it is not a compile-time constant and is read at run time.
     */
    public static float ONE_MB_SIZE = 1024 * 1024;

    public static final int DEFAULT_CLICK_SPAN_ANIMATION_TIME = 100;

    public static final String COLOR_INDEXING = "color_indexing";

    public static final String SELECT_AUTHOR = "select_author";

    public static final String DETAILS_TYPE = "details_type";
    /**
     * Values stored under DETAILS_TYPE are SHORT = 0, FULL = 1 and DOWNLOAD_AND_OPEN = 2. The
     * declaration order differs from the numeric order, so use the names rather than the numbers.
     */
    public static final int DETAILS_TYPE_FULL = 1;
    public static final int DETAILS_TYPE_SHORT = 0;
    public static final int DETAILS_TYPE_DOWNLOAD_AND_OPEN = 2;

    //P2P ids
    public static final String P2P_ISBN_PARAM = "P2P_ISBN_PARAM";
    public static final String P2P_ID_PARAM = "P2P_ID_PARAM";

    public static final String P2P_DEFAULT_SHIPPING_PERIOD = "p2p.default.shipping.period";

    //STORAGE PREFERENCES
    public static final String LOCAL_EPUB_URI_KEY = "local.epub.uri.key";
    public static final String USER_BOOK_INFO_KEY = "userBookInfo";
    /**
     * The standard text/html MIME type.
     */
    public static final String HTML_TYPE = "text/html";

    /**
     * SHELF_CACHED_RESPONSE and SHELF_CACHED_RESPONSE_IS_LAST_PAGE, further down, share the
     * shelf.response.cache prefix. Both are listed for removal at logout, together with
     * CACHED_PREMIUM.
     */
    public static final String SHELF_CACHED_RESPONSE = "shelf.response.cache";
    public static final String CACHED_PREMIUM = "premium.cached";
    public static final String PUBLICATION_KEY = "publication.data.key";
    /**
     * PUBLICATION_UUID and PUBLICATION_UUIDS differ only by a trailing s, so mixing them up reads
     * the wrong key.
     */
    public static final String PUBLICATION_UUID = "publication.data.uuid";
    public static final String PUBLICATION_UUIDS = "publication.data.uuids";
    public static final String PUBLICATION_IS_LOCAL = "publication.is.local";
    public static final String CATEGORY_FILTER_SET = "category_filter_set";
    public static final int CATEGORY_FILTER_RC = 1488;
    public static final int SELL_PAGE_PROFILE = 6699;

    public static final String EVENTS_DISABLE_SEND_EVENTS = "debug_mode_disable_send_events";
    public static final String DOWNLOAD_ITEM = "download.item";
    public static final String DOWNLOAD_NOTIFICATION_PROD_TYPE = "download.notification.prod.type.key";
    public static final String DOWNLOAD_NOTIFICATION_UUID = "download.notification.uuid.key";

    public static final String LAST_SEND_EVENTS_WORKER_START_TIME_KEY = "send.events.worker.start.time.key";
    public static final String NEXT_SEND_EVENTS_WORKER_START_TIME_KEY = "send.events.worker.next.time.key";

    public static final String CURRENT_DEVICE_TIME_KEY = "currentDeviceTime";

    public static final String APP_INFO_KEY = "application.info.key";
    public static final String OLD_APP_VERSION = "3.3.0";

    public static final String USE_OLD_APP_VERSION = "old_app_version";

    /**
     * A boxed Integer 620. Integer caching is guaranteed only for -128..127, so == against another
     * Integer 620 may be false; compare with equals or unbox first.
     */
    public static final Integer SMALL_SCREEN_HEIGHT_DP = 620;

    public static final String SELECTED_THEME_KEY = "settings.selected.theme";
    public static final String THEME_PREFERENCE_KEY = "preference.theme.key";
    public static final String LANGUAGE_PREFERENCE_KEY = "preference.language.key";
    /**
     * The language titles are English words. The two-letter codes below follow ISO 639-1, so "uk"
     * means Ukrainian, not a country.
     */
    public static final String LANGUAGE_PREFERENCE_ENGLISH_TITLE = "English";
    public static final String LANGUAGE_PREFERENCE_DANISH_TITLE = "Danish";
    public static final String LANGUAGE_PREFERENCE_SPANISH_TITLE = "Spanish";
    public static final String LANGUAGE_PREFERENCE_UKRAINIAN_TITLE = "Ukrainian";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_DA = "da";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_UK = "uk";
    /**
     * SELECTED_LANGUAGE is in the logout removal list, but LANGUAGE_PREFERENCE_KEY and the two
     * theme keys above are not.
     */
    public static final String SELECTED_LANGUAGE = "settings.language.selected";

    /**
     * SAVED_PUB_POSITION_INFO and all three LAST_OPENED keys below are listed for removal at
     * logout.
     */
    public static final String SAVED_PUB_POSITION_INFO = "saved.pub.position.info";
    public static final String SHOULD_LOG_OUT_APP_PREF_KEY = "trigger.log.out.app.pref.key";
    public static final String LAST_ACTIVE_DATE_PREF_KEY = "last.active.date.pref.key";
    public static final Integer EVENTS_WORKER_NOT_STARTED_WARNING_THRESHOLD_DAYS = 7;

    public static final String LAST_OPENED_AUDIO = "last.opened.audio";
    public static final String LAST_OPENED_EPUB = "last.opened.epub";
    public static final String LAST_OPENED_BOOK = "last.opened.book";

    public static final int AUDIO_SLEEP_TIMER_DEFAULT_VALUE = 15;

    //NOTIFICATIONS PREFERENCES
    public static final String NOTIFICATIONS_LAST_SKIP_DATE_KEY =
            "notifications.permission.last.skip.date";
    public static final String LARGE_3G_DOWNLOAD_ERROR_TIME_KEY =
            "large.3g.error.time.key";

    public static final String NOTIFICATIONS_SKIP_COUNT_KEY =
            "notifications.permission.skip.count.key";
    public static final int NOTIFICATIONS_SKIP_VERIFY_INTERVAL_DAYS = 7;
    public static final int NOTIFICATIONS_SKIP_COUNT_INTERVAL = 3;

    public static final String NOTIFICATIONS_SHOULD_SKIP_APPROVE_ON_HOME_KEY =
            "should.skip.show.notifications.permission.on.home.app.pref.key";
    public static final String NOTIFICATIONS_SHOULD_SKIP_SETTINGS_ON_DENY_KEY =
            "should.skip.show.settings.on.deny.app.pref.key";

    //NOTIFICATION PREFERENCES
    public static final String REQUEST_PERMISSION_DIALOG_PERMIT =
            "request.permission.permit.count.key";

    public static final String SAXO_DEEP_LINK = "saxo.deep.link";
    /**
     * IS_SUBSCRIPTION_ACTIVE_KEY is the first entry in PREFERENCE_KEYS_FOR_LOGOUT_REMOVAL.
     */
    public static final String IS_SUBSCRIPTION_ACTIVE_KEY = "subscription.is.active.key";
    public static final String LOGOUT_TITLE_KEY = "logout_title";
    public static final String LOGOUT_MESSAGE_KEY = "logout_message";
    public static final String LOGOUT_STATE = "log_out_state";
    public static final String LOGOUT_ACTION = "logout_action";
    public static final String SHELF_CACHED_RESPONSE_IS_LAST_PAGE = "shelf.response.cache.islastpage";
    public static final String LOGOUT_SHOW_UPGRADE_ON_LOGIN = "log_out_show_update_on_login";
    public static final int CHROME_CUSTOM_TAB_REQUEST_CODE = 100;

    /**
     * The used-books segments come in three sets: English, Danish spelled with ø, and an
     * ASCII-only Danish spelling such as "brugteboeger" and "solgte-boger".
     */
    public static final String DEEP_LINK_DISCOVER = "search";
    public static final String DEEP_LINK_FAQ = "faq";
    public static final String DEEP_LINK_P2P_DK = "brugtebøger";
    public static final String DEEP_LINK_P2P_ENG = "usedbooks";
    public static final String DEEP_LINK_PREMIUM = "dk";
    public static final String DEEP_LINK_PROFILE = "profile";
    public static final String DEEP_LINK_READ = "read";
    public static final String DEEP_LINK_P2P_ENG_FOR_SALE = "for-sale";
    public static final String DEEP_LINK_P2P_ENG_SHIPPING = "shipping";
    public static final String DEEP_LINK_P2P_ENG_SOLD_BOOKS = "sold-books";
    /**
     * The Danish and ASCII Danish for-sale and shipping segments are identical ("til-salg",
     * "skal-sendes"); only the root and sold-books segments differ between those two sets.
     */
    public static final String DEEP_LINK_P2P_DK_FOR_SALE = "til-salg";
    public static final String DEEP_LINK_P2P_DK_SHIPPING = "skal-sendes";
    public static final String DEEP_LINK_P2P_DK_SOLD_BOOKS = "solgte-bøger";
    public static final String DEEP_LINK_P2P_DK_SIMPLE = "brugteboeger";
    public static final String DEEP_LINK_P2P_DK_SIMPLE_FOR_SALE = "til-salg";
    public static final String DEEP_LINK_P2P_DK_SIMPLE_SHIPPING = "skal-sendes";
    public static final String DEEP_LINK_P2P_DK_SIMPLE_SOLD_BOOKS = "solgte-boger";
    public static final String DEEP_LINK_SHELF = "bookshelf";
    /**
     * Each shelf link appends a segment to DEEP_LINK_SHELF; for example, DEEP_LINK_SHELF_ALL is
     * "bookshelf/all". Some names don't match their segment: RECENT maps to "active" and BOUGHT
     * maps to "purchased".
     */
    public static final String DEEP_LINK_SHELF_ALL = DEEP_LINK_SHELF + "/all";
    public static final String DEEP_LINK_SHELF_RECENT = DEEP_LINK_SHELF + "/active";
    public static final String DEEP_LINK_SHELF_DOWNLOADED = DEEP_LINK_SHELF + "/downloaded";
    public static final String DEEP_LINK_SHELF_BOUGHT = DEEP_LINK_SHELF + "/purchased";
    public static final String DEEP_LINK_SHELF_READ = DEEP_LINK_SHELF + "/read";
    public static final String DEEP_LINK_SHELF_SAVED = DEEP_LINK_SHELF + "/saved";
    public static final String DEEP_LINK_SHELF_FREE = DEEP_LINK_SHELF + "/free";
    public static final String DEEP_LINK_SHELF_VOUCHER = DEEP_LINK_SHELF + "/voucher";
    public static final String DEEP_LINK_CATEGORY = "category";
    public static final String DEEP_LINK_PLAY = "play";
    /**
     * Regex for a category deep link: the literal scheme, then the escaped slashes, which match
     * plain slashes, around "category", then one or more ASCII letters or digits. An id containing
     * a hyphen or underscore therefore fails, and String.matches requires the whole link to fit.
     */
    public static final String CATEGORY_PATH_PATTERN = "saxo-read:\\/\\/category\\/[A-Za-z0-9]+";
    public static final String SHORTCUT_ACTION = "shortcut.action";
    public static final String END_BOOK_DIALOG_TAG = "end.book.dialog.tag";
    public static final String SELLER_PROFILE_READY = "p2p.seller.profile.ready";
    /**
     * Same string as TITLE_KEY, "title", so both names address the same key in any shared bundle
     * or map.
     */
    public static final String TEMP_PUBLICATION_TITLE = "title";
    public static final String SLEEP_ALLOW = "allow_sleep";
    /**
     * The unit of this 300 is not stated. The next constant, LOGOUT_VERIFIER_INTERVAL, is in
     * milliseconds: 1000L × 60 × 60 × 24 × 14 = 1,209,600,000, computed as a long because of the L
     * suffix.
     */
    public static final long SEND_EVENT_INTERVAL = 300L;
    // Two weeks in milliseconds
    public static final long LOGOUT_VERIFIER_INTERVAL = 1000L * 60 * 60 * 24 * 14;
    /**
     * 300 × 35 = 10,500 seconds, or 175 minutes, computed as an int well within range.
     */
    public static final int AUDIO_SLEEP_TIMER_ADD_TIME_LIMIT_SECONDS = 300 * 35;
    /**
     * All five CAP keys are in the logout removal list below. That list also holds two raw
     * strings, "auth.error.message" and an analytics flag name, that are not constants here, so if
     * the code that writes those keys changes them, the list must be updated by hand.
     */
    public static final String CAP_REACHED_BY_OFFLINE_COUNTING = "cap.reached.by.offline.counting";
    public static final String CAP_REACHED = "cap.reached";
    public static final String CAP_STATUS_STATE = "cap.status.state";
    public static final String CAP_NOTIFICATION_STATE = "cap.notification.state";
    public static final String CAP_LAST_CACHE_RESET_MONTH = "cap.last.cache.reset";

    /**
     * List of preference keys that should be removed
     * from the Shared Preferences file at user's logout
     */
    public static final String[] PREFERENCE_KEYS_FOR_LOGOUT_REMOVAL = {
            IS_SUBSCRIPTION_ACTIVE_KEY,
            FIRST_TIME_SHELF_LOAD_KEY,
            CONFIG_FONT_SIZE_KEY,
            CONFIG_FONT_TYPE_KEY,
            CONFIG_COLOR_MODE,
            SEARCH_PHRASE_KEY,
            LOCAL_EPUB_URI_KEY,
            SEARCH_QUERY,
            PLAY_BOOK_QUERY,
            SHELF_CACHED_RESPONSE_IS_LAST_PAGE,
            SHELF_CACHED_RESPONSE,
            CACHED_PREMIUM,
            SELECTED_LANGUAGE,
            SAVED_PUB_POSITION_INFO,
            "auth.error.message",
            LAST_OPENED_EPUB,
            LAST_OPENED_AUDIO,
            LAST_OPENED_BOOK,
            CAP_REACHED_BY_OFFLINE_COUNTING,
            CAP_REACHED,
            CAP_STATUS_STATE,
            CAP_NOTIFICATION_STATE,
            CAP_LAST_CACHE_RESET_MONTH,
            "ExponeaAnalyticsEnabled"
    };
}
