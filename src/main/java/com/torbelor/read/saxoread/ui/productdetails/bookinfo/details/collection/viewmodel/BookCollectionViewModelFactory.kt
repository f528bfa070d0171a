/*
 * Supplies the Application, repository and collection content that BookCollectionViewModel needs,
 * which the default AndroidViewModelFactory cannot pass.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionContent

class BookCollectionViewModelFactory(
    private val context: Application,
    private val baseApiRepository: BaseApiRepository,
    private val content: BookCollectionContent
) : ViewModelProvider.AndroidViewModelFactory(context) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds BookCollectionViewModel, so the unchecked cast only
        // succeeds when that class is requested.
        return BookCollectionViewModel(context, baseApiRepository, content) as T
    }
}
