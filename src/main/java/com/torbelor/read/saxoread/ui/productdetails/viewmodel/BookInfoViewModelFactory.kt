/*
 * Builds a BookInfoViewModel from a repository and the screen's argument Bundle, whatever model
 * class is requested.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType

class BookInfoViewModelFactory(
    private val baseApiRepository: BaseApiRepository,
    private val arguments: Bundle?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel > create(modelClass: Class<T>): T {
        // With no Bundle or no BOOK_ID entry, the book id is an empty string.
        val bookId = arguments?.getString("BOOK_ID") ?: ""
        // A missing value or a value that is not a DetailsType both fall back to AUDIO.
        val selectedDetailsType = arguments?.getSerializable("DETAILS_TYPE") as? DetailsType ?: DetailsType.AUDIO
        return BookInfoViewModel(baseApiRepository, bookId, selectedDetailsType) as T
    }
}
