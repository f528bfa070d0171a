/*
 * Forwards an Int index to updateShipping on the bound view model. A receiver of any other type
 * makes invoke fail with ClassCastException when the cast runs.
 */
package com.torbelor.read.saxoread.ui.sell

import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProductDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateShippingAction(viewModel: Any?) : FunctionReferenceImpl(
    1,
    viewModel,
    SellProductDetailsViewModel::class.java,
    "updateShipping",
    "updateShipping(I)V",
    0
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = (receiver as SellProductDetailsViewModel).updateShipping(index)
}
