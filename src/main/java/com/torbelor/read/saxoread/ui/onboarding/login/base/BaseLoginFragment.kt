/*
 * Base fragment for login and sign-up screens: it styles input CardViews by focus and error state,
 * shows or hides an error TextView, and fades a validity checkmark in or out. showValidationError
 * and updateCardOnFocusChange both pick the card foreground through getBgDrawableRes. Subclasses
 * may keep an AlertDialog in dialog, which is dismissed when the fragment is destroyed.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.base

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.fragment.BaseBindingFragment

/**
 * Duration passed to animateFadeOut when a checkmark is hidden.
 */
private const val CHECKMARK_FADE_OUT_DURATION = 250L

abstract class BaseLoginFragment<B : ViewBinding>(
    binding: (LayoutInflater) -> B
) : BaseBindingFragment<B>(binding) {

    /**
     * Set by subclasses; onDestroy dismisses whatever dialog is still held here.
     */
    protected var dialog: AlertDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    protected fun showValidationError(
        isShowError: Boolean, cv: CardView?, tvError: TextView? = null, hasFocus: Boolean = false
    ) {
        cv?.foreground =
            ContextCompat.getDrawable(requireContext(), getBgDrawableRes(hasFocus, isShowError))
        // INVISIBLE rather than GONE keeps the error text's layout space reserved, so the form
        // does not shift when the error appears.
        tvError?.visibility =
            if (!isShowError) View.INVISIBLE else View.VISIBLE
    }

    protected fun handleBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    protected fun updateCardOnFocusChange(
        cv: CardView?,
        hasFocus: Boolean,
        isErrorVisible: Boolean = false
    ) {
        cv?.foreground =
            ContextCompat.getDrawable(requireContext(), getBgDrawableRes(hasFocus, isErrorVisible))
    }

    protected fun updateCheckmarkViewVisibility(
        isValid: Boolean, iv: AppCompatImageView?,
        onFadedOut: () -> Unit = { iv?.visibility = View.GONE }
    ) {
        iv?.let {
            // Fades in only from a hidden state and fades out only from VISIBLE, so repeated calls
            // with the same validity do not restart the animation.
            if (isValid && (it.visibility == View.INVISIBLE || it.visibility == View.GONE)) {
                it.animateFadeIn()
            }
            if (!isValid && it.visibility == View.VISIBLE) {
                // onFadedOut runs once the fade-out finishes; by default it sets the view to GONE.
                it.animateFadeOut(CHECKMARK_FADE_OUT_DURATION) {
                    onFadedOut()
                }
            }
        }
    }

    @DrawableRes
    private fun getBgDrawableRes(hasFocus: Boolean, isErrorVisible: Boolean): Int {
        // Error takes priority over focus: hasFocus=true with isErrorVisible=true gives the
        // focused error background, and false with false gives the default background.
        return if (isErrorVisible) {
            if (hasFocus) R.drawable.bg_generic_input_field_error_focused_state
            else R.drawable.bg_generic_input_field_error
        } else {
            if (hasFocus) R.drawable.bg_generic_input_field_focused_state
            else R.drawable.bg_generic_input_field_default_state
        }
    }
}
