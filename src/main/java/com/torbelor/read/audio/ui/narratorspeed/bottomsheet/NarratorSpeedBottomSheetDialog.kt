/*
 * Bottom sheet where the user steps the narrator speed down or up, then saves or cancels.
 * onViewCreated hands the dialog and both view models to the companion's init, which wires the
 * buttons to the narrator view model and starts two observers tied to the view lifecycle. One
 * observer shows the selected speed and hides a step button at its limit. The other passes each
 * new speed to the activity-scoped book view model.
 */
package com.torbelor.read.audio.ui.narratorspeed.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentNarratorSpeedBottomsheetBinding
import com.torbelor.read.audio.extension.isMaximumSet
import com.torbelor.read.audio.extension.isMinimumSet
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedViewModel
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.setHapticRippleTouch
import com.torbelor.read.ui.extension.singleClickListener

class NarratorSpeedBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentNarratorSpeedBottomsheetBinding>(FragmentNarratorSpeedBottomsheetBinding::inflate) {

    /**
     * Shared with the host activity, so a speed passed here stays with the player after this sheet
     * closes.
     */
    private val viewModel: AudioBookViewModel by activityViewModels()
    /**
     * Scoped to this dialog, so its state is cleared when the dialog is destroyed.
     */
    private val viewModelNarrator: NarratorSpeedViewModel by viewModels()

    companion object {
        const val TAG = "NARRATOR_SPEED_FRAGMENT"
        fun newInstance(): NarratorSpeedBottomSheetDialog {
            return NarratorSpeedBottomSheetDialog()
        }

        // Everything reaches the UI through fragment.view and fragment.viewLifecycleOwner. It must
        // run only after the view exists, because reading viewLifecycleOwner earlier throws
        // IllegalStateException.
        fun init(
            fragment: Fragment,
            viewModelNarrator: NarratorSpeedViewModel,
            viewModelBook: AudioBookViewModel,
            dismiss: () -> Unit
        ) {
            initViews(fragment.view, viewModelNarrator, dismiss)
            initObservers(fragment, viewModelNarrator, viewModelBook)
        }

        private fun initViews(
            view: View?,
            viewModelNarrator: NarratorSpeedViewModel,
            dismiss: () -> Unit
        ) {
            // With a null view no listeners are attached and the buttons do nothing.
            view?.let {
                it.findViewById<View>(R.id.ib_narrator_minus)?.run {
                    setHapticRippleTouch()
                    setOnClickListener {
                        viewModelNarrator.decreaseSpeed()
                    }
                }
                it.findViewById<View>(R.id.ib_narrator_plus)?.run {
                    setHapticRippleTouch()
                    setOnClickListener {
                        viewModelNarrator.increaseSpeed()
                    }
                }
                // Save runs before dismiss, so onDismiss on the narrator view model comes after
                // the save.
                it.findViewById<MaterialButton>(R.id.btn_narrator_save)?.singleClickListener {
                    viewModelNarrator.onSaveClick()
                    dismiss()
                }
                // Cancel only records the analytics event and closes, without calling onSaveClick.
                it.findViewById<MaterialButton>(R.id.btn_narrator_cancel)?.singleClickListener {
                    AppServices.get(AnalyticsApi::class.java).ui(
                        Analytics.UiAction.CANCEL_AUDIO_SPEED,
                        Analytics.Screen.PLAYER
                    )
                    dismiss()
                }
            }
        }

        private fun initObservers(
            fragment: Fragment,
            viewModelNarrator: NarratorSpeedViewModel,
            viewModelBook: AudioBookViewModel
        ) {
            // Both observers stop when the view is destroyed, so a dismissed sheet pushes no
            // further updates.
            viewModelNarrator.selectedSpeedDisplayData.observe(fragment.viewLifecycleOwner) {
                updateViews(fragment.view, it)
            }
            viewModelNarrator.newSelectedSpeed.observe(fragment.viewLifecycleOwner) {
                viewModelBook.updateNarratorSpeed(it)
            }
        }

        // Internal so other code in the module can refresh a view with the same layout ids.
        internal fun updateViews(view: View?, narratorSpeed: NarratorSpeed) {
            view?.findViewById<AppCompatTextView>(R.id.tv_narrator_selected_value)
                ?.run { text = narratorSpeed.displayValue }
            updateControlButtonsState(
                view,
                narratorSpeed.isMinimumSet(),
                narratorSpeed.isMaximumSet()
            )
        }

        private fun updateControlButtonsState(
            view: View?,
            isMinimum: Boolean,
            isMaximum: Boolean
        ) {
            view?.findViewById<AppCompatImageButton>(R.id.ib_narrator_minus)?.run {
                // INVISIBLE keeps the button's layout space, unlike GONE.
                visibility = if (isMinimum) View.INVISIBLE else View.VISIBLE
            }
            view?.findViewById<AppCompatImageButton>(R.id.ib_narrator_plus)?.run {
                visibility = if (isMaximum) View.INVISIBLE else View.VISIBLE
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(this, viewModelNarrator, viewModel) { dismiss() }
    }

    /**
     * The narrator view model is told before the base class finishes dismissing, for both save and
     * cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModelNarrator.onDismiss()
        super.onDismiss(dialog)
    }
}
