/*
 * Returns the view model store of a lazily produced owner, which is resolved on first call only.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
