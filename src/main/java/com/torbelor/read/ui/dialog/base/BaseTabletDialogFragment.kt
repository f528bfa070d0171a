/*
 * Base for plain, non-sheet dialog fragments that inflate a view binding through a constructor
 * factory and keep it only while the view exists. onCreateDialog builds a dialog with a
 * transparent window background, placed by the overridable gravity. Subclasses control cancel
 * behaviour through two overridable flags, both false by default.
 */
package com.torbelor.read.ui.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.torbelor.read.ui.R

abstract class BaseTabletDialogFragment<VB : ViewBinding> (
    val bindingFactory: (LayoutInflater) -> VB
) : DialogFragment() {

    private var _binding: VB? = null

    protected open val isDialogCancelableOnTouchOutside = false

    protected open val isDialogCancelable = false

    /**
     * Defaults to the top-left corner in left-to-right layouts. Subclasses override this to place
     * the window elsewhere.
     */
    protected open fun getDialogGravity() = Gravity.TOP or Gravity.START

    protected val binding: VB
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingFactory(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.AlertMaterial)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes?.gravity = getDialogGravity()
        dialog.setCanceledOnTouchOutside(isDialogCancelableOnTouchOutside)
        dialog.setCancelable(isDialogCancelable)
        // The fragment-level flag is the OR of both settings. For example, a subclass that enables
        // only touch-outside still gets isCancelable set to true.
        isCancelable = isDialogCancelable || isDialogCancelableOnTouchOutside
        return dialog
    }
}
