/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner offers one, and otherwise the fragment's default factory.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolving the lazy owner here means the owner is produced only when a factory is first
        // requested, not when this object is built.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            // Owner should provide its own default factory
            owner.defaultViewModelProviderFactory 
                ?: fragment.defaultViewModelProviderFactory // Fallback to fragment factory if null
        else
            fragment.defaultViewModelProviderFactory
    }
}
