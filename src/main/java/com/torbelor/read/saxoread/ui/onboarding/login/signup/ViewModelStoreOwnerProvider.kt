/*
 * Forwards to the given owner producer on every call, without caching the resulting owner.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
