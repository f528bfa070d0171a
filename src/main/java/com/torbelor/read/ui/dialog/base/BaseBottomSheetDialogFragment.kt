/*
 * Base for bottom-sheet dialog fragments whose layout comes from a view-binding factory passed to
 * the constructor. The binding exists only between onCreateView and onDestroyView, and reading
 * binding outside that window throws. On every start the sheet is opened fully expanded.
 * initScrolling couples the sheet's dragging to a ScrollView, turning dragging off when the
 * content leaves the top and back on when it returns there.
 */
package com.torbelor.read.ui.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbelor.read.ui.R
import com.torbelor.read.ui.extension.applyExpandedBehavior

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> (
    val bindingFactory: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null

    protected val binding: VB
        get() = _binding!!

    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).applyExpandedBehavior()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The factory receives the fragment's own layoutInflater rather than the inflater
        // argument, and no parent container is passed to it.
        _binding = bindingFactory(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, the binding getter throws until the next onCreateView.
        _binding = null
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    protected fun initScrolling(view: ScrollView) {
        view.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY == 0) {
                setDraggable(true)
            }

            // Dragging is turned off only on the step away from the top, so scrolling further down
            // does not repeat the call.
            if (scrollY > 0 && oldScrollY == 0) {
                setDraggable(false)
            }
        }
    }

    protected fun setDraggable(value: Boolean) {
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = value
    }

    /**
     * Sets both the dialog's outside-touch cancel and the fragment's general cancelable flag to
     * the same value.
     */
    protected fun setIsCancelable(isCancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(isCancelable)
        setCancelable(isCancelable)
    }
}
