/*
 * The tablet form of the same settings: a centered dialog that closes on back or on a tap outside,
 * and hosts BottomConfigDialog inside its card.
 */
package com.torbelor.read.bookreader.dialog.config

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.torbelor.read.bookreader.databinding.FragmentTabletConfigBinding
import com.torbelor.read.bookreader.dialog.BottomConfigDialog
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class BottomConfigTabletDialog :
    BaseTabletDialogFragment<FragmentTabletConfigBinding>(FragmentTabletConfigBinding::inflate) {

    override val isDialogCancelableOnTouchOutside = true
    override val isDialogCancelable = true

    override fun getDialogGravity() = Gravity.CENTER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same child replace as the bottom sheet, so both forms show one settings
        // fragment in their container.
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, BottomConfigDialog())
            .commit()
    }

    fun changeBackgroundColor(color: Int) {
        // Only the card is recolored; unlike the sheet, this form has no navigation bar color to
        // set.
        binding.cvContent.setCardBackgroundColor(color)
    }
}
