/*
 * Zero-argument callback that casts its stored receiver to SellProductDetailsViewModel and calls
 * shippingSelected. A receiver of another type throws ClassCastException.
 */
package com.torbelor.read.saxoread.ui.sell

import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProductDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShippingSelectedAction(viewModel: Any?) : FunctionReferenceImpl(
    0,
    viewModel,
    SellProductDetailsViewModel::class.java,
    "shippingSelected",
    "shippingSelected()V",
    0
), Function0<Any?> {
    override fun invoke(): Any? = (receiver as SellProductDetailsViewModel).shippingSelected()
}
