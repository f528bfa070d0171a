/*
 * Gives BookFinishedViewModel its repository and publication, which a factory that only calls
 * no-argument constructors could not supply.
 */
package com.torbelor.read.audio.ui.bookfinished.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.publication.model.Publication

class BookFinishedViewModelFactory(
    private val repository: BaseApiRepository,
    private val publication: Publication,
) : ViewModelProvider.Factory {

    /**
     * Whatever class is asked for, a BookFinishedViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BookFinishedViewModel(repository, publication) as T
}
