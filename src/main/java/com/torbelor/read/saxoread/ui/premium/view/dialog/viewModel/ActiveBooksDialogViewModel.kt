/*
 * Reads the dialog title from saved state once at creation and publishes it, with the premium
 * share options, as one-shot events for the view.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option

class ActiveBooksDialogViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val title = SingleLiveEvent<String>()

    val options = SingleLiveEvent<List<Option>>()

    init {

        // An absent key falls back to an empty string, so title never carries null.
        val dialogTitle =
            savedStateHandle.get<String>("KEY_ACTIVE_DIALOG_TITLE") ?: ""

        title.value = dialogTitle

        options.value = Option.getPremiumShareDialogOptions()
    }
}
