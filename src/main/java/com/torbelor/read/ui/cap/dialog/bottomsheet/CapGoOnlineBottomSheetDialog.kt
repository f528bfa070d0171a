/*
 * A bottom sheet asking the user to go online, which can be neither dragged nor cancelled, so it
 * closes through its continue button. Pressing the button asks CapGoOnlineViewModel to run the cap
 * sync, dismisses the sheet, then finishes the host activity if the kill flag was set through
 * newInstance.
 */
package com.torbelor.read.ui.cap.dialog.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.torbelor.read.ui.cap.dialog.viewmodel.CapGoOnlineViewModel
import com.torbelor.read.ui.databinding.FragmentBottomSheetCapGoOnlineBinding
import com.torbelor.read.ui.databinding.FragmentCapGoOnlineBinding
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.singleClickListener

class CapGoOnlineBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBottomSheetCapGoOnlineBinding>(FragmentBottomSheetCapGoOnlineBinding::inflate) {

    companion object {
        const val TAG = "CAP_GO_ONLINE_BOTTOM_SHEET_DIALOG_FRAGMENT"
        const val KILL_CURRENT_ACTIVITY = "KILL_CURRENT_ACTIVITY"

        /**
         * The flag travels in the fragment arguments Bundle, which the fragment framework restores
         * when it recreates the fragment, so instances should be built here rather than with the
         * bare constructor.
         */
        fun newInstance(isKillCurrentActivity: Boolean): CapGoOnlineBottomSheetDialog {
            val capGoOnlineBottomSheetDialog = CapGoOnlineBottomSheetDialog()
            val args = Bundle()
            args.putBoolean(KILL_CURRENT_ACTIVITY, isKillCurrentActivity)
            capGoOnlineBottomSheetDialog.arguments = args
            return capGoOnlineBottomSheetDialog
        }

        /**
         * Takes a nullable binding; when the binding or its button is null, nothing gets wired and
         * the click never reaches dismiss.
         */
        fun initViews(binding: FragmentCapGoOnlineBinding?, dismiss: () -> Unit) {
            binding?.btnContinue?.singleClickListener { dismiss() }
        }

        // Finishes the host activity when the dialog was opened with the kill flag set.
        fun processArguments(arguments: Bundle?, activity: FragmentActivity?) {
            // A null Bundle or an absent key reads as not true, so the activity stays open; a null
            // activity is skipped.
            if (arguments?.getBoolean(KILL_CURRENT_ACTIVITY) == true) activity?.finish()
        }
    }

    /**
     * Scoped to this fragment by viewModels and created lazily, so its first use is inside
     * onDismiss.
     */
    private val viewModelCapGoOnline by viewModels<CapGoOnlineViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDraggable(false)
        setIsCancelable(false)
        // The lambda routes the button through onDismiss, so all of its steps run, not just the
        // dialog's dismiss.
        initViews(binding.viewGoOnline) { onDismiss() }
    }

    /**
     * The sync is requested before dismiss, and processArguments runs afterwards using the
     * arguments and activity this fragment still holds.
     */
    private fun onDismiss() {
        viewModelCapGoOnline.runSyncCap()
        dismiss()
        processArguments(arguments, activity)
    }
}
