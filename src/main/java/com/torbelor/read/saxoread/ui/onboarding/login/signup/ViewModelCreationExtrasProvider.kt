/*
 * Picks view model creation extras: the explicit producer first, then the owner's default extras,
 * then the empty set.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Reading owner.value forces the lazy owner; an owner without a default factory yields
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
