package com.torbelor.read.bookreader.viewmodel

/** Delegates rate deletion to the ViewModel. */
class RateDeleteHandler(private val viewModel: ReaderViewModel) : () -> Unit {
    /**
     * Takes no arguments; the ViewModel chooses which review gets removed.
     */
    override fun invoke() {
        viewModel.removeFeedback()
    }
}
