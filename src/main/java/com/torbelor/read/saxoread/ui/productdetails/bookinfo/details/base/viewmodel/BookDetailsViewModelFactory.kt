/*
 * Builds BookDetailsViewModel with the repository given to this factory.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.BaseApiRepository

class BookDetailsViewModelFactory(private val repository: BaseApiRepository) : ViewModelProvider.Factory {
    /**
     * modelClass is not read; each call returns a new BookDetailsViewModel sharing the same
     * repository.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BookDetailsViewModel(repository) as T
}
