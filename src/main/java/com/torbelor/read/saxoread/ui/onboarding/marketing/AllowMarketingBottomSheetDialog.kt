/*
 * Shows a bottom sheet that hosts AllowMarketingFragment in its container and makes svContent
 * scroll. Each dismissal posts OnAllowMarketingFragmentDismiss on the default EventBus with
 * doSaveDenyOnDismiss, which is true unless dismissWithoutSave set it to false first.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.torbelor.read.saxolib.bus.OnAllowMarketingFragmentDismiss
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetAllowMarketingBinding
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus

class AllowMarketingBottomSheetDialog : BaseBottomSheetDialogFragment<FragmentBottomSheetAllowMarketingBinding>(
        FragmentBottomSheetAllowMarketingBinding::inflate
) {

    var doSaveDenyOnDismiss: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initScrolling(binding.svContent)
    }

    private fun initViews() {
        // The child fragment manager restores an already-added fragment after recreation, so
        // adding again would stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, AllowMarketingFragment.newInstance())
        }.commit()
    }

    fun dismissWithoutSave() {
        // The flag must be set before dismiss(), because onDismiss reads it when it builds the
        // event.
        doSaveDenyOnDismiss = false
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Subscribers receive the flag value as it stands at dismissal.
        EventBus.getDefault().post(OnAllowMarketingFragmentDismiss(doSaveDenyOnDismiss))
    }

    companion object {
        val TAG = "ALLOW_MARKETING_BOTTOM_SHEET_DIALOG_FRAGMENT"

        fun newInstance(): AllowMarketingBottomSheetDialog {
            return AllowMarketingBottomSheetDialog()
        }
    }
}
