/*
 * Shows a bottom sheet hosting a child fragment: newInstance stores the title in the arguments,
 * and once the view exists the sheet adds an ActiveBookFragment built from those arguments into
 * fragment_container.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog

import android.os.Bundle
import android.view.View
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetShareBookBinding
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class ActiveBookBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBottomSheetShareBookBinding>(
        FragmentBottomSheetShareBookBinding::inflate
    ) {

    companion object {
        const val TAG = "BOTTOM_SHEET_ACTIVE_BOOK"

        /**
         * Create simple instance
         */
        fun newInstance(dialogTitle: String): ActiveBookBottomSheetDialog =
            ActiveBookBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    // The title travels under this key because the sheet's arguments are passed to
                    // ActiveBookFragment.newInstance.
                    putString("KEY_ACTIVE_DIALOG_TITLE", dialogTitle)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // After recreation the child manager restores its fragment, so this check keeps a second
        // one from being added.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, ActiveBookFragment.newInstance(arguments))
        transaction.commit()
    }
}
