/*
 * Shows the narrator speed picker as a tablet dialog that can be cancelled by tapping outside. Its
 * view setup is handed to the same init routine the bottom sheet uses, passing this fragment, both
 * view models and a callback that dismisses it; on dismissal the narrator view model is told
 * before the base class handles it.
 */
package com.torbelor.read.audio.ui.narratorspeed.tabletdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.audio.databinding.FragmentNarratorSpeedTabletBinding
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedViewModel
import com.torbelor.read.audio.ui.narratorspeed.bottomsheet.NarratorSpeedBottomSheetDialog
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class NarratorSpeedTabletDialog: BaseTabletDialogFragment<FragmentNarratorSpeedTabletBinding>(
    FragmentNarratorSpeedTabletBinding::inflate
) {

    /**
     * Activity-scoped, so it is shared with the hosting activity, while the narrator model below
     * lives only as long as this dialog.
     */
    private val viewModel: AudioBookViewModel by activityViewModels()
    private val viewModelNarrator: NarratorSpeedViewModel by viewModels()

    override val isDialogCancelableOnTouchOutside: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NarratorSpeedBottomSheetDialog.init(
            this,
            viewModelNarrator,
            viewModel,
            { dismiss() }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModelNarrator.onDismiss()
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "NARRATOR_SPEED_TABLET_DIALOG_FRAGMENT"

        fun newInstance(): NarratorSpeedTabletDialog {
            return NarratorSpeedTabletDialog()
        }
    }
}
