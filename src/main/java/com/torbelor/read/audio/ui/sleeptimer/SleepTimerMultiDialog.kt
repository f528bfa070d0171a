/*
 * Opens the sleep timer for a book, either as a tablet dialog or as a bottom sheet depending on
 * the context's isTablet check, and closes it later by fragment tag. The tags used in show must
 * match the ones dismiss looks up.
 */
package com.torbelor.read.audio.ui.sleeptimer

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.audio.ui.sleeptimer.bottomsheet.SleepTimerBottomSheetDialog
import com.torbelor.read.audio.ui.sleeptimer.tabledialog.SleepTimerTabletDialog
import com.torbelor.read.ui.extension.isTablet

class SleepTimerMultiDialog {
    fun show(
        context: Context,
        fragmentManager: FragmentManager,
        bookId: String
    ) {
        if (context.isTablet()) {
            val tabletDialog = SleepTimerTabletDialog.newInstance(bookId)
            tabletDialog.show(
                fragmentManager,
                SleepTimerTabletDialog.TAG
            )
        } else {
            val sleepTimerDialog =
                SleepTimerBottomSheetDialog.newInstance(bookId)
            // This literal tag must stay identical to the one dismiss searches for, or the bottom
            // sheet can no longer be closed from here.
            sleepTimerDialog.show(
                fragmentManager,
                "SLEEP_TIMER_FRAGMENT"
            )
        }
    }

    /**
     * Checks both tags instead of remembering which variant was shown; a tag with no fragment is
     * skipped by the safe call.
     */
    fun dismiss(manager: FragmentManager) {
        manager.findFragmentByTag(SleepTimerTabletDialog.TAG)?.let {
            (it as SleepTimerTabletDialog).dismiss()
        }
        manager.findFragmentByTag("SLEEP_TIMER_FRAGMENT")?.let {
            (it as SleepTimerBottomSheetDialog).dismiss()
        }
    }
}
