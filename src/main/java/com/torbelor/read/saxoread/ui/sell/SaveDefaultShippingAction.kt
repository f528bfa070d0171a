/*
 * Bound reference to SellProductDetailsViewModel.saveDefaultShipping. The receiver given at
 * construction must be that view model, because invoke casts it before the call.
 */
package com.torbelor.read.saxoread.ui.sell

import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProductDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SaveDefaultShippingAction(viewModel: Any?) : FunctionReferenceImpl(
    0,
    viewModel,
    SellProductDetailsViewModel::class.java,
    "saveDefaultShipping",
    "saveDefaultShipping()V",
    0
), Function0<Any?> {
    override fun invoke(): Any? = (receiver as SellProductDetailsViewModel).saveDefaultShipping()
}
