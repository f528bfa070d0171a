/*
 * Hands out the host activity's view model store, so view models are shared across that activity's
 * fragments.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
