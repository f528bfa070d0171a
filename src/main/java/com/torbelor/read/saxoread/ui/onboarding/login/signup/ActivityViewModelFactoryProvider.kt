/*
 * Returns the host activity's default view model factory, looked up afresh on each call.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is detached, so this must run only after attach.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
