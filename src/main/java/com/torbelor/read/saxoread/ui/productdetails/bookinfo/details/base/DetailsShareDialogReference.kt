/*
 * Binds showShareDialog of a BaseBookDetailsFragment as a function taking ShareData, with the same
 * target as BookInfoShareDialogReference.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxoread.ui.productdetails.viewmodel.ShareData
import kotlin.jvm.internal.FunctionReferenceImpl

private class DetailsShareDialogReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "showShareDialog", "showShareDialog(Lcom/torbelor/read/saxoread/ui/productdetails/viewmodel/ShareData;)V",
        0), Function1<ShareData, Any?> {
    /**
     * Casts the stored receiver each time; the result is whatever showShareDialog returns.
     */
    override fun invoke(shareData: ShareData): Any? = (this.receiver as BaseBookDetailsFragment<*>).showShareDialog(shareData)
}
