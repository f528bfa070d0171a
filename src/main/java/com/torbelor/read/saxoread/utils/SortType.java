/*
 * Each sort choice pairs a stored order number with a title string resource, and defineByOrder
 * maps a number back to its choice.
 */
package com.torbelor.read.saxoread.utils;

import com.torbelor.read.saxoread.R;

/**
 * Types of sorting in the Products section
 */
public enum SortType {

    SORT_ORDER_NONE(-1, android.R.string.untitled),

    SORT_ORDER_LATEST_ADDED(0, R.string.Latest_added),

    SORT_ORDER_LATEST(1, R.string.Latest),

    SORT_ORDER_TITLE(2, R.string.Title),

    SORT_ORDER_AUTHOR(3, R.string.Author),

    SORT_ORDER_BOOK_TYPE(4, R.string.Book_type);

    int order;

    int titleStringId;

    SortType(int order, int stringId) {
        this.order = order;
        titleStringId = stringId;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleStringId() {
        return titleStringId;
    }

    /**
     * This is a linear scan that returns the first match. An unknown order such as 7 falls back to
     * SORT_ORDER_NONE, and so does -1.
     */
    public static SortType defineByOrder(int order) {
        SortType result = SORT_ORDER_NONE;
        for (SortType type : values()) {
            if (type.getOrder() == order) {
                result = type;
                break;
            }
        }
        return result;
    }
}
