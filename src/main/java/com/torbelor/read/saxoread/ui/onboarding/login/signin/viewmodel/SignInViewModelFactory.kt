/*
 * Builds SignInViewModel from the prefilled email and both repositories, so ViewModelProvider can
 * create it with these constructor arguments.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository

class SignInViewModelFactory(
    private val prefilledEmail: String,
    private val baseApiRepository: BaseApiRepository,
    private val authApiRepository: AuthApiRepository
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked: every requested class receives a SignInViewModel.
        @Suppress("UNCHECKED_CAST")
        return SignInViewModel(
            prefilledEmail,
            baseApiRepository,
            authApiRepository
        ) as T
    }
}
