/*
 * Lists the home screen tabs, each with a fixed index, and maps an index back to its tab.
 */
package com.torbelor.read.core.model

enum class HomeTab(val index: Int) {
    TAB_PREMIUM(0),
    TAB_BOOKSHELF(1),
    TAB_DISCOVER(2),
    TAB_SELL(3),
    TAB_MORE(4);

    companion object {
        // Returns null when no tab has the given index
        fun fromIndex(index: Int) = when (index) {
            // Each branch matches the tab's own index field, so renumbering a constant keeps this
            // lookup in step.
            TAB_PREMIUM.index -> TAB_PREMIUM
            TAB_BOOKSHELF.index -> TAB_BOOKSHELF
            TAB_DISCOVER.index -> TAB_DISCOVER
            TAB_SELL.index -> TAB_SELL
            TAB_MORE.index -> TAB_MORE
            else -> null
        }
    }
}
