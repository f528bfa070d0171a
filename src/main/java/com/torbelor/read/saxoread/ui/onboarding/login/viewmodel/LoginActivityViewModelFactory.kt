/*
 * Builds LoginActivityViewModel with the isShowSignIn flag it was given.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoginActivityViewModelFactory(private val isShowSignIn: Boolean) : ViewModelProvider.Factory {

    /**
     * modelClass is not read; each call returns a new LoginActivityViewModel, cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginActivityViewModel(isShowSignIn) as T
}
