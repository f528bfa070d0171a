/*
 * Shows the phone variant of the notification-permission prompt as a bottom sheet that embeds
 * AllowNotificationsFragment as a child and passes its own arguments to it. The view model is
 * built from the same arguments bundle. On dismissal the sheet asks the view model to save a deny,
 * unless dismissWithoutSaveDeny cleared the flag first.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetAllowNotificationsBinding
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsViewModel
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsViewModelFactory
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class AllowNotificationsBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBottomSheetAllowNotificationsBinding>(
        FragmentBottomSheetAllowNotificationsBinding::inflate
    ) {

    companion object {
        const val TAG = "ALLOW_NOTIFICATIONS_BOTTOM_SHEET_DIALOG_FRAGMENT"

        fun newInstance(isAfterChoice: Boolean): AllowNotificationsBottomSheetDialog {
            val fragment = AllowNotificationsBottomSheetDialog()
            // The child fragment and the view model factory get this whole bundle, not just the
            // boolean.
            fragment.arguments = bundleOf("key.is.after.category.choice" to isAfterChoice)

            return fragment
        }
    }

    val viewModel by viewModels<AllowNotificationsViewModel> {
        AllowNotificationsViewModelFactory(arguments)
    }

    /**
     * Starts true, so a dismissal that does not go through dismissWithoutSaveDeny also saves a
     * deny.
     */
    private var doSaveDenyOnDismiss = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null state means the child fragment manager has already restored the child, so
        // adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            initViews()
        }

        // This runs on every view creation, because the scroll view is new each time, even when
        // the child is restored.
        initScrolling(binding.svContent)
    }

    private fun initViews() {
        childFragmentManager.commit {
            add(
                R.id.fragment_container,
                AllowNotificationsFragment.newInstance(arguments)
            )
        }
    }

    fun dismissWithoutSaveDeny() {
        // This must be set before dismiss(), because onDismiss reads it during the dismissal.
        doSaveDenyOnDismiss = false
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (doSaveDenyOnDismiss) {
            viewModel.saveDeny()
        }
    }
}
