/*
 * Chooses a view model factory: the owner's default when it offers one, else the fragment's own
 * default factory.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {
    /**
     * The owner is resolved lazily at first invoke; a plain ViewModelStoreOwner without a default
     * factory falls back to the fragment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
