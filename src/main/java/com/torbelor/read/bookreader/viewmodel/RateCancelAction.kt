package com.torbelor.read.bookreader.viewmodel

import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices

/** Callback invoked when the user cancels the rate/edit flow. */
object RateCancelAction : () -> Unit {
    /**
     * Cancelling only records an analytics UI event for the reader screen; nothing else changes.
     */
    override fun invoke() {
        AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CANCEL_BOOK_REVIEW, Analytics.Screen.READER)
    }
}
