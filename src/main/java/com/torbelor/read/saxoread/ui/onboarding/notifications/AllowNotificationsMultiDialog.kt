/*
 * Decides whether to prompt for notification permission and opens the tablet dialog or the phone
 * bottom sheet. checkShow returns early if the launching intent carries the skip extra. Otherwise
 * the prompt needs four things: Android 13 or later, POST_NOTIFICATIONS not granted, fewer than
 * three recorded skips, and either no recorded skip date or one at least seven days old. This code
 * only reads the skip count and date from CorePreferences and never writes them.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.isTablet
import java.util.concurrent.TimeUnit

class AllowNotificationsMultiDialog {
    fun checkShow(activity: BaseActivity, isAfterChoice: Boolean) {
        val shouldSkipShow = activity.intent.getBooleanExtra(
            "should.skip.show.notifications.permission.on.home.app.pref.key",
            false
        )

        if (shouldSkipShow) return

        if (checkRationale(activity)) {
            show(activity, isAfterChoice)
        }
    }

    /**
     * The && chain short-circuits, so below API 33 it returns false without checking the
     * permission or reading preferences.
     */
    private fun checkRationale(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED &&
                isNotPastSkipCount() &&
                isPastSkipTimeout()

    /**
     * A stored count of 2 still allows the prompt, and a count of 3 or more blocks it.
     */
    private fun isNotPastSkipCount(): Boolean =
        CorePreferences.getIntData("notifications.permission.skip.count.key", 0) < 3

    private fun isPastSkipTimeout(): Boolean {
        val skipDate = CorePreferences.getLongValue("notifications.permission.last.skip.date", 0L)
        // toDays truncates: a skip 6.9 days ago gives 6 and blocks the prompt, while 7.2 days
        // gives 7 and allows it.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - skipDate)
        // A stored value of 0 means no skip has been recorded, so the timeout does not apply.
        return skipDate == 0L || days >= 7
    }

    // Usage:
    // BottomSheetDialog (phone)
    // or
    // TabletDialog (tablet)
    fun show(activity: BaseActivity, isAfterChoice: Boolean) {
        // Both show overloads skip the checks in checkShow and open the dialog directly.
        show(activity, activity.supportFragmentManager, isAfterChoice)
    }

    fun show(
        context: BaseActivity,
        manager: FragmentManager,
        isAfterChoice: Boolean
    ) {
        if (context.isTablet()) {
            AllowNotificationsTabletDialog.newInstance(isAfterChoice)
                .show(
                    manager,
                    AllowNotificationsTabletDialog.TAG
                )
        } else {
            AllowNotificationsBottomSheetDialog.newInstance(isAfterChoice)
                .show(
                    manager,
                    AllowNotificationsBottomSheetDialog.TAG
                )
        }
    }
}
