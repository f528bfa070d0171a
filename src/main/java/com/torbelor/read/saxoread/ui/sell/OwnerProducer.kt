/*
 * Wraps a supplied owner-producing function, and each invoke calls it again, so no owner is cached
 * here.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
