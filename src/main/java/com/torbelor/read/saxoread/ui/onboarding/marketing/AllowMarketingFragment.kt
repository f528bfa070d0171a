/*
 * Shows the marketing consent prompt and passes the confirm and decline taps to its view model.
 * The view model answers through three observed streams. The two loading flags each swap one
 * button's label for a spinner and disable the other button. The close event dismisses whichever
 * dialog hosts this fragment. Views get their listeners before the observers are attached.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.onboarding.marketing.viewmodel.AllowMarketingViewModel
import com.torbelor.read.saxoread.ui.onboarding.marketing.viewmodel.AllowMarketingViewModelFactory
import com.torbelor.read.ui.extension.makeClickable
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.saxoread.databinding.FragmentAllowMarketingBinding

class AllowMarketingFragment : BaseBindingFragment<FragmentAllowMarketingBinding>(
    FragmentAllowMarketingBinding::inflate
) {

    /**
     * A new view model comes from the factory, scoped to this fragment's lifetime.
     */
    val viewModel by viewModels<AllowMarketingViewModel> {
        AllowMarketingViewModelFactory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.confirmLoading.observe(viewLifecycleOwner) {
            showLoading(it, binding.btnConfirm, binding.btnConfirmLoading)
            // Disabling the opposite button while a confirm is loading stops a decline from
            // starting at the same time.
            binding.btnCancel.isEnabled = !it
        }
        viewModel.declineLoading.observe(viewLifecycleOwner) {
            showLoading(it, binding.btnCancel, binding.btnCancelLoading)
            binding.btnConfirm.isEnabled = !it
        }
        viewModel.close.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun initViews() {
        binding.apply {
            // Only the part of the message that matches the click-part string resource is
            // tappable, and it opens the privacy policy URL.
            tvMsg.makeClickable(R.string.dialog_allow_marketing_msg_click_part) {
                openUrl(getString(R.string.marketing_privacy_policy))
            }
            btnConfirm.singleClickListener {
                viewModel.confirmMarketing()
            }
            btnCancel.singleClickListener {
                viewModel.declineMarketing()
            }
        }
    }

    // Hides the button label behind a progress bar while loading, keeping the label in the tag
    private fun showLoading(isLoading: Boolean, btn: MaterialButton, progress: ProgressBar) {
        if (isLoading) {
            // The label is parked in the tag so that the else branch can put it back once loading
            // ends.
            btn.tag = btn.text
            btn.text = ""
            progress.isVisible = true
        } else {
            btn.text = btn.tag as? String
            progress.isVisible = false
        }
    }

    /**
     * Each cast yields null unless this fragment sits in that dialog type, so only the hosting
     * dialog is closed. A bottom sheet host closes without saving, and any other host is left
     * open.
     */
    private fun dismiss() {
        (parentFragment as? AllowMarketingBottomSheetDialog)?.dismissWithoutSave()
        (parentFragment as? AllowMarketingTabletDialog)?.dismiss()
    }

    companion object {

        fun newInstance() = AllowMarketingFragment()

    }
}
