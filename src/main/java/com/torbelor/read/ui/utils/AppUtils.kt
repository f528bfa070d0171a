package com.torbelor.read.ui.utils

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsService

object AppUtils {

    /** True when some installed browser offers a Custom Tabs service. */
    fun isChromeCustomTabsSupported(context: Context): Boolean =
        context.packageManager.queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0).isNotEmpty()
}
