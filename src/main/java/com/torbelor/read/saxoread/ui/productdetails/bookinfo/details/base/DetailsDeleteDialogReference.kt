/*
 * Binds showDeleteDialog of a BaseBookDetailsFragment as a function taking the dialog message
 * string.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import kotlin.jvm.internal.FunctionReferenceImpl

private class DetailsDeleteDialogReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "showDeleteDialog", "showDeleteDialog(Ljava/lang/String;)V",
        0), Function1<String, Any?> {
    /**
     * Casts the stored receiver on every call, so a wrong receiver type fails here.
     */
    override fun invoke(message: String): Any? = (this.receiver as BaseBookDetailsFragment<*>).showDeleteDialog(message)
}
