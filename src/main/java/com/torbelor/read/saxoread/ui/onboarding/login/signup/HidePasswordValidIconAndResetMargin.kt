/*
 * Removes the password validity icon and restores the password field's end margin to its default
 * dimension, both in one call.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import android.view.View
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSignUpBinding
import com.torbelor.read.ui.extension.updateMarginEnd

internal class HidePasswordValidIconAndResetMargin(private val binding: FragmentSignUpBinding) : () -> Unit {
    override fun invoke() {
        binding.ivPasswordValid.visibility = View.GONE
        // The argument is a dimension resource id, not a pixel count.
        binding.layoutPassword.updateMarginEnd(
            R.dimen.password_sign_up_password_toggle_margin_end_default
        )
    }
}
