package com.torbelor.read.bookreader.viewmodel

import android.content.Context

/** Handles rate button taps by delegating to the ViewModel. */
object RateClickAction : (ReaderViewModel, Context) -> Unit {
    /**
     * Stateless singleton; the Context is forwarded each call and never stored.
     */
    override fun invoke(viewModel: ReaderViewModel, ctx: Context) {
        viewModel.onRateClick(ctx)
    }
}
