/*
 * Chooses the ViewModelProvider.Factory for view model creation by resolving the lazy owner first,
 * then using that owner's default factory if it has one.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProvider(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory falls back to the
        // fragment's own default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
