/*
 * Shows how many capped minutes remain as a bottom sheet, filled from three argument values that
 * newInstance packs. onViewCreated reads the strict-block flag to decide whether the sheet can be
 * dismissed by the user. It then hands the binding and arguments to the companion's initViews.
 * initViews picks the title, message and progress state from the remaining minutes, treating
 * exactly zero as the reached state. The profile link and the continue button are routed back
 * through callbacks.
 */
package com.torbelor.read.ui.cap.dialog.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.ui.R
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.cap.view.CapProgressView
import com.torbelor.read.ui.databinding.FragmentBottomSheetCapStatusBinding
import com.torbelor.read.ui.databinding.FragmentCapStatusBinding
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.makeClickable
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.singleClickListener

class CapStatusBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBottomSheetCapStatusBinding>(FragmentBottomSheetCapStatusBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read once here and captured by the dismiss lambda below, so the continue
        // button also finishes the activity when the block is strict.
        val isStrictBlock = arguments?.getBoolean(IS_STRICT_BLOCK_KEY).orFalse()
        // A strict block can't be swiped away; continuing closes the hosting activity
        setIsCancelable(!isStrictBlock)
        setDraggable(!isStrictBlock)
        initViews(binding.viewCapStatus, arguments, openProfile = {
            CapDialogsManager.showProfile(activity as? BaseActivity)
        }, dismiss = {
            dismiss()
            if (isStrictBlock) activity?.finish()
        })
    }

    companion object {
        private const val TAG = "CAP_STATUS_BOTTOM_SHEET_DIALOG_FRAGMENT"
        const val MINUTES_KEY = "MINUTES_KEY"
        const val FULL_MINUTES_KEY = "REMAINING_MINUTES_KEY"
        const val IS_STRICT_BLOCK_KEY = "IS_STRICT_BLOCK_KEY"
        /**
         * For 90 remaining of 600 this gives CAP_STATUS_BOTTOM_SHEET_DIALOG_FRAGMENT_90_600, so
         * each distinct status gets its own tag.
         */
        fun getTag(remainingMinutes: Int, fullCapMinutes: Int) =
            String.format("%s_%d_%d", TAG, remainingMinutes, fullCapMinutes)

        fun initViews(
            binding: FragmentCapStatusBinding?,
            args: Bundle?,
            openProfile: () -> Unit,
            dismiss: () -> Unit
        ) {
            // A null binding leaves the view untouched, and null args wire only the continue
            // button.
            binding?.run {
                btnContinue.singleClickListener { dismiss.invoke() }
                args?.let {
                    // Bundle.getInt returns 0 for a missing key, so a bundle without MINUTES_KEY
                    // renders the zero-minutes reached state.
                    initMessage(binding, it.getInt(MINUTES_KEY), openProfile)
                    initProgress(
                        viewCapProgress,
                        it.getInt(FULL_MINUTES_KEY),
                        it.getInt(MINUTES_KEY)
                    )
                }
            }
        }

        private fun initMessage(
            view: FragmentCapStatusBinding,
            leftMin: Int,
            openProfile: () -> Unit
        ) {
            // Only an exact zero picks the reached texts; any other value, negatives included,
            // takes the remaining-hours texts.
            if (leftMin == 0) {
                view.tvTitle.setText(R.string.cap_dialog_hours_reached_title)
                view.tvMessage.setText(R.string.cap_dialog_hours_zero_msg)
            } else {
                view.tvTitle.setText(R.string.cap_dialog_hours_title)
                view.tvMessage.setText(R.string.cap_dialog_hours_msg)
            }

            // This runs after the message text is chosen, so the clickable part is applied to the
            // text that is shown.
            view.tvMessage.makeClickable(
                innerText = R.string.cap_dialog_click_part,
                onClick = { openProfile.invoke() }
            )
        }

        private fun initProgress(view: CapProgressView, fullMin: Int, leftMin: Int) {
            // The second argument marks the title for the zero case; for example, 0 minutes passes
            // true and 45 passes false.
            view.setTitle(
                TimeFormatUtils.toHoursAndMin(leftMin),
                leftMin == 0
            )
            view.setProgress(fullMin, leftMin, leftMin > 0)
            view.setState(if (leftMin == 0) CapProgressView.State.INACTIVE else CapProgressView.State.ACTIVE)
        }

        fun newInstance(
            remainingMinutes: Int,
            fullCapMinutes: Int,
            isStrictBlock: Boolean
        ): CapStatusBottomSheetDialog {
            // Values go into fragment arguments rather than fields, so they are still there when
            // the fragment is recreated.
            return CapStatusBottomSheetDialog().apply {
                arguments = bundleOf(
                    MINUTES_KEY to remainingMinutes,
                    FULL_MINUTES_KEY to fullCapMinutes,
                    IS_STRICT_BLOCK_KEY to isStrictBlock
                )
            }
        }
    }
}
