/*
 * Shows the tablet variant of the notification-permission prompt. It stores the same argument key
 * as the bottom sheet and embeds AllowNotificationsFragment, passing on its arguments. Unlike the
 * bottom sheet, it has no view model, saves no deny on dismiss and sets up no scrolling.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentDialogAllowNotificationsBinding
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class AllowNotificationsTabletDialog :
    BaseTabletDialogFragment<FragmentDialogAllowNotificationsBinding>(
        FragmentDialogAllowNotificationsBinding::inflate
    ) {

    companion object {
        const val TAG = "ALLOW_NOTIFICATIONS_TABLET_DIALOG_FRAGMENT"

        fun newInstance(isAfterChoice: Boolean): AllowNotificationsTabletDialog {
            val fragment = AllowNotificationsTabletDialog()
            fragment.arguments = bundleOf("key.is.after.category.choice" to isAfterChoice)

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment is restored from saved state, so it is added only on
        // first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            initViews()
        }
    }

    private fun initViews() {
        childFragmentManager.commit {
            add(
                R.id.fragment_container,
                AllowNotificationsFragment.newInstance(arguments)
            )
        }
    }
}
