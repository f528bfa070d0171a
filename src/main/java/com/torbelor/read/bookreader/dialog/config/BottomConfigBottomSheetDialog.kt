/*
 * Hosts BottomConfigDialog in a bottom sheet through the child fragment manager. The settings can
 * recolor both the sheet and the system navigation bar.
 */
package com.torbelor.read.bookreader.dialog.config

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.torbelor.read.bookreader.databinding.FragmentBottomSheetConfigBinding
import com.torbelor.read.bookreader.dialog.BottomConfigDialog
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class BottomConfigBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBottomSheetConfigBinding>(FragmentBottomSheetConfigBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation. After recreation the child manager has already restored the
        // fragment, and replace swaps it for a new one.
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, BottomConfigDialog())
            .commit()
    }

    fun changeBackgroundColor(background: Drawable, navigationBarColor: Int) {
        binding.root.background = background
        // The window exists only while the dialog is showing, so otherwise only the background
        // changes.
        dialog?.window?.navigationBarColor = navigationBarColor
    }
}
