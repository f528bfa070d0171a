/*
 * Tablet dialog that hosts AllowMarketingFragment in its fragment_container, inflating
 * FragmentDialogAllowMarketingBinding through BaseTabletDialogFragment.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentDialogAllowMarketingBinding
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

/**
 * The tablet form of the marketing consent prompt; holds AllowMarketingFragment.
 */
class AllowMarketingTabletDialog :
    BaseTabletDialogFragment<FragmentDialogAllowMarketingBinding>(
        FragmentDialogAllowMarketingBinding::inflate
    ) {

    companion object {
        /**
         * Tag to show or find this dialog by in a FragmentManager.
         */
        const val TAG = "ALLOW_MARKETING_TABLET_DIALOG_FRAGMENT"

        fun newInstance() = AllowMarketingTabletDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a restore, the child fragment manager brings back the
        // fragment it held, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.commit { add(R.id.fragment_container, AllowMarketingFragment.newInstance()) }
        }
    }
}
