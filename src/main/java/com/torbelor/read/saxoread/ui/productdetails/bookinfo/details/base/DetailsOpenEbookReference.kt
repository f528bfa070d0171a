/*
 * Binds openEbook of a BaseBookDetailsFragment as a function taking a Publication, for callers
 * expecting a plain one-argument function.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import com.torbelor.read.saxolib.publication.model.Publication
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity is one; the receiver is kept as Any and only checked when invoked.
 */
private class DetailsOpenEbookReference(receiver: Any) : FunctionReferenceImpl(
        1, receiver,
        BaseBookDetailsFragment::class.java,
        "openEbook", "openEbook(Lcom/torbelor/read/saxolib/publication/model/Publication;)V",
        0), Function1<Publication, Any?> {
    override fun invoke(publication: Publication): Any? = (this.receiver as BaseBookDetailsFragment<*>).openEbook(publication)
}
