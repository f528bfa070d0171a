/*
 * Inflates the sign-up screen's view binding from a layout inflater, as a stateless singleton
 * function object.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import android.view.LayoutInflater
import com.torbelor.read.saxoread.databinding.FragmentSignUpBinding

internal object SignUpBindingInflater : (LayoutInflater) -> FragmentSignUpBinding {
    /**
     * No parent is passed, so the inflated root is not attached to any container.
     */
    override fun invoke(inflater: LayoutInflater): FragmentSignUpBinding {
        return FragmentSignUpBinding.inflate(inflater)
    }
}
