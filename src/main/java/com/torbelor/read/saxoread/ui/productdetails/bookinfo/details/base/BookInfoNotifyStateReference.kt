/*
 * Wraps notifyStateChanged of a BaseBookDetailsFragment as a function of one BannerAction, bound
 * to a fixed receiver.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a BaseBookDetailsFragment, or invoke fails on the cast.
 */
private class BookInfoNotifyStateReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "notifyStateChanged", "notifyStateChanged(Lcom/torbelor/read/saxoread/ui/productdetails/model/BannerAction;)V",
        0), Function1<BannerAction, Any?> {
    /**
     * Returns whatever notifyStateChanged returns.
     */
    override fun invoke(bannerAction: BannerAction): Any? = (this.receiver as BaseBookDetailsFragment<*>).notifyStateChanged(bannerAction)
}
