/*
 * Binds notifyStateChanged of a BaseBookDetailsFragment as a one-argument function over
 * BannerAction, fixed to one receiver.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target and signature as BookInfoNotifyStateReference; the receiver must be a
 * BaseBookDetailsFragment.
 */
private class DetailsNotifyStateReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "notifyStateChanged", "notifyStateChanged(Lcom/torbelor/read/saxoread/ui/productdetails/model/BannerAction;)V",
        0), Function1<BannerAction, Any?> {
    override fun invoke(bannerAction: BannerAction): Any? = (this.receiver as BaseBookDetailsFragment<*>).notifyStateChanged(bannerAction)
}
