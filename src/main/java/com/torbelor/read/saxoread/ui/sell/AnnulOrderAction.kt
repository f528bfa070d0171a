/*
 * Zero-argument callback that calls annulOrder on the given fragment's viewModel each time it is
 * invoked.
 */
package com.torbelor.read.saxoread.ui.sell

import kotlin.jvm.internal.Lambda

internal class AnnulOrderAction(
    private val fragment: SellProductDetailsFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.annulOrder()
    }
}
