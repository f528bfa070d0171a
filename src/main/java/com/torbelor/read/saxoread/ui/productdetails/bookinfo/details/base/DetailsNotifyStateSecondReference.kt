/*
 * A further binding of notifyStateChanged on a BaseBookDetailsFragment as a function of
 * BannerAction, identical in target to DetailsNotifyStateReference.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is fixed at construction and cast to BaseBookDetailsFragment on each invoke.
 */
private class DetailsNotifyStateSecondReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "notifyStateChanged", "notifyStateChanged(Lcom/torbelor/read/saxoread/ui/productdetails/model/BannerAction;)V",
        0), Function1<BannerAction, Any?> {
    override fun invoke(bannerAction: BannerAction): Any? = (this.receiver as BaseBookDetailsFragment<*>).notifyStateChanged(bannerAction)
}
