/*
 * Builds ActiveBooksDialogViewModel with a SavedStateHandle tied to the owner's saved state
 * registry.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog.viewModel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ActiveBooksDialogViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The handle starts from defaultArgs on first creation and from the saved state after a
     * restore; key and modelClass are not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ActiveBooksDialogViewModel(handle) as T
}
