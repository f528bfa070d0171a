/*
 * Shows the cap status prompt as a tablet dialog or a bottom sheet, chosen by isTablet on the
 * given context. The tag comes from each dialog's getTag using the remaining and full cap minutes,
 * and isDialogVisible is checked against that tag before showing. isStrictBlock goes only to
 * newInstance and plays no part in the tag.
 */
package com.torbelor.read.ui.cap.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.dialog.bottomsheet.CapStatusBottomSheetDialog
import com.torbelor.read.ui.cap.dialog.tablet.CapStatusTabletDialog
import com.torbelor.read.ui.extension.isDialogVisible
import com.torbelor.read.ui.extension.isTablet

class CapStatusMultiDialog {

    /**
     * Shorthand that passes the activity's own supportFragmentManager along with the unchanged
     * minute values and strict flag.
     */
    fun show(
        activity: BaseActivity,
        remainingMin: Int,
        fullCapMin: Int,
        isStrictBlock: Boolean
    ) {
        show(
            activity,
            activity.supportFragmentManager,
            remainingMin,
            fullCapMin,
            isStrictBlock
        )
    }

    fun show(
        context: Context,
        manager: FragmentManager,
        remainingMin: Int,
        fullCapMin: Int,
        isStrictBlock: Boolean
    ) {
        if (context.isTablet()) {
            // Building the tag from both minute values means a visible dialog only suppresses a
            // new one when getTag returns the same string for the new pair.
            val tag = CapStatusTabletDialog.getTag(remainingMin, fullCapMin)
            if (manager.isDialogVisible(tag)) return
            CapStatusTabletDialog.newInstance(remainingMin, fullCapMin, isStrictBlock)
                .show(manager, tag)
        } else {
            val tag = CapStatusBottomSheetDialog.getTag(remainingMin, fullCapMin)
            if (manager.isDialogVisible(tag)) return
            // Only the bottom-sheet path is wrapped. An exception from creating or showing it is
            // printed and sent to the LoggingManagerApi from AppServices instead of being thrown,
            // so the caller gets no failure. The tablet path lets exceptions propagate.
            try {
                CapStatusBottomSheetDialog
                    .newInstance(remainingMin, fullCapMin, isStrictBlock)
                    .show(manager, tag)
            } catch (e: Exception) {
                e.printStackTrace()
                AppServices.get(LoggingManagerApi::class.java).error(e)
            }
        }
    }
}
