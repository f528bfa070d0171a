/*
 * Reports the cancel-stop-download action on the details screen to analytics.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices

/**
 * AnalyticsApi is looked up from AppServices on every call, not captured once.
 */
internal val ShowCancelDialogAnalytics: () -> Unit = {
        val analyticsApi = AppServices.get(AnalyticsApi::class.java)
        analyticsApi.ui(Analytics.UiAction.CANCEL_STOP_DOWNLOAD, Analytics.Screen.DETAILS)}
