package com.torbelor.read.saxoread.ui.premium.viewmodel

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.BaseApiRepository

class PremiumViewModelFactory(
    val baseApiRepository: BaseApiRepository,
    val application: Application,
    val resources: Resources
) : ViewModelProvider.AndroidViewModelFactory(
    application
) {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param T          The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked. This factory always builds a PremiumViewModel, so a request for
        // any other class only fails where the result is used as that class.
        @Suppress("UNCHECKED_CAST")
        return PremiumViewModel(baseApiRepository = baseApiRepository, context = application, resources = resources) as T
    }
}
