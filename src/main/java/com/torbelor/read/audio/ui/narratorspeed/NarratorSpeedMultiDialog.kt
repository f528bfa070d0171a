/*
 * Shows the narrator speed picker as a tablet dialog on tablets and as a bottom sheet elsewhere,
 * each under its own fragment tag.
 */
package com.torbelor.read.audio.ui.narratorspeed

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.torbelor.read.audio.ui.narratorspeed.bottomsheet.NarratorSpeedBottomSheetDialog
import com.torbelor.read.audio.ui.narratorspeed.tabletdialog.NarratorSpeedTabletDialog
import com.torbelor.read.ui.extension.isTablet

class NarratorSpeedMultiDialog {
    fun show(context: Context, fragmentManager: FragmentManager) {
        if (context.isTablet()) {
            NarratorSpeedTabletDialog.newInstance().show(fragmentManager, "NARRATOR_SPEED_TABLET_DIALOG_FRAGMENT")
        } else {
            NarratorSpeedBottomSheetDialog.newInstance().show(fragmentManager, "NARRATOR_SPEED_FRAGMENT")
        }
    }

    /**
     * Looks up both tags, so whichever variant show added is dismissed without the caller needing
     * to know which; a tag with no fragment is skipped.
     */
    fun dismiss(manager: FragmentManager) {
        (manager.findFragmentByTag("NARRATOR_SPEED_TABLET_DIALOG_FRAGMENT") as NarratorSpeedTabletDialog?)?.dismiss()
        (manager.findFragmentByTag("NARRATOR_SPEED_FRAGMENT") as NarratorSpeedBottomSheetDialog?)?.dismiss()
    }
}
