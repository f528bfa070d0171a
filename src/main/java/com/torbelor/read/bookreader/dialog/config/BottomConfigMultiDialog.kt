package com.torbelor.read.bookreader.dialog.config

import androidx.fragment.app.FragmentActivity
import com.torbelor.read.ui.extension.isDialogVisible
import com.torbelor.read.ui.extension.isTablet

/** Shows the reader's display settings (BottomConfigDialog) as a tablet dialog or a bottom sheet. */
class BottomConfigMultiDialog {
    fun show(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (manager.isDialogVisible(TAG)) return
        if (activity.isTablet()) {
            BottomConfigTabletDialog().show(manager, TAG)
        } else {
            BottomConfigBottomSheetDialog().show(manager, TAG)
        }
    }

    companion object {
        private const val TAG = "BOTTOM_CONFIG_DIALOG"
    }
}
