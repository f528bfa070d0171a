/*
 * Shows ActiveBookFragment inside a tablet popup that closes on back or an outside tap.
 * newInstance puts the title in the arguments, and the first view creation hands those same
 * arguments to the child fragment.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog

import android.os.Bundle
import android.view.View

import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentTabletShareBookBinding
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

/**
 * This active book dialog is a wrapper of the [ActiveBookFragment] used to show it in
 * tablet as a popup.
 * */
class ActiveBookTabletDialog :
    BaseTabletDialogFragment<FragmentTabletShareBookBinding>(FragmentTabletShareBookBinding::inflate) {

    override val isDialogCancelable = true
    override val isDialogCancelableOnTouchOutside = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the child itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) initViews()
    }

    private fun initViews() {
        childFragmentManager.beginTransaction().apply {
            add(
                R.id.fragment_container,
                ActiveBookFragment.newInstance(arguments)
            )
        }.commit()
    }

    companion object {
        const val TAG = "TABLET_DIALOG_ACTIVE_BOOK"

        fun newInstance(dialogTitle: String): ActiveBookTabletDialog {
            val dialog = ActiveBookTabletDialog()
            val bundle = Bundle()
            // This key matches the one ActiveBooksDialogViewModel reads from its SavedStateHandle.
            bundle.putString("KEY_ACTIVE_DIALOG_TITLE", dialogTitle)
            dialog.arguments = bundle
            return dialog
        }
    }
}
