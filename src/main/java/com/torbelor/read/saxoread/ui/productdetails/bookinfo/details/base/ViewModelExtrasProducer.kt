/*
 * Supplies CreationExtras for a view model whose store owner is resolved lazily.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A given producer wins; otherwise reading ownerDelegate.value resolves the owner on first
     * use.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Owners that offer no default factory get no extras at all.
                CreationExtras.Empty
            }
        }
}
