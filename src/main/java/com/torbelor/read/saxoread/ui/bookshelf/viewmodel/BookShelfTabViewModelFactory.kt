/*
 * Supplies a ViewModelProvider.Factory that builds a BookshelfTabViewModel from the two
 * repositories, the application and one shelf tab, all held as constructor fields.
 */
package com.torbelor.read.saxoread.ui.bookshelf.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository

class BookShelfTabViewModelFactory(

        val authApiRepository: AuthApiRepository,
        val baseApiRepository: BaseApiRepository,
        val context: Application,
        val tab: BookshelfTab
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast ignores modelClass, so every request receives a BookshelfTabViewModel. Because
        // of type erasure, asking for a different type fails only when the caller uses the result.
        return BookshelfTabViewModel(authApiRepository, baseApiRepository, context, tab) as T
    }
}
