/*
 * Defines the fixed vocabularies for analytics events as nested enums: user actions, screens,
 * subscreens, app-side actions and event kinds. The ui and app helpers in AnalyticsApi turn these
 * constants into plain strings by calling name and pass them to log. Each constant's spelling is
 * therefore exactly the value recorded, and renaming or re-casing one changes the logged data.
 * Analytics holds no state and only groups the enums.
 */
package com.torbelor.read.core.analytics

class Analytics {
    /**
     * AnalyticsApi.ui logs each constant's name as the action, so these names are the recorded
     * vocabulary of user interactions.
     */
    enum class UiAction(vararg options: String) {
        OPEN_BOOK,
        OPEN_PREMIUM,
        OPEN_SHELF,
        OPEN_MENU,
        OPEN_DISCOVERY,
        BOOK_TYPE_SELECT("all", "ebook", "audiobook"),
        SCROLL_BOOK_LIST("down", "up"),
        SELECT_SHELF_TAB,
        CLICK_SHELF_EDIT("edit", "cancel"),
        LONGPRESS_SHELF_EDIT("edit", "cancel"),
        OPEN_SHELF_FILTERS,
        SELECT_SHELF_FILTER,
        CANCEL_SHELF_FILTER,
        APPLY_SHELF_FILTER,
        SELECT_REMOVE_SHELF,
        CONFIRM_REMOVE_SHELF,
        CANCEL_REMOVE_SHELF,
        SELECT_CATEGORY,
        SELECT_SEARCH,
        TYPE_SEARCH,
        CLEAN_SEARCH,
        CLOSE_SEARCH,
        SELECT_PROFILE,
        SELECT_P2P,
        SELECT_HELP,
        SELECT_SETTINGS,
        SELECT_LOGOUT,
        CONFIRM_LOGOUT,
        CANCEL_LOGOUT,
        SELECT_AUTHOR,
        SELECT_NARRATOR,
        CLICK_READ_NOW,
        CLICK_LISTEN_NOW,
        CLICK_REMOVE_SAVED,
        CLICK_SAVE,
        SELECT_SAVE,
        SELECT_FINISHED,
        CLICK_DOWNLOAD,
        CONFIRM_STOP_DOWNLOAD,
        CANCEL_STOP_DOWNLOAD,
        CLICK_REVIEW_BOOK,
        SELECT_REVIEW_STARS,
        SEND_BOOK_REVIEW,
        CANCEL_BOOK_REVIEW,
        SELECT_BOOK_DESCRIPTION,
        SELECT_BOOK_REVIEW,
        MORE_BOOK_DESCRIPTION,
        LESS_BOOK_DESCRIPTION,
        CLICK_AUDIO_MENU,
        CLOSE_AUDIO_MENU,
        CLICK_AUDIO_SPEED,
        SELECT_AUDIO_SPEED,
        APPLY_AUDIO_SPEED,
        CANCEL_AUDIO_SPEED,
        CLICK_TIMER,
        SELECT_TIMER,
        APPLY_TIMER,
        CANCEL_TIMER,
        CLICK_BOOKMARK,
        APPLY_BOOKMARK,
        CANCEL_BOOKMARK,
        CLICK_BOOKMARKS,
        SELECT_BOOKMARK,
        DELETE_BOOKMARK,
        EDIT_BOOKMARK,
        CLICK_CLOSE_PLAYER,
        CLICK_PLAY,
        CLICK_PAUSE,
        CLICK_BACK_15_SEC,
        CLICK_CLOSE_MINI_PLAYER,
        SELECT_MINI_PLAYER,
        CLICK_FWRD_15_SEC,
        CLICK_BACK_2_MIN,
        CLICK_FWRD_2_MIN,
        CLICK_PROGRESS_AUDIO,
        CLICK_BACK_AUDIO,
        SCROLL_PROGRESS_AUDIO,
        CLICK_CONTENT,
        SELECT_TABLE_CONTENT,
        SELECT_HIGHLIGHTS,
        SELECT_CONTENT_ITEM,
        SELECT_HIGHLIGHT,
        LONGPRESS_READER,
        HIGHLIGHT_CREATE,
        HIGHLIGHT_CANCEL,
        HIGHLIGHT_COPY,
        HIGHLIGHT_SHARE,
        CLICK_PROGRESS_READ,
        CLICK_BACK_READ,
        CLICK_READ_CENTER,
        CLICK_READ_LEFT,
        CLICK_READ_RIGHT,
        SWIPE_TEXT_LEFT,
        SWIPE_TEXT_RIGHT,
        CLICK_OPEN_READER_SEARCH,
        CLICK_SEARCH_READER,
        CLEAN_SEARCH_READER,
        SEARCH_READER_SELECT,
        CLICK_READ_MENU,
        CLICK_READ_SETTINGS,
        SELECT_SETTING,
        CLICK_START_READ_ALOUD,
        CLICK_STOP_READ_ALOUD,
        SELECT_END_OPTION
    }

