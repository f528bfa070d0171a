/*
 * Picks the dialog form by device type: a tablet dialog on tablets and a bottom sheet otherwise,
 * each built from the same title and shown under its own tag.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.ui.extension.isTablet

class ActiveBookMultiDialog {
    fun show(context: Context, manager: FragmentManager, title: String) {

        if (context.isTablet()) {
            ActiveBookTabletDialog.newInstance(title)
                .show(manager, "TABLET_DIALOG_ACTIVE_BOOK")
        } else {
            ActiveBookBottomSheetDialog.newInstance(title)
                .show(manager, "BOTTOM_SHEET_ACTIVE_BOOK")
        }
    }
}
