/*
 * Wraps an owner-producing function so it can be passed as a producer object.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer again on every invoke.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }
