package com.torbelor.read.bookreader.viewmodel

/**
 * Delegates updates to existing ratings to the ViewModel.
 */
class RateUpdateHandler(private val viewModel: ReaderViewModel) : (String, Int, String?) -> Unit {
    /**
     * Same signature as confirm, but calls updateFeedback rather than sendFeedback.
     */
    override fun invoke(comment: String, rating: Int, url: String?) {
        viewModel.updateFeedback(comment, rating, url)
    }
}
