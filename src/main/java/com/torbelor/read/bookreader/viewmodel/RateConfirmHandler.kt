package com.torbelor.read.bookreader.viewmodel

/**
 * Delegates confirmation of new ratings to the ViewModel.
 */
class RateConfirmHandler(private val viewModel: ReaderViewModel) : (String, Int, String?) -> Unit {
    /**
     * Arguments keep their order when forwarded; url may be null.
     */
    override fun invoke(comment: String, rating: Int, url: String?) {
        viewModel.sendFeedback(comment, rating, url)
    }
}
