/*
 * Hides the sign-up email validity icon while keeping its space in the layout, since INVISIBLE
 * still measures.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import android.view.View

internal class HideEmailValidIcon(private val fragment: SignUpFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.binding.ivEmailValid.visibility = View.INVISIBLE
    }
}
