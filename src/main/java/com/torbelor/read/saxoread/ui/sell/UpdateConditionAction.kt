/*
 * One-argument callback bound to a SellProductDetailsViewModel receiver. The Int given to invoke
 * goes unchanged to updateCondition, so callers supply the chosen index.
 */
package com.torbelor.read.saxoread.ui.sell

import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProductDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateConditionAction(viewModel: Any?) : FunctionReferenceImpl(
    1,
    viewModel,
    SellProductDetailsViewModel::class.java,
    "updateCondition",
    "updateCondition(I)V",
    0
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = (receiver as SellProductDetailsViewModel).updateCondition(index)
}