    /**
     * AnalyticsApi.ui takes one of these as a nullable screen and logs its name; app events never
     * carry a screen.
     */
    enum class Screen {
        LOGIN, SIGN_UP, PREMIUM, SHELF, DISCOVERY, MENU, PROFILE, P2P_LIST, P2P_PROFILE, P2P_DETAILS, HELP, SETTINGS, DETAILS, AUTHOR_LIST, NARRATOR_LIST, PLAYER, READER, P2P_TAB
    }

    /**
     * Unlike the other enums, these constants are lower case. Because ui logs subscreen?.name,
     * that lower-case spelling is the recorded value, for example mini_player.
     */
    enum class Subscreen{
        username, passwords, mini_player, recent, bought, downloaded, free, read, all, filters, search, category, menu, bookmarks, content, highlights,
        settings, highlight
    }

    /**
     * These are logged through AnalyticsApi.app, which always sends screen and subscreen as null,
     * so these events carry at most an option string.
     */
    enum class AppAction {
        SCREEN_OPENED,

        PREMIUM_LOADED,
        PREMIUM_LOAD_ERROR,

        SHELF_LOADED,
        SHELF_LOADED_ERROR,

        SHELF_SELECTED,
        SHELF_FILTERS_APPLIED,
        BOOK_REMOVED,

        DISCOVERY_LOADED,
        DISCOVERY_LOAD_ERROR,
        SEARCH_LOADED,

        BOOK_TYPE_SELECTED,

        P2P_PROFILE_UPDATED,
        P2P_ITEM_CREATED,
        P2P_ITEM_EDITED,
        P2P_ITEM_CONFIRMED,
        P2P_ITEM_DECLINED,

        LOGOUT,

        LANGUAGE_CHANGED,
        SPEED_CHANGED,
        TIMER_CHANGED,
        OVERLAY_ACCEPTED,
        READ_ADDED,
        READ_REMOVED,

        FINISHED_ADDED,
        FINISHED_REMOVED,

        BOOK_RATED,
        BOOK_DOWNLOAD_STARTED,
        BOOK_DOWNLOAD_STOPPED,
        BOOK_DOWNLOADED,

        READER_CHAPTER_NAVIGATED,
        READER_HIGHLIGHT_NAVIGATED,
        READER_SEARCH_NAVIGATED,
        READER_PROGRESS_NAVIGATED,
        HIGHLIGHT_CREATED,
        HIGHLIGHT_EDITED,
        READER_SETTINGS_UPDATED,
        READER_READ_ALOUD,

        PLAYER_BOOKMARK_ADDED,
        PLAYER_BOOKMARK_EDITED,
        PLAYER_BOOKMARK_REMOVED,
        PLAYER_BOOKMARK_NAVIGATED,

        PLAYER_ERROR,
        PLAYER_PAUSED,
        PLAYER_STARTED,
        PLAYER_FORWARDED_15S,
        PLAYER_FORWARDED_2M,
        PLAYER_REWIND_15S,
        PLAYER_REWIND_2M,
        PLAYER_FAILOVER_HIT_NO_HLS_URL
    }

    /**
     * The ui and app helpers pass the literal strings UI and APP rather than these constants, so
     * these names must keep that spelling for the values to line up; no shown call sends SYSTEM.
     */
    enum class EventType {
        UI, APP, SYSTEM
    }

}
