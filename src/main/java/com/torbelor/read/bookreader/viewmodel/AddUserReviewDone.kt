package com.torbelor.read.bookreader.viewmodel

/** Empty callback used when a user review is added. */
object AddUserReviewDone : () -> Unit {
    /**
     * Does nothing on completion; it only fills a () -> Unit callback slot.
     */
    override fun invoke() { /* no-op */ }
}
