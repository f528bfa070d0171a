package com.torbelor.read.bookreader.viewmodel

/**
 * Small adapter that delegates favorite selection callbacks from the
 * UI to the ViewModel implementation.
 */
class FavoriteSelectHandler(private val viewModel: ReaderViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is forwarded as is; this handler does no range check.
        viewModel.handleFavoriteSelect(index)
    }
}
