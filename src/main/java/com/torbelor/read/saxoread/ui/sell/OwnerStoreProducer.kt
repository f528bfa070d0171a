/*
 * Returns the ViewModelStore of a lazily resolved owner, which forces the owner to be resolved on
 * the first call.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
