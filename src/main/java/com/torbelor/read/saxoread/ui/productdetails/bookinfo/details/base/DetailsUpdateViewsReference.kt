/*
 * Binds updateViews of a BaseBookDetailsFragment as a function taking BookDetailsData, fixed to
 * one receiver.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import kotlin.jvm.internal.FunctionReferenceImpl

private class DetailsUpdateViewsReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "updateViews", "updateViews(Lcom/torbelor/read/saxoread/ui/productdetails/model/BookDetailsData;)V",
        0), Function1<BookDetailsData, Any?> {
    /**
     * A receiver of another type makes this cast throw ClassCastException instead of updating
     * views.
     */
    override fun invoke(bookDetailsData: BookDetailsData): Any? = (this.receiver as BaseBookDetailsFragment<*>).updateViews(bookDetailsData)
}
