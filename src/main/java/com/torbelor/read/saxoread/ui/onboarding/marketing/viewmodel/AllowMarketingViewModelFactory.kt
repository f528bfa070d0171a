/*
 * Builds AllowMarketingViewModel with a new BaseApiRepositoryImpl for each view model it creates.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl

class AllowMarketingViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is not read; each call returns a new AllowMarketingViewModel, cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AllowMarketingViewModel(BaseApiRepositoryImpl()) as T
}
