/*
 * Callback that calls AnimationUtils.animateLoading on the binding's ivLoading view with true,
 * serving as the loading indicator's show action.
 */
package com.torbelor.read.saxoread.ui.sell

import com.torbelor.read.saxoread.databinding.FragmentSellProductDetailsBinding
import com.torbelor.read.saxoread.utils.AnimationUtils
import kotlin.jvm.internal.Lambda

internal class ShowLoadingAction(
    private val binding: FragmentSellProductDetailsBinding
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        AnimationUtils.animateLoading(binding.ivLoading, true)
    }
}
