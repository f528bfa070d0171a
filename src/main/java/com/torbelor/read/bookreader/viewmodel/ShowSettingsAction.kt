package com.torbelor.read.bookreader.viewmodel

import android.content.Context

/** Publishes a `show settings` event on the ViewModel. */
object ShowSettingsAction : (ReaderViewModel, Context) -> Unit {
    override fun invoke(viewModel: ReaderViewModel, context: Context) {
        // Any() carries no data and only signals; postValue accepts calls from background threads.
        viewModel.showSettings.postValue(Any())
    }
}
