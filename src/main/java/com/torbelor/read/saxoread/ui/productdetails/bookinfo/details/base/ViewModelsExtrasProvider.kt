/*
 * Resolves the CreationExtras for view model creation: a producer passed by the caller wins, then
 * the owner's default extras, then an empty set.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no extrasProducer was given; an owner without
        // default-factory support falls through to CreationExtras.Empty.
        return extrasProducer?.invoke() ?: run { (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
    }
}
