/*
 * Turns a producer of untyped values into a ViewModelStoreOwner supplier by casting each result.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * A null or non-owner result makes this cast throw.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
