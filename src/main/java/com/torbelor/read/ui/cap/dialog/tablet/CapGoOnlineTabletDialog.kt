/*
 * Shows the go-online cap prompt as a tablet dialog, reusing the bottom-sheet variant's view setup
 * and argument handling. The tablet dialog passes only its own onDismiss callback into that shared
 * initViews. When the button fires, onDismiss starts a cap sync through a fragment-scoped view
 * model, closes the dialog, and hands the arguments and host activity to the shared
 * processArguments step.
 */
package com.torbelor.read.ui.cap.dialog.tablet

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.torbelor.read.ui.cap.dialog.bottomsheet.CapGoOnlineBottomSheetDialog
import com.torbelor.read.ui.cap.dialog.viewmodel.CapGoOnlineViewModel
import com.torbelor.read.ui.databinding.FragmentDialogCapGoOnlineBinding
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class CapGoOnlineTabletDialog :
    BaseTabletDialogFragment<FragmentDialogCapGoOnlineBinding>(FragmentDialogCapGoOnlineBinding::inflate) {

    /**
     * Scoped to this fragment, so the view model lives only as long as the dialog.
     */
    private val viewModelCapGoOnline by viewModels<CapGoOnlineViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CapGoOnlineBottomSheetDialog.initViews(binding?.viewCapGoOnline) { onDismiss() }
    }

    private fun onDismiss() {
        // The sync is requested before dismissing, while the view model is still reachable through
        // this fragment.
        viewModelCapGoOnline.runSyncCap()
        dismiss()
        CapGoOnlineBottomSheetDialog.processArguments(arguments, activity)
    }

    companion object {

        const val TAG = "CAP_GO_ONLINE_TABLET_DIALOG_FRAGMENT"

        fun newInstance(isKillCurrentActivity: Boolean): CapGoOnlineTabletDialog {
            return CapGoOnlineTabletDialog().apply {
                // The flag is stored under a literal key, and the whole bundle is later handed to
                // processArguments in onDismiss.
                arguments = bundleOf("KILL_CURRENT_ACTIVITY" to isKillCurrentActivity)
            }
        }
    }
}
