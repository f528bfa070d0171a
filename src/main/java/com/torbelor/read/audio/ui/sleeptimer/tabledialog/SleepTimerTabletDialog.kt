/*
 * Tablet variant of the sleep timer for one book. newInstance stores the book id in the fragment
 * arguments, and the factory of the fragment-scoped SleepTimerViewModel reads it from there. The
 * dialog also uses the activity-scoped AudioBookViewModel. Once the view exists, it passes itself,
 * both view models and a dismiss callback to SleepTimerBottomSheetDialog.init, reusing the bottom
 * sheet's setup.
 */
package com.torbelor.read.audio.ui.sleeptimer.tabledialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.audio.databinding.FragmentSleepTimerTabletBinding
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.audio.ui.sleeptimer.bottomsheet.SleepTimerBottomSheetDialog
import com.torbelor.read.audio.ui.sleeptimer.viewmodel.SleepTimerViewModel
import com.torbelor.read.audio.ui.sleeptimer.viewmodel.SleepTimerViewModelFactory
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class SleepTimerTabletDialog :
    BaseTabletDialogFragment<FragmentSleepTimerTabletBinding>(FragmentSleepTimerTabletBinding::inflate) {

    companion object {
        /**
         * Public so that SleepTimerMultiDialog can find this dialog by tag when it dismisses it.
         */
        const val TAG = "SLEEP_TIMER_TABLET_DIALOG"
        private const val BOOK_ID_ARG = "BOOK_ID"

        fun newInstance(bookId: String): SleepTimerTabletDialog {
            return SleepTimerTabletDialog().apply {
                arguments = Bundle().apply {
                    putString(BOOK_ID_ARG, bookId)
                }
            }
        }
    }

    private val viewModel by activityViewModels<AudioBookViewModel>()
    /**
     * If the book id argument is missing, it becomes an empty string rather than failing.
     */
    private val viewModelSleepTimer by viewModels<SleepTimerViewModel> {
        SleepTimerViewModelFactory(
            requireActivity().application,
            arguments?.getString(BOOK_ID_ARG).orEmpty()
        )
    }

    override val isDialogCancelableOnTouchOutside: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SleepTimerBottomSheetDialog.init(
            this,
            viewModelSleepTimer,
            viewModel,
            { dismiss() }
        )
    }
}
