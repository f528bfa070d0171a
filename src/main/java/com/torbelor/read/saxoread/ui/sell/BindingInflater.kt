/*
 * Exposes FragmentSellProductDetailsBinding.inflate as a one-argument function object. Code that
 * expects a LayoutInflater-to-binding function can use it to create this fragment's view binding,
 * typed here as Any?.
 */
package com.torbelor.read.saxoread.ui.sell

import android.view.LayoutInflater
import com.torbelor.read.saxoread.databinding.FragmentSellProductDetailsBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object BindingInflater : FunctionReferenceImpl(
    1,
    FragmentSellProductDetailsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcom/torbelor/read/saxoread/databinding/FragmentSellProductDetailsBinding;",
    0
), Function1<LayoutInflater, Any?> {
    override fun invoke(p0: LayoutInflater): Any? =
        FragmentSellProductDetailsBinding.inflate(p0)
}
