package com.torbelor.read.saxoread.ui.subscription.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl

class SubscriptionViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionViewModel(BaseApiRepositoryImpl()) as T
}
