package com.torbelor.read.bookreader.viewmodel

/** Empty callback used when a review is removed. */
object RemoveFeedbackDone : () -> Unit {
    /**
     * No follow-up runs after removal; this only fills the callback slot.
     */
    override fun invoke() { /* no-op */ }
}
