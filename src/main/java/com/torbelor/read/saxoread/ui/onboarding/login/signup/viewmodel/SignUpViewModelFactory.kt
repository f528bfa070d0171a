/*
 * Builds a SignUpViewModel fixed to one sign-up step, with the given repositories, for
 * ViewModelProvider.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository

class SignUpViewModelFactory(
    private val signUpStep: SignUpViewModel.SignUpStep,
    private val baseApiRepository: BaseApiRepository,
    private val authApiRepository: AuthApiRepository
) : ViewModelProvider.Factory {

    /**
     * Always returns a SignUpViewModel, whatever modelClass is requested; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SignUpViewModel(signUpStep, baseApiRepository, authApiRepository) as T

}
