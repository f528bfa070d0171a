package com.torbelor.read.bookreader.viewmodel

/** Empty callback used when feedback is sent. */
object SendFeedbackDone : () -> Unit {
    /**
     * No follow-up runs after sending; this only fills the callback slot.
     */
    override fun invoke() { /* no-op */ }
}
