/*
 * Shows the cap status as a tablet dialog by passing its view, the fragment arguments and two
 * callbacks to CapStatusBottomSheetDialog.initViews. newInstance stores the minutes and the
 * strict-block flag in the arguments that onViewCreated reads back. The first callback opens the
 * profile. The second dismisses the dialog and, for a strict block, also finishes the host
 * activity.
 */
package com.torbelor.read.ui.cap.dialog.tablet

import android.os.Bundle
import android.view.View
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.cap.dialog.bottomsheet.CapStatusBottomSheetDialog
import com.torbelor.read.ui.databinding.FragmentDialogCapStatusBinding
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class CapStatusTabletDialog : BaseTabletDialogFragment<FragmentDialogCapStatusBinding>(FragmentDialogCapStatusBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments count as a non-strict block, so closing the dialog only dismisses it.
        val isStrictBlock = arguments?.getBoolean("IS_STRICT_BLOCK_KEY") ?: false
        CapStatusBottomSheetDialog.initViews(binding.viewCapStatus, arguments, { CapDialogsManager.showProfile(activity as? BaseActivity) }, {
            dismiss()
            if (isStrictBlock) {
                activity?.finish()
            }
        })
    }

    companion object {
        private const val TAG = "CAP_STATUS_TABLET_DIALOG_FRAGMENT"
        /**
         * The tag embeds both values: 30 and 120 give CAP_STATUS_TABLET_DIALOG_FRAGMENT_30_120, so
         * dialogs with different minutes get different tags.
         */
        fun getTag(remainingMinutes: Int, fullCapMinutes: Int): String = String.format("%s_%d_%d", TAG, remainingMinutes, fullCapMinutes)
        fun newInstance(remainingMinutes: Int, fullCapMinutes: Int, isStrictBlock: Boolean): CapStatusTabletDialog {
            val args = Bundle()
            args.putInt("MINUTES_KEY", remainingMinutes)
            args.putInt("REMAINING_MINUTES_KEY", fullCapMinutes)
            args.putBoolean("IS_STRICT_BLOCK_KEY", isStrictBlock)
            val fragment = CapStatusTabletDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
