/*
 * Builds a BookSuggestionsViewModel with the given repository, application and book id for any
 * requested model class. The unchecked cast holds only if callers ask for that class.
 */
package com.torbelor.read.audio.ui.bookfinished.suggestions.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.BaseApiRepository

class BookSuggestionsViewModelFactory(
    private val baseApiRepository: BaseApiRepository,
    private val bookId: String?,
    private val context: Application
) :
    ViewModelProvider.AndroidViewModelFactory(context) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BookSuggestionsViewModel(baseApiRepository, context, bookId) as T
    }
}
