/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * The first call forces the lazy owner; later calls reuse it.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
