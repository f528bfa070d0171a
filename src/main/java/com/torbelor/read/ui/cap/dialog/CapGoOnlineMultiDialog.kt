/*
 * Shows a go-online prompt as either a tablet dialog or a bottom sheet, depending on what isTablet
 * reports for the given context. Each form is shown under its own fixed tag and skipped when
 * isDialogVisible already reports that tag, so repeated calls don't stack copies.
 */
package com.torbelor.read.ui.cap.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.dialog.bottomsheet.CapGoOnlineBottomSheetDialog
import com.torbelor.read.ui.cap.dialog.tablet.CapGoOnlineTabletDialog
import com.torbelor.read.ui.extension.isDialogVisible
import com.torbelor.read.ui.extension.isTablet

class CapGoOnlineMultiDialog {

    /**
     * Shorthand that uses the activity both as the Context for the tablet check and as the source
     * of the fragment manager.
     */
    fun show(activity: BaseActivity, finishCurrentActivity: Boolean) {
        show(activity, activity.supportFragmentManager, finishCurrentActivity)
    }

    fun show(context: Context, manager: FragmentManager, finishCurrentActivity: Boolean) {
        if (context.isTablet()) {
            // The visibility check and the show call must use the same tag string, or duplicate
            // dialogs can be added.
            if (manager.isDialogVisible("CAP_GO_ONLINE_TABLET_DIALOG_FRAGMENT")) return
            CapGoOnlineTabletDialog.newInstance(finishCurrentActivity)
                .show(manager, "CAP_GO_ONLINE_TABLET_DIALOG_FRAGMENT")
        } else {
            if (manager.isDialogVisible(CapGoOnlineBottomSheetDialog.TAG)) return
            // The flag ends up in the bottom sheet's arguments and is read back by
            // processArguments after the sheet is dismissed.
            CapGoOnlineBottomSheetDialog.newInstance(finishCurrentActivity)
                .show(manager, CapGoOnlineBottomSheetDialog.TAG)
        }
    }
}
