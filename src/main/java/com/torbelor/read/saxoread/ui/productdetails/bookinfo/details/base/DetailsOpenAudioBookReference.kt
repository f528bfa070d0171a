/*
 * Binds openAudioBook of a BaseBookDetailsFragment as a function taking the book id string.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import kotlin.jvm.internal.FunctionReferenceImpl

private class DetailsOpenAudioBookReference(receiver: Any) : FunctionReferenceImpl(
    1, receiver,
BaseBookDetailsFragment::class.java,
"openAudioBook", "openAudioBook(Ljava/lang/String;)V",
0), Function1<String, Any?> {
/**
 * A receiver that is not a BaseBookDetailsFragment fails the cast here.
 */
override fun invoke(bookId: String): Any? = (this.receiver as BaseBookDetailsFragment<*>).openAudioBook(bookId)
}
