/*
 * Removes the sign-up password validity icon; GONE also frees its layout space, unlike INVISIBLE.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import android.view.View
import com.torbelor.read.saxoread.databinding.FragmentSignUpBinding

internal class HidePasswordValidIcon(private val binding: FragmentSignUpBinding) : () -> Unit {
    override fun invoke() {
        binding.ivPasswordValid.visibility = View.GONE
    }
}
