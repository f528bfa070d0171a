/*
 * Binds updateViewsOnDownloading of a BaseBookDetailsFragment as a function taking the downloading
 * flag.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import kotlin.jvm.internal.FunctionReferenceImpl

private class DetailsDownloadingReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "updateViewsOnDownloading", "updateViewsOnDownloading(Z)V",
        0), Function1<Boolean, Any?> {
    /**
     * The Boolean is passed straight through; the receiver is cast on each call.
     */
    override fun invoke(downloading: Boolean): Any? = (this.receiver as BaseBookDetailsFragment<*>).updateViewsOnDownloading(downloading)
}
