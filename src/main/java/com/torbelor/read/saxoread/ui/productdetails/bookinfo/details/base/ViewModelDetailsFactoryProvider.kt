/*
 * Builds a BookDetailsViewModelFactory on each call, passing it a new BaseApiRepositoryImpl, so no
 * repository or factory is shared between calls.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.ViewModelProvider

import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModelFactory

internal object ViewModelDetailsFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        with(BaseApiRepositoryImpl()) {
            return BookDetailsViewModelFactory(this)
        }
    }
}
