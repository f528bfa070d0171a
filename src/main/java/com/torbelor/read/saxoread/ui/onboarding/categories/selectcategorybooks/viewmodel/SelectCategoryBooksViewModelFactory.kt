/*
 * Builds SelectCategoryBooksViewModel from the screen's argument bundle, which may be null.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectCategoryBooksViewModelFactory(private val arguments: Bundle?) : ViewModelProvider.Factory {

    /**
     * modelClass is not read; each call returns a new SelectCategoryBooksViewModel, cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SelectCategoryBooksViewModel(arguments) as T
}
