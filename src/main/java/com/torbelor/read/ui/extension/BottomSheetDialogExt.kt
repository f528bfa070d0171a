/*
 * BottomSheetDialog helpers. setCustomHeight fixes the expanded sheet and its view to a given
 * pixel height. applyExpandedBehavior opens the sheet fully, with a peek height of zero, and
 * closes the dialog once it is dragged almost all the way down.
 */
package com.torbelor.read.ui.extension

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.setCustomHeight(heightInPixels: Int, view: View?) {
    this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    this.behavior.peekHeight = heightInPixels
    // Both calls are skipped when the view or its layout params are null, and only the sheet
    // behaviour changes.
    view?.layoutParams?.height = heightInPixels
    view?.requestLayout()
}

fun BottomSheetDialog.applyExpandedBehavior(onDismiss: () -> Unit = {}) {
    behavior.apply {
        peekHeight = 0
        state = BottomSheetBehavior.STATE_EXPANDED
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Because the peek height is 0, an offset of 0 already means the sheet sits at the
                // bottom. Dragging below 5 percent, for example to an offset of 0.04, hides the
                // sheet, runs onDismiss, and then dismisses the dialog.
                if(slideOffset < 0.05f) {
                    bottomSheet.visibility = View.GONE
                    onDismiss()
                    dismiss()
                }
            }
        })
    }
}
