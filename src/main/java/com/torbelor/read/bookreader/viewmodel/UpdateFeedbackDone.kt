package com.torbelor.read.bookreader.viewmodel

/** Empty callback used when feedback is updated. */
object UpdateFeedbackDone : () -> Unit {
    /**
     * No follow-up runs after updating; this only fills the callback slot.
     */
    override fun invoke() { /* no-op */ }
}
