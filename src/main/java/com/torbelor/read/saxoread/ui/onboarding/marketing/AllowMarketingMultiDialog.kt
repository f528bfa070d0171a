/*
 * Opens the marketing consent dialog in the form that suits the device: a dialog on tablets and a
 * bottom sheet elsewhere. The one-argument overload uses the activity's own fragment manager.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing

import androidx.fragment.app.FragmentManager
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.isTablet

class AllowMarketingMultiDialog {

    fun show(activity: BaseActivity) {
        show(activity, activity.supportFragmentManager)
    }

    fun show(context: BaseActivity, manager: FragmentManager) {
        if (context.isTablet()) {
            AllowMarketingTabletDialog.newInstance().show(manager, AllowMarketingTabletDialog.TAG)
        } else {
            AllowMarketingBottomSheetDialog.newInstance().show(manager, AllowMarketingBottomSheetDialog.TAG)
        }
    }
}
