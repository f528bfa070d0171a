/*
 * Wraps one fixed fragment as a no-argument function that always returns that same instance.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
